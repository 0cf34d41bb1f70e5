/*
 * Collects advertising identifiers (OAID, VAID) and an id-source code in one shared instance whose
 * fields later calls read through getters. For manufacturers matched by isSpecialVendor, init
 * reads everything at once through DeviceInfo. For all others it checks that three classes load,
 * then registers a dynamic-proxy listener with MdidSdkHelper.InitSdk that fills oaid and vaid when
 * called back. After that it also asks IdentifierRegistry, whose callback sets initialized and may
 * overwrite oaid. The fields are plain and are written from those callbacks without locking.
 */
package com.vivo.mobilead.identifier.msa;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.cache3.DeviceInfo;
import com.vivo.mobilead.device.IdentifierCallback;
import com.vivo.mobilead.device.IdentifierRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.log.LogUtil;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class IdentifierManager {

    /**
     * Set only through setContext. refreshIds reads this field, not the argument given to init, so
     * setContext must run before init on the DeviceInfo path.
     */
    private Context context;
    private String oaid;
    private String vaid;
    /**
     * Stays -1 until refreshIds runs, then holds 0, 1 or 2 from queryIdSource. The MSA path never
     * changes it.
     */
    private int idSource = -1;

    /**
     * Written only by the IdentifierRegistry callback: true on success, false on failure.
     */
    private boolean initialized;
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static IdentifierManager instance;

    public static IdentifierManager getInstance() {
        if (instance == null) {
            synchronized (IdentifierManager.class) {
                // Second check inside the lock stops two threads that both saw null from creating
                // two instances.
                if (instance == null) {
                    instance = new IdentifierManager();
                }
            }
        }
        return instance;
    }

    private IdentifierManager() {
    }

    /**
     * Reads the identifiers through DeviceInfo.
     */
    private void refreshIds() {
        DeviceInfo.init(context);
        // oaid
        oaid = DeviceInfo.getOaid(context);
        // vaid
        vaid = DeviceInfo.getVaid(context);
        idSource = queryIdSource(context);

    }

    /**
     * An empty or null manufacturer gives false. Otherwise the lower-cased name must contain one
     * StringDecoder result or start with one StringDecoder2 result.
     */
    private static boolean isSpecialVendor() {
        String deviceManufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(deviceManufacturer)) {
            return false;
        }
        return deviceManufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 142))
                || deviceManufacturer.toLowerCase().startsWith(StringDecoder2.decode(new byte[]{}, 233));
    }



    /**
     * @return 1 or 0 for the two known identifier types, 2 otherwise
     */
    private int queryIdSource(Context context) {
        try {
            // A null or unmatched type gives 2, because equals is called on the constant. Any
            // exception from DeviceInfo also ends in 2, so callers never see one.
            String s = DeviceInfo.getIdType(context);
            if (StringDecoder.decode(new byte[]{}, 31).equals(s)) {
                return 1;
            } else if (StringDecoder2.decode(new byte[]{}, 204).equals(s)) {
                return 0;
            }
            // 2: other
            return 2;
        } catch (Exception e) {
        }
        // 2: other
        return 2;
    }



    public void init(Context context) {

        try {

            // The branches exclude each other: matched vendors get a synchronous DeviceInfo read
            // and skip both the MSA SDK and IdentifierRegistry.
            if (isSpecialVendor()) {
                refreshIds();

            } else {
                try {
                    // If any of the three classes fails to load, Class.forName throws, InitSdk is
                    // skipped and the error is logged. Execution still continues to
                    // IdentifierRegistry.
                    Class.forName(StringDecoder2.decode(new byte[]{}, 6));
                    Class.forName(StringDecoder2.decode(new byte[]{}, 52));
                    Class.forName(StringDecoder.decode(new byte[]{}, 191));

                    // The proxy sends every listener call to invoke, so oaid and vaid change only
                    // when the SDK calls the listener.
                    MdidSdkHelper.InitSdk(context, true,
                            (IIdentifierListener) Proxy.newProxyInstance(
                                    IIdentifierListener.class.getClassLoader(),
                                    new Class[]{IIdentifierListener.class},
                                    new InvocationHandler() {

                                        // An argument that is not an IdSupplier is ignored. A
                                        // throw from either getter is swallowed, so oaid may
                                        // already be updated while vaid keeps its old value.
                                        private void extractIds(Object idSupplier) {
                                            if (idSupplier instanceof IdSupplier) {
                                                IdSupplier supplier = (IdSupplier) idSupplier;
                                                try {
                                                    oaid = supplier.getOAID();
                                                    vaid = supplier.getVAID();
                                                } catch (Throwable e) {
                                                }
                                            }
                                        }

                                        @Override
                                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                            // The supplier is the only argument, or the second one when two are passed.
                                            if (args != null) {
                                                // Any other argument count, including zero, leaves
                                                // the fields as they were.
                                                if (args.length == 1) {
                                                    extractIds(args[0]);
                                                } else if (args.length == 2) {
                                                    extractIds(args[1]);
                                                }
                                            }
                                            // Every intercepted method returns null.
                                            return null;
                                        }
                                    }));
                } catch (Throwable e) {
                    LogUtil.logError(StringDecoder2.decode(new byte[]{}, 100),
                            StringDecoder2.decode(new byte[]{}, 22));
                }

                // Runs whether or not the MSA attempt worked, so its success can overwrite an OAID
                // the listener set earlier.
                IdentifierCallback callback = new IdentifierCallback() {
                    @Override
                    public void onSuccess(String oaid) {
                        setInitialized(true);
                        setOaid(oaid);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Failure leaves oaid and vaid unchanged.
                        setInitialized(false);
                    }
                };
                IdentifierRegistry.requestIdentifier(context, callback);

            }

        } catch (Exception e) {

        }

    }

    public void setContext(Context context) {
        if (context != null) {
            // The given context is kept, not its application context, and only if both are
            // non-null. A rejected call keeps the previous value.
            if (context.getApplicationContext() != null) {
                this.context = context;
            }
        }
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * Each setter returns the value it just stored.
     */
    public String setOaid(String oaid) {
        this.oaid = oaid;
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public String setVaid(String vaid) {
        this.vaid = vaid;
        return vaid;
    }



    /**
     * Stays -1 unless init took the DeviceInfo path after setContext.
     */
    public int getIdSource() {
        return idSource;
    }

    public boolean setInitialized(boolean initialized) {
        this.initialized = initialized;
        return initialized;
    }
}
