/*
 * Reads the app's channel on a background task, first from the installed APK file and, if that
 * gives no valid channel or throws, through NetChannelReader. Either way the result goes to the
 * ChannelInfoCallback given to loadChannel.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import guard.strings.strings.codec.codec.StringDecoder;

public class ChannelLoader {

    public static class ChannelReadTask implements Runnable {
        private final ChannelInfoCallback callback;
        private final Context context;
        private final String packageName;

        public ChannelReadTask(Context context, String str, ChannelInfoCallback channelInfoCallback) {
            this.context = context;
            this.packageName = str;
            this.callback = channelInfoCallback;
        }

        @Override // java.lang.Runnable
        public void run() {
            // With no callback there is nobody to receive a result, so nothing is read.
            if (this.callback == null) {
                return;
            }
            try {
                // The APK path comes from the package's ApplicationInfo.sourceDir; an unknown
                // package throws and is handled by the catch below.
                File file = new File(this.context.getPackageManager().getApplicationInfo(this.packageName, 0).sourceDir);
                // ChannelReaderUtil gives both a mode and a default result; mode 1 or 2 replaces
                // that result with the V1 or V2 reader's, and any other mode keeps the default.
                int mode = ChannelReaderUtil.getMode(file, this.packageName);
                ChannalInfo readChannel = ChannelReaderUtil.readChannel(file, this.packageName);
                if (mode == 1) {
                    readChannel = V1ChannelReader.readChannel(file, this.packageName);
                } else if (mode == 2) {
                    readChannel = V2ChannelReader.readChannl(file, this.packageName);
                }
                // A valid channel ends the task after the callback; otherwise the read error, if
                // there is one, is logged first.
                if (readChannel.isRight()) {
                    String channel = readChannel.getChannel();
                    Logger.warn(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 176) + channel);
                    this.callback.onReadResult(channel);
                    return;
                }
                Exception exc = readChannel.mException;
                if (exc != null) {
                    Logger.warn(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 221), exc);
                } else {
                    Logger.warn(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 136));
                }
                // Fall back to reading the channel over the network
                NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
            } catch (Exception e) {
                // Any exception while reading the file also falls back to the network reader.
                Logger.error(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 113), e);
                NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
            }
        }
    }

    /**
     * The read runs on TaskExecutor, not on the caller's thread, for the context's own package.
     */
    public static void loadChannel(Context context, ChannelInfoCallback channelInfoCallback) {
        TaskExecutor.execute(new ChannelReadTask(context, context.getPackageName(), channelInfoCallback));
    }
}
