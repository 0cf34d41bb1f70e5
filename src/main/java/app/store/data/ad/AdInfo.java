package app.store.data.ad;

/** The shown ad's message record. */
public class AdInfo {
    public final String adId;

    public AdInfo(String adId) {
        this.adId = adId;
    }
}
