/*
 * Tracks the state of one SDK session and chooses how it connects. start sets state 2 directly and
 * calls prepare(true). That call disconnects any earlier connector, reads a version code for a
 * fixed package, builds either a RemoteServiceClient or a FallbackConnector, starts a manifest
 * scan and connects. The connector reports back through onStateChanged, which passes each state to
 * setState; setState forwards it to UnionSdkManager, may show a no-network toast and fills a
 * report with the state.
 */
package com.vivo.unionsdk.connect;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.manifest.ScanStarter;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.task.SdkStarter;
import com.vivo.unionsdk.task.UnionSdkManager;
import com.vivo.unionsdk.utils.DeviceUtil;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class SdkSession implements BaseConnector.StateListener, AssetCopier.Listener {
    private String appKey;
    private AssetCopier assetCopier;
    private boolean autoRetry = false;
    private BaseConnector strategy;
    private boolean useNewFlow = false;
    private int state = 1;
    private Context context;
    private int mode;

    public SdkSession(Context context, String str, int mode, boolean z) {
        this.context = context.getApplicationContext();
        this.appKey = str;
        this.mode = mode;
        this.autoRetry = z;
        // AssetCopier is given the caller's context and converts it to the application context
        // itself.
        assetCopier = new AssetCopier(context, this);
    }

    public BaseConnector getStrategy() {
        return this.strategy;
    }

    public String getDir() {
        return assetCopier.getPath();
    }

    /**
     * Every call forwards and reports the state, even when the value has not changed.
     */
    private void setState(int i) {
        this.state = i;
        UnionSdkManager.getInstance().launchSdk(this.state);
        // The toast appears only for states 3 or 4 while no network is available.
        if ((i == 3 || i == 4) && !DeviceUtil.isNetworkAvailable()) {
            Toast.makeText(this.context, ResourceUtils.getString(StringDecoder2.decode(new byte[]{}, 250)), Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 182));
        hashMap.put(StringDecoder.decode(new byte[]{}, 152), String.valueOf(this.state));
        ReportHelper.fillReport(hashMap, this.context, this.mode, this.context.getPackageName(), null);
    }

    public int getState() {
        return this.state;
    }

    public void start() {
        // State 2 is assigned directly, so it is neither forwarded to the manager nor reported; a
        // second start while in state 2 only logs.
        if (this.state != 2) {
            this.state = 2;
            prepare(true);
        } else {
            Logger.d(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 155));
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override // com.vivo.unionsdk.connect.BaseConnector.StateListener
    public void onStateChanged(int i) {
        // Any nonzero state drops the current connector and restarts SdkStarter; state 0 keeps the
        // connector.
        if (i != 0) {
            this.strategy = null;
            SdkStarter.getInstance().start();
        }
        setState(i);
    }

    public void prepare(boolean z) {
        String str = StringDecoder2.decode(new byte[]{}, 177) + z;
        Logger.i(StringDecoder2.decode(new byte[]{}, 99), str);
        // prepare(false) records state 5 without building or connecting a connector.
        if (!z) {
            setState(5);
            return;
        }
        // The old connector is disconnected before it is replaced, so it is not left connected.
        BaseConnector baseConnector = this.strategy;
        if (baseConnector != null) {
            baseConnector.disconnect();
        }
        int versionCode = DeviceUtil.getVersionCode(this.context, StringDecoder.decode(new byte[]{}, 8));
        // A negative version code always selects the fallback; mode 0 needs at least 9 and mode 2
        // at least 600. Example: mode 2 with version 500 gives false, while mode 1 with version 5
        // gives true.
        if (versionCode >= 0 && ((this.mode != 0 || versionCode >= 9) && (this.mode != 2 || versionCode >= 600))) {
            this.useNewFlow = true;
        } else {
            this.useNewFlow = false;
        }
        // Inside one specific host package, a version below 600 forces the fallback in every mode.
        if (this.context.getPackageName().equals(StringDecoder2.decode(new byte[]{}, 99)) && versionCode < 600) {
            this.useNewFlow = false;
        }
        this.strategy = this.useNewFlow ? new RemoteServiceClient(this.context, this.appKey, this.mode, versionCode, this) : new FallbackConnector(this.context, this.appKey, this.mode, this);
        // The scan is started before connect is called on the new connector.
        ScanStarter.startScan(this.context);
        this.strategy.connect();
    }
}
