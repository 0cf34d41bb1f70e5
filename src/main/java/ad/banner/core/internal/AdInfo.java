package ad.banner.core.internal;

/** A native ad the game asks for: its hash key and the ad's parameters as JSON. */
public class AdInfo {
    public final int hashCode;
    public final String json;

    public AdInfo(int hashCode, String json) {
        this.hashCode = hashCode;
        this.json = json;
    }
}
