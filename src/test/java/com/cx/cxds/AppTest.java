package com.cx.cxds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cx.cxds.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import shopserver.ShopServer;

/**
 * Base of the app's tests: the stand-in shop server from its seed, AsyncTasks run at once (their results
 * wait on the main looper until idle()), and the steps a user takes between screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startServer() throws Exception {
		ShopServer.start();
		ShopServer.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs what waits on the main looper: AsyncTask results, posted work, started activities' callbacks. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent());
	}

	/** Opens the screen that the given one started last, checking it is the expected one. */
	protected static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(screen, intent);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Logs in on the login screen as the main shop's manager and opens the main screen it starts. */
	protected static MainActivity login() {
		New_land land = open(New_land.class);
		type(land, R.id.editText1, "admin");
		type(land, R.id.editText2, "123456");
		click(land, R.id.button1);
		return next(land, MainActivity.class);
	}
}
