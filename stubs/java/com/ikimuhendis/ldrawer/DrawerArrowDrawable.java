/*
 * Stands in for the ldrawer library's DrawerArrowDrawable (com.ikimuhendis.ldrawer), which no
 * registry here serves: the drawer indicator, drawn as three bars (the "hamburger"), which look
 * the same in either layout direction (isLayoutRtl, supplied by the caller). Written from its callers.
 */
package com.ikimuhendis.ldrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class DrawerArrowDrawable extends Drawable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int size;

	public DrawerArrowDrawable(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		size = (int) (24 * density);
		paint.setColor(0xffffffff);
		paint.setStrokeWidth(2 * density);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public abstract boolean isLayoutRtl();

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		float w = b.width() * 0.7f;
		float left = b.centerX() - w / 2;
		float gap = b.height() / 5f;
		for (int i = -1; i <= 1; i++) {
			float y = b.centerY() + i * gap;
			canvas.drawLine(left, y, left + w, y, paint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return size;
	}

	@Override
	public int getIntrinsicHeight() {
		return size;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
