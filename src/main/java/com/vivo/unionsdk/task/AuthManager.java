/*
 * Runs an app authentication flow and sends commands either through a bound remote service or
 * through CommandClient. authenticate blocks re-entry with a flag that a handler clears one second
 * later. It then stores the caller, app key, session id and client info, copies them into
 * authParams, and, when SdkInitializer reports the privacy flag, connects a RemoteServiceClient.
 * AuthenticLauncher starts either from onConnectResult or at once when no client was created. The
 * verify outcome methods notify the stored callback, send a report and reset shared state, which
 * also clears the pay listeners on UnionSdkManager.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.AuthenticLauncher;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connect.BaseConnector;
import com.vivo.unionsdk.connect.RemoteServiceClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtil;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class AuthManager implements BaseConnector.ConnectListener{
    private Activity activity;
    private String appKey;
    private AuthenticCallback authCallback;
    private boolean authenticating = false;
    private String sessionId;
    private String clientVersion;
    private String clientSignature;
    private RemoteServiceClient serviceClient;
    /**
     * new Handler() binds to the Looper of the thread that first calls getInstance and throws if
     * that thread has none; postDelayed tasks run on that thread.
     */
    private Handler handler = new Handler();


    /**
     * Overwritten by putParams on each authenticate call; getAuthParams returns this same map, not
     * a copy.
     */
    private HashMap authParams = new HashMap();

    public static AuthManager getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * INSTANCE is built during Holder class initialization on the first getInstance call, and the
     * JVM runs that initialization only once.
     */
    public static class Holder{
        public  static AuthManager INSTANCE = new AuthManager();
    }


    private AuthManager() {
    }

    private void putParams(){
        // Values may be null, because loadClientInfo leaves the fields untouched when no info is
        // found, and they may also be left over from an earlier call.
        authParams.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 77),this.sessionId);
        authParams.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 183),this.clientVersion);
        authParams.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 119),this.clientSignature);
    }

    public  Map getAuthParams(){
        return this.authParams;
    }

    private void bind(Context context){
        if(this.isEnabled()){
            int version = DeviceUtil.getVersionCode(context, u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 157));
            // Passes this object as the ConnectListener, so the connection result comes back to
            // onConnectResult, which starts the launcher.
            this.serviceClient = new RemoteServiceClient(context, u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 139),-1,version, this);
            this.serviceClient.connect();

            CommandClient.getInstance().init(context);
        }
        else {
            // Leaving serviceClient null tells authenticate to start the launcher directly.
            this.serviceClient=null;
        }
    }

    @Override
    public void onConnectResult(int result) {
        // A failed connection drops the client, so later sendCommand calls go to CommandClient;
        // the launcher starts either way.
        if(result!=0){
            this.serviceClient =null;
        }
        AuthenticLauncher.create(this.authCallback, this.activity, this.appKey, this.sessionId, this.clientVersion, this.clientSignature).start();
    }

    public  boolean isEnabled(){
        return SdkInitializer.getInstance().hasPrivacyFlag();
    }


    public void authenticate(final AuthenticCallback callback, final Activity activity, String appKey){
        // A repeat call before the delayed task clears the flag returns silently, with no
        // callback. The flag clears after 1000 ms whatever the verify outcome.
        if(authenticating){
            return;
        }
        Logger.debug(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 159), u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 12) + activity.getPackageName());
        Runnable task = new Runnable(){
            @Override
            public void run() {
                authenticating = false;
            }
        };
        handler.postDelayed(task,1000L);
        this.authenticating = true;
        this.authCallback = callback;
        this.activity = activity;
        this.appKey = appKey;
        this.sessionId = SdkInitializer.getInstance().getStrategy().getAppIdValue();
        loadClientInfo(activity.getPackageName());
        putParams();
        ReportHelper.reportEvent(this.activity, u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 18), new String[0]);

        this.bind(activity);
        // When bind created a client, starting the launcher is left to onConnectResult, so it
        // starts only once per call.
        if(this.serviceClient==null){
            AuthenticLauncher.create(callback, this.activity, appKey, this.sessionId, this.clientVersion, this.clientSignature).start();
        }
    }

    public void sendCommand(String httpId, BaseCommand command){
        // Needs both the privacy flag and a live AIDL service; otherwise the command goes to the
        // server through CommandClient.
        if(this.isEnabled() && this.getService()!=null){
            this.sendViaService(httpId,command);
        }
        else{
            CommandClient.getInstance().sendCommandToServer(httpId,command);
        }
    }

    public boolean checkApkAbility(String httpId){
        // Unlike sendCommand, this does not fall back when the flag is set but no service is
        // bound; checkAbilityViaService then returns false.
        if(this.isEnabled()){
            return this.checkAbilityViaService(httpId);
        }
        else{
            return CommandClient.getInstance().checkApkAbility(httpId);
        }
    }

    public void onVerifyOk(){
        Logger.debug(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 133),u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 144));
        if(this.authCallback !=null) {
            this.authCallback.verifyOk();

        }
        ReportHelper.reportEvent(this.activity, u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 174), new String[]{});
        this.reset();
    }

    /**
     * appKey, sessionId, client info, authParams and the authenticating flag are kept, and only
     * the next authenticate call overwrites them.
     */
    private void reset(){
        this.activity = null;
        this.serviceClient = null;
        this.authCallback =null;

        UnionSdkManager.getInstance().clearPayStatusListener();
        UnionSdkManager.getInstance().clearPayListener();
    }
    public void onVerifyFailed(int retCode){

        int errorCode = retCode;
        Logger.debug(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 114),u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 93)+errorCode);
        if(this.authCallback !=null){
            this.authCallback.verifyFailed(errorCode);
        }
        ReportHelper.reportEvent(this.activity, u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 28),new String[]{String.valueOf(errorCode)});
        this.reset();

    }

    private ExecuteServiceAIDL getService(){
        // getAidlService may be called twice here, and callers call getService again, so the
        // service could change between those calls.
        if(this.serviceClient ==null||this.serviceClient.getAidlService()==null){
            return null;
        }
        return this.serviceClient.getAidlService();
    }

    private boolean checkAbilityViaService(String httpId){
        if(this.getService()!=null){
            try {
                return this.getService().checkApkAbility(httpId, null, null);
            }
            catch (RemoteException e){
                // A remote failure is printed, and the method then falls through to return false.
                e.printStackTrace();
            }
        }
        return false;
    }

    private void sendViaService(String httpId,BaseCommand command){
        try {
            if(this.getService()!=null) {
                this.getService().doCommand(command.getCommandKey(), command.getJsonArg(), httpId, CommandClient.SDK_VERSION);
            }
        } catch (RemoteException e) {
            // The command is dropped after logging, without falling back to CommandClient.
            Logger.error(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 165), u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 238), e);
        }
    }

    private void loadClientInfo(String pack){
        // clientVersion takes the display name and clientSignature the signature of the info found
        // for this package name.
        PluginInfo info = SdkInitializer.getInstance().getStrategy().getUserInfo(pack);
        if(info!=null){
            this.clientVersion = info.getDisplayName();
            this.clientSignature = info.getSignature();
        }
    }

}
