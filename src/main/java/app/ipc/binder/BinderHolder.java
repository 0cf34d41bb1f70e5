package app.ipc.binder;

/** Marker of the map keys that stand for a binder. */
public interface BinderHolder {
}
