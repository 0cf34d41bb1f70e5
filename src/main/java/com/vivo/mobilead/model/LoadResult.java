package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** What loading one image or file gave: the bitmap, the bytes or file, or the error. */
public class LoadResult {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
