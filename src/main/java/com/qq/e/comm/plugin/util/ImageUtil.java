/*
 * Turns Base64 strings, resources, byte arrays and files into Bitmaps, and GIF files into Movies.
 * For files, decodeFile first reads only the image bounds and then asks computeTargetSize for a
 * size. That size comes from the ImageView's measured size or layout params, the image's aspect
 * ratio, or the screen. A subsampling factor is derived from it, the image is decoded, and it is
 * rescaled when computeTargetSize sets needScale. loadMovie reads the whole file into memory only
 * after isGif accepts its 6-byte header.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ImageUtil {
	/**
	 * 用于解析Base64 Bitmap信息
	 *
	 * @param base64Encoded 采用Base64编码的Bitmap信息
	 * @return An instance of Bitmap or null
	 */
	public static Bitmap decodeBase64Bitmap(String base64Encoded) {
		// A null or empty string returns null without calling the decoder.
		if (!TextUtils.isEmpty(base64Encoded)) {
			byte[] decodedByte = Base64.decode(base64Encoded, Base64.DEFAULT);
			if (decodedByte != null && decodedByte.length > 0) {
				return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
			}
		}
		return null;
	}

	/**
	 * 解析Base64 Bitmap信息，并缩放到指定的宽高
	 */
	public static Bitmap decodeScaledBitmap(String base64Encoded, int width, int height) {
		Bitmap bitmap = decodeBase64Bitmap(base64Encoded);
		// Scales only when both targets are positive and the size differs. For example, a 200x100
		// bitmap with a 100x50 target is scaled, while 200x100 with 0x50 is returned as decoded.
		if (null != bitmap && width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			// createScaledBitmap can return its source, and recycling that would destroy the
			// bitmap being returned.
			if (scaledBitmap != bitmap) {
				bitmap.recycle();
				bitmap = scaledBitmap;
			}
		}
		return bitmap;
	}

	/**
	 * 通过图片的名字获取到相应的drawable资源
	 *
	 * @param context 上下文信息
	 * @param name    图片的名字
	 * @return drawable资源对象
	 */
	public static Drawable getDrawableByName(Context context, String name) {
		Drawable drawable = null;
		if (context != null && !TextUtils.isEmpty(name)) {
			Resources resources = context.getResources();
			if (resources != null) {
				try {
					String packageName = context.getPackageName();
					// Looks the name up in the app's own package. A missing name gives id 0, so
					// getDrawable throws, the error is logged, and null is returned.
					int id = resources.getIdentifier(name, StringDecoder2.decode(new byte[]{},
							59), packageName);
					drawable = resources.getDrawable(id);
				} catch (Exception e) {
					DebugLogger.log(StringDecoder
							.decode(new byte[]{},
									116));
				}
			}
		}
		return drawable;
	}

    /**
     * Rounds each side's ratio and keeps the larger of the two, so both decoded sides come close
     * to their targets. Example: a 4000x3000 image with a 1080x1920 target gives a height ratio of
     * 2 and a width ratio of 4, so the factor is 4. Rounding up (1.5 becomes 2) can leave a side
     * below its target. BitmapFactory may also round the factor down to a power of two.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int sampleSize = 1;
        if (outWidth > reqWidth || outHeight > reqHeight) {
            int heightRatio = Math.round((outHeight * 1.0f) / reqHeight);
            int widthRatio = Math.round((outWidth * 1.0f) / reqWidth);
            if (heightRatio <= widthRatio) {
                heightRatio = widthRatio;
            }
            sampleSize = heightRatio;
        }
        return sampleSize;
    }

    public static Bitmap loadBitmapResource(Context context, int resId) {
        // Resource IDs of 0 or below are never valid, so they return null without a lookup.
        if (resId > 0) {
            try {
                return BitmapFactory.decodeResource(context.getResources(), resId);
            } catch (Exception e) {
                Logger.logError(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * A zero target or a null bitmap returns the input unchanged. Otherwise a new bitmap is built
     * through a Matrix scale, and the source is not recycled.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (!(bitmap == null || targetWidth == 0 || targetHeight == 0)) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (!(width == targetWidth && targetHeight == height)) {
                Matrix matrix = new Matrix();
                matrix.postScale(((float) targetWidth) / ((float) width), ((float) targetHeight) / ((float) height));
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
        }
        return bitmap;
    }

    public static Bitmap decodeFile(File file, ImageView imageView) {
        return decodeSampledFile(file.getAbsolutePath(), imageView);
    }

    /**
     * The bounds-only pass fills outWidth and outHeight without allocating pixels. On an
     * unreadable file they are -1, the aspect-ratio branches are skipped, the sample factor stays
     * 1, and the second decode returns null.
     */
    private static Bitmap decodeSampledFile(String path, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // RGB_565 uses two bytes per pixel and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, options);
        ImageSize targetSize = computeTargetSize(imageView, options.outWidth, options.outHeight);
        options.inSampleSize = calculateInSampleSize(options, targetSize.getWidth(), targetSize.getHeight());
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // needScale is set only by the aspect-ratio branches of computeTargetSize.
        if (targetSize.needScale) {
            return scaleBitmap(bitmap, targetSize.getWidth(), targetSize.getHeight());
        }
        return bitmap;
    }

    public static Bitmap decodeBytes(byte[] bytes) {
        int length;
        // Null or empty input returns null.
        if (!(bytes == null || (length = bytes.length) <= 0)) {
            try {
                return BitmapFactory.decodeByteArray(bytes, 0, length);
            } catch (Exception e) {
                Logger.logError(e.getMessage(), e);
            }
        }
        return null;
    }

    public static Movie loadMovie(File file) {
        Movie movie;
        // The start time is used only for the decode duration written to the log.
        long currentTimeMillis = System.currentTimeMillis();
        if (!isGif(file)) {
            return null;
        }
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            // Copies the file in 1 KB chunks until read returns 0 or -1.
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            movie = Movie.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (Throwable th) {
            Logger.logError(StringDecoder2.decode(new byte[0], 163) + th.getMessage(), th);
            movie = null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    Logger.logError(e.getMessage(), e);
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    Logger.logError(e.getMessage(), e);
                }
            }
        }
        if (movie == null) {
            return movie;
        }
        long finishTimeMillis = System.currentTimeMillis();
        // File size in kilobytes, used only in the log line.
        float length = ((float) file.length()) / 1024.0f;
        int width = movie.width();
        int height = movie.height();
        Logger.logFormat(String.format(StringDecoder2.decode(new byte[0], 100), Float.valueOf(length), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(movie.duration()), Long.valueOf(finishTimeMillis - currentTimeMillis), file.getAbsoluteFile()), new Object[0]);
        // A movie with zero width or height is treated as unusable and returns null.
        if (width != 0 && height != 0) {
            return movie;
        }
        Logger.log(StringDecoder2.decode(new byte[0], 208) + width + StringDecoder.decode(new byte[0], 20) + height);
        return null;
    }

    /**
     * Resolves each side in order: the measured view size, then positive layout-param sizes, then
     * the aspect ratio for a WRAP_CONTENT side, and finally the screen size.
     */
    public static ImageSize computeTargetSize(ImageView imageView, int imageWidth, int imageHeight) {
        int height;
        int width;
        ViewGroup.LayoutParams layoutParams;
        ImageSize imageSize = new ImageSize();
        if (imageView != null) {
            width = imageView.getWidth();
            height = imageView.getHeight();
            layoutParams = imageView.getLayoutParams();
        } else {
            layoutParams = null;
            width = 0;
            height = 0;
        }
        if (layoutParams != null) {
            if (width <= 0 && layoutParams.width > 0) {
                width = layoutParams.width;
            }
            if (height <= 0 && layoutParams.height > 0) {
                height = layoutParams.height;
            }
            if (imageWidth > 0 && imageHeight > 0) {
                // Derive the wrapped side from the image's aspect ratio
                if (width > 0 && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Example: an 800x600 image, a view width of 400 and a wrapped height give
                    // round(600*400/800) = 300. needScale is true because 800 > 400.
                    height = Math.round((float) (imageHeight * width) / imageWidth);
                    imageSize.needScale = imageWidth > width;
                } else if (height > 0 && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Mirror of the branch above, with height fixed and width wrapped. Example: a
                    // 600x800 image at height 400 gives width 300.
                    int scaledWidth = Math.round((float) (imageWidth * height) / imageHeight);
                    imageSize.needScale = imageHeight > height;
                    width = scaledWidth;
                }
            }
        }
        // Sides still 0 or less fall back to the screen size. This includes MATCH_PARENT params on
        // a view that has not been measured yet, because -1 is not positive.
        Context appContext = GDTADManager.getInstance().getAppContext();
        if (width <= 0) {
            width = ScreenUtil.getScreenWidth(appContext);
        }
        if (height <= 0) {
            height = ScreenUtil.getScreenHeight(appContext);
        }
        imageSize.width = width;
        imageSize.height = height;
        return imageSize;
    }

    public static byte[] compressToPng(Bitmap bitmap, boolean recycleSource) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // The source is recycled only after compress has written its pixels, so the returned bytes
        // are complete.
        if (recycleSource) {
            bitmap.recycle();
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            Logger.logError(e.getMessage(), e);
        }
        return byteArray;
    }

    /**
     * Rejects a null file, a missing file, or a file shorter than 6 bytes before opening it. It
     * then reads exactly the 6-byte header.
     */
    public static boolean isGif(File file) {
        if (file == null) {
            Logger.log(StringDecoder.decode(new byte[0], 20));
            return false;
        } else if (!file.exists()) {
            Logger.log(file.getAbsolutePath() + StringDecoder2.decode(new byte[0], 48));
            return false;
        } else if (file.length() >= 6) {
            try {
                byte[] header = new byte[6];
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    int read = fileInputStream.read(header);
                    if (read < 6) {
                        Logger.log(file.getAbsolutePath() + StringDecoder.decode(new byte[0], 58) + read + StringDecoder.decode(new byte[0], 59));
                        try {
                            fileInputStream.close();
                        } catch (Exception e) {
                            Logger.logError(e.getMessage(), e);
                        }
                        return false;
                    }
                    // header is "GIF87a" or "GIF89a"
                    if (header[0] == 71 && header[1] == 73 && header[2] == 70 && header[3] == 56 && (header[4] == 55 || header[4] == 57)) {
                        if (header[5] == 97) {
                            try {
                                fileInputStream.close();
                                return true;
                            } catch (Exception e) {
                                Logger.logError(e.getMessage(), e);
                                return true;
                            }
                        }
                    }
                    // Any header that is not a GIF signature closes the stream and returns false.
                    try {
                        fileInputStream.close();
                        return false;
                    } catch (Exception e) {
                        Logger.logError(e.getMessage(), e);
                        return false;
                    }
                } catch (Exception e) {
                    Logger.logError(e.getMessage(), e);
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (Exception closeError) {
                            Logger.logError(closeError.getMessage(), closeError);
                        }
                    }
                    return false;
                } catch (Throwable th) {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (Exception closeError) {
                            Logger.logError(closeError.getMessage(), closeError);
                        }
                    }
                    throw th;
                }
            } catch (Exception e) {
                Logger.logError(e.getMessage(), e);
                return false;
            }
        } else {
            Logger.log(file.getAbsolutePath() + StringDecoder.decode(new byte[0], 53) + file.length());
            return false;
        }
    }

    /**
     * Filled only by computeTargetSize. decodeSampledFile reads needScale directly.
     */
    public static class ImageSize {
        private int height;
        private boolean needScale;
        private int width;

        public final int getHeight() {
            return this.height;
        }

        public final int getWidth() {
            return this.width;
        }
    }
}
