/*
 * Stand-in for the channel-reader library the SDK ships: a v1-signed APK carries its channel as the comment of
 * the zip's end-of-central-directory record (which the v1 signature does not cover).
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

public final class V1ChannelReader {

    private V1ChannelReader() {
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return new ChannalInfo(comment == null ? null : comment.trim(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
