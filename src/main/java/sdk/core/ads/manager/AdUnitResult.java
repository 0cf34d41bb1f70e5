package sdk.core.ads.manager;

/** The result of one ad-unit request: the unit, the result code and the kind of result. */
public class AdUnitResult {
    /** Result code of a filled request. */
    public static final int CODE_OK = 0;

    private final String unitId;
    private final int code;
    private final int adType;

    public AdUnitResult(String unitId, int code, int adType) {
        this.unitId = unitId;
        this.code = code;
        this.adType = adType;
    }

    /** The ad unit id. */
    public String getUnitId() {
        return unitId;
    }

    /** The result code. */
    public int getCode() {
        return code;
    }

    /** 0 for a load result, other values for show results. */
    public int getAdType() {
        return adType;
    }
}
