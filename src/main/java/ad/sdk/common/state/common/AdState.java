package ad.sdk.common.state.common;

/** The ad being shown now (set when a rewarded video shows). */
public class AdState {
    public static Object currentAdInfo;
}
