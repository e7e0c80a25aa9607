// Stand-in for the label printer service of the lvrenyang printer library
// (com.lvrenyang.myprinter.WorkService). No printer here and nothing in the app connects one, so
// workThread reports not connected; commands handed to it are kept in WorkService.commands.
package com.lvrenyang.myprinter;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class WorkService extends Service {

	public static class WorkThread {
		public boolean isConnected() {
			return false;
		}

		public void handleCmd(int cmd, Bundle data) {
			commands.add(cmd + " " + data);
		}
	}

	public static WorkThread workThread;
	public static final List<String> commands = new ArrayList<String>();
	private static final List<Handler> handlers = new ArrayList<Handler>();

	public static void addHandler(Handler handler) {
		handlers.add(handler);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		workThread = new WorkThread();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
