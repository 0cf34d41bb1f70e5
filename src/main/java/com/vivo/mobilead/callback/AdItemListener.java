package com.vivo.mobilead.callback;

/** The per-source load listener as the ad wrappers take it. */
public interface AdItemListener extends com.vivo.mobilead.listener.AdItemListener {
}
