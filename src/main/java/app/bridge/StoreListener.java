package app.bridge;

/** Receives a social agent's result record (null on failure). */
public interface StoreListener {
    void onStoreReady(ConfigStore resultInfo);
}
