/*
 * Checks over HTTP whether the current network answers a probe URL in a way that counts as
 * available, and caches that result per network. startProbe sets the state to probing and runs
 * shouldProbe, either on a ThreadManager task when called on the main looper or inline otherwise,
 * then stores the result and the network id under lock and wakes any waiters. isPortalAvailable
 * reuses the stored state or starts a probe and waits for it. performProbe drives openConnection
 * and readProbeResponse in a retry loop, where handleRedirect throws RedirectSignal to restart at
 * a new URL kept in ProbeState.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;
import guard.strings.strings.codec.codec.SecondaryStringDecoder;
import guard.strings.strings.codec.codec.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

public class NetworkProbe {
    /**
     * State codes. The state field uses the same values as literals: 0 before any probe, 1 while
     * one runs, and 2 or 3 once shouldProbe has returned false or true.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PROBING = 1;
    private static final int STATE_UNAVAILABLE = 2;
    private static final int STATE_AVAILABLE = 3;
    /**
     * The code below repeats these limits as literals: 6000 ms connect and read timeouts, three
     * attempts before timeouts end the loop, and seven redirects per probe.
     */
    private static final int TIMEOUT_MS = 6000;
    private static final int MAX_RETRIES = 3;
    private static final int MAX_PROBE_ROUNDS = 6;
    public static final int MAX_REDIRECTS = 7;
    public static final int TYPE_MOBILE = 0;
    /**
     * Lazily created singletons, one with mode 1 (getInstance) and one with mode 2
     * (getFallbackInstance).
     */
    private static NetworkProbe instance = null;
    private static NetworkProbe fallbackInstance = null;
    /**
     * Regular expressions matched case-insensitively against a 200/204 body; the first one that
     * finds a match makes readProbeResponse return true.
     */
    private static final String[] PORTAL_PATTERNS = {};
    public static final String PUBLIC_VALUE = StringDecoder.decode(new byte[]{}, 232);
    private static final String HIDDEN_VALUE = SecondaryStringDecoder.decode(new byte[]{}, 249);
    private static final String SPARE_VALUE = StringDecoder.decode(new byte[]{}, 65);
    /**
     * Passed to ConnectionFactory as the connection mode, and chosen by shouldProbe. Mode 2 probes
     * on any network, while other modes probe only on connected Wi-Fi.
     */
    private int mode;
    /**
     * Monitor that isPortalAvailable waits on and that the probe runnable notifies after writing
     * the final state and ssid.
     */
    private final Object lock = new Object();
    /**
     * Null means "not resolved yet", and shouldProbe then builds it from ConfigStore. An empty
     * string turns probing off for this instance, because it is never rebuilt.
     */
    public String probeUrl = null;
    /**
     * Volatile so that the state checks in probeIfIdle, startProbe and isPortalAvailable see
     * writes made by the probe thread without taking the lock.
     */
    private volatile int state = 0;
    /**
     * Network id (Wi-Fi SSID or SIM operator digits) recorded when the last probe finished;
     * isPortalAvailable compares it with the current id.
     */
    private String ssid = null;

    // Thrown to make the probe loop retry with the redirect target.
    public static class RedirectSignal extends Throwable {
        /**
         * Private, but the enclosing class can still construct it; only handleRedirect does so.
         */
        private RedirectSignal() {
        }
    }

    /**
     * A constant probe URL is set only when the system property read through getSystemProperty
     * differs from the compared value. Otherwise probeUrl stays null and is resolved later in
     * shouldProbe.
     */
    private NetworkProbe(int i) {
        this.mode = i;
        if (!getSystemProperty(StringDecoder.decode(new byte[]{}, 177),
                SecondaryStringDecoder.decode(new byte[]{}, 253)).equals(SecondaryStringDecoder.decode(new byte[]{}, 3))) {
            this.probeUrl = StringDecoder.decode(new byte[]{}, 55);
        }
    }

    public void probeIfIdle(Context context) {
        // Starts a probe only from state 0, so a finished result (2 or 3) is never refreshed by
        // this call.
        if (this.state == 0) {
            startProbe(context);
        }
    }

    /**
     * Returns false at once if the download manager is not initialised. A stored result is reused
     * only when the network id is unchanged and the last probe ended in state 2. A state-3 result
     * or a network change starts a new probe, and the caller then blocks for up to 5000 ms. If
     * that wait times out while the state is still 1, the result is false.
     */
    public boolean isPortalAvailable(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String networkId = getNetworkId(context);
        if (this.ssid == null || !this.ssid.equals(networkId) || this.state != 2) {
            startProbe(context);
            synchronized (this.lock) {
                // When startProbe ran the probe inline on this thread, the state is already final
                // here and no wait happens. The check and the wait share the lock that the
                // runnable holds while notifying, so a notification cannot slip in between them.
                if (this.state != 2 && this.state != 3) {
                    try {
                        this.lock.wait(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return this.state == 3;
    }

    // Wi-Fi SSID when connected over Wi-Fi, otherwise the SIM operator code.
    private String getNetworkId(Context context) {
        String wifiSsid = getWifiSsid(context);
        return TextUtils.isEmpty(wifiSsid) ? getMccMnc(context) : wifiSsid;
    }

    /**
     * Returns null for a null context or an unexpected exception, and "0" when the manager is
     * missing or the operator string is shorter than five characters.
     */
    private String getMccMnc(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(SecondaryStringDecoder.decode(new byte[]{81, 67, 104, 72, 75, 85, 119, 61, 10}, 48));
            if (telephonyManager == null) {
                return String.valueOf(0);
            }
            String simOperator = telephonyManager.getSimOperator();
            if (simOperator != null && simOperator.length() >= 5) {
                StringBuilder sb = new StringBuilder();
                try {
                    // Looks at no more than the first six characters. Leading non-digits are
                    // skipped, and the first non-digit after a digit stops the scan, so "310-26"
                    // gives "310" and "46000" gives "46000".
                    int length = simOperator.length() <= 6 ? simOperator.length() : 6;
                    for (int i = 0; i < length; i++) {
                        if (Character.isDigit(simOperator.charAt(i))) {
                            sb.append(simOperator.charAt(i));
                        } else if (sb.length() > 0) {
                            break;
                        }
                    }
                    return sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return String.valueOf(0);
                }
            }
            return String.valueOf(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the SSID only when the active network reports type 1
     * (ConnectivityManager.TYPE_WIFI). Any other type, or a missing service, gives null.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        String str = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(SecondaryStringDecoder.decode(new byte[]{}, 252));
            if (connectivityManager == null) {
                return null;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && 1 == activeNetworkInfo.getType()) {
                // The WifiManager is fetched from the application context instead of the given
                // context.
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(SecondaryStringDecoder.decode(new byte[]{}, 130));
                if (wifiManager == null) {
                    return null;
                }
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    str = connectionInfo.getSSID();
                }
                return str;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the probe result, or false when no probe URL is configured or the network does not
     * qualify for the mode.
     */
    private boolean shouldProbe(Context context, int i) {
        if (this.probeUrl == null) {
            String str = ConfigStore.getInstance().get(SecondaryStringDecoder.decode(new byte[]{}, 146), (String) null);
            // A missing config entry stores an empty URL. This makes every later call return false
            // without checking ConfigStore again.
            if (str == null) {
                this.probeUrl = "";
            } else {
                this.probeUrl = SecondaryStringDecoder.decode(new byte[]{}, 152) + str + StringDecoder.decode(new byte[]{}, 216);
            }
        }
        if (TextUtils.isEmpty(this.probeUrl)) {
            return false;
        }
        // Mode 2 probes whatever the network type, including mobile or no active network.
        if (i == 2) {
            return performProbe(i);
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 48))).getActiveNetworkInfo();
        // Type 0 is ConnectivityManager.TYPE_MOBILE, which is never probed outside mode 2.
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == 0) {
            return false;
        }
        if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED
                && activeNetworkInfo.getType() == 1) {
            return performProbe(i);
        }
        return false;
    }

    /**
     * Calls a static getter, found by reflection, with the key. Any failure, or a null or empty
     * value, gives defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value;
        try {
            Class<?> cls = Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 194));
            Method method = cls.getMethod(StringDecoder.decode(new byte[]{}, 182), String.class);
            value = (String) method.invoke(null, key);
        } catch (Throwable th) {
            th.printStackTrace();
            value = defaultValue;
        }
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Each call gets a fresh ProbeState, so redirect counts do not carry over between probes.
     */
    private boolean performProbe(int i) {
        ProbeState probeState = new ProbeState();
        probeState.originalUrl = this.probeUrl;
        probeState.currentUrl = this.probeUrl;
        boolean available = false;
        HttpURLConnection httpURLConnection = null;
        boolean done = false;
        int attempts = 0;
        boolean lastResult = false;
        // The loop ends after a completed read, after the 10-attempt cap, or on an exception.
        // Redirects and timeouts both raise attempts, so two redirects followed by one timeout
        // reach 3 and end the probe with false.
        while (true) {
            if (done || attempts >= 10) {
                available = lastResult;
                break;
            }
            try {
                boolean retry = false;
                try {
                    try {
                        httpURLConnection = openConnection(probeState.currentUrl, i);
                        // A null connection returns false directly, skipping the result log at the
                        // end.
                        if (httpURLConnection == null) {
                            return false;
                        }
                        lastResult = readProbeResponse(probeState, httpURLConnection);
                    } catch (RedirectSignal e) {
                        String tag = StringDecoder.decode(new byte[]{}, 230);
                        VLog.i(tag, StringDecoder.decode(new byte[]{}, 115) + attempts);
                        attempts++;
                        retry = true;
                    } catch (SocketTimeoutException e) {
                        String tag = StringDecoder.decode(new byte[]{}, 7);
                        VLog.i(tag, SecondaryStringDecoder.decode(new byte[]{}, 147) + attempts);
                        if (++attempts >= 3) {
                            done = true;
                            lastResult = false;
                        }
                        retry = true;
                    }
                } catch (Throwable th) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    throw th;
                }
                if (retry) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    continue;
                }
                // A normal read is final: with done set, the next pass copies lastResult into
                // available.
                httpURLConnection.disconnect();
                done = true;
            } catch (Exception e) {
                String message = SecondaryStringDecoder.decode(new byte[]{}, 179) + e;
                VLog.i(SecondaryStringDecoder.decode(new byte[]{}, 169), message);
                e.printStackTrace();
                break;
            }
        }
        String message = StringDecoder.decode(new byte[]{}, 180) + available + SecondaryStringDecoder.decode(new byte[]{}, 12) + this.mode;
        VLog.i(SecondaryStringDecoder.decode(new byte[]{}, 99), message);
        return available;
    }

    /**
     * Returns null when ConnectionFactory gives none. Otherwise it applies the 6000 ms timeouts
     * and two fixed request headers before the caller opens the connection.
     */
    private HttpURLConnection openConnection(String str, int i) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(new URL(str), null, i);
        if (httpURLConnection == null) {
            return null;
        }
        httpURLConnection.setConnectTimeout(6000);
        httpURLConnection.setReadTimeout(6000);
        httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 224));
        httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 237));
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        return httpURLConnection;
    }

    /**
     * Only 200 and 204 lead to reading the body. A 301, 302, 303 or 307 goes to handleRedirect,
     * which may throw RedirectSignal through here. Any other code returns false.
     */
    private boolean readProbeResponse(ProbeState probeState, HttpURLConnection httpURLConnection) throws RedirectSignal {
        boolean matched;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            try {
                int responseCode = httpURLConnection.getResponseCode();
                String tag = StringDecoder.decode(new byte[]{}, 23);
                VLog.d(tag, StringDecoder.decode(new byte[]{}, 52) + responseCode);
                if (responseCode != 204 && responseCode != 200) {
                    if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                        handleRedirect(probeState, httpURLConnection, responseCode);
                    }
                    return false;
                }
                inputStream = httpURLConnection.getInputStream();
                // Lines are joined without their separators, so the patterns see the body as one
                // line.
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode(new byte[]{}, 4)));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
                String body = sb.toString();
                String bodyTag = StringDecoder.decode(new byte[]{}, 63);
                VLog.d(bodyTag, SecondaryStringDecoder.decode(new byte[]{}, 210) + body);
                // An empty body returns false. A 204 response, which has no body, therefore gives
                // false.
                if (TextUtils.isEmpty(body)) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
                int length = PORTAL_PATTERNS.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        matched = false;
                        break;
                    }
                    String pattern = PORTAL_PATTERNS[i];
                    // Flag 2 is Pattern.CASE_INSENSITIVE. The patterns are compiled again for each
                    // response.
                    Matcher matcher = Pattern.compile(pattern, 2).matcher(body);
                    if (matcher.find()) {
                        String matchTag = SecondaryStringDecoder.decode(new byte[]{}, 196);
                        VLog.d(matchTag, StringDecoder.decode(new byte[]{}, 30) + matcher.group());
                        matched = true;
                        break;
                    }
                    i++;
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return matched;
            } catch (SSLPeerUnverifiedException e) {
                String tag = StringDecoder.decode(new byte[]{}, 80);
                VLog.i(tag, StringDecoder.decode(new byte[]{}, 216) + e);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return true;
            } catch (IOException e) {
                String tag = StringDecoder.decode(new byte[]{}, 40);
                VLog.i(tag, StringDecoder.decode(new byte[]{}, 148) + e);
                e.printStackTrace();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return false;
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Returns without throwing, which makes readProbeResponse return false, when seven redirects
     * have already been followed, when the Location value is empty, or when it cannot be parsed.
     */
    private void handleRedirect(ProbeState probeState, HttpURLConnection httpURLConnection, int i) throws RedirectSignal {
        String str = StringDecoder.decode(new byte[]{}, 255) + i;
        VLog.i(StringDecoder.decode(new byte[]{}, 65), str);
        if (probeState.redirectCount >= 7) {
            return;
        }
        String headerField = httpURLConnection.getHeaderField(StringDecoder.decode(new byte[]{}, 232));
        if (TextUtils.isEmpty(headerField)) {
            return;
        }
        String locationMessage = SecondaryStringDecoder.decode(new byte[]{}, 26) + headerField;
        VLog.d(SecondaryStringDecoder.decode(new byte[]{}, 151), locationMessage);
        try {
            // Relative targets are resolved against the original probe URL, not the current one. A
            // location of "../x" after several hops therefore resolves from the first URL's path.
            URI uri = new URI(probeState.originalUrl);
            headerField = uri.resolve(new URI(headerField)).toString();
        } catch (URISyntaxException e) {
            String errorMessage = SecondaryStringDecoder.decode(new byte[]{}, 19) + headerField + StringDecoder.decode(new byte[]{}, 208) + probeState.originalUrl;
            VLog.d(SecondaryStringDecoder.decode(new byte[]{}, 203), errorMessage);
            return;
        }
        probeState.redirectCount++;
        probeState.currentUrl = headerField;
        throw new RedirectSignal();
    }

    /**
     * Ignored before the download manager is initialised or while a probe is already in state 1.
     * Otherwise the state is set to 1 before the work is scheduled, so other calls see it as
     * probing at once.
     */
    public void startProbe(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (this.state == 1) {
            String str = SecondaryStringDecoder.decode(new byte[]{}, 195) + this.mode;
            VLog.i(SecondaryStringDecoder.decode(new byte[]{}, 239), str);
            return;
        }
        this.state = 1;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean available = NetworkProbe.this.shouldProbe(context, NetworkProbe.this.mode);
                // The state and ssid are written and all waiters are notified under the lock, so a
                // waiter in isPortalAvailable wakes to a consistent pair.
                synchronized (NetworkProbe.this.lock) {
                    NetworkProbe.this.state = available ? 3 : 2;
                    NetworkProbe.this.ssid = NetworkProbe.this.getNetworkId(context);
                    String tag = SecondaryStringDecoder.decode(new byte[]{}, 90);
                    VLog.i(tag, SecondaryStringDecoder.decode(new byte[]{}, 45) + NetworkProbe.this.ssid + StringDecoder.decode(new byte[]{}, 158) + NetworkProbe.this.state);
                    NetworkProbe.this.lock.notifyAll();
                }
            }
        };
        // On the main looper the probe is posted to ThreadManager; any other thread runs the
        // network probe inline and blocks until it finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post(runnable, StringDecoder.decode(new byte[]{}, 175));
        } else {
            runnable.run();
        }
    }

    /**
     * Double-checked creation of the mode-1 instance, synchronized on the class.
     */
    public static NetworkProbe getInstance() {
        if (instance == null) {
            synchronized (NetworkProbe.class) {
                if (instance == null) {
                    instance = new NetworkProbe(1);
                }
            }
        }
        return instance;
    }

    /**
     * Same pattern for the mode-2 instance, which shouldProbe lets probe on any network type.
     */
    public static NetworkProbe getFallbackInstance() {
        if (fallbackInstance == null) {
            synchronized (NetworkProbe.class) {
                if (fallbackInstance == null) {
                    fallbackInstance = new NetworkProbe(2);
                }
            }
        }
        return fallbackInstance;
    }

    /**
     * Per-probe redirect tracking: originalUrl stays fixed as the base for resolving, currentUrl
     * is the next URL to open, and redirectCount is checked against the limit of seven.
     */
    public static class ProbeState {
        public String originalUrl;
        public String currentUrl;
        public int redirectCount;

        private ProbeState() {
        }
    }
}
