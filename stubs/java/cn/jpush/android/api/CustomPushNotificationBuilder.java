/*
 * Stands in for the JPush push SDK (cn.jpush.android.api), a push service no registry serves.
 * Plain stand-in: a notification style with the app's own layout, kept as set.
 */
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {
	public int layout;
	public int layoutIconId;
	public int layoutTitleId;
	public int layoutContentId;
	public int layoutIconDrawable;

	public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int contentId) {
		super(context);
		this.layout = layout;
		layoutIconId = iconId;
		layoutTitleId = titleId;
		layoutContentId = contentId;
	}
}
