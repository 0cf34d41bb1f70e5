package com.vivo.mobilead.antifraud.util;

import android.util.Log;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class Logger {

    public static String defaultTag = StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 89));

    private static int logLevel = Log.WARN;
    private static boolean enabled = false;

    /**
     * 设置日志级别
     *
     * @param logLevel 期待的日志级别
     */
    private static void setLevel(int logLevel) {
        com.vivo.mobilead.antifraud.util.Logger.logLevel = logLevel;
    }

    /**
     * 设置是否打印日志，true打印日志，false不打印
     *
     * @param enabled 是否启用日志打印，true打印日志，false不打印
     */
    private static void setEnabled(boolean enabled) {
        com.vivo.mobilead.antifraud.util.Logger.enabled = enabled;
    }

    /**
     * 格式化日志消息，并加上当前线程号
     *
     * @param format 格式
     * @param args   参数，字符串数组会先拼接成字符串
     * @return 格式化后的消息
     */
    private static String formatMessage(String format, Object... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                String[] message = (String[]) args[i];
                args[i] = joinStrings(message);
            }
        }
        String message = String.format(format, args);
        return new StringBuilder(StringDecoder.decode(new byte[]{}, 248)).append(Thread.currentThread().getId()).append(StringDecoder.decode(new byte[]{}, 241)).append(message).toString();
    }

    /**
     * 拼接字符串
     *
     * @param value 字符串数组
     * @return 拼接后的字符串
     */
    private static String joinStrings(String[] value) {
        if (value.length == 0) {
            return StringDecoder2.decode(new byte[]{}, 190);
        }
        StringBuilder sb = new StringBuilder(StringDecoder2.decode(new byte[]{}, 82));
        int i = 0;
        while (i < value.length - 1) {
            sb.append(value[i]);
            sb.append(StringDecoder2.decode(new byte[]{}, 145));
            i++;
        }
        sb.append(value[value.length - 1]);
        sb.append(StringDecoder2.decode(new byte[]{}, 109));
        return sb.toString();
    }

    /**
     * 打印调试日志
     *
     * @param tag    标签
     * @param format 格式
     * @param args   参数
     */
    public static void debug(String tag, String format, Object... args) {
        if (enabled && logLevel <= Log.DEBUG) {
            Log.d(tag, formatMessage(format, args));
        }
    }

    /**
     * 打印异常堆栈
     *
     * @param throwable 异常信息
     */
    public static void printTrace(Throwable throwable) {
        if (enabled) {
            throwable.printStackTrace();
        }
    }

    /**
     * 打印信息日志
     *
     * @param tag    标签
     * @param format 格式
     * @param args   参数
     */
    public static void info(String tag, String format, Object... args) {
        if (enabled && logLevel <= Log.INFO) {
            Log.i(tag, formatMessage(format, args));
        }
    }

    /**
     * 打印错误信息
     *
     * @param tag    标签
     * @param format 格式
     * @param args   参数
     */
    public static void error(String tag, String format, Object... args) {
        if (enabled && logLevel <= Log.ERROR) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    /**
     * 打印详细日志
     *
     * @param tag    标签
     * @param format 格式
     * @param args   参数
     */
    private static void verbose(String tag, String format, Object... args) {
        if (enabled && logLevel <= Log.VERBOSE) {
            Log.v(tag, formatMessage(format, args));
        }
    }

    /**
     * 打印错误信息，不受日志开关影响
     *
     * @param tag    标签
     * @param format 格式
     * @param args   参数
     */
    private static void errorUnconditional(String tag, String format, Object... args) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    /**
     * 打印警告信息
     *
     * @param tag    标签
     * @param format 格式
     * @param args   参数
     */
    public static void warn(String tag, String format, Object... args) {
        if (enabled && logLevel <= Log.WARN) {
            Log.w(tag, formatMessage(format, args));
        }
    }

}
