/*
 * A process-wide singleton that drives SDK login. login checks the main thread, the config and the
 * process name, then initialises helper components. It next computes a privacy flag and hands SDK
 * initialisation to a PayStrategy chosen from that flag. Both init and login start a config query
 * whose InitCallback records channel membership in ChannelStore under a device-dependent key. The
 * strategy is cached on its first getStrategy call, so the flag must be set before then;
 * createStrategy replaces the cache with SdkImpl regardless. Two timestamps back simple
 * repeat-call checks.
 */
package com.vivo.unionsdk.task;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.UnionSdkSetup;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelInfoCache;
import com.vivo.unionsdk.config.ConfigLoader;
import com.vivo.unionsdk.impl.LocalStrategy;
import com.vivo.unionsdk.impl.PayStrategy;
import com.vivo.unionsdk.impl.SdkImpl;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.ContextHelper;
import com.vivo.unionsdk.utils.DeviceUtil;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class SdkInitializer {

    private static SdkInitializer sInstance;

    /**
     * True selects SdkImpl and false selects LocalStrategy in getStrategy; only initPrivacyState
     * assigns it.
     */
    private boolean mPrivacyFlag;

    private PayStrategy mStrategy;

    /**
     * Set to true when login runs outside the configured process; nothing here resets it.
     */
    private boolean mProcessMismatch; // 进程不匹配的标志

    /**
     * Each repeat check keeps its own timestamp, updated only when a call is not treated as a
     * repeat.
     */
    private long mLastCallTime2s = 0L; // 上次调用时间
    private long mLastCallTime1s = 0L; // 上次调用时间

    private SdkInitializer() {
    }

    public static synchronized SdkInitializer getInstance() {
        if (sInstance == null) {
            sInstance = new SdkInitializer();
        }
        return sInstance;
    }

    /**
     * On special devices the flag is true when the store contains one decoded key; elsewhere it is
     * true when a different decoded key is absent. App type 2 then forces false, and
     * SdkStarter.resolveFlag decides the final value.
     */
    private void initPrivacyState(Context appContext, VivoConfigInfo configInfo) {
        String key;
        if (DeviceUtil.isSpecialDevice()) {
            mPrivacyFlag = ChannelStore.getInstance(appContext).contains(StringDecoder.decode(new byte[]{}, 80));
            key = StringDecoder2.decode(new byte[]{}, 230);
        } else {
            mPrivacyFlag = !ChannelStore.getInstance(appContext).contains(StringDecoder2.decode(new byte[]{}, 81));
            key = StringDecoder2.decode(new byte[]{}, 106);
        }
        // 拉取配置，回调中记录当前渠道是否在该配置列表中
        queryConfig(appContext, key);
        Logger.i(StringDecoder.decode(new byte[]{}, 223),
                StringDecoder2.decode(new byte[]{}, 3) + DeviceUtil.isSpecialDevice()
                        + StringDecoder.decode(new byte[]{}, 8) + mPrivacyFlag);

        if (configInfo.getAppType() == 2) {
            mPrivacyFlag = false;
        }
        mPrivacyFlag = SdkStarter.getInstance().resolveFlag(mPrivacyFlag);
    }

    private void queryConfig(Context context, String key) {
        // A null context skips the query, so no InitCallback is created and nothing is saved.
        if (context == null) return;
        ConfigLoader.getInstance().load(context.getPackageName(), new InitCallback(this, key, context));
    }

    public PayStrategy getStrategy() {
        // The strategy is fixed by the flag at the first call; later flag changes do not swap it
        // unless createStrategy is called.
        if (mStrategy == null) {
            mStrategy = mPrivacyFlag ? new SdkImpl() : new LocalStrategy();
        }
        return mStrategy;
    }

    public boolean isRepeatWithin1s() {
        long now = System.currentTimeMillis();
        // Example: calls at 10000 ms and 10800 ms return false then true; the true result leaves
        // the stored time at 10000, so a call at 11000 returns false. A clock that moved backwards
        // fails now > last and counts as a fresh call.
        if (now > mLastCallTime1s && (now - mLastCallTime1s) < 1000) return true;
        mLastCallTime1s = now;
        return false;
    }

    public boolean isRepeatWithin2s() {
        long now = System.currentTimeMillis();
        // Same rule as the 1 s check with a 2000 ms window: a call 1999 ms after the stored time
        // is a repeat, and one 2000 ms after is not.
        if (now > mLastCallTime2s && (now - mLastCallTime2s) < 2000) return true;
        mLastCallTime2s = now;
        return false;
    }

    public boolean hasPrivacyFlag() {
        return mPrivacyFlag;
    }

    /**
     * 创建策略，总是使用 SdkImpl
     *
     * @return 新的策略
     */
    public PayStrategy createStrategy() {
        // Overwrites any strategy that getStrategy cached, whatever the privacy flag says.
        mStrategy = new SdkImpl();
        return mStrategy;
    }

    /**
     * 进程不匹配在
     *
     * @see SdkInitializer#login(Context, String, boolean, VivoConfigInfo)
     * 中判断，这里只是对外暴露了一下接口
     *
     * @return true:进程不匹配
     */
    public boolean isProcessMismatch() {
        return mProcessMismatch;
    }

    public void init(Context context) {
        // A null context only logs a warning; no config query is made.
        if (context == null) {
            Logger.w(StringDecoder2.decode(new byte[]{}, 138), StringDecoder2.decode(new byte[]{}, 30));
            return;
        }
        String key = DeviceUtil.isSpecialDevice() ? StringDecoder2.decode(new byte[]{}, 113) : StringDecoder2.decode(new byte[]{}, 88);
        queryConfig(context, key);
        Logger.i(StringDecoder.decode(new byte[]{}, 105), StringDecoder2.decode(new byte[]{}, 134) + DeviceUtil.isSpecialDevice());
    }

    public void login(Context context, String appId, boolean isPrivacy, VivoConfigInfo configInfo) {
        // login must run on the main thread and throws otherwise, before any state is changed.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 76));
        }
        if (configInfo == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 53));
        }
        // ReportManager is configured before the process check, so it is set even when login
        // returns early for a mismatched process.
        ReportManager.getInstance().configure(configInfo.isPassPrivacy(), configInfo.getAppType());
        String configProcessName = configInfo.getProcessName();
        // An empty configured process name falls back to the package name, which is the app's
        // default process name.
        if (TextUtils.isEmpty(configProcessName)) {
            configProcessName = context.getPackageName();
        }
        //未设置时默认为 1
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }

        // A mismatch only logs and sets mProcessMismatch, with no exception; appId validation and
        // all of the setup below are skipped.
        if (!configProcessName.equals(DeviceUtil.getProcessName(context))) {
            StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, 64)).append(configProcessName)
                    .append(StringDecoder.decode(new byte[]{}, 4)).append(DeviceUtil.getProcessName(context));
            Logger.i(StringDecoder.decode(new byte[]{}, 19), builder.toString());
            mProcessMismatch = true;
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 158));
        }
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 40));
        }

        Wave.init();

        MiitHelper.initMiitLibrary();

        // A ContextHelper failure is logged and ignored so the remaining setup still runs.
        try {
            ContextHelper.init(context);
        } catch (Exception e) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 76));
        }

        UnionSdkSetup.setup(context);
        ChannelInfoCache.getInstance().initialize(context);

        // ConfigLoader is initialised before initPrivacyState, whose queryConfig loads through it.
        ConfigLoader.getInstance().init(context);
        initPrivacyState(context, configInfo);

        // The privacy flag is set by now, so a strategy created here reflects it unless an earlier
        // call already cached one.
        getStrategy().initSdk(context, appId, isPrivacy, configInfo);
    }
}
