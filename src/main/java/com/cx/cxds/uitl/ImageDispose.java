/*
 * Converts between bitmaps and bytes. One method PNG-compresses a bitmap and Base64-encodes it;
 * the other decodes bytes back into a bitmap and returns null for null input.
 */
package com.cx.cxds.uitl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageDispose {

	//图片转成 Base64 字符串（PNG）
	public static String convertIconToString(Bitmap bitmap)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// Base64.DEFAULT wraps the output in lines, so the string contains newline characters.
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts)
	{
		if (bytes == null)
			return null;
		if (opts != null)
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
