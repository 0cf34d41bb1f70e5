/*
 * Stand-in for the channel-reader library the SDK ships: tells which way the APK carries its channel
 * (2: APK signing block, 1: zip comment) and reads it.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;

public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    public static int getMode(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            return V2ChannelReader.signingBlock(file) != null ? 2 : 1;
        } catch (Exception e) {
            return 1;
        }
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return getMode(apk, packageName) == 2 ? V2ChannelReader.readChannl(apk, packageName)
                : V1ChannelReader.readChannel(apk, packageName);
    }
}
