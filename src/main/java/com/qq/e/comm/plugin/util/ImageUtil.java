package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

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
		if (null != bitmap && width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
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
}
