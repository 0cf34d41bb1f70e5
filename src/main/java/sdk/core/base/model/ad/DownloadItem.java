package sdk.core.base.model.ad;

/** One downloadable item: its state, flags, type, title, address and try count. */
public class DownloadItem {
    public int state;
    public int flag;
    public int type;
    public int count;
    public String title;
    public String url;
}
