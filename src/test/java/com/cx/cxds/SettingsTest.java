/*
 * Walks the settings screens the way a user would and checks what they persist and what reaches
 * the printers. Bluetooth is faked through Robolectric's adapter and device shadows. device()
 * registers a named, optionally bonded remote device, and broadcast() replays adapter and device
 * events to every registered receiver. pick() opens a device picker from the intent the caller
 * started, adds discovered devices, taps the last row and hands the picker's result back. Outcomes
 * are read from the preferences behind GetInfo, from the command lists the printer libraries
 * record, and from the bytes written to the label printer's socket, read by label().
 */
package com.cx.cxds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.bixolon.printer.BixolonPrinter;
import com.cx.cxds.activity.set.AboutActivity;
import com.cx.cxds.activity.set.AccountActivity;
import com.cx.cxds.activity.set.BillActivity;
import com.cx.cxds.activity.set.ChangeActivity;
import com.cx.cxds.activity.set.Device380Activity;
import com.cx.cxds.activity.set.DeviceListActivity;
import com.cx.cxds.activity.set.MarkActivity;
import com.cx.cxds.activity.set.NumberSettingActivity;
import com.cx.cxds.activity.set.PrintSettingActivity;
import com.cx.cxds.activity.set.PrintUtils_argox;
import com.cx.cxds.activity.set.ReceiptActivity;
import com.cx.cxds.activity.set.SearchBTActivity;
import com.cx.cxds.activity.set.SetActivity;
import com.cx.cxds.activity.set.SettingActivity;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.PrintUtils;
import com.ixvelia.bluetoothlib.BluetoothClientSocketService;
import com.ixvelia.bluetoothlib.BluetoothPrinter_ESCPOS;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import printpp.printpp_yt.PrintPP_CPCL;
import shopserver.ShopServer;

public class SettingsTest extends AppTest {

	/**
	 * MAC is the bonded printer used in most tests; MAC2 goes to a device that is only found by
	 * discovery and bonds later.
	 */
	static final String MAC = "00:11:22:33:44:55", MAC2 = "00:11:22:33:44:66";

	/**
	 * Each call enables the default adapter. A bonded device replaces the whole bonded set with
	 * just itself, so after two bonded calls only the later device is listed.
	 */
	private static BluetoothDevice device(String mac, String name, boolean bonded) {
		BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
		shadowOf(a).setEnabled(true);
		BluetoothDevice d = a.getRemoteDevice(mac);
		shadowOf(d).setName(name);
		if (bonded) {
			shadowOf(d).setBondState(BluetoothDevice.BOND_BONDED);
			shadowOf(a).setBondedDevices(Set.of(d));
		}
		return d;
	}

	private static void broadcast(String action, BluetoothDevice d) {
		// Sent through the application so the receivers registered by any open screen see it; idle
		// then runs them before the caller asserts. d may be null for adapter-level actions.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
		idle();
	}

	/** The next screen of that class the app started (others started meanwhile are skipped). */
	private static Intent started(Class<?> screen) {
		// Drains the application's started-activity queue, so intents before the match are gone
		// for later checks. If no matching screen was started, the queue returns null and the loop
		// fails with a NullPointerException.
		Intent i;
		do
			i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (i.getComponent() == null || !i.getComponent().getClassName().equals(screen.getName()));
		return i;
	}

	/** Picks the last device the picker lists (after the ones found by discovery) and hands the result back. */
	private static void pick(Activity from, Class<? extends Activity> picker, BluetoothDevice... found) {
		// The row at getCount() - 1 is clicked. With no discovered devices that is the last bonded
		// device; otherwise it is the last one broadcast. The picker's result goes to from against
		// the intent that started it.
		Intent i = started(picker);
		Activity list = open(picker, i);
		for (BluetoothDevice d : found)
			broadcast(BluetoothDevice.ACTION_FOUND, d);
		ListView l = list.findViewById(R.id.list_devices);
		l.performItemClick(null, l.getCount() - 1, 0);
		shadowOf(from).receiveResult(i, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		idle();
	}

	private static boolean checked(Activity a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	/**
	 * Reads the bytes the app has written to the label socket and not yet read, so each call
	 * returns only the output since the previous call. They are decoded as GB2312 so the Chinese
	 * field text compares equal.
	 */
	private static String label() throws IOException {
		InputStream in = shadowOf(PrintUtils_argox.btSocket).getOutputStreamSink();
		byte[] b = new byte[in.available()];
		in.read(b);
		return new String(b, "GB2312");
	}

	@Test
	public void settingsHubOpensEveryScreenAndAccountLogoutClosesIt() {
		New_land land = open(New_land.class);
		click(land, R.id.button2);
		SettingActivity hub = next(land, SettingActivity.class);
		// The six rows and six screens are paired by index, so a new row needs its screen at the
		// same position. After the loop s is the account screen, the last one opened.
		int[] rows = { R.id.rl_num, R.id.rl_print_setting, R.id.rl_parameter_setting, R.id.rl_about, R.id.rl_change, R.id.rl_account };
		Class<?>[] screens = { NumberSettingActivity.class, PrintSettingActivity.class, ParameterActivity.class, AboutActivity.class,
				ChangeActivity.class, AccountActivity.class };
		Activity s = null;
		for (int i = 0; i < rows.length; i++) {
			click(hub, rows[i]);
			s = next(hub, screens[i].asSubclass(Activity.class));
		}
		assertTrue(text(s, R.id.tv_info).contains("店铺"));
		// Confirming on the account screen sets its result; handing that result to the hub must
		// finish the hub and clear the login flag.
		click(s, R.id.btn_ok);
		shadowOf(hub).receiveResult(new Intent(hub, AccountActivity.class), shadowOf(s).getResultCode(), null);
		assertTrue(hub.isFinishing());
		assertFalse(Info.isLogin);
	}

	@Test
	public void receiptPrinterChoiceIsStoredAndReadBack() {
		PrintSettingActivity ps = open(PrintSettingActivity.class);
		click(ps, R.id.rl_receipt);
		ReceiptActivity r = next(ps, ReceiptActivity.class);
		// The Bluetooth choice is checked by default. Choosing the built-in device stores the code
		// "10", which both the receipt screen and SetActivity read back when reopened.
		assertTrue(checked(r, R.id.cb_buletooth_device));
		click(r, R.id.cb_self_device);
		click(r, R.id.btn_confirm);
		assertEquals("10", GetInfo.getPrintDevice(r));
		assertTrue(checked(open(ReceiptActivity.class), R.id.cb_self_device));
		assertTrue(checked(open(SetActivity.class), R.id.ck_self_device));
	}

	@Test
	public void bluetoothReceiptPrinterIsFoundConnectedAndRemembered() throws Exception {
		BluetoothDevice d = device(MAC, "BTP-58", false);
		Application app = RuntimeEnvironment.getApplication();
		// bindService to the client socket service is answered with the binder of a service built
		// here, so the app's binding connects in-process.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothClientSocketService.class),
				Robolectric.setupService(BluetoothClientSocketService.class).onBind(null));
		PrintSettingActivity ps = open(PrintSettingActivity.class);
		click(ps, R.id.rl_bluetooth);
		Intent i = started(SearchBTActivity.class);
		// Built through a controller so the screen can be destroyed at the end of the test.
		ActivityController<SearchBTActivity> c = Robolectric.buildActivity(SearchBTActivity.class, i).setup();
		SearchBTActivity bt = c.get();
		idle();
		click(bt, R.id.buttonSearch);
		// Discovery events are replayed by hand; the found device becomes the first button,
		// labelled with its name, a colon and its address.
		broadcast(BluetoothAdapter.ACTION_DISCOVERY_STARTED, null);
		broadcast(BluetoothDevice.ACTION_FOUND, d);
		View button = ((ViewGroup) bt.findViewById(R.id.linearlayoutdevices)).getChildAt(0);
		assertEquals("BTP-58: " + MAC, ((Button) button).getText().toString());
		// A socket for the well-known serial-port UUID is made and closed up front, so the first
		// connect attempt fails with the failure toast. ShadowBluetoothDevice.reset() then clears
		// it, and the second click connects, saves the address under btPinter/btaddress and
		// finishes the screen.
		d.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).close();
		button.performClick();
		waitFor(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bt.isFinishing());
		ShadowBluetoothDevice.reset();
		button.performClick();
		waitFor(bt::isFinishing);
		assertEquals(MAC, bt.getSharedPreferences("btPinter", 0).getString("btaddress", null));
		assertTrue(BluetoothPrinter_ESCPOS.isConnected());
		// The address in the search screen's result is what the print-setting screen then shows as
		// the printer.
		shadowOf(ps).receiveResult(i, shadowOf(bt).getResultCode(), shadowOf(bt).getResultIntent());
		assertEquals(MAC, text(ps, R.id.bluename));
		c.destroy();
	}

	@Test
	public void waybillPrinterShowsCourierConnectsAndPrintsTestWaybill() throws Exception {
		login();
		// After login the waybill screen is expected to show the courier name checked below; the
		// bonded device supplies the address the picker returns.
		device(MAC, "QR380A-1", true);
		PrintSettingActivity ps = open(PrintSettingActivity.class);
		click(ps, R.id.rl_bill);
		ActivityController<BillActivity> c = Robolectric.buildActivity(BillActivity.class, started(BillActivity.class)).setup();
		BillActivity bill = c.get();
		idle();
		assertEquals("圆通快递", text(bill, R.id.showexpName));
		// The recorded command list is cleared first so the contains check sees only what this
		// connection printed.
		BixolonPrinter.commands.clear();
		click(bill, R.id.cb_check);
		// Nothing is discovered, so the picker returns the bonded MAC device, and the app prints a
		// recipient line through it.
		pick(bill, DeviceListActivity.class);
		assertEquals(MAC, GetInfo.getMac(bill));
		assertTrue(BixolonPrinter.commands.contains("printText 收件人:王问问王问问王问  电话:13800000001 0 0 9"));
		click(bill, R.id.cb_check1);
		Activity qr = open(Device380Activity.class, started(Device380Activity.class));
		((ListView) qr.findViewById(R.id.list_devices)).performItemClick(null, 0, 0);
		// Picking row 0 in the second printer picker finishes it and saves the device name without
		// its trailing "-1".
		waitFor(qr::isFinishing);
		assertEquals("QR380A", qr.getSharedPreferences("btcon", 0).getString("name", null));
		// Pausing and resuming makes the screen re-read its printer state; only after that is the
		// print button expected to be visible.
		c.pause().resume();
		assertEquals(View.VISIBLE, bill.findViewById(R.id.bt_dy).getVisibility());
		// Cleared again so the checks see only the test waybill; its final recorded command must
		// be the print call.
		PrintPP_CPCL.commands.clear();
		click(bill, R.id.bt_dy);
		assertTrue(PrintPP_CPCL.commands.contains("drawText 192 295 811175045604 3 0 0 false false"));
		assertEquals("print 0 1", PrintPP_CPCL.commands.get(PrintPP_CPCL.commands.size() - 1));
		// The shared static printer on New_land is replaced with a fresh instance so later tests
		// do not see this one's state.
		New_land.iPrinter = new PrintPP_CPCL();
	}

	@Test
	public void labelPrinterConnectsAndPrintsThePositionedZplLabel() throws Exception {
		BluetoothDevice d = device(MAC, "Argox", true);
		PrintSettingActivity ps = open(PrintSettingActivity.class);
		click(ps, R.id.rl_mark);
		MarkActivity mark = next(ps, MarkActivity.class);
		// Testing before any connection only shows the connect-first toast. The setting row then
		// closes the mark screen and opens the position screen.
		click(mark, R.id.rl_test);
		assertEquals("请先连接打印机！", ShadowToast.getTextOfLatestToast());
		click(mark, R.id.rl_setting);
		assertTrue(mark.isFinishing());
		Print_location_setting loc = next(mark, Print_location_setting.class);
		((CheckBox) ((ViewGroup) loc.findViewById(R.id.check_area)).getChildAt(0)).setChecked(true);
		// Only the first field is checked, and its handle is dragged from (0, 0) to (300, 200)
		// screen pixels before saving.
		View bh = ((ViewGroup) loc.findViewById(R.id.label_area)).getChildAt(0);
		bh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		bh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 200, 0));
		click(loc, R.id.btn_save);
		click(ps, R.id.rl_mark);
		mark = next(ps, MarkActivity.class);
		click(mark, R.id.rl_link);
		// The label printer picker returns the bonded device, and a found broadcast without a
		// device is replayed before the connection is checked.
		pick(mark, Device_list_argox.class);
		broadcast(BluetoothDevice.ACTION_FOUND, null);
		assertTrue(PrintUtils_argox.btSocket.isConnected());
		click(mark, R.id.rl_test);
		// The saved x is rescaled from screen pixels to label dots as 300 * 550 / display width,
		// with integer division; a 480-pixel display gives 165000 / 480 = 343. Only the first
		// field was checked, so the other field's text must be absent.
		String field = "^FO" + 300 * 550 / mark.getWindowManager().getDefaultDisplay().getWidth() + ",186^A@,26,26,B:967.ARF^FD编号:xxxx^FS";
		String zpl = label();
		assertTrue(zpl, zpl.startsWith("^XA") && zpl.contains(field) && !zpl.contains("品名") && zpl.endsWith("^XZ"));
		// A closed socket prepared for a random UUID makes this reconnect fail, so testing falls
		// back to the connect-first toast. After another reset the reconnect succeeds, and the
		// label must be byte-identical to the first one.
		ShadowBluetoothDevice.reset();
		d.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
		click(mark, R.id.rl_link);
		pick(mark, Device_list_argox.class);
		broadcast(BluetoothDevice.ACTION_FOUND, null);
		click(mark, R.id.rl_test);
		assertEquals("请先连接打印机！", ShadowToast.getTextOfLatestToast());
		ShadowBluetoothDevice.reset();
		click(mark, R.id.rl_link);
		pick(mark, Device_list_argox.class);
		broadcast(BluetoothDevice.ACTION_FOUND, null);
		click(mark, R.id.rl_test);
		assertEquals(zpl, label());
		SetActivity set = open(SetActivity.class);
		// The second page of the all-in-one screen holds the label printer buttons. A cancelled
		// picker keeps the pager on index 1 and leaves the earlier connection usable for the test
		// print.
		click(set, R.id.pre_two_button);
		click(set, R.id.btn_connect_argox);
		shadowOf(set).receiveResult(started(Device_list_argox.class), Activity.RESULT_CANCELED, null);
		assertEquals(1, ((ViewPager) set.findViewById(R.id.guidePages)).getCurrentItem());
		click(set, R.id.btn_argox_test);
		assertEquals(zpl, label());
		// Reconnecting twice in a row checks that each connect leaves no dialog showing and still
		// prints the same label.
		for (int i = 0; i < 2; i++) {
			ShadowBluetoothDevice.reset();
			click(set, R.id.btn_connect_argox);
			pick(set, Device_list_argox.class);
			broadcast(BluetoothDevice.ACTION_FOUND, null);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			click(set, R.id.btn_argox_test);
			assertEquals(zpl, label());
		}
	}

	@Test
	public void allInOneSettingsAreSavedReadBackAndConnectTheReceiptPrinter() {
		// Both devices are named T9. Only MAC is bonded, so the picker returns it when nothing is
		// discovered; MAC2 appears only through discovery.
		BluetoothDevice d2 = device(MAC2, "T9", false);
		device(MAC, "T9", true);
		SetActivity set = open(SetActivity.class);
		assertEquals("1.0", text(set, R.id.set_now_version));
		assertEquals("1.0", text(set, R.id.set_last_version));
		assertEquals(View.INVISIBLE, set.findViewById(R.id.btn_update_version).getVisibility());
		// Raising the server's version value is picked up by a newly opened screen, which then
		// shows 9 as the latest version.
		ShopServer.set("conf", "value", "9", "shop", "*", "key", "version");
		assertEquals("9", text(open(SetActivity.class), R.id.set_last_version));
		// A shop number the server does not know only raises a toast; a known one is shown and
		// rewrites the stored server URL.
		click(set, R.id.btn_change_shopid);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.host_ed)).setText("1234");
		dialog.findViewById(R.id.default_btn).performClick();
		idle();
		assertEquals("没有该店铺编号，请检查店铺编号", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.host_ed)).setText("107658888");
		dialog.findViewById(R.id.default_btn).performClick();
		idle();
		assertEquals("107658888", text(set, R.id.set_shopid));
		assertEquals("http://shop107658888.example/api/cx/do.asp", GetInfo.getURL(set));
		// Confirming without touching the printer options returns RESULT_CANCELED even though the
		// shop number changed.
		click(set, R.id.btn_sure);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(set).getResultCode());

		set = open(SetActivity.class);
		click(set, R.id.btn_connect_print);
		pick(set, DeviceListActivity.class);
		assertNotNull(PrintUtils.mPrinter);
		assertEquals(MAC, GetInfo.getPrintSelectedBDAddress(set));
		click(set, R.id.btn_connect_print);
		pick(set, DeviceListActivity.class, d2);
		// MAC2 is picked while still unbonded; it counts as connected only after its bond state
		// becomes bonded and the broadcast is replayed.
		shadowOf(d2).setBondState(BluetoothDevice.BOND_BONDED);
		broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, d2);
		assertTrue(GetInfo.getPrintConnect(set));
		assertEquals(MAC2, GetInfo.getPrintSelectedBDAddress(set));
		// Each click toggles a stored option: 80 mm width, needle mode, printing off, built-in
		// device on and Bluetooth device off. Together they yield device code "10".
		click(set, R.id.width_80mm);
		click(set, R.id.width_needle);
		click(set, R.id.set_cb_isprint);
		click(set, R.id.ck_self_device);
		click(set, R.id.ck_buleteeth_device);
		click(set, R.id.btn_sure);
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
		assertFalse(GetInfo.getIsPrint(set));
		assertEquals("80", GetInfo.getPrintSize(set));
		assertEquals("needle", GetInfo.getPrintMode(set));
		assertEquals("10", GetInfo.getPrintDevice(set));
		set = open(SetActivity.class);
		assertTrue(checked(set, R.id.width_80mm) && checked(set, R.id.width_needle) && checked(set, R.id.ck_self_device));
		assertFalse(checked(set, R.id.set_cb_isprint) || checked(set, R.id.ck_buleteeth_device));
		// With MAC2 connected, the connect button reads as a disconnect action followed by the
		// address. The first click disconnects, and the second opens the picker again.
		assertEquals("断开" + MAC2, text(set, R.id.btn_connect_print));
		click(set, R.id.btn_connect_print);
		click(set, R.id.btn_connect_print);
		assertNotNull(started(DeviceListActivity.class));
	}
}
