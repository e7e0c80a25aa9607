/*
 * Stands in for the JPush push SDK (cn.jpush.android.api), a push service no registry serves.
 * Plain stand-in: no push arrives; what the app sets (builders, alias, tags, stopped or not) is
 * kept in the static fields below for tests to read.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Set;

public class JPushInterface {
	public static final HashMap<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();
	public static String alias;
	public static Set<String> tags;
	public static boolean stopped;

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	// null 表示不改；设置成功回调 0
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		if (alias != null) {
			JPushInterface.alias = alias;
		}
		if (tags != null) {
			JPushInterface.tags = tags;
		}
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}
