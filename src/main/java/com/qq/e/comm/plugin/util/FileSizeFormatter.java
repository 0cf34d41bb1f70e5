package com.qq.e.comm.plugin.util;

import java.util.Locale;

import guard.strings.strings.codec.codec.StringDecoder2;

public class FileSizeFormatter {

    // 按照MB、KB的格式返回文件大小
    public static String formatSize(long size) {
        return size > 1024 * 1024 ? formatMegabytes(size) : formatKilobytes(size);
    }

    // 格式化为KB的文件大小
    public static String formatKilobytes(long size) {
        return String.format(Locale.ENGLISH,
                StringDecoder2.decode(new byte[0], 61), size / 1024f);
    }

    // 格式化为MB的文件大小
    public static String formatMegabytes(long size) {
        return String.format(Locale.ENGLISH,
                StringDecoder2.decode(new byte[0], 239), size / (1024.0f * 1024.0f));
    }
}
