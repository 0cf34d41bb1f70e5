/*
 * Routes ad requests for the vivo channel to one agent per ad format, chosen from the ad's type
 * string. init() builds the seven agents, ties onResume, onPause and onDestroy to the lifecycle of
 * the activity held by AppContextHolder, and registers a success callback on VivoAdSdkStarter.
 * Because the SDK start runs asynchronously, loadAD and openSplash park requests in adParamMap and
 * splashParam until that callback fires, then replay them. init() must run before the other
 * agent-based methods, because the agent fields stay null until it does.
 */
package ad.sdk.vivo.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;
import ad.sdk.common.common.core.AppContextHolder;
import ad.stats.core.common.util.Logger;
import ad.sdk.core.common.AdInfo;
import ad.reward.AdManager;
import ad.sdk.core.common.AdSdkInitializer;
import ad.sdk.core.common.AdRequester;
import ad.sdk.vivo.common.VivoAdSdkStarter;
import ad.sdk.vivo.common.VivoVideoAgent;
import ad.reward.NativeAdManager;
import ad.reward.impl.base.AdSlot;
import game.sdk.ad.reward.VivoInterstitialAgent;

public class VivoAdManager {
    private VivoSplashAgent mVivoSplashAgent;
    /**
     * The banner agent is the only one that receives an AdSlot wrapped around the AdInfo rather
     * than the AdInfo itself.
     */
    private ad.reward.channel.impl.VivoBannerAgent mVivoAgent;
    private VivoVideoAgent mVivoVideoAgent;
    private VivoMessageAgent mVivoNativeMAgent;
    /**
     * Serves three different type indices in loadAD, so several native formats share this one
     * instance.
     */
    private NativeAdManager mVivoNativeAgent;
    private VivoInterstitialAgent mVivoPlaqueAgent;
    private VivoIconAgent mVivoIconAgent;

    /**
     * Ads requested before the SDK reports success, keyed by ad id; a second request with the same
     * id before then replaces the first, so only one load per id is replayed.
     */
    private Map<String, AdInfo> adParamMap = new HashMap<>();
    /**
     * At most one pending splash; a later openSplash before init succeeds overwrites the earlier
     * one.
     */
    private AdInfo splashParam;

    private static VivoAdManager mInstance;

    public static String TAG = StringDecoder.decode(new byte[]{}, 114);
    private final int RESUME = 1;
    private boolean isFirstSplash = true;

    /**
     * Creates the single instance on the first call and returns that same object afterwards, so
     * the queued requests and agents are shared by every caller.
     */
    public static VivoAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new VivoAdManager();
        }
        return mInstance;
    }

    /**
     * Forwards a timeout to every agent so none keeps the stale ad: the interstitial agent removes
     * it and the video agent treats it as closed.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        mVivoAgent.clearTimeOutAd(new AdSlot(adInfo));
        mVivoSplashAgent.clearTimeOutAd(adInfo);
        mVivoNativeAgent.clearTimeOutAd(adInfo);
        mVivoNativeMAgent.clearTimeOutAd(adInfo);
        mVivoIconAgent.clearTimeOutAd(adInfo);
        mVivoPlaqueAgent.removeAd(adInfo);
        mVivoVideoAgent.onClosed(adInfo);
    }

    public void closeAD(AdInfo adInfo) {
        String adType = adInfo.getType();
        Log.i(StringDecoder2.decode(new byte[]{}, 185),
                TAG + StringDecoder2.decode(new byte[]{}, 72) + adType
                + StringDecoder2.decode(new byte[]{}, 20) + adInfo.getCode());
        // 根据广告类型分发
        int typeIndex;
        // A string switch in hash-then-equals form: the hash only narrows the candidates, and
        // equals confirms the match, so a different string with a colliding hash still gets -1 and
        // nothing is closed.
        switch (adType.hashCode()) {
            case -1396342996:
                typeIndex = adType.equals(StringDecoder.decode(new byte[]{}, 17)) ? 0 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(StringDecoder.decode(new byte[]{}, 74)) ? 1 : -1;
                break;
            case 3226745:
                typeIndex = adType.equals(StringDecoder.decode(new byte[]{}, 84)) ? 4 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(StringDecoder2.decode(new byte[]{}, 154)) ? 3 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(StringDecoder2.decode(new byte[]{}, 75)) ? 2 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        // Indices 1 and 2 are two distinct type strings that both close through the interstitial
        // agent; types not listed here, such as the native and message formats, are not closed by
        // this method.
        switch (typeIndex) {
            case 0:
                mVivoAgent.closeBanner(new AdSlot(adInfo));
                break;
            case 1:
            case 2:
                mVivoPlaqueAgent.destroyAd(adInfo);
                break;
            case 3:
                mVivoVideoAgent.onClosed(adInfo);
                break;
            case 4:
                mVivoIconAgent.closeIconAd(adInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Always returns true; the agents must exist before the lifecycle and init callbacks can fire,
     * which is why they are created first.
     */
    public boolean init() {
        //初始化时
        mVivoAgent = new ad.reward.channel.impl.VivoBannerAgent();
        mVivoNativeAgent = new NativeAdManager();
        mVivoNativeMAgent = new VivoMessageAgent();
        mVivoIconAgent = new VivoIconAgent();
        mVivoSplashAgent = new VivoSplashAgent();
        mVivoPlaqueAgent = new VivoInterstitialAgent();
        mVivoVideoAgent = new VivoVideoAgent();
        AppContextHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The activity is fetched at event time, so only the activity AppContextHolder
                // currently holds drives the ad agents; resumes of other activities are ignored.
                if (AppContextHolder.getInstance().getActivity() == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (AppContextHolder.getInstance().getActivity() == activity) {
                    onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (AppContextHolder.getInstance().getActivity() == activity) {
                    onDestroy();
                }
            }
        });
        // On success the pending splash is handled before the queued ads, so the splash request
        // reaches its agent first.
        VivoAdSdkStarter.getInstance().setInitCallback(new VivoAdSdkStarter.InitCallback() {
            @Override
            public void onSuccess() {
                if (splashParam != null) {
                    // Same type test as openSplash(AdInfo, String): one type goes to the splash
                    // agent and every other type goes to the message agent.
                    if (TextUtils.equals(splashParam.getType(), StringDecoder2.decode(new byte[]{}, 67))) {
                        mVivoSplashAgent.loadSplash(splashParam.getAdId(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    // Cleared so that a repeated success callback does not load the same splash
                    // twice.
                    splashParam = null;
                }
                // Replays each ad queued by loadAD, skipping null values; with ads A and B queued,
                // both go back through loadAD and the map is then emptied.
                for (Iterator it = adParamMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) it.next();
                    AdInfo adInfo = (AdInfo) entry.getValue();
                    if (adInfo != null) {
                        loadAD(adInfo);
                    }
                }
                adParamMap.clear();
            }
        });
        return true;
    }

    /**
     * Returns early once the starter reports success, so repeated calls do not restart the SDK;
     * unlike openSplash, nothing is queued here.
     */
    public void initSDK(AdSdkInitializer sdkInitializer) {
        if (VivoAdSdkStarter.getInstance().isInitSuccess()) {
            return;
        }

        String appId = sdkInitializer.getAppId();
        VivoAdSdkStarter.getInstance().init(AdManager.getInstance().getApplication(), appId);
    }

    /**
     * Null is ignored without notifying anyone; before SDK success the ad is only queued and no
     * callback on it fires until the replay.
     */
    public void loadAD(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        if (!VivoAdSdkStarter.getInstance().isInitSuccess()) {
            Log.i(StringDecoder2.decode(new byte[]{}, 33),
                    TAG + StringDecoder2.decode(new byte[]{}, 127) + adInfo.getType());
            adParamMap.put(adInfo.getAdId(), adInfo);
            return;
        }
        String adType = adInfo.getType();
        Log.i(StringDecoder2.decode(new byte[]{}, 121), TAG + StringDecoder.decode(new byte[]{}, 63) + adType);
        // 根据广告类型分发
        int typeIndex;
        switch (adType.hashCode()) {
            case -2143881299:
                typeIndex = adType.equals(StringDecoder2.decode(new byte[]{}, 27)) ? 4 : -1;
                break;
            case -1733298371:
                typeIndex = adType.equals(StringDecoder2.decode(new byte[]{}, 117)) ? 3 : -1;
                break;
            case -1643404568:
                typeIndex = adType.equals(StringDecoder.decode(new byte[]{}, 0)) ? 6 : -1;
                break;
            case -1396342996:
                typeIndex = adType.equals(StringDecoder2.decode(new byte[]{}, 48)) ? 1 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(StringDecoder2.decode(new byte[]{}, 193)) ? 7 : -1;
                break;
            case -895866265:
                typeIndex = adType.equals(StringDecoder.decode(new byte[]{}, 227)) ? 0 : -1;
                break;
            case 108417:
                typeIndex = adType.equals(StringDecoder2.decode(new byte[]{}, 159)) ? 2 : -1;
                break;
            case 3226745:
                typeIndex = adType.equals(StringDecoder2.decode(new byte[]{}, 111)) ? 11 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(StringDecoder2.decode(new byte[]{}, 147)) ? 9 : -1;
                break;
            case 115328330:
                typeIndex = adType.equals(StringDecoder.decode(new byte[]{}, 220)) ? 5 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(StringDecoder.decode(new byte[]{}, 82)) ? 8 : -1;
                break;
            case 2027751386:
                typeIndex = adType.equals(StringDecoder.decode(new byte[]{}, 32)) ? 10 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        // Index 0 needs no agent: the ad is marked loaded and its listeners are notified at once.
        switch (typeIndex) {
            case 0:
                adInfo.setLoadSuccess();
                adInfo.notifyLoadSuccess();
                break;
            case 1:
                mVivoAgent.loadBanner(new AdSlot(adInfo));
                break;
            // Indices 2 to 4 share the native agent, and 5 and 6 share the message agent, so the
            // format decides the agent, not the exact type string.
            case 2:
            case 3:
            case 4:
                mVivoNativeAgent.loadAD(adInfo);
                break;
            case 5:
            case 6:
                mVivoNativeMAgent.loadMsg(adInfo);
                break;
            case 7:
            case 8:
                mVivoPlaqueAgent.load(adInfo);
                break;
            case 9:
                mVivoVideoAgent.loadAd(adInfo);
                break;
            case 11:
                mVivoIconAgent.loadIconAD(adInfo);
                break;
            default:
                break;
        }
    }

    /**
     * The result comes only from the video agent's closed state; the other agents play no part in
     * back handling.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.isClosed();
    }

    /**
     * Only the native and icon agents are told about destruction.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Marks the end of video display and pauses the splash, native and message agents; the banner,
     * interstitial and icon agents are not paused.
     */
    public void onPause() {
        Logger.log(StringDecoder2.decode(new byte[]{}, 200), TAG + StringDecoder2.decode(new byte[]{}, 198));
        mVivoVideoAgent.onAdShowEnd();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    public void onResume() {
        //通常时候设备页面需要开始获取信息的时候执行，比如activity生命周期的onResume
        Logger.log(StringDecoder.decode(new byte[]{}, 98), TAG + StringDecoder2.decode(new byte[]{}, 46));
        // Mirrors onPause call for call, so video display restarts and the same three agents
        // resume.
        mVivoVideoAgent.onAdShowStart();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    //打开广告
    public void openAD(AdInfo adInfo, AdRequester adSplashListener) {
        String adType = adInfo.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 115),
                TAG + StringDecoder2.decode(new byte[]{}, 234) + adType
                + StringDecoder2.decode(new byte[]{}, 70) + adInfo.getCode());
        // 根据广告类型分发
        int typeIndex;
        switch (adType.hashCode()) {
            case -1643404568:
                typeIndex = adType.equals(StringDecoder.decode(new byte[]{}, 254)) ? 1 : -1;
                break;
            case -1396342996:
                typeIndex = adType.equals(StringDecoder2.decode(new byte[]{}, 115)) ? 2 : -1;
                break;
            case -985760068:
                typeIndex = adType.equals(StringDecoder.decode(new byte[]{}, 191)) ? 3 : -1;
                break;
            case -895866265:
                typeIndex = adType.equals(StringDecoder2.decode(new byte[]{}, 114)) ? 0 : -1;
                break;
            case 3226745:
                typeIndex = adType.equals(StringDecoder.decode(new byte[]{}, 232)) ? 6 : -1;
                break;
            case 112202875:
                typeIndex = adType.equals(StringDecoder.decode(new byte[]{}, 199)) ? 5 : -1;
                break;
            case 433879839:
                typeIndex = adType.equals(StringDecoder2.decode(new byte[]{}, 167)) ? 4 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        // Index 0 starts a splash load carrying the caller's listener, whereas the deferred splash
        // paths pass null; indices 3 and 4 share the interstitial agent.
        switch (typeIndex) {
            case 0:
                mVivoSplashAgent.loadSplash(adInfo.getAdId(), adInfo, adSplashListener);
                break;
            case 1:
                mVivoNativeMAgent.openSplash(adInfo, adSplashListener);
                break;
            case 2:
                mVivoAgent.openBanner(new AdSlot(adInfo), adSplashListener);
                break;
            case 3:
            case 4:
                mVivoPlaqueAgent.show(adInfo, adSplashListener);
                break;
            case 5:
                mVivoVideoAgent.showAd(adInfo, adSplashListener);
                break;
            case 6:
                mVivoIconAgent.openIconAd(adInfo, adSplashListener);
                break;
            default:
                break;
        }
    }

    //打开启动页
    public void openSplash(AdInfo adInfo, String appId) {
        if (!VivoAdSdkStarter.getInstance().isInitSuccess()) { // 初始化是异步操作，先保存广告参数，初始化完成后加载广告。
            splashParam = adInfo;
            // The extra parameter is set on the AdInfo before the deferred load, so the replay in
            // the init callback sees it.
            adInfo.setParam(StringDecoder2.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 29));
            VivoAdSdkStarter.getInstance().init(AdManager.getInstance().getApplication(), adInfo.getAppId());
        } else if (TextUtils.equals(adInfo.getType(), StringDecoder2.decode(new byte[]{}, 67))) {
            mVivoSplashAgent.loadSplash(adInfo.getAdId(), adInfo, null);
        } else {
            mVivoNativeMAgent.loadMsg(adInfo);
        }
    }

    //打开启动页:继续显示Splash，还是展示gameFlow
    public void openSplash(String splashId, String appId, String gameFlowId, String apcheck) {
        HashMap<String, String> map = new HashMap<>(); //创建集合
        map.put(StringDecoder2.decode(new byte[]{}, 161), splashId);
        map.put(StringDecoder2.decode(new byte[]{}, 167), appId);
        map.put(StringDecoder2.decode(new byte[]{}, 215), gameFlowId);
        map.put(StringDecoder.decode(new byte[]{}, 167), apcheck);
        map.put(StringDecoder.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 216));
        map.put(StringDecoder2.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 158));
        AdInfo adInfo = new AdInfo(map);

        // The deferred path later picks its agent from the AdInfo's type in the init callback,
        // while the immediate path below picks it from apcheck.
        if (!VivoAdSdkStarter.getInstance().isInitSuccess()) { // 初始化是异步操作，先保存广告参数，初始化完成后加载广告。
            splashParam = adInfo;
            VivoAdSdkStarter.getInstance().init(AdManager.getInstance().getApplication(), appId);
            return;
        }
        // apcheck must be non-null here, since equals is called on it; the splash agent comes only
        // from init, so init must have run before this branch.
        if (apcheck.equals(StringDecoder2.decode(new byte[]{}, 16))) {
            mVivoSplashAgent.loadSplash(splashId, adInfo, null);
        } else {
            // The message agent is created on demand when init has not run, so this branch works
            // without init.
            if (mVivoNativeMAgent == null) {
                mVivoNativeMAgent = new VivoMessageAgent();
            }
            mVivoNativeMAgent.loadMsg(adInfo);
        }
    }
}
