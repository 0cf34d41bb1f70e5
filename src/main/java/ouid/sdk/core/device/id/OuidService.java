/*
 * Obtains an identifier from a separately installed service by binding to it and sending the
 * caller's package name and signing-certificate digest. checkSupport looks up a package by name
 * and reports whether it is installed with a version code of at least 1. getOpenId must run off
 * the main thread; on first use it binds, waits on connectLock until the connection callback
 * stores the binder, then delegates to queryValue. queryValue caches the package name and digest
 * in fields so later calls reuse them. The private constructor leaves SingletonHolder.instance as
 * the only instance.
 */
package ouid.sdk.core.device.id;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OuidService {

    public Callback2 idService = null;

    public String packageName = null;

    public String signatureDigest = null;

    public final Object connectLock = new Object();

    private OuidService() {
    }

    public boolean checkSupport(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager
                    .getPackageInfo(strings.encoded.table.core.util.StringTable.decode(new byte[]{}, 147), 0);

            // getLongVersionCode exists only from API 28, so older releases read the int field; in
            // both cases a missing package or a version of 0 yields false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info != null
                        && info.getLongVersionCode() >= 1;
            } else {
                return info != null
                        && info.versionCode >= 1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Synchronized so concurrent callers cannot bind twice; it returns an empty string, not
     * defValue, when binding fails, the wait times out or the remote call throws.
     */
    public synchronized String getOpenId(Context context, String defValue) {
        // Rejects calls on the main looper with IllegalStateException, since the wait below can
        // block for up to three seconds.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(strings.encoded.table.core.util.StringCipher.decrypt(new byte[]{}, 1));
        }
        if (idService == null) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(strings.encoded.table.core.util.StringCipher.decrypt(new byte[]{}, 128), strings.encoded.table.core.util.StringCipher.decrypt(new byte[]{}, 200)));
            intent.setAction(strings.encoded.table.core.util.StringTable.decode(new byte[]{}, 239));
            // Wait up to 3 seconds for the service to connect
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                synchronized (connectLock) {
                    try {
                        connectLock.wait(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (idService == null) {
                return "";
            }
            try {
                return queryValue(context, defValue);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return "";
        } else {
            // A binder is already held, so the query goes straight to the service without
            // rebinding.
            try {
                return queryValue(context, defValue);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the proxy first, then wakes the thread waiting in getOpenId so it sees a
            // non-null idService.
            idService = Callback2.Stub.asInterface(service);
            synchronized (connectLock) {
                connectLock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the field makes the next getOpenId call bind again.
            idService = null;
        }
    };

    /**
     * Each cached field is filled only while empty; if no signature or digest is obtained,
     * signatureDigest stays null and is recomputed on the next call.
     */
    public final String queryValue(Context context, String defValue) throws RemoteException {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(signatureDigest)) {
            Signature[] signature = null;
            try {
                signature = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Hex digest of the first signing certificate
            String digestHex = null;
            if (signature != null && signature.length > 0) {
                byte[] recvObj = signature[0].toByteArray();
                MessageDigest messageDigest = null;
                StringBuilder builder = null;
                try {
                    String paramName = strings.encoded.table.core.util.StringCipher.decrypt(new byte[]{}, 98);
                    messageDigest = MessageDigest.getInstance(paramName);
                    if (messageDigest != null) {
                        byte[] digest = messageDigest.digest(recvObj);
                        int digestLen = digest.length;
                        builder = new StringBuilder();
                        for (int i = 0; i < digestLen; i++) {
                            // Adding 0x100 forces three hex digits, so substring(1, 3) gives a
                            // zero-padded pair: byte 0x0A becomes "10a", then "0a".
                            String hexStr = Integer.toHexString(0x100 + (digest[i] & 0xFF)).substring(1, 3);
                            builder.append(hexStr);
                        }
                        digestHex = builder.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            signatureDigest = digestHex;
        }
        String parmString = ((Callback2.Stub.Proxy) idService).query(packageName, signatureDigest, defValue);
        // A null or empty reply is returned as an empty string.
        return TextUtils.isEmpty(parmString) ? "" : parmString;
    }

    /**
     * The JVM creates instance once, on first access to this holder class.
     */
    public static class SingletonHolder {
        public static final OuidService instance = new OuidService();
    }

}
