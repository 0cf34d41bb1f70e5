/*
 * Identifies the device's ROM family and version by matching the lowercased Build.BRAND and
 * Build.MANUFACTURER against a fixed sequence of token arrays, then reading a system property
 * chosen for that family. getRomInfo tests the arrays in order from A to T and stops at the first
 * array with a token found in either string. It keeps the result in a static cache that later
 * calls return. getSystemProperty tries several sources in turn: a reflectively found Build
 * method, a shell command, a properties file under the system root, another reflective lookup on
 * older API levels, then Build.DISPLAY and finally a fixed default. isTargetRom compares the
 * cached name with the first token of one array.
 */
package app.rom.detect;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * rom检测工具类
 */
public final class RomDetector {

    /**
     * Each array holds substrings for one ROM family, and its first element is also the name
     * stored in RomInfo. An empty array never matches in containsAnyToken, so getRomInfo passes
     * over its branch. Matching is case-sensitive against lowercased input, so a token with
     * upper-case letters cannot match.
     */
    public static final String[] brandTokensA = new String[]{};
    public static final String[] brandTokensB = new String[]{};
    public static final String[] brandTokensC = new String[]{};
    public static final String[] brandTokensD = new String[]{};
    public static final String[] brandTokensE = new String[]{};
    public static final String[] brandTokensF = new String[]{};
    public static final String[] brandTokensG = new String[]{StringDecoder.decode(new byte[]{}, 226)};
    public static final String[] brandTokensH = new String[]{};
    public static final String[] brandTokensI = new String[]{};
    public static final String[] brandTokensJ = new String[]{};
    public static final String[] brandTokensK = new String[]{StringDecoder.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 90)};
    public static final String[] brandTokensL = new String[]{};
    public static final String[] brandTokensM = new String[]{};
    public static final String[] brandTokensN = new String[]{};
    public static final String[] brandTokensO = new String[]{};
    public static final String[] brandTokensP = new String[]{};
    public static final String[] brandTokensQ = new String[]{};
    public static final String[] brandTokensR = new String[]{StringDecoder.decode(new byte[]{}, 222)};
    public static final String[] brandTokensS = new String[]{};
    public static final String[] brandTokensT = new String[]{};

    /**
     * Found once under the class lock in getSystemProperty. It stays null if the lookup fails, so
     * each later call repeats the lookup.
     */
    public static Method getPropMethod;
    /**
     * Set by the first getRomInfo call and never cleared, so every caller shares the same instance
     * and sees any change made to its fields.
     */
    public static RomInfo cachedInfo;

    /**
     * ROM 信息
     */
    public static class RomInfo {
        /**
         * rom名称
         */
        public String name;

        /**
         * 版本信息
         */
        public String version;

        @Override
        public String toString() {
            // Joins name and version between fixed strings; a null field is printed as "null" by
            // string concatenation.
            return StringDecoder.decode(new byte[]{}, 49)  + name + StringDecoder2.decode(new byte[]{}, 192) + version + StringDecoder2.decode(new byte[]{}, 206);
        }
    }

    public static boolean isTargetRom() {
        // The length check keeps the index from throwing when the array is empty, and the result
        // is then false. If nothing is cached yet, this call runs the full detection first.
        return brandTokensB.length > 0 && TextUtils.equals(brandTokensB[0], getRomInfo().name);
    }

    /**
     * 获取 ROM 信息，结果会被缓存
     *
     * @return 检测到的 ROM 信息
     */
    public static RomInfo getRomInfo() {
        if (cachedInfo != null) {
            return cachedInfo;
        }

        // Assigned before detection, so every return path below hands back this same object.
        cachedInfo = new RomInfo();

        String brand;
        String manufacturer;

        try {
            String systemBrand = Build.BRAND;
            // A null or empty brand, or any Throwable while reading it, falls back to a fixed
            // default, so the contains calls below never receive null.
            if (!TextUtils.isEmpty(systemBrand)) {
                brand = systemBrand.toLowerCase();
            } else {
                brand = StringDecoder2.decode(new byte[]{}, 154);
            }
        } catch (Throwable e) {
            brand = StringDecoder2.decode(new byte[]{}, 154);
        }

        try {
            String systemManufacturer = Build.MANUFACTURER;
            // Treated the same way as the brand, with its own default value.
            if (!TextUtils.isEmpty(systemManufacturer)) {
                manufacturer = systemManufacturer.toLowerCase();
            } else {
                manufacturer = StringDecoder2.decode(new byte[]{}, 17);
            }
        } catch (Throwable e) {
            manufacturer = StringDecoder2.decode(new byte[]{}, 17);
        }

        // The first array with a hit wins. A device whose strings match tokens from two arrays is
        // reported as the earlier one, so moving a block changes results.
        if (containsAnyToken(brand, manufacturer, brandTokensA)) {
            cachedInfo.name = brandTokensA[0];
            String vname = getSystemProperty(StringDecoder.decode(new byte[]{}, 207));
            // split takes a regular expression. When the value splits into at least two parts, the
            // second part is the version; for example, parts ["a", "b", "c"] give "b". A value
            // with no separator is kept whole.
            String[] vnamear = vname.split(StringDecoder2.decode(new byte[]{}, 221));
            if (vnamear.length > 1) {
                cachedInfo.version = vnamear[1];
            } else {
                cachedInfo.version = vname;
            }
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensB)) {
            cachedInfo.name = brandTokensB[0];
            cachedInfo.version = getSystemProperty(StringDecoder.decode(new byte[]{}, 14));
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensC)) {
            cachedInfo.name = brandTokensC[0];
            cachedInfo.version = getSystemProperty(StringDecoder2.decode(new byte[]{}, 178));
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensD)) {
            cachedInfo.name = brandTokensD[0];
            cachedInfo.version = getSystemProperty(StringDecoder2.decode(new byte[]{}, 183));
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensE)) {
            cachedInfo.name = brandTokensE[0];
            cachedInfo.version = getSystemProperty(StringDecoder2.decode(new byte[]{}, 160));
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensF)) {
            cachedInfo.name = brandTokensF[0];
            cachedInfo.version = getSystemProperty(StringDecoder.decode(new byte[]{}, 171));
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensG)) {
            cachedInfo.name = brandTokensG[0];
            cachedInfo.version = getSystemProperty(StringDecoder2.decode(new byte[]{}, 106));
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensH)) {
            cachedInfo.name = brandTokensH[0];
            cachedInfo.version = getSystemProperty(StringDecoder.decode(new byte[]{}, 251));
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensI)) {
            cachedInfo.name = brandTokensI[0];
            cachedInfo.version = getSystemProperty( StringDecoder.decode(new byte[]{}, 240));
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensJ)) {
            cachedInfo.name = brandTokensJ[0];
            // An empty property name makes getSystemProperty return an empty string at once, so
            // this branch and the later ones set an empty version.
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensK)) {
            cachedInfo.name = brandTokensK[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensL)) {
            cachedInfo.name = brandTokensL[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensM)) {
            cachedInfo.name = brandTokensM[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensN)) {
            cachedInfo.name = brandTokensN[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensO)) {
            cachedInfo.name = brandTokensO[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensP)) {
            cachedInfo.name = brandTokensP[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensQ)) {
            cachedInfo.name = brandTokensQ[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensR)) {
            cachedInfo.name = brandTokensR[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensS)) {
            cachedInfo.name = brandTokensS[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }

        if (containsAnyToken(brand, manufacturer, brandTokensT)) {
            cachedInfo.name = brandTokensT[0];
            cachedInfo.version = getSystemProperty("");
            return cachedInfo;
        }

        // last
        cachedInfo.name = manufacturer;
        // No array matched, so the lowercased manufacturer, or its default, becomes the name.
        cachedInfo.version = getSystemProperty("");
        return cachedInfo;
    }

    /**
     * 判断品牌或厂商中是否包含任一标记
     */
    public static boolean containsAnyToken(String brand, String manufacturer, String... tokens) {
        // Tokens are tested in array order, and the loop returns on the first one contained in
        // either brand or manufacturer.
        for (String token : tokens) {
            if (brand.contains(token) || manufacturer.contains(token)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first non-empty value from a chain of sources. An empty name returns an empty
     * string without touching any source.
     */
    public static String getSystemProperty(String propName) {
        String line = "";
        if (TextUtils.isEmpty(propName)) {
            return "";
        } else {
            // The class lock guards only the lazy lookup; the invoke below runs without it.
            synchronized (RomDetector.class) {
                if (getPropMethod == null) {
                    Method method = null;
                    try {
                        // getDeclaredMethod also finds non-public members, which is why
                        // setAccessible follows. A missing method leaves the field null.
                        method = Build.class.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 30), String.class);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                    if (method != null) {
                        method.setAccessible(true);
                        getPropMethod = method;
                    }
                }
            }

            if (getPropMethod != null) {
                try {
                    // The null receiver is used for a static call. An exception or an empty result
                    // falls through to the next source.
                    line = (String) getPropMethod.invoke(null, propName);
                    if (!TextUtils.isEmpty(line)) {
                        return line;
                    }
                } catch (Exception e) {
                }
            }

            BufferedReader input = null;

            Class cls;
            if (!TextUtils.isEmpty(propName)) {
                try {
                    // Starts a process whose command is a fixed prefix followed by the property
                    // name and keeps only the first line of its output. readLine gives null when
                    // the process prints nothing.
                    InputStream inputStream = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, 212) + propName).getInputStream();
                    input = new BufferedReader(new InputStreamReader(inputStream), 1024);
                    line = input.readLine();
                } catch (IOException readError) {
                    line = null;
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException closeError) {
                        }
                    }

                }

                // Null from a read failure or from empty output becomes an empty string before the
                // next fallback.
                if (line == null) {
                    line = "";
                }
                if (TextUtils.isEmpty(line)) {
                    line = "";
                    try {
                        Properties properties = new Properties();
                        // Reads a properties file under the system root directory. Any failure,
                        // including a missing file, leaves the value empty, and getProperty
                        // defaults to an empty string when the key is absent.
                        File file = new File(Environment.getRootDirectory(), StringDecoder.decode(new byte[]{}, 78));
                        properties.load(new FileInputStream(file));
                        line = properties.getProperty(propName, "");
                    } catch (Exception loadError) {
                    }

                    // Tried only below API level 28, the level from which Android limits
                    // reflective access to non-SDK members.
                    if (TextUtils.isEmpty(line) && Build.VERSION.SDK_INT < 28) {
                        try {
                            cls = Class.forName(StringDecoder2.decode(new byte[]{}, 38));
                            Method getMethod = cls.getMethod(StringDecoder.decode(new byte[]{}, 154), new Class[]{String.class, String.class});
                            // Passes an empty default, so a missing property comes back empty. A
                            // reflection failure also resets the value to empty.
                            line = (String) getMethod.invoke(cls, new Object[]{propName, ""});
                        } catch (Exception reflectError) {
                            line = "";
                        }
                    }
                }
            }

            // A result equal to the fixed comparison string is handled like an empty one. Either
            // is replaced by the lowercased Build.DISPLAY when that value is non-empty; otherwise
            // the value is left unchanged.
            if (TextUtils.isEmpty(line) || line.equals(StringDecoder2.decode(new byte[]{}, 119))) {
                try {
                    String display = Build.DISPLAY;
                    if (!TextUtils.isEmpty(display)) {
                        line = display.toLowerCase();
                    }
                } catch (Throwable ignored) {
                }
            }

            if (TextUtils.isEmpty(line)) {
                // Reached when every source and Build.DISPLAY gave nothing, including a null left
                // by the reflective call; the fixed default is returned then.
                line = StringDecoder.decode(new byte[]{}, 138);
            }

            return line;
        }
    }
}
