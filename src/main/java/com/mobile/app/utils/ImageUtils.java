/*
 * Fetches an image from a URL and decodes it into a bitmap, and wraps a bitmap as a drawable.
 */
package com.mobile.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;

public class ImageUtils {
	/**
	 * 下载并解码图片; null for a null or empty url and on any failure.
	 */
	public static Bitmap loadBitmap(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		try {
			InputStream in = new URL(url).openStream();
			try {
				// decodeStream returns null for data it cannot decode; the finally closes the
				// stream on that path as well.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}
}
