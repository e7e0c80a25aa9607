/*
 * Static helpers used by activities: a random six-digit string, injection of views into fields
 * marked @InjectView, title text, a network check, keyboard hiding and hex conversion.
 */
package com.cx.cxds.uitl;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cx.cxds.InjectView;
import com.cx.cxds.R;
import com.cx.cxds.activity.webview.util;
import com.cx.cxds.http.HttpUtil;

import java.lang.reflect.Field;
import java.util.Random;

public class UtilVoid
{
	//随机数，请求头的 rand
	public static String myRandom()
	{
		// nextInt(900000) gives 0 to 899999, so adding 100000 always yields a six-digit value from
		// 100000 to 999999.
		return String.valueOf(new Random().nextInt(900000) + 100000);
	}

	//MD5，bit 为 32 时取全部，16 时取中间 16 位（同 HttpUtil）
	public static String stringToMD5(String message, int bit)
	{
		return HttpUtil.stringToMD5(message, bit);
	}

	//把带 @InjectView 注解的控件找出来赋给字段
	public static void injectView(Activity activity)
	{
		// getDeclaredFields() covers only the runtime class itself, not superclasses, so annotated
		// fields in a base activity are skipped. Call this after setContentView; otherwise
		// findViewById returns null and each field is set to null.
		for (Field field : activity.getClass().getDeclaredFields())
		{
			InjectView inject = field.getAnnotation(InjectView.class);
			if (inject != null && inject.id() != -1)
			{
				try
				{
					field.setAccessible(true);
					// A view of the wrong type makes field.set throw IllegalArgumentException,
					// which is not caught here.
					field.set(activity, activity.findViewById(inject.id()));
				}
				catch (IllegalAccessException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	//标题栏 title_layout：左边按钮文字和中间标题
	public static void setTitle(Activity activity, String left, String center)
	{
		((TextView) activity.findViewById(R.id.tv_leftll)).setText(left);
		((TextView) activity.findViewById(R.id.tv_title)).setText(center);
	}

	public static boolean isOpenNetwork(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Null from getActiveNetworkInfo() means there is no active network, and the method
		// returns false.
		return info != null && info.isConnected();
	}

	//隐藏软键盘
	public static void hide(Context context, View v)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static String bytesToHexString(byte[] src)
	{
		// Passes the whole array length; a null array throws NullPointerException before the call.
		return util.bytesToHexString(src, src.length);
	}
}
