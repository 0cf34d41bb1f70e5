package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * 通过不同方式获取Mac地址
 */
public class MacAddressHelper {
    private static final String TAG = StringDecoder.decode(new byte[] {}, 56);

    /***
     * 老版使用此方式获取mac地址
     */
    private static String getWifiMacAddress(Context context) {
        String macAddress = "";
        try {
            WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(StringDecoder2.decode(new byte[] {}, 131));
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null) {
                    macAddress = info.getMacAddress();
                }
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "" + e.getMessage());
        }

        return macAddress;
    }

    /**
     * 按照SDK版本获取mac地址
     */
    public static String getMacAddress(Context mContext) {
        String macAddress = null;
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion < Build.VERSION_CODES.M) { // 6.0以前通过WifiManager获取
            LogUtil.logError(StringDecoder.decode(new byte[] {}, 57),
                    StringDecoder.decode(new byte[] {}, 221));
            macAddress = getWifiMacAddress(mContext);
        } else if ((sdkVersion < Build.VERSION_CODES.N) && (sdkVersion >= Build.VERSION_CODES.M)) { // 6.0-7.0 通过shell去获取mac地址
            LogUtil.logError(StringDecoder2.decode(new byte[] {}, 194),
                    StringDecoder.decode(new byte[] {}, 43));
            macAddress = getMacFromShell(mContext);
        } else if (sdkVersion >= Build.VERSION_CODES.N) { // android7.0及以后依次尝试多种方式
            LogUtil.logError(StringDecoder2.decode(new byte[] {}, 97),
                    StringDecoder.decode(new byte[] {}, 212));
            String macFromShell = getMacFromShell(mContext);
            if (!TextUtils.isEmpty(macFromShell)) {
                LogUtil.logError(StringDecoder2.decode(new byte[] {}, 51),
                        StringDecoder.decode(new byte[] {}, 148));
                macAddress = getMacFromShell(mContext);
            } else {
                if (!TextUtils.isEmpty(getMacFromNetworkInterface())) {
                    LogUtil.logError(StringDecoder2.decode(new byte[] {}, 89),
                            StringDecoder.decode(new byte[] {}, 216));
                    macAddress = getMacFromNetworkInterface();
                } else {
                    LogUtil.logError(StringDecoder.decode(new byte[] {}, 252),
                            StringDecoder.decode(new byte[] {}, 104));
                    macAddress = getMacFromCommandOutput();
                }
            }
        }
        return macAddress;
    }

    /**
     * 通过shell命令获取mac地址
     */
    private static String getMacFromShell(Context context) {
        String macAddress;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // Android 6.0 以下，先通过WifiManager获取
            String wifiMac = getMacFromWifiManager(context);
            if (!TextUtils.isEmpty(wifiMac)) {
                return wifiMac;
            }
        }

        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        macAddress = "";
        try {
            Process exec = Runtime.getRuntime().exec(StringDecoder2.decode(new byte[] {}, 9));
            inputStreamReader = new InputStreamReader(exec.getInputStream());
            bufferedReader = new LineNumberReader(inputStreamReader);
            String str = "";
            // 保留最后一行非空输出
            while (str != null) {
                str = bufferedReader.readLine();
                if (str == null) {
                    continue;
                }
                macAddress = str.trim();
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecoder.decode(new byte[] {}, 169) + e.toString());
        } finally {
            IoUtils.closeQuietly(inputStreamReader);
            IoUtils.closeQuietly(bufferedReader);
        }

        if (TextUtils.isEmpty(macAddress)) {
            try {
                macAddress = readFileContent(StringDecoder2.decode(new byte[] {}, 191)).toUpperCase().substring(0, 17);
            } catch (Exception e) {
                LogUtil.logError(TAG, StringDecoder2.decode(new byte[] {}, 93)
                        + e.toString());
            }
        }
        return macAddress;
    }

    /**
     * 通过WifiManager获取mac地址
     */
    private static String getMacFromWifiManager(Context context) {
        String macAddress = "";
        try {
            if (hasRequiredPermission(context)) {
                WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[] {}, 62));
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null) {
                    macAddress = info.getMacAddress();
                }
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecoder.decode(new byte[] {}, 120)
                    + e.getMessage());
        }
        return macAddress;
    }

    /**
     * 判断是否有所需权限
     */
    private static boolean hasRequiredPermission(Context context) {
        String permission = StringDecoder2.decode(new byte[] {}, 154);
        if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            LogUtil.logError(TAG + StringDecoder.decode(new byte[] {}, 249),
                    StringDecoder2.decode(new byte[] {},
                            233));
            return true;
        }
        return false;
    }

    private static String getMacFromCommandOutput() {
        String mMac = execCommandUntil(StringDecoder2.decode(new byte[] {}, 206), StringDecoder2.decode(new byte[] {}, 183));
        if (mMac == null) {
            return StringDecoder.decode(new byte[] {}, 176);
        }
        if (mMac.length() > 0 && mMac.contains(StringDecoder2.decode(new byte[] {}, 4))) {
            mMac = mMac.substring(mMac.indexOf(StringDecoder.decode(new byte[] {}, 231)) + 6, mMac.length() - 1);
        }
        return mMac;
    }

    /**
     * 执行shell命令，读到包含目标内容的行或输出结束为止；出错时返回已读到的内容
     */
    private static String execCommandUntil(String command, String targetLine) {
        String result = "";
        String line;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            Process exec = Runtime.getRuntime().exec(command);
            inputStreamReader = new InputStreamReader(exec.getInputStream());
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                if (line.contains(targetLine)) {
                    break;
                }
                result += line;
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, StringDecoder2.decode(new byte[] {}, 57)
                    + e);
            return result;
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(inputStreamReader);
        }
        return line;

    }

    /**
     * Android 7.0之后获取Mac地址
     * 遍历网络接口，按名称找到目标接口并拼接其硬件地址
     */
    private static String getMacFromNetworkInterface() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 150))) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return null;
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format(
                                StringDecoder2.decode(new byte[] {}, 59), b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception ex) {
            LogUtil.logError(TAG, StringDecoder2.decode(new byte[] {}, 31)
                    + ex);
        }
        return null;
    }

    private static String readFileContent(String path) throws Exception {
        FileReader fileReader = null;
        String fileContent;
        try {
            fileReader = new FileReader(path);
            fileContent = readAllChars(fileReader);
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecoder.decode(new byte[] {}, 6) + e.getMessage());
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e2) {
                    LogUtil.logError(TAG, StringDecoder.decode(new byte[] {}, 178)
                            + e2.getMessage());
                }
            }
            return "";
        } catch (Throwable t) {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e2) {
                    LogUtil.logError(TAG, StringDecoder2.decode(new byte[] {}, 150)
                            + e2.getMessage());
                }
            }
            throw t;
        }
        try {
            fileReader.close();
        } catch (Exception e2) {
            LogUtil.logError(TAG, StringDecoder2.decode(new byte[] {}, 30)
                    + e2.getMessage());
        }
        return fileContent;
    }

    private static String readAllChars(Reader reader) throws Exception {
        StringBuilder sb = new StringBuilder();
        int bufferSize = 4096;
        char[] buffer = new char[bufferSize];
        int length = reader.read(buffer);

        while (length >= 0) {
            sb.append(buffer, 0, length);
            length = reader.read(buffer);
        }
        return sb.toString();
    }
}
