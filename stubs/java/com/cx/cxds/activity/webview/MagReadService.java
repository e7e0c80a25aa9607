/*
 * Stands in for the magnetic stripe reader service (com.cx.cxds.activity.webview.MagReadService),
 * a device class missing from the sources. Plain stand-in: no card is read until a test swipes one.
 */
package com.cx.cxds.activity.webview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class MagReadService {
	private static MagReadService started;
	private Handler handler;

	public MagReadService(Context context, Handler handler) {
		this.handler = handler;
	}

	public void start() {
		started = this;
	}

	public void stop() {
		if (started == this) {
			started = null;
		}
	}

	/**
	 * Test hook: a card with this track 1 is swiped; the started reader sends its handler what=3 with
	 * "track1". Returns false when no reader is started.
	 */
	public static boolean swipe(String track1) {
		MagReadService s = started;
		if (s == null) {
			return false;
		}
		Message msg = s.handler.obtainMessage(3);
		Bundle data = new Bundle();
		data.putString("track1", track1);
		msg.setData(data);
		s.handler.sendMessage(msg);
		return true;
	}
}
