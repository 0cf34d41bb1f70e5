/*
 * Static helpers that return version, channel and device identifiers for requests. Several of them
 * read a singleton or ContextHelper's stored context rather than an argument: getDeviceId and
 * getAppChannel use ContextHelper, getChannelName uses ChannelInfoCache, and getChannel uses
 * ChannelStore.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.channel.ChannelInfoCache;

/** Channel and device ids put into requests and cookies. */
public final class ChannelUtils {

    /**
     * This one constant is returned by getVersion and getSdkChannel alike, and by
     * AppUtils.getSdkVersion.
     */
    public static final String SDK_VERSION = "4.7.4.1";

    private ChannelUtils() {
    }

    public static MiitHelper.IdInfo getMiitInfo(Context context) {
        return MiitHelper.getIdInfo(context);
    }

    public static String getOaid(Context context) {
        return getMiitInfo(context).getOaid();
    }

    /** No IMEI is readable by apps on current Android versions. */
    public static String getImei() {
        return "";
    }

    public static String getDeviceId() {
        return DeviceUtil.getDeviceId(ContextHelper.getContext());
    }

    public static String getSerial(Context context) {
        // This always returns Build.UNKNOWN; the context is not consulted.
        return Build.UNKNOWN;
    }

    public static String getSdkChannel() {
        return SDK_VERSION;
    }

    public static String getVersion() {
        return SDK_VERSION;
    }

    public static String getChannelName() {
        String channel = ChannelInfoCache.getInstance().getChannel();
        // A null channel from the cache is never passed on to callers.
        return channel == null ? "" : channel;
    }

    public static String getChannel(Context context) {
        return ChannelStore.getInstance(context).getChannel();
    }

    public static String getAppChannel() {
        Context context = ContextHelper.getContext();
        // Before ContextHelper.init has run there is no stored context, so no package name can be
        // returned.
        return context == null ? "" : context.getPackageName();
    }
}
