/*
 * Looks up ids in the app's manifest meta-data through MetaDataReader, each first under a plain
 * key and then under the same key with PreferenceKeys.prefix in front. resolveId and
 * resolveLegacyId fall back to a fixed string when both lookups are empty. resolveFallbackId has
 * no default and can return an empty string.
 */
package ad.stats.core.util.device;

import android.content.Context;
import android.text.TextUtils;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class AppIdResolver {

    public static String resolveId(Context context) {
        String readValue = MetaDataReader.readValue(context, StringDecoder.decode(new byte[]{}, 124));
        if (TextUtils.isEmpty(readValue)) {
            readValue = MetaDataReader.readValue(context, withPrefix(StringDecoder.decode(new byte[]{}, 37)));
        }
        // An empty value counts as absent, since readValue returns "" for a missing key.
        return TextUtils.isEmpty(readValue) ? TextDecoder.decode(new byte[]{}, 224) : readValue;
    }

    public static String resolveFallbackId(Context context) {
        String readValue = MetaDataReader.readValue(context, StringDecoder.decode(new byte[]{}, 50));
        return TextUtils.isEmpty(readValue) ? MetaDataReader.readValue(context, withPrefix(TextDecoder.decode(new byte[]{}, 27))) : readValue;
    }

    public static String resolveLegacyId(Context context) {
        String readValue = MetaDataReader.readValue(context, StringDecoder.decode(new byte[]{}, 208));
        if (TextUtils.isEmpty(readValue)) {
            readValue = MetaDataReader.readValue(context, withPrefix(StringDecoder.decode(new byte[]{}, 85)));
        }
        return TextUtils.isEmpty(readValue) ? StringDecoder.decode(new byte[]{}, 72) : readValue;
    }

    public static String withPrefix(String str) {
        return PreferenceKeys.prefix + str;
    }
}
