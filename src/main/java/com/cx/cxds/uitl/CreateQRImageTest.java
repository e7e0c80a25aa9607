/*
 * Encodes text as a UTF-8 QR code sized 200 by 200 and paints it into an ARGB bitmap. It returns
 * null if encoding fails.
 */
package com.cx.cxds.uitl;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class CreateQRImageTest {
	private int QR_WIDTH = 200, QR_HEIGHT = 200;

	//生成二维码图片
	public Bitmap createQRImage(String url)
	{
		try
		{
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++)
			{
				for (int x = 0; x < QR_WIDTH; x++)
				{
					// Row-major index: the pixel at x 5, y 2 goes to 2 * 200 + 5 = 405. Set
					// modules become opaque black and all others opaque white.
					pixels[y * QR_WIDTH + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			return bitmap;
		}
		catch (WriterException e)
		{
			e.printStackTrace();
			// The stack trace is printed and the caller gets null, so the caller must check before
			// using the bitmap.
			return null;
		}
	}
}
