package com.cx.cxds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.device.PrinterManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cx.cxds.activity.MainActivity;
import com.cx.cxds.activity.set.PrintUtils_argox;
import com.cx.cxds.bean.Member;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.http.MemberReturn;
import com.cx.cxds.uitl.PrintUtils;
import com.ixvelia.bluetoothlib.BluetoothPrinter_ESCPOS;
import com.ixvelia.bluetoothlib.BluetoothScanManager;
import com.ixvelia.bluetoothlib.BluetoothSocketManager;
import com.printer.bluetooth.android.BluetoothPrinter;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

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

	/** No printer, printed page or Bluetooth connection left from another test; the app's R.raw sounds play. */
	@Before
	public void resetDevices() throws Exception {
		PrintUtils.mPrinter = null;
		PrintUtils_argox.btSocket = null;
		PrintUtils_argox.outStream = null;
		BluetoothPrinter.commands.clear();
		PrinterManager.pages.clear();
		PrinterManager.printResult = 0;
		for (Class<?> c : new Class<?>[] { BluetoothPrinter_ESCPOS.class, BluetoothSocketManager.class, BluetoothScanManager.class })
			for (Field f : c.getDeclaredFields())
				if (f.getType() == BluetoothSocketManager.class || f.getType() == BluetoothScanManager.class) {
					f.setAccessible(true);
					f.set(null, null);
				}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/** Runs what waits on the main looper: AsyncTask results, posted work, started activities' callbacks. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to 5 s for what the app's own threads do, running the main looper meanwhile. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20))
			idle();
		assertTrue(done.getAsBoolean());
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

	/** The class name of the screen that the given one started last; null if none. */
	protected static String started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Answers the latest alert with its positive button and returns the message it showed. */
	protected static String confirmAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(alert).getMessage().toString();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return message;
	}

	protected static String sweetAlertText() {
		return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
	}

	/** The member as the server holds it now. */
	protected static Member member(String number) {
		return new MemberReturn(new HttpUtil(RuntimeEnvironment.getApplication(), InputString.query(number)).getStr()).getMember();
	}

	/** Logs in on the login screen and opens the main screen it starts. */
	protected static MainActivity login(String name, String password) {
		New_land land = open(New_land.class);
		type(land, R.id.editText1, name);
		type(land, R.id.editText2, password);
		click(land, R.id.button1);
		return next(land, MainActivity.class);
	}

	/** Waits for the home page's banner, as a user sees the home page before tapping on. */
	protected static MainActivity home(MainActivity main) throws InterruptedException {
		ImageView banner = (ImageView) main.findViewById(R.id.imageView2);
		waitFor(() -> banner.getDrawable() != null);
		return main;
	}

	/** Logs in as the main shop's manager. */
	protected static MainActivity login() {
		return login("admin", "123456");
	}
}
