package game.sdk.base.record.data;

/** The tag of the last interstitial shown. */
public class AdRecord {
    public static String lastTag;
}
