package com.vivo.unionsdk;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.ContextHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * String resources by name and the server addresses. The servers are hosts of their own: their
 * address is read from the system property {@code unionsdk.server} (a base URL), empty when unset.
 */
public final class ResourceUtils {

    public static String SERVER = System.getProperty("unionsdk.server", "");
    public static String CONFIG_URL = SERVER + "/config";
    public static String REPORT_URL = SERVER + "/report";
    public static String MISS_ORDER_QUERY_URL = SERVER + "/order/query";
    public static String ORDER_REPORT_URL = SERVER + "/order/report";
    public static String SDK_HOST = SERVER;
    public static String cookieSource = SERVER;

    private ResourceUtils() {
    }

    /** Points every server address at a base URL. */
    public static void setServer(String base) {
        SERVER = base;
        CONFIG_URL = base + "/config";
        REPORT_URL = base + "/report";
        MISS_ORDER_QUERY_URL = base + "/order/query";
        ORDER_REPORT_URL = base + "/order/report";
        SDK_HOST = base;
        cookieSource = base;
    }

    /** The app's string resource of that name; the name itself when there is none. */
    public static String getString(String name) {
        Context context = ContextHelper.getContext();
        if (context == null || TextUtils.isEmpty(name)) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** The whole text of a file; the value itself when it names no readable file. */
    public static String readAll(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.isFile()) {
            return path;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
