/* Stand-in for ExoPlayer 2 (repackaged by the ad SDK under com.vivo.google.android.exoplayer3): only what the ad video cache calls, doing the work plainly. */
package com.vivo.google.android.exoplayer3.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/** Makes sources that read local files themselves and hand every other URI to the base factory. */
public class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final BandwidthMeter meter;
    private final DataSource.Factory baseFactory;

    public DefaultDataSourceFactory(Context context, BandwidthMeter meter, DataSource.Factory baseFactory) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.meter = meter;
        this.baseFactory = baseFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private DataSource current;

            @Override
            public long open(Uri uri, long position) throws IOException {
                String scheme = uri.getScheme();
                current = scheme == null || "file".equals(scheme) ? new FileDataSource() : baseFactory.createDataSource();
                return current.open(uri, position);
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return current.read(buffer, offset, length);
            }

            @Override
            public void close() throws IOException {
                if (current != null) {
                    current.close();
                    current = null;
                }
            }
        };
    }
}
