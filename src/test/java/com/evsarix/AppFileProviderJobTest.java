/*
 * Checks AppFileProvider, a FileProvider that setUp registers under the app's authority with URI
 * grants on and no export. Files are written into the app's files directory and turned into
 * content URIs. They are then queried back through the content resolver for their display name and
 * size. This is done both through FileProvider directly and through FileProviderHelper.
 */
package com.evsarix;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import com.vivo.ad.provider.FileProviderHelper;

@RunWith(RobolectricTestRunner.class)
public class AppFileProviderJobTest {
    private static final String AUTHORITY = "com.ex.xqtxj.vivo";
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.grantUriPermissions = true;
        info.exported = false;
        // Creating the provider with this ProviderInfo attaches it to the authority, so
        // getUriForFile and resolver queries reach it.
        Robolectric.buildContentProvider(AppFileProvider.class).create(info);
    }

    private File write(String name, String text) throws Exception {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void fileIsSharedThroughAContentUri() throws Exception {
        File apk = write("game update.apk", "apk-bytes");
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
        // The space in the file name is percent-encoded in the URI path, while the display name
        // below comes back decoded.
        assertEquals("content://com.ex.xqtxj.vivo/files/game%20update.apk", uri.toString());
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("game update.apk", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // Size 9 is the UTF-8 byte length of the nine ASCII characters written.
            assertEquals(9, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void uriOfTheAdDownloaderResolvesUnderTheRootPath() throws Exception {
        File apk = write("ad.apk", "ad");
        // The helper's URI is not compared as a string; the check is only that the provider
        // resolves it to the same file, here 2 bytes long.
        Uri uri = FileProviderHelper.getUriForFile(context, AUTHORITY, apk);
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("ad.apk", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(2, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
