/*
 * Reads one string value from, or bulk-inserts rows into, a content provider chosen by an integer
 * protocol code, using the Context given at construction. Each method maps its code to a URI, some
 * of which append the folder argument. A code with no URI returns a failure value without touching
 * any provider. Provider exceptions are caught and logged, not thrown, so callers see only null or
 * false.
 */
package com.vivo.mobilead.cache3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ProviderHelper {

    private Context context;

    public ProviderHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns the named column of the first row, or null when the code is outside 0 to 5, the
     * cursor is null or empty, or the query throws. Codes 1, 2 and 4 append folder to their base
     * URI, while 0, 3 and 5 ignore it.
     */
    public String queryValue(int protocol, String folder) {

        String res = null;
        Uri uri = null;
        switch (protocol) {
            case 0:
                uri = Uri.parse(StringDecoder2.listener(new byte[]{}, 188));
                break;

            case 4:
                uri = Uri.parse(StringDecoder2.listener(new byte[]{}, 20) + folder);
                break;

            case 2:
                uri = Uri.parse(StringDecoder2.listener(new byte[]{}, 168) + folder);
                break;

            case 3:
                uri = Uri.parse(StringDecoder.listener(new byte[]{}, 96));
                break;

            case 1:
                uri = Uri.parse(StringDecoder2.listener(new byte[]{}, 247) + folder);
                break;

            case 5:
                uri = Uri.parse(StringDecoder.listener(new byte[]{}, 103));
                break;

            default:
        }

        if (uri == null) {
            return res;
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // Only the first row is read, and any later rows are ignored.
                    res = cursor.getString(cursor.getColumnIndex(StringDecoder2.listener(new byte[]{}, 249)));
                }
            } else {
                Logger.debug(StringDecoder.listener(new byte[]{}, 229),
                        StringDecoder.listener(new byte[]{-86, -49, -69, -50, -68, -46, -14, -111, -28, -106, -27, -118, -8, -40, -79, -62, -30, -116, -7, -107, -7, -43, -89, -62, -74, -61, -79, -33}, 216));
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.listener(new byte[]{}, 121),
                    StringDecoder.listener(new byte[]{}, 76));
        } finally {
            // Closing in finally releases the cursor on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    /**
     * Only codes 6 and 7 map to URIs, and both append folder, so any other code returns false
     * before any insert.
     */
    public boolean bulkInsertRows(int protocol, String folder, ContentValues[] contentValuesArr) {

        boolean res = false;

        Uri uri = null;

        switch (protocol) {

            case 6:

                uri = Uri.parse(StringDecoder2.listener(new byte[]{}, 9) + folder);
                break;

            case 7:

                uri = Uri.parse(StringDecoder.listener(new byte[]{}, 46) + folder);
                break;

            default:

        }

        if (uri == null) {
            return false;
        }
        try {
            int cnt = context.getContentResolver().bulkInsert(uri, contentValuesArr);
            Logger.debug(StringDecoder2.listener(new byte[]{}, 152),
                    StringDecoder2.listener(new byte[]{}, 253) + cnt);
            // Any nonzero count, such as 3, gives true, while 0 gives false, as does an exception.
            res = cnt == 0 ? false : true;
        } catch (Exception e) {
            Logger.error(StringDecoder.listener(new byte[]{}, 58),
                    StringDecoder2.listener(new byte[]{}, 143));
        }

        return res;
    }

}
