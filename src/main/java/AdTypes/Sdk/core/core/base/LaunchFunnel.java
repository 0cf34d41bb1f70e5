/*
 * Reports launch progress to analytics and fetches remote text in the background. setStage moves a
 * static stage counter forward only, stamps the start time on its first accepted call, and for
 * stages 1 to 3 sends an event carrying the CPU ABI and the elapsed time. send, sendPair and
 * sendName all end in logEvent, which copies the params, logs, and passes them to
 * etrgon.trackEvent. fetch runs a GET on TaskExecutor and calls back with the body or an empty
 * string.
 */
package AdTypes.Sdk.core.core.base;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.inobou.etrgon;

import java.util.HashMap;
import java.util.Map;

import guard.strings.strings.codec.codec.StrDecoder;
import guard.strings.strings.codec.codec.TextDecoder;
import AdTypes.Sdk.core.base.Sdk.TaskExecutor;
import AdTypes.Sdk.core.base.net.HttpRequest;
import AdTypes.Sdk.core.base.net.HttpResponse;
import AdTypes.Sdk.core.base.util.AppInfo;
import ad.stats.core.common.util.Logger;
import ad.stats.sdk.common.utils.Prefs;

public final class LaunchFunnel {

    /**
     * Starts at -1 so the first setStage with any stage of 0 or more is accepted.
     */
    public static int currentStage = -1;
    public static long startTime = 0L;

    /**
     * Copies params into a fresh HashMap before handing it on; null params become an empty map.
     */
    public static void logEvent(String event, Map<String, String> params, boolean isFire) {
        Map<String, String> logParams = new HashMap<String, String>();
        if(params != null){
            for(String key : params.keySet()){
                logParams.put(key, params.get(key));
            }
        }

        String ret =  StrDecoder.decode(new byte[]{}, 199) + event;
        Logger.log(TextDecoder.decode(new byte[]{}, 170), ret);

        etrgon.trackEvent(event, logParams);

    }

    public static void sendPair(String key, String value) {
        ArrayMap<String, String> bundle = new ArrayMap<String, String>(1);
        bundle.put(key, value);
        LaunchFunnel.send(key, bundle);
    }

    public static void sendName(String name) {
        LaunchFunnel.sendPair(name, name);
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void setStage(int stage) {
        // Repeated or lower stages return at once, so each stage reports at most once per process.
        if(stage <= currentStage){
            return;
        }

        currentStage = stage;
        if(startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        String str = "";
        switch (currentStage) {
            case 1:
                str = StrDecoder.decode(new byte[]{}, 20);
                break;
            case 2:
                str = TextDecoder.decode(new byte[]{}, 154);

                break;
            case 3:
                str = TextDecoder.decode(new byte[]{}, 89);

                break;
            default:
                break;
        }

        if (str.length() > 0) {
            ArrayMap<String, String> bundle = new ArrayMap<String, String>(1);
            String abi = android.os.Build.CPU_ABI;
            bundle.put(TextDecoder.decode(new byte[]{}, 110), abi);
            // elapsed time since the first stage, rounded down to 100 ms and capped at 10 minutes
            long jumpResult = System.currentTimeMillis()-startTime;
            // For example 1234 ms elapsed becomes 1200, 700000 becomes 600000, and a clock set
            // backward gives -1.
            if(jumpResult > 600000){
                jumpResult = 600000;
            } else if(jumpResult < 0){
                jumpResult = -1;
            } else{
                jumpResult /= 100;
                jumpResult *= 100;
            }
            String timeCost = jumpResult+"";
            bundle.put(StrDecoder.decode(new byte[]{}, 179), timeCost);
            // When the stage name equals this particular decoded string, an extra event goes out
            // first with the same bundle.
            if(str.equals(TextDecoder.decode(new byte[]{}, 200))){
                send(StrDecoder.decode(new byte[]{}, 61), bundle);
            }
            send(str, bundle);

            // This version event is sent only while the Prefs flag reads 0, and the flag is
            // written as 1 just before sending.
            if(TextUtils.equals(str, StrDecoder.decode(new byte[]{}, 117)) && Prefs.getInt(StrDecoder.decode(new byte[]{}, 33), 0) == 0){
                Map<String, String> params = new HashMap<String, String>();
                String currVersionCode = AppInfo.getInstance().getVersionCode() + "";
                params.put(StrDecoder.decode(new byte[]{}, 127), currVersionCode);

                Prefs.putInt(TextDecoder.decode(new byte[]{}, 96), 1);
                send(StrDecoder.decode(new byte[]{}, 50), params);
            }
        }
    }

    public static void send(String event, Map<String, String> params) {
        logEvent(event, params, false);
    }

    /**
     * Returns at once; the request and the listener call both happen on a TaskExecutor thread, so
     * a listener that touches UI must switch to the main thread itself.
     */
    public static void fetch(String url, StringDecoder2 listener) {
        String tag = TextDecoder.decode(new byte[]{}, 251) + url;
        Logger.log(StrDecoder.decode(new byte[]{}, 47), tag);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse httpClient = new HttpRequest().request(url, "");
                int ret = httpClient.getCode();
                // Only 200 counts as success; any other code, including -1 from a failed request,
                // gives the listener an empty string.
                if (ret == 200){
                    String tag = TextDecoder.decode(new byte[]{}, 16) + httpClient.getBody();
                    Logger.log(TextDecoder.decode(new byte[]{}, 57), tag);
                    if(listener != null){
                        listener.onResult(httpClient.getBody());
                    }
                } else {
                    if(listener != null) {
                        listener.onResult("");
                    }
                    Logger.log(StrDecoder.decode(new byte[]{}, 10), TextDecoder.decode(new byte[]{}, 222));
                }
            }
        });
    }
    public interface StringDecoder2 {
        void onResult(String content);
    }
}
