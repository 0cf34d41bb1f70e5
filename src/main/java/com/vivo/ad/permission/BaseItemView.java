package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;

/** A list row that builds its view once and binds a model of type T to it. */
public abstract class BaseItemView<T> {
    protected Context context;
    private T model;
    private View view;

    public BaseItemView(Context context) {
        this.context = context;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
        if (view != null) {
            bindData();
        }
    }

    /** The row's view, built on first use and bound to the current model. */
    public View getView() {
        if (view == null) {
            view = createView();
            if (view != null && model != null) {
                bindData();
            }
        }
        return view;
    }

    public abstract void bindData();

    public abstract View createView();
}
