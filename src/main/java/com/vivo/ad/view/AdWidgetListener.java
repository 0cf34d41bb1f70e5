package com.vivo.ad.view;

/** Listener that the ad's widgets (layouts, images, buttons) report their clicks to. */
public interface AdWidgetListener extends OnAWClickListener {
}
