/*
 * Keeps one device id in the preference store and derives one when none is stored. getCachedId
 * reads the stored id; if it is empty and consent is enabled, the first call starts a timer and
 * later calls go through saveValue. saveValue turns a valid given id into a name-based UUID and
 * otherwise may run generateId, which tries device sources in turn. Each derived id is stored with
 * primaryValue, which getDeviceKey hashes.
 */
package AdTypes.Sdk.util.util.text;

import android.os.Build;
import android.text.TextUtils;

import com.device.info.DeviceInfo;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import AdTypes.Sdk.util.util.decode.DeviceIdConsent;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;
import AdTypes.Sdk.util.decode.store.Sha256Hex;
import ad.stats.core.common.util.Logger;
import ad.stats.sdk.common.utils.Prefs;

public class StableDeviceId {
    /**
     * Created lazily by getInstance on its first call.
     */
    public static StableDeviceId instance;
    public String cachedId;
    public String primaryValue;
    public long lastCheckTime;
    /**
     * Once above 0, it lets saveValue go on even when the id passed in is empty.
     */
    public int retryCount;

    public static StableDeviceId getInstance() {
        if (instance == null) {
            instance = new StableDeviceId();
        }
        return instance;
    }

    public void store(String deviceId) {
        saveValue(deviceId, false);
    }

    public String getCachedId() {
        cachedId = Prefs.getString(StringDecoder.decode(new byte[]{}, 253), "");
        if (TextUtils.isEmpty(cachedId) && DeviceIdConsent.getConfigProvider().isEnabled()) {
            long lastTime = lastCheckTime;
            long now = System.currentTimeMillis();
            // The first call only notes the time, and lastCheckTime is not updated after that. So
            // with calls at 0 and 2000 ms, the second call and every later one retries.
            if (lastTime == 0L) {
                lastCheckTime = now;
            } else if (now - lastCheckTime > 1500L) {
                retryCount++;
                // skipIdCheck is true here, so generateId may run even without a consent payload.
                saveValue(DeviceInfo.getPreferenceId(), true);
            }
        }
        return cachedId;
    }

    // An id is valid when it is non-empty and does not match the reject pattern.
    public boolean isValid(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        Pattern pattern = Pattern.compile(TextDecoder.decode(new byte[]{}, 122));
        Matcher matcher = pattern.matcher(deviceId);
        // matches() tests the whole id against the pattern; a pattern that fits only part of the
        // id does not reject it.
        return !matcher.matches();
    }

    public void saveValue(String deviceId, boolean skipIdCheck) {
        // A valid stored id wins and nothing changes; derivation happens only when the stored
        // value is empty or rejected.
        cachedId = Prefs.getString(TextDecoder.decode(new byte[]{}, 194), "");
        if (!isValid(cachedId)) {
            // With no retry yet and an empty id, this call only raises retryCount, so the next
            // call can go on.
            if (retryCount > 0 || !TextUtils.isEmpty(deviceId)) {
                String logMsg = StringDecoder.decode(new byte[]{}, 210) + deviceId;
                Logger.log(StringDecoder.decode(new byte[]{}, 135), logMsg);
                if (isValid(deviceId)) {
                    primaryValue = StringDecoder.decode(new byte[]{}, 179);
                    // nameUUIDFromBytes gives a version-3 UUID, so the same id bytes always map to
                    // the same stored UUID.
                    cachedId = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
                    Prefs.getMMKV().putString(StringDecoder.decode(new byte[]{}, 141), cachedId);
                    Prefs.getMMKV().putString(TextDecoder.decode(new byte[]{}, 204), primaryValue);
                } else {
                    // An invalid id triggers derivation from the device only with a consent
                    // payload or on the retry path.
                    if (DeviceIdConsent.getConfigProvider().getPayload() != null || skipIdCheck) {
                        generateId();
                    }
                }
            } else {
                retryCount++;
            }
        }
    }

    public String getDeviceKey() {
        // Lookup order is the field, then the stored value, then a fixed fallback. The result is
        // cached in the field but not written back to the store.
        if (TextUtils.isEmpty(primaryValue)) {
            primaryValue = Prefs.getMMKV().getString(TextDecoder.decode(new byte[]{}, 52), "");
            if (TextUtils.isEmpty(primaryValue)) {
                primaryValue = StringDecoder.decode(new byte[]{}, 217);
            }
        }
        // getBytes uses the platform default charset, so the key's hash depends on that charset.
        String hashedKey = Sha256Hex.hash(primaryValue.getBytes());
        String logMsg = StringDecoder.decode(new byte[]{}, 188) + hashedKey;
        Logger.log(TextDecoder.decode(new byte[]{}, 191), logMsg);
        return hashedKey;
    }

    // Tries several device sources in turn until a valid id is derived, then persists it.
    public final void generateId() {
        // Each step below runs only while cachedId is still invalid, so the first source giving a
        // valid id wins. primaryValue is set alongside it with a per-source suffix.
        int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 26 this source is tried first, without checking cachedId; the serial-number
        // step further down runs only from API 26 up.
        if (sdkVersion < Build.VERSION_CODES.O) {
            String information = DeviceInfo.getManufacturer() + DeviceInfo.getHardwareName();
            // If either part is null, the joined text contains "null" and is not empty, so this
            // check passes.
            if (!TextUtils.isEmpty(information)) {
                primaryValue = DeviceInfo.getHardwareName() + TextDecoder.decode(new byte[]{}, 120);
                cachedId = UUID.nameUUIDFromBytes(information.getBytes()).toString();
            }
            String logEntry = StringDecoder.decode(new byte[]{}, 66) + information;
            Logger.log(TextDecoder.decode(new byte[]{}, 12), logEntry);
        }

        if (!isValid(cachedId)) {
            String information = DeviceInfo.getLabelValue();
            if (!TextUtils.isEmpty(information)) {
                primaryValue = information + StringDecoder.decode(new byte[]{}, 117);
                cachedId = UUID.nameUUIDFromBytes(information.getBytes()).toString();
            }
            String logEntry = TextDecoder.decode(new byte[]{}, 5) + information;
            Logger.log(StringDecoder.decode(new byte[]{}, 132), logEntry);
        }

        if (!isValid(cachedId)) {
            String information = DeviceInfo.getStoredId();
            if (!TextUtils.isEmpty(information)) {
                primaryValue = information + StringDecoder.decode(new byte[]{}, 168);
                cachedId = UUID.nameUUIDFromBytes(information.getBytes()).toString();
            }
            String logEntry = StringDecoder.decode(new byte[]{}, 164) + information;
            Logger.log(TextDecoder.decode(new byte[]{}, 54), logEntry);
        }

        if (!isValid(cachedId)) {
            String brand = DeviceInfo.getBrand();
            // Runs only for two brands, compared in lower case.
            if (!TextUtils.isEmpty(brand)
                    && (brand.toLowerCase().equals(TextDecoder.decode(new byte[]{}, 104))
                    || brand.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 208)))) {
                String information = DeviceInfo.getSystemProperty("") + DeviceInfo.getHardwareName();
                if (!TextUtils.isEmpty(information)) {
                    primaryValue = DeviceInfo.getHardwareName() + StringDecoder.decode(new byte[]{}, 153);
                    cachedId = UUID.nameUUIDFromBytes(information.getBytes()).toString();
                }
                String logEntry = TextDecoder.decode(new byte[]{}, 124) + information;
                Logger.log(StringDecoder.decode(new byte[]{}, 152), logEntry);
            }
        }

        if (!isValid(cachedId) && sdkVersion >= Build.VERSION_CODES.O) {
            String information = DeviceInfo.getSerialNumber();
            // The serial must be non-empty and differ from one fixed value before it is used.
            if (!TextUtils.isEmpty(information) && !information.equals(TextDecoder.decode(new byte[]{}, 235))) {
                // Once the serial is non-empty, this joined text can never be empty, so the check
                // below always passes.
                information = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(information)) {
                    primaryValue = DeviceInfo.getBuildId() + TextDecoder.decode(new byte[]{}, 108);
                    cachedId = UUID.nameUUIDFromBytes(information.getBytes()).toString();
                }
                String logEntry = StringDecoder.decode(new byte[]{}, 174) + information;
                Logger.log(StringDecoder.decode(new byte[]{}, 209), logEntry);
            }
        }

        if (!isValid(cachedId)) {
            String information = DeviceInfo.getBootTimeOffset() + DeviceInfo.getHardwareName();
            if (!TextUtils.isEmpty(information)) {
                primaryValue = DeviceInfo.getHardwareName() + TextDecoder.decode(new byte[]{}, 206);
                cachedId = UUID.nameUUIDFromBytes(information.getBytes()).toString();
            }
            String logEntry = TextDecoder.decode(new byte[]{}, 213) + information;
            Logger.log(StringDecoder.decode(new byte[]{}, 2), logEntry);
        }

        // Fallback
        if (!isValid(cachedId)) {
            Logger.log(TextDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 213));
            // When every source fails, a fixed id replaces the invalid one.
            cachedId = TextDecoder.decode(new byte[]{}, 19);
        }

        // The id is persisted only when it differs from a fixed value, so that value never reaches
        // the store.
        if (!cachedId.equals(StringDecoder.decode(new byte[]{}, 163))) {
            Prefs.getMMKV().putString(TextDecoder.decode(new byte[]{}, 13), cachedId);
            Prefs.getMMKV().putString(StringDecoder.decode(new byte[]{}, 237), primaryValue);
        }
    }
}
