/* Stand-in for ExoPlayer 2 (repackaged by the ad SDK under com.vivo.google.android.exoplayer3): only what the ad video cache calls, doing the work plainly. */
package com.vivo.google.android.exoplayer3.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Makes HTTP sources that send the user agent and report their transfers to the meter. */
public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;
    private final BandwidthMeter meter;

    public DefaultHttpDataSourceFactory(String userAgent, BandwidthMeter meter) {
        this.userAgent = userAgent;
        this.meter = meter;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private HttpURLConnection conn;
            private InputStream in;
            private long started;
            private long bytes;

            @Override
            public long open(Uri uri, long position) throws IOException {
                // This stub sets no connect or read timeout, unlike ExoPlayer's factory, whose
                // sources use 8000 ms for each by default.
                conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
                conn.setRequestProperty("User-Agent", userAgent);
                if (position > 0) {
                    conn.setRequestProperty("Range", "bytes=" + position + "-");
                }
                int code = conn.getResponseCode();
                if (code / 100 != 2) {
                    conn.disconnect();
                    throw new IOException("HTTP " + code + " for " + uri);
                }
                started = System.currentTimeMillis();
                in = conn.getInputStream();
                return conn.getContentLengthLong();
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int n = in.read(buffer, offset, length);
                if (n > 0) {
                    bytes += n;
                }
                return n;
            }

            @Override
            public void close() throws IOException {
                if (meter != null && started > 0) {
                    meter.onTransfer(bytes, System.currentTimeMillis() - started);
                }
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
                in = null;
                conn = null;
            }
        };
    }
}
