/*
 * Reports the mobile network type as a string, and can replace LTE with NETWORK_TYPE_WARM when the
 * service state text contains a marker. Follows HTTP redirects by hand up to a configured limit,
 * carrying over timeouts and request headers and dispatching events for too many hops or for a
 * completed redirect. Also checks whether any network is connected.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class NetworkUtil {

    /**
     * Returned by resolveCellType in place of the given type when the service state text matches.
     * getMobileNetworkType then reports it as "10013".
     */
    public static final int NETWORK_TYPE_WARM = 10013;

    /**
     * Returns cellType unchanged when the read-phone-state permission is missing, when no marker
     * is found, or on any Throwable. When a data subscription id exists, it asks for that
     * subscription's ServiceState by reflection. If reflection fails or yields null, it falls back
     * to the default getServiceState().
     */
    private static int resolveCellType(Context context, int cellType) {
        if (!GDTADManager.getInstance().getDeviceStatus().hasReadPhoneStatePermission()) {
            return cellType;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    StringDecoder.decode(new byte[]{}, 102));
            ServiceState serviceState = null;
            int dataSubscriptionId = getDataSubscriptionId();
            if (dataSubscriptionId != -1) {
                try {
                    Method m = TelephonyManager.class.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 119),
                            int.class);
                    // Allows the reflective call to go through even when the method is not public.
                    m.setAccessible(true);
                    serviceState = (ServiceState) m.invoke(telephonyManager, dataSubscriptionId);
                } catch (Throwable e) {
                    e.printStackTrace();
                    serviceState = null;
                }
                if (serviceState == null) {
                    serviceState = telephonyManager.getServiceState();
                }
            } else {
                serviceState = telephonyManager.getServiceState();
            }
            // The match is made on the toString() text of the ServiceState, not on its fields.
            if (serviceState != null && containsCarrierTag(serviceState.toString())) {
                cellType = NETWORK_TYPE_WARM;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cellType;
    }

    /**
     * Returns null when there is no active network, when it is not mobile, or on any Exception.
     * Example: getNetworkType() gives 0, so NetworkInfo's subtype is used instead. An LTE subtype
     * of 13 on API 29+ with the switch at its default of 1 yields "10013" or "13", while a subtype
     * of 3 yields "3".
     */
    public static String getMobileNetworkType() {
        Context context = GDTADManager.getInstance().getAppContext();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 17));
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if ((ni != null) && (ni.getType() == ConnectivityManager.TYPE_MOBILE)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        StringDecoder2.decode(new byte[]{}, 50));

                int subType = tm.getNetworkType();
                if (subType == 0) {
                    subType = ni.getSubtype();
                }
                if (subType == TelephonyManager.NETWORK_TYPE_LTE
                        && Build.VERSION.SDK_INT >= 29
                        && GDTADManager.getInstance().getSM()
                                .getInteger(StringDecoder2.decode(new byte[]{}, 199),
                                        1) == 1) {
                    return String.valueOf(resolveCellType(context, subType));
                }
                return subType + "";
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static HttpURLConnection followRedirects(HttpURLConnection conn) throws IOException {
        if (conn == null) {
            return conn;
        }
        HttpURLConnection newConn = conn;
        int retry = 0;
        // Defaults to 3 hops. The loop connects at most this many times.
        final int redirectTimes = GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder2.decode(new byte[]{}, 121), 3);
        int connectTimeout = newConn.getConnectTimeout();
        int readTimeout = newConn.getReadTimeout();
        // Headers are captured before connect() because getRequestProperties throws
        // IllegalStateException once a connection is open.
        Map<String, List<String>> requestHeaders = conn.getRequestProperties();
        while (retry < redirectTimes) {
            newConn.connect();
            int status = 0;
            try {
                status = newConn.getResponseCode();

            } catch (IndexOutOfBoundsException e) {
                // Wraps IndexOutOfBoundsException so that callers only need to handle IOException.
                throw new IOException(e.getMessage());
            }
            if (!isRedirectCode(status)) {
                break;
            }
            // If the Location header is absent, the result is null and new URL(null) throws
            // MalformedURLException, which is an IOException.
            String location = newConn.getHeaderField(StringDecoder.decode(new byte[]{}, 100));
            newConn.disconnect();
            newConn = (HttpURLConnection) new URL(location).openConnection();
            newConn.setConnectTimeout(connectTimeout);
            newConn.setReadTimeout(readTimeout);
            if (requestHeaders != null) {
                for (Map.Entry<String, List<String>> entry : requestHeaders.entrySet()) {
                    String headerKey = entry.getKey();
                    List<String> headerValList = entry.getValue();
                    if (headerValList == null || headerValList.isEmpty()) {
                        continue;
                    }
                    for (String headerVal : headerValList) {
                        newConn.addRequestProperty(headerKey, headerVal);
                    }
                }
            }
            retry++;
        }
        // True when every allowed hop was a redirect. Example: with a limit of 3 and three 302
        // responses, retry reaches 3, so event 100322 is dispatched and an IOException is thrown
        // without connecting to the last URL. A limit of 0 throws before any connect, and a
        // negative limit returns conn without connecting.
        if (retry == redirectTimes) {
            EventDispatcher.dispatch(100322, null, redirectTimes);
            throw new IOException(StringDecoder.decode(new byte[]{}, 169) + redirectTimes
                    + StringDecoder.decode(new byte[]{}, 125) + newConn.getURL());
        }
        // Reports the original and final URLs with the hop count only when at least one redirect
        // was followed. For example, a 301 followed by a 200 gives retry 1.
        if (retry > 0) {
            ReportParams params = new ReportParams();
            params.put(StringDecoder.decode(new byte[]{}, 166), conn.getURL().toString());
            params.put(StringDecoder2.decode(new byte[]{}, 196), newConn.getURL().toString());
            EventDispatcher.dispatch(100342, null, retry, params);
        }
        return newConn;
    }

    /**
     * Only 302, 301 and 303 count. Responses with 307 or 308 end the redirect loop as final
     * responses.
     */
    public static boolean isRedirectCode(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER;
    }

    /**
     * Returns false for a null context, a null manager, or any Throwable. Otherwise it needs both
     * isConnected() and a CONNECTED state.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager cm = null;
        if (context != null) {
            cm = (ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 222));
            if (cm != null) {
                try {
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    isConnected = ni != null && ni.isConnected()
                            && NetworkInfo.State.CONNECTED == ni.getState();
                } catch (Throwable e) {
                    isConnected = false;
                }
            }
        }
        return isConnected;
    }

    /**
     * Returns false for null or empty text before either marker is checked.
     */
    private static boolean containsCarrierTag(String serviceState) {
        return !TextUtils.isEmpty(serviceState)
                && (serviceState.contains(StringDecoder.decode(new byte[]{}, 156))
                || serviceState.contains(StringDecoder2.decode(new byte[]{}, 58)));
    }

    /**
     * getDefaultDataSubscriptionId exists from API 24. Below that, -1 is returned, which
     * resolveCellType treats as having no subscription id.
     */
    private static int getDataSubscriptionId() {
        if (Build.VERSION.SDK_INT >= 24) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return -1;
    }
}
