package ad.sdk.common.base;

import android.app.Activity;

/** Who asked to show an ad: gives the Activity to show it over. */
public interface RewardAdHost {
    Activity getActivity();
}
