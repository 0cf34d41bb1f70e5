package ad.stats;

public interface AdInfo {
    /**
     * As the only abstract method, a lambda can implement this interface.
     */
    public void onDownload();
}
