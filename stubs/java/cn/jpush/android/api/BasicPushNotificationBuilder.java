/*
 * Stands in for the JPush push SDK (cn.jpush.android.api), a push service no registry serves.
 * Plain stand-in: the settings of a notification style, kept as set.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;
	public String developerArg0;

	public BasicPushNotificationBuilder(Context context) {
	}
}
