/*
 * Decides which data categories the anti-fraud SDK must not collect, then starts that SDK.
 * initialize clears notCollect and buildNotCollect refills it through the check methods. Each
 * check reads one 1-based bit from denyMask and allowMask through isBitSet. All checks except
 * checkStorage fall back to the controller wrapper when their deny bit is clear. The finished set
 * goes into a VivoOption that VivoAntiFraud.create consumes, so setMasks must run before
 * initialize to have any effect.
 */
package com.vivo.mobilead.util;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import java.util.HashSet;
import java.util.Set;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class AntiFraudManager {

    /**
     * Consulted by the controller wrapper for every permission query while it is non-null.
     */
    private VCustomController customController;
    /**
     * Entries handed to the SDK as categories to skip; rebuilt on every initialize, so it reflects
     * only the masks and controller answers at that call.
     */
    private Set<String> notCollect = new HashSet<>();
    /**
     * 4095 has bits 1 to 12 set, so by default every checked position counts as allowed and a deny
     * bit alone adds nothing.
     */
    private volatile int allowMask = 4095;

    /**
     * Zero means no category is denied by mask, so by default the category checks defer to the
     * controller and checkStorage adds nothing.
     */
    private volatile int denyMask = 0;

    /**
     * Both masks are only read when the check methods run, so new values apply at the next
     * initialize call.
     */
    public void setMasks(int allowMask, int denyMask){
        this.allowMask = allowMask;
        this.denyMask = denyMask;
    }

    /**
     * 单例模式创建
     */
    private static AntiFraudManager instance;

    /**
     * The unlocked test skips locking once the instance exists, and the second test inside the
     * lock stops two racing threads from both constructing one.
     */
    public static AntiFraudManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigHolder.class) {
                if (null == instance) {
                    instance = new AntiFraudManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs all five checks, then adds one entry unconditionally, so the set is never empty after
     * this call.
     */
    private void buildNotCollect(){
        checkPhoneState();
        checkWifiState();
        checkAppList();
        checkStorage();
        checkLocation();
        notCollect.add(StringDecoder.decode(new byte[]{}, 152));
    }

    public void checkAppList(){
        // Bit 3 covers the app list: with denyMask 4, 4 >> 2 & 1 is 1, so bit 3 is denied and the
        // entry is added only if allowMask also lacks bit 3, as with allowMask 0, while the
        // default 4095 suppresses it.
        if (isBitSet(denyMask, 3)) {
            if(!isBitSet(allowMask, 3))
                notCollect.add(StringDecoder.decode(new byte[]{}, 116));
            // Returning here means a denied category never consults the controller, even when the
            // allow bit cancels the entry.
            return;
        }
        // 未设置禁止
        if(!controller.isCanUseApplist()){
            // Reached only when bit 3 is clear in denyMask, so the controller's answer decides
            // alone whatever allowMask holds.
            notCollect.add(StringDecoder.decode(new byte[]{}, 182));
        }
    }

    public void checkWifiState(){
        // Wifi state uses bit 1, the lowest bit, read with no shift.
        if (isBitSet(denyMask, 1)) {
            if(!isBitSet(allowMask, 1))
                notCollect.add(StringDecoder.decode(new byte[]{}, 132));
            return;
        }

        if(!controller.isCanUseWifiState()){
            notCollect.add(TextDecoder.decode(new byte[]{}, 189));
        }
    }

    public void checkLocation(){
        // Location uses bit 5, which a denyMask of 16 sets.
        if (isBitSet(denyMask, 5)) {
            if(!isBitSet(allowMask, 5))
                notCollect.add(TextDecoder.decode(new byte[]{}, 31));
            return;
        }

        if(!controller.isCanUseLocation()){
            notCollect.add(StringDecoder.decode(new byte[]{}, 84));
        }
    }

    public void checkPhoneState(){
        // Phone state uses bit 2 with the same deny-then-allow order as the app list check.
        if (isBitSet(denyMask, 2)) {
            if(!isBitSet(allowMask, 2))
                notCollect.add(StringDecoder.decode(new byte[]{}, 1));
            return;
        }

        if(!controller.isCanUsePhoneState()){
            notCollect.add(TextDecoder.decode(new byte[]{}, 57));
        }
    }

    public void checkStorage(){
        // Storage uses bit 10 and is decided by the masks only; with its deny bit clear nothing is
        // added and the controller is not asked.
        if (isBitSet(denyMask, 10)) {
            if(!isBitSet(allowMask, 10))
                notCollect.add(TextDecoder.decode(new byte[]{}, 198));
        }
    }

    public void initialize(Application application) {
        // Clearing first keeps entries from an earlier call from surviving after the masks have
        // changed.
        notCollect.clear();
        buildNotCollect();
        VivoAntiFraud.VivoOption option = new VivoAntiFraud.VivoOption();
        option.setOrganization(TextDecoder.decode(new byte[]{}, 234));
        option.setAppId(StringDecoder.decode(new byte[]{}, 68));
        option.setPublicKey(StringDecoder.decode(new byte[]{}, 247));
        option.setUrl(StringDecoder.decode(new byte[]{}, 26));
        option.setConfUrl(TextDecoder.decode(new byte[]{}, 182));
        // The set must be complete here, since buildNotCollect ran just above and the SDK is
        // created from these options next.
        option.setNotCollect(notCollect);
        // The result is only logged below; a false value does not stop the callback registration
        // that follows.
        boolean initSuccess = VivoAntiFraud.create(application, option);
        String msg = TextDecoder.decode(new byte[]{}, 92) + initSuccess;
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 186), msg);
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String value) {

            }

            @Override
            public void onError(int code) {

            }
        });
    }

    private boolean isBitSet(int flags, int bit) {
        return getBit(flags, bit) != 0;
    }

    /**
     * Bit numbers are 1-based: bit 10 with flags 4095 gives 4095 >> 9 = 7, and 7 & 1 = 1.
     */
    private int getBit(int flags, int bit) {
        return (flags >> (bit - 1)) & 1;
    }


    /**
     * Each override asks customController when it is non-null and returns the superclass default
     * when it is null or its call throws, so an exception from it never reaches the check methods.
     */
    private VCustomController controller = new VCustomController(){
        @Override
        public boolean isCanUseLocation() {
            try {
                if (customController != null) {
                    return customController.isCanUseLocation();
                }
            } catch (Exception e) {
            }
            return super.isCanUseLocation();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (customController != null) {
                    return customController.getLocation();
                }
            } catch (Exception e) {
            }
            return super.getLocation();
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (customController != null) {
                    return customController.isCanUsePhoneState();
                }
            } catch (Exception e) {
            }
            return super.isCanUsePhoneState();
        }

        @Override
        public boolean isCanUseWifiState() {
            try {
                if (customController != null) {
                    return customController.isCanUseWifiState();
                }
            } catch (Exception e) {
            }
            return super.isCanUseWifiState();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (customController != null) {
                    return customController.isCanUseWriteExternal();
                }
            } catch (Exception e) {
            }
            return super.isCanUseWriteExternal();
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (customController != null) {
                    return customController.isCanUseApplist();
                }
            } catch (Exception e) {
            }
            return super.isCanUseApplist();
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (customController != null) {
                    return customController.isCanUseImsi();
                }
            } catch (Exception e) {
            }
            return super.isCanUseImsi();
        }

        @Override
        public String getImei() {
            try {
                if (customController != null) {
                    return customController.getImei();
                }
            } catch (Exception e) {
            }
            return super.getImei();
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (customController != null) {
                    return customController.isCanPersonalRecommend();
                }
            } catch (Exception e) {
            }
            return super.isCanPersonalRecommend();
        }
    };
}
