/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package ad.stats;

public interface DownloadCallback {
    public void onDownload();
}
