package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/** Passes a dialog's show on to a listener it holds weakly, so the dialog does not keep it alive. */
public class ShowListenerWrapper<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    private final WeakReference<T> ref;

    public ShowListenerWrapper(T listener) {
        this.ref = new WeakReference<>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        T listener = ref.get();
        if (listener != null) {
            listener.onShow(dialog);
        }
    }
}
