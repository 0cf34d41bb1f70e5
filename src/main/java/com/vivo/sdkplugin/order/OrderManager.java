/*
 * Drives the plugin's order flow: it asks for missed orders, hands any it gets to the app's
 * handler, and passes finished order entries on. Two channels are used. queryOrders and
 * sendCompleteOrders send commands through the CommandClient singleton, while requestMissOrders
 * and reportCompleteOrders post HTTP requests built from device, package, channel and version
 * fields. The reply to the miss-order request comes back through OrderQueryParser, which calls
 * handleMissOrders on this same manager.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.WebCookieHelper;
import com.vivo.unionsdk.net.HttpRequest;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.DeviceInfoReporter;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.task.AccountManager;
import com.vivo.unionsdk.utils.ChannelUtils;
import com.vivo.unionsdk.utils.DeviceUtil;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class OrderManager {

    /**
     * Source of the package name, device id, device info and channel for every request and
     * command.
     */
    private Context context;

    /**
     * May be null; handleMissOrders then returns at once and parsed orders go nowhere.
     */
    private MissOrderEventHandler missOrderEventHandler;

    public OrderManager(Context context, MissOrderEventHandler missOrderEventHandler) {
        this.context = context;
        this.missOrderEventHandler = missOrderEventHandler;
    }

    // Joins at most the first 100 non-empty entries with a separator.
    private String joinList(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Caps the scan at 100 indices, so for 150 entries only indices 0 to 99 are read; empty
        // ones among them still use up a slot, so fewer than 100 may be joined.
        int min = Math.min(list.size(), 100);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < min; i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                // The separator goes only between kept entries, so [a, empty, b] gives a,
                // separator, b, with no leading or doubled separator.
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(StringDecoder2.decode(new byte[]{}, 82));
                }
                stringBuffer.append(list.get(i));
            }
        }
        // If every scanned entry is empty this is an empty string rather than null; both callers
        // treat the two alike through TextUtils.isEmpty.
        return stringBuffer.toString();
    }

    public void queryOrders() {
        // The command is addressed by this app's package name; nothing here waits for or reads a
        // reply.
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new QueryOrderCommand());
    }

    public void handleMissOrders(String str) {
        // With nothing to parse or no handler to tell, the response is dropped without logging.
        if (TextUtils.isEmpty(str) || this.missOrderEventHandler == null) {
            return;
        }
        try {
            ArrayList arrayList = new ArrayList();
            JSONArray jsonArray = new JSONArray(str);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is expected to be a JSON object; the cast throws ClassCastException
                // otherwise, and the catch below handles only JSONException.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                // getString throws JSONException when a key is missing, so one incomplete element
                // aborts the whole batch: the handler gets no orders and the error is only logged.
                arrayList.add(new OrderResultInfo.Builder().cpOrderNumber(jsonObject.getString(StringDecoder2.decode(new byte[]{}, 81))).transNo(jsonObject.getString(StringDecoder.decode(new byte[]{}, 197))).build());
                sb.append(jsonObject.getString(StringDecoder.decode(new byte[]{}, 97)));
                // Separator between entries only: three elements yield two separators.
                if (i < jsonArray.length() - 1) {
                    sb.append(StringDecoder.decode(new byte[]{}, 145));
                }
            }
            // An empty array ends here, with no report event and no handler call.
            if (arrayList.isEmpty()) {
                return;
            }
            // The event is reported before the handler runs, so it is recorded even if process
            // throws.
            ReportHelper.reportEvent(this.context, StringDecoder2.decode(new byte[]{}, 239), new String[]{sb.toString()});
            this.missOrderEventHandler.process(arrayList);
        } catch (JSONException e) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 183), e.getMessage());
        }
    }

    public void requestMissOrders(String str, String str2) {
        HashMap hashMap = new HashMap();
        DeviceInfoReporter.fillDeviceInfo(hashMap, this.context);
        String deviceId = DeviceUtil.getDeviceId(this.context);
        hashMap.put(StringDecoder.decode(new byte[]{}, 133), deviceId);
        hashMap.put(StringDecoder.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 31));
        String packageName = this.context.getPackageName();
        hashMap.put(StringDecoder.decode(new byte[]{}, 99), packageName);
        String channel = ChannelUtils.getChannel(this.context);
        hashMap.put(StringDecoder.decode(new byte[]{}, 74), channel);
        String version = ChannelUtils.getVersion();
        hashMap.put(StringDecoder.decode(new byte[]{}, 244), version);
        // The display name is added only while AccountManager holds user info; otherwise the
        // request goes out without that field.
        PluginInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String displayName = userInfo.getDisplayName();
            hashMap.put(StringDecoder.decode(new byte[]{}, 18), displayName);
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 78), str2);
        // Callback and parser are both bound to this manager, so the parsed array returns here
        // through handleMissOrders.
        HttpRequest.sendRequest(ResourceUtils.MISS_ORDER_QUERY_URL, hashMap, new OrderQueryCallback(this), new OrderQueryParser(this));
    }

    public void sendCompleteOrders(List<String> list) {
        // A null list or one with no non-empty entry among the first 100 sends nothing.
        String joined = joinList(list);
        if (TextUtils.isEmpty(joined)) {
            return;
        }
        SendCompleteOrderCommand sendCompleteOrderCommand = new SendCompleteOrderCommand();
        sendCompleteOrderCommand.setParams(joined);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), sendCompleteOrderCommand);
    }

    public void reportCompleteOrders(List<String> list, String str) {
        String joined = joinList(list);
        if (TextUtils.isEmpty(joined)) {
            return;
        }
        HashMap hashMap = new HashMap();
        DeviceInfoReporter.fillDeviceInfo(hashMap, this.context);
        String deviceId = DeviceUtil.getDeviceId(this.context);
        hashMap.put(StringDecoder2.decode(new byte[]{}, 233), deviceId);
        hashMap.put(StringDecoder2.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 150));
        String packageName = this.context.getPackageName();
        hashMap.put(StringDecoder.decode(new byte[]{}, 205), packageName);
        String channel = ChannelUtils.getChannel(this.context);
        hashMap.put(StringDecoder.decode(new byte[]{}, 138), channel);
        String version = ChannelUtils.getVersion();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 31), version);
        hashMap.put(StringDecoder.decode(new byte[]{}, 183), joined);
        // Unlike requestMissOrders, the display name comes from the SDK host's web cookie, not
        // AccountManager; if no cookie info is parsed, the field is left out.
        PluginInfo parseSdkCookie = WebCookieHelper.parseSdkCookie(ResourceUtils.SDK_HOST);
        if (parseSdkCookie != null) {
            String displayName = parseSdkCookie.getDisplayName();
            hashMap.put(StringDecoder2.decode(new byte[]{}, 14), displayName);
        }
        hashMap.put(StringDecoder2.decode(new byte[]{}, 160), str);
        // OrderReportCallback only logs how the request ended.
        HttpRequest.sendRequest(ResourceUtils.ORDER_REPORT_URL, hashMap, new OrderReportCallback(this), new OrderReportParser(this));
    }
}
