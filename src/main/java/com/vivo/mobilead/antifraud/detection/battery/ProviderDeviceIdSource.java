/*
 * Reads a device identifier string from a content provider, using a URI and a column name that
 * both come from decoded strings, and returns the value in the first row. It returns an empty
 * string when there is no resolver, no cursor or no rows.
 */
package com.vivo.mobilead.antifraud.detection.battery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class ProviderDeviceIdSource extends DeviceIdSource {
    private Context context;

    public ProviderDeviceIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 8));
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return "";
        }
        // The query passes no projection, selection or sort order, so every column comes back and
        // the column is then found by name.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        String s = "";
        if (cursor != null) {
            // An empty cursor leaves the default value
            if (cursor.moveToNext()) {
                s = cursor.getString(cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 103)));
            }
            cursor.close();
        }
        return s;
    }
}
