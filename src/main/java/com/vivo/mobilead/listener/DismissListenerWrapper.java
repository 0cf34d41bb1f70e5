package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/** Passes a dialog's dismiss on to a listener it holds weakly, so the dialog does not keep it alive. */
public class DismissListenerWrapper<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    private final WeakReference<T> ref;

    public DismissListenerWrapper(T listener) {
        this.ref = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        T listener = ref.get();
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
