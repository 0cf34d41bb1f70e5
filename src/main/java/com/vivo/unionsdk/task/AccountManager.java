/*
 * Keeps one process-wide account state shared by the SDK and its activity lifecycle callbacks.
 * init stores the application context, package name and app type once, then registers lifecycle
 * callbacks; those callbacks use the static accessors to update the current activity, the pending
 * flag and the status map. Activities register account callbacks keyed by their class name.
 * notifyLoginResult saves a login flag in the default shared preferences, then passes the result
 * to each non-null callback and reports login outcomes through ReportHelper. The reporting methods
 * read the context, app type and package name that init stores, so init should run first.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class AccountManager {
    private  static AccountManager instance;
    private Context context;
    private boolean pending = false;
    private String packageName;
    private int appType;
    private PluginInfo userInfo;
    /**
     * Raw map whose values hasActiveStatus checks for Boolean true; this class never writes it,
     * and it is filled only through getStatusMap.
     */
    private HashMap statusMap = new HashMap();
    /**
     * Stays null until the first registerCallback call; keys are canonical activity class names
     * and values are VivoAccountCallback instances.
     */
    private HashMap callbacks;
    /**
     * Set by the lifecycle callbacks through setCurrentActivity; when non-null, openUrlInClient
     * launches from it instead of from the caller's activity.
     */
    private Activity currentActivity = null;

    // Accessors used by the activity lifecycle callbacks.
    public static Activity getCurrentActivity(AccountManager manager) {
        return manager.currentActivity;
    }

    public static HashMap getCallbacks(AccountManager manager) {
        return manager.callbacks;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static Activity setCurrentActivity(AccountManager manager, Activity activity) {
        manager.currentActivity = activity;
        return activity;
    }

    public static HashMap getStatusMap(AccountManager manager) {
        return manager.statusMap;
    }

    public static boolean setPending(AccountManager manager, boolean pending) {
        manager.pending = pending;
        return pending;
    }

    private void registerLifecycle(Application application){
        application.registerActivityLifecycleCallbacks(new AccountLifecycleCallbacks(this));
    }

    /**
     * Lazy creation under the class lock, so concurrent first calls still share one instance for
     * the whole process.
     */
    public static synchronized AccountManager getInstance(){
        if(instance ==null){
            instance = new AccountManager();
        }
        return instance;
    }

    public  boolean hasActiveStatus(){
        // true autoboxes to Boolean.TRUE, so this holds only when some value equals Boolean.TRUE;
        // an empty map gives false.
        return  statusMap.containsValue(true);
    }

    public  void openUrlInClient(Activity activity,String url,int type){
        // Only http and https URLs go on; any other URL returns silently, with no callback or
        // report.
        if(!URLUtil.isNetworkUrl(url)){
            return;
        }
        HashMap bundle = new HashMap();
        bundle.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 56),String.valueOf(1001));
        bundle.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 110),url);
        bundle.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 85),String.valueOf(type));
        Activity target = activity;
        if(currentActivity!=null){
            target = currentActivity;
        }
        // The package name always comes from the passed activity, even when target was replaced by
        // currentActivity.
        String pkg = activity.getPackageName();
        JumpUtils.jumpToClientActivity(target,u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 152),pkg,bundle);
    }

    public  void init(Context context,String packageName,boolean fullScreen,VivoConfigInfo configInfo){
        // Only the first call initializes; later calls just log a warning, and their configInfo is
        // ignored. The packageName parameter is never read, because the name comes from the
        // application context.
        if(this.context==null){
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = configInfo.getAppType();
            Logger.info(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 132), u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 154) + this.packageName + u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 174) + appType);
            // The cast needs getApplicationContext to return an Application; because of the guard
            // above, the lifecycle callbacks are registered only once.
            registerLifecycle((Application) this.context);
        }
        else{
            Logger.warn(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 170),u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 112));
        }
    }

    public  PluginInfo getUserInfo(){

        return this.userInfo;
    }

    /**
     * Status 0 picks one report type, status 2 leaves it null, and any other status picks a second
     * type; fillReport then adds the context, app type and package name that init stored.
     */
    private void reportLogin(int status, String userName, String openId){
        String type = null;
        if(status== 0){
            type = u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 228);
        }else  if(status!= 2){
            type = u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 111);
        }
        HashMap params = new HashMap();
        params.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 54),u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 169));
        params.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 13),type);
        params.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 2),u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 251));
        ReportHelper.fillReport(params,context,appType,packageName,userName,openId);
    }

    public void showMessage(String msg){
        // Only whether msg is null or empty decides which of two fixed values is sent; the text of
        // msg itself is not reported.
        ReportHelper.reportEvent(context,u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 172),new String[]{TextUtils.isEmpty(msg) ? u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 251) :u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 204)});
    }

    public  void notifyLoginResult(int status, PluginInfo info, int reason){
        // Before init the preference write is skipped, but callbacks are still notified; commit
        // writes synchronously.
        if(context!=null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean loginStatus = false;
            // Example: status 0 with a null info stores false, the same as a cancel.
            if(status == 0&&info!=null){
                loginStatus = true;
            }
            preferences.edit().putBoolean(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 195),loginStatus).commit();
        }



        if(callbacks!=null){
            Set<Map.Entry<String, VivoAccountCallback>> entries = callbacks.entrySet();
            for (Map.Entry<String, VivoAccountCallback> entry : entries) {
                VivoAccountCallback callback = entry.getValue();
                if (callback == null) {
                    continue;
                }
                // The instanceof test already rules out a null key, so the first check is
                // redundant but harmless.
                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    Logger.debug(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 158),u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 217) + entry.getKey());
                }
                Logger.debug(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 134),u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 106) + callback.toString());

                // Example: status 0 with null info takes the cancel branch and calls
                // reportLogin(0, null, null), which uses the status-0 type. Status 2 calls logout
                // with reason and sends no report. reason is used only for logout.
                if(status == 0&&info!=null){
                    callback.onVivoAccountLogin(info.getName(), info.getOpenId(), info.getAuthToken());
                    // The report is sent inside the loop, so with three registered callbacks one
                    // successful login is reported three times.
                    reportLogin(status,info.getDisplayName(),info.getOpenId());
                }else if(status== 2){
                    callback.onVivoAccountLogout(reason);
                }else{
                    callback.onVivoAccountLoginCancel();
                    reportLogin(status,null,null);
                }

            }

        }

    }

    public void setToken(String token) {
        // Does nothing until setUserInfo has stored a non-null PluginInfo.
        if (this.userInfo != null) {
            this.userInfo.setToken(token);
        }
    }

    public   void setUserInfo(PluginInfo userInfo) {

        this.userInfo = userInfo;
    }

    public void registerCallback(Activity context, VivoAccountCallback callback){
        // A null activity is ignored. A null callback is stored, and notifyLoginResult then skips
        // it.
        if(context == null){
            return;
        }
        if(this.callbacks == null){
            this.callbacks = new HashMap();
        }
        // A second activity of the same class replaces the earlier callback, because both share
        // one key.
        this.callbacks.put(context.getClass().getCanonicalName(), callback);
    }

}
