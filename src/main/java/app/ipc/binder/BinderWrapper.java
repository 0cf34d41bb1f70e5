/*
 * Wraps an IBinder so that wrappers compare equal and hash alike exactly when their binders do.
 */
package app.ipc.binder;

import android.os.IBinder;

public class BinderWrapper implements BinderHolder {
    public final IBinder binder;

    public BinderWrapper(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public boolean equals(final Object o) {
        // Equality is delegated to the other wrapper's binder, so a null binder there throws
        // NullPointerException.
        return o instanceof BinderWrapper
                && ((BinderWrapper) o).binder.equals(binder);
    }

    @Override
    public int hashCode() {
        return binder.hashCode();
    }
}
