/*
 * Singleton that gives the reward-video agent the Application held in AppContextHolder, so it
 * returns null until that holder has one.
 */
package ad.sdk.common.base;

import android.app.Application;

import ad.sdk.common.common.core.AppContextHolder;

/** The Application as the reward-video agent reads it. */
public class RewardAdContext {
    private static final RewardAdContext INSTANCE = new RewardAdContext();

    public static RewardAdContext getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }
}
