package com.vivo.ad.provider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Content URI for a downloaded file, served under the app's file-provider authority. */
public class FileProviderHelper {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder()
                .scheme("content")
                .authority(authority)
                .encodedPath("/root" + Uri.encode(file.getAbsolutePath(), "/"))
                .build();
    }
}
