/*
 * Colors the status bar of the given activity from a color resource.
 */
package com.cx.cxds.uitl;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

//状态栏着色
public class SystemBarUI
{
	public static void initSystemBar(Activity activity, int colorRes)
	{
		// Below API 21 the call does nothing, since setStatusBarColor exists only from that level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(activity.getResources().getColor(colorRes));
		}
	}
}
