/*
 * Queries a content provider and reads one named column from the first row as the result. It
 * returns an empty string when the cursor is null, the column is absent, or any Throwable is
 * thrown.
 */
package com.vivo.mobilead.antifraud.detection.battery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class ProviderOaidFetcher extends OaidFetcher {

    private Context context;

    public ProviderOaidFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchOaid() {
        String oaid = "";
        try {
            Uri uri = Uri.parse(StringDecoder2.timer(new byte[]{}, 183));
            Cursor cursor = context.getContentResolver()
                    .query(uri, null, null, new String[]{StringDecoder.listener(new byte[]{}, 185)}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringDecoder.listener(new byte[]{}, 58));
                // getColumnIndex returns -1 for a missing column, so oaid keeps its empty default.
                if (columnIndex >= 0) {
                    oaid = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } catch (Throwable ignored) {
            return "";
        }
        return oaid;
    }
}
