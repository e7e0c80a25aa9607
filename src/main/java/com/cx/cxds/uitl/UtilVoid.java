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

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class UtilVoid
{
	//随机数，请求头的 rand
	public static String myRandom()
	{
		return String.valueOf(new Random().nextInt(900000) + 100000);
	}

	//MD5，bit 为 32 时取全部，16 时取中间 16 位
	public static String stringToMD5(String message, int bit)
	{
		byte[] hash = null;
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			hash = md.digest(message.getBytes("UTF-8"));
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		String hex = bytesToHexString(hash);
		if(bit == 32)
		{
			return hex;
		}
		return hex.substring(8, 24);
	}

	//把带 @InjectView 注解的控件找出来赋给字段
	public static void injectView(Activity activity)
	{
		for (Field field : activity.getClass().getDeclaredFields())
		{
			InjectView inject = field.getAnnotation(InjectView.class);
			if (inject != null && inject.id() != -1)
			{
				try
				{
					field.setAccessible(true);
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
		StringBuilder hex = new StringBuilder();
		for (byte b : src)
		{
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}
}
