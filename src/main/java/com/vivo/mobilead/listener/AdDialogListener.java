package com.vivo.mobilead.listener;

/** Listener an ad dialog is handed by its host and keeps. */
public interface AdDialogListener {
}
