/*
 * Converts a plugin record between a plain map and a PluginInfo, adding an enabled flag and an
 * alias to the fields that PluginParams handles. fromMap reads the flag and the alias, then hands
 * the remaining fields to PluginParams.fillFromMap. toMap writes them back the same way and then
 * calls the inherited toMap. getDisplayName gives PluginRegistry its lookup name.
 */
package com.vivo.sdkplugin.cache;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class PluginInfo extends PluginParams {
    public boolean enabled = false;
    private String alias;

    /**
     * 从map中生成plugin信息
     */
    public static PluginInfo fromMap(Map data) {
        // A null or empty map only logs a warning and returns null, so callers must check for
        // null.
        if(data != null && data.size() > 0) {
            PluginInfo info = new PluginInfo();
            String temp = (String)data.get(StringDecoder2.decode(new byte[]{}, 80));
            if(!TextUtils.isEmpty(temp)) {
                // Only the exact string "1" sets enabled; any other non-empty value, such as "0"
                // or "true", leaves it false, as does an absent value.
                info.setEnabled(String.valueOf(1).equals(temp));
            }

            temp = (String)data.get(StringDecoder2.decode(new byte[]{}, 160));
            if(!TextUtils.isEmpty(temp)) {
                // Despite the name, splitToList only stores the whole string as alias; nothing is
                // split.
                info.splitToList(temp);
            }

            PluginParams.fillFromMap(data, info);
            return info;
        } else {
            Logger.w(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 63));
            return null;
        }
    }

    /**
     * 返回plugin的信息
     */
    @Override
    public String toString() {
        // When debug logging is on, the key fields are joined into one string; otherwise the
        // superclass toString is used.
        return Logger.isDebug?StringDecoder2.decode(new byte[]{}, 213) + this.adId + StringDecoder2.decode(new byte[]{}, 241) + this.refId + StringDecoder.decode(new byte[]{}, 242) + this.appLabel + StringDecoder2.decode(new byte[]{}, 105) + this.enabled + StringDecoder.decode(new byte[]{}, 80) + this.versionName + StringDecoder.decode(new byte[]{}, 223):super.toString();
    }

    /**
     * 返回plugin的refId，为空时返回adId
     */
    public String getDisplayName() {
        // Prefers refId, so refId "" with adId "a1" yields "a1"; if both are empty, adId is
        // returned as it is.
        return !TextUtils.isEmpty(this.refId)?this.refId:this.adId;
    }

    /**
     * plugin的refId是否不为空
     */
    public boolean hasCustomName() {
        return !TextUtils.isEmpty(this.refId);
    }

    /**
     * 将plugin信息放入到map中
     */
    public Map toMap() {
        HashMap ret = new HashMap();
        // true becomes "1" and false becomes "0", which is the form fromMap reads back.
        String temp = String.valueOf(this.enabled?1:0);
        ret.put(StringDecoder2.decode(new byte[]{}, 101), temp);
        // The alias key is written only when there is an alias, so an empty alias makes no round
        // trip.
        if(!TextUtils.isEmpty(this.alias)) {
            temp = this.alias;
            ret.put(StringDecoder.decode(new byte[]{}, 68), temp);
        }

        this.toMap(ret);
        return ret;
    }

    public void splitToList(String value) {
        this.alias = value;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }
}
