/*
 * Loads a key file once per process into two lookup tables and answers lookups from them. The
 * constructor builds a nested path from KeyFileId and KeyFileName.hash, reads it through
 * ResourceLookup, decodes it with KeyFileContent, then parses it line by line into keyValues
 * (top-level entries) and sections (sub-entries grouped under the last top-level tag). getKey,
 * getConfigValue and getProperty only read these maps, falling back to their input or to an empty
 * string. getInstance keeps the first instance, so the first caller's Context decides the content.
 */
package ad.stats.sdk.internal.config;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;

import ad.stats.core.common.util.Logger;

/**
 * Key 值缓存
 *
 */
public class KeyProvider {
    /**
     * Set by the first getInstance call and reused afterwards, so later Context arguments have no
     * effect.
     */
    public static KeyProvider instance;

    public static final String TAG = ad.sdk.sdk.internal.internal.StringDecoder.decode(new byte[]{}, 190);
    public HashMap<String, String> keyValues;
    public HashMap<String, HashMap> sections;

    public KeyProvider(Context context){
        keyValues = new HashMap<String, String>();
        sections = new HashMap<String, HashMap>();

        String path = toPath(KeyFileId.getId(context));
        Logger.log(TAG, ad.sdk.sdk.internal.internal.StringDecoder.decode(new byte[]{}, 246)+ path);
        String content = readContent(path, context);
        content = new String(KeyFileContent.decode(content));
        // On empty content both maps stay empty, so every lookup returns its fallback.
        if (!TextUtils.isEmpty(content)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(content.getBytes(Charset.forName(ad.sdk.sdk.internal.internal.StringDecoder.decode(new byte[]{}, 70)))), Charset.forName(ad.sdk.sdk.internal.internal.StringDecoder.decode(new byte[]{}, 37))));
            String tag = "";
            try{
                // A line that does not split into exactly two parts is skipped.
                while (reader.ready()){
                    String line = reader.readLine();
                    if (TextUtils.isEmpty(line)){
                        continue;
                    }
                    String arts[] = line.split(ad.sdk.sdk.internal.internal.TextDecoder.decode(new byte[]{}, 34));
                    if (arts != null && arts.length == 2){
                        // A prefixed line is filed under the most recent tag; before any tag
                        // exists it falls to the else branch and becomes a top-level entry and the
                        // current tag itself.
                        if (arts[0].startsWith(ad.sdk.sdk.internal.internal.StringDecoder.decode(new byte[]{}, 76)) && !tag.isEmpty()){
                            HashMap<String, String> subSet;
                            if (!sections.containsKey(tag)) {
                                subSet = new HashMap<String, String>();
                                sections.put(tag, subSet);
                            }else {
                                subSet = sections.get(tag);
                            }
                            subSet.put(arts[0], arts[1]);
                        }else {
                            // Each top-level line becomes the tag for the prefixed lines after it,
                            // so line order in the file decides grouping.
                            tag = arts[0].replaceAll(ad.sdk.sdk.internal.internal.StringDecoder.decode(new byte[]{}, 233), "");
                            keyValues.put(tag, arts[1].replaceAll(ad.sdk.sdk.internal.internal.TextDecoder.decode(new byte[]{}, 27), ""));
                        }
                    }
                }
                Logger.log(TAG, ad.sdk.sdk.internal.internal.StringDecoder.decode(new byte[]{}, 132) + keyValues.size());
            }catch (IOException e){
            }
        }else{
            Logger.log(TAG, ad.sdk.sdk.internal.internal.TextDecoder.decode(new byte[]{}, 5));
        }
    }

    /**
     * A null context yields an empty string, which the constructor still passes through
     * KeyFileContent.decode.
     */
    public static String readContent(String path, Context context){
        if (context == null){
            return "";
        }
        return ResourceLookup.load(context, path);
    }

    public static KeyProvider getInstance(Context context){
        if (instance == null){
            instance = new KeyProvider(context);
        }
        return instance;
    }

    /**
     * 根据包名查找对应的 Key，找不到时返回原值
     * @param packageName
     * @param isAd
     * @return
     */
    public String getKey(String packageName, boolean isAd){
        String des = ad.sdk.sdk.internal.internal.StringDecoder.decode(new byte[]{}, 4) + packageName + ad.sdk.sdk.internal.internal.StringDecoder.decode(new byte[]{}, 10) + isAd;

        Logger.log(ad.sdk.sdk.internal.internal.TextDecoder.decode(new byte[]{}, 215), des);
        if (!isAd){
            /**
             * 非广告SDK
             */
            for (String key : keyValues.keySet()){
                // Both the key and the package name must contain their marker strings before any
                // split is compared.
                if (key.contains(ad.sdk.sdk.internal.internal.StringDecoder.decode(new byte[]{}, 116)) && packageName.contains(ad.sdk.sdk.internal.internal.StringDecoder.decode(new byte[]{}, 147))){
                    String content = ad.sdk.sdk.internal.internal.TextDecoder.decode(new byte[]{}, 206) + key;
                    Logger.log(ad.sdk.sdk.internal.internal.StringDecoder.decode(new byte[]{}, 208), content);
                    String originalVersionName[] = packageName.split(ad.sdk.sdk.internal.internal.StringDecoder.decode(new byte[]{}, 215));
                    String println[] = key.split(ad.sdk.sdk.internal.internal.StringDecoder.decode(new byte[]{}, 117));
                    // Only the first two split parts are compared, e.g. parts a, b, c and a, b, d
                    // match; if several keys match, HashMap order picks the winner.
                    if (originalVersionName.length >= 2 && println.length >=2 && originalVersionName[0].equals(println[0]) && originalVersionName[1].equals(println[1])){
                        packageName = keyValues.get(key);
                        break;
                    }
                }
            }
        }else{
            if (keyValues.containsKey(packageName)){
                packageName = keyValues.get(packageName);
            }
        }
        // A miss returns the input unchanged, indistinguishable from a key mapped to itself.
        return packageName;
    }

    /**
     * Exact lookup in keyValues that returns the key itself on a miss.
     */
    public String getConfigValue(String key){
        if (keyValues.containsKey(key)){
            key = keyValues.get(key);
        }
        return key;
    }

    public String getProperty(String keyId, String property){
        if (TextUtils.isEmpty(keyId) || TextUtils.isEmpty(property)){
            return "";
        }
        if (!sections.containsKey(keyId)){
            return "";
        }

        HashMap<String, String> out = sections.get(keyId);
        // Matches by substring, so the first key containing property in HashMap order wins.
        for (String key : out.keySet()){
            if (key.contains(property)){
                return out.get(key);
            }
        }
        return "";
    }

    // 按前两个字符拆分成目录路径
    public final String toPath(String id){
        // The hashed id needs at least two characters or substring throws; abcd becomes a, b and
        // cd joined by File.separator.
        id = KeyFileName.hash(id);
        String first = id.substring(0, 1);
        String second = id.substring(1, 2);
        String third = id.substring(2);
        return first + File.separator + second + File.separator + third;
    }
}
