/*
 * Returns the default display's width and height in pixels; each call fills a fresh DisplayMetrics
 * from the window manager.
 */
package com.cx.cxds.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

//屏幕宽高（像素）
public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return getMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getMetrics(context).heightPixels;
	}

	private static DisplayMetrics getMetrics(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics;
	}
}
