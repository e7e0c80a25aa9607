/*
 * Checks the web module screens. A grid cell or button on the dashboard opens a WebView page under
 * BASE with a session cookie. The page script reaches the app through the bridge object named
 * Android, which page() invokes here. App-side events return to the page as javascript: URLs
 * loaded into the WebView, and loaded() reads the last of them. Receipts the page sends print
 * either through a started local service on the built-in printer or as a raster over a Bluetooth
 * socket. Scans, scan broadcasts, magnetic swipes, PICC cards and NFC tags each produce their own
 * callback.
 */
package com.cx.cxds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.device.PiccManager;
import android.device.PrinterManager;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;

import com.cx.cxds.activity.MainActivity;
import com.cx.cxds.activity.set.SearchBTActivity;
import com.cx.cxds.activity.webview.CaiwuActivity;
import com.cx.cxds.activity.webview.KhglMainActivity;
import com.cx.cxds.activity.webview.MagReadService;
import com.cx.cxds.activity.webview.OrderActivity;
import com.cx.cxds.activity.webview.SearchMainActivity;
import com.cx.cxds.activity.webview.WebviewPrintLocalService;
import com.ixvelia.bluetoothlib.BluetoothClientSocketService;
import com.zf.myzxing.CaptureActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class WebModuleTest extends AppTest {
	private static final String BASE = "http://server.example/account/";
	/**
	 * Order data passed to the page's Print call. goodsinfo is itself a quoted list inside the
	 * object, and the balance knye (491) is expected on the printed receipt as 491.0.
	 */
	private static final String RECEIPT = "{order:'XF0001',time:'2024-05-20 10:00',name:'张三',cheph:'',total:9,paytype:'会员卡',"
			+ "jifenpay:0,pay:9,qk:0,bcjf:9,syjf:1209,knye:491,goodsinfo:\"[{name:'可口可乐330ml',sl:3,price:3,heji:9}]\"}";
	/**
	 * Card id laid on the PICC reader by card(); the pages receive it in the form asserted in the
	 * card tests.
	 */
	private static final byte[] UID = { 0x45, 0x25, 0x0c, (byte) 0xd1 };

	private static WebView web(Activity a) {
		return (WebView) a.findViewById(R.id.webview);
	}

	private static String loaded(Activity a) {
		return shadowOf(web(a)).getLastLoadedUrl();
	}

	/** Calls the page's bridge object "Android" the way the page script would. */
	private static void page(Activity a, String method, Object... args) throws Exception {
		// Every public method with that name is invoked with the same arguments, so an overload of
		// a different arity would make invoke throw. idle then runs the UI work the bridge posts.
		Object bridge = shadowOf(web(a)).getJavascriptInterface("Android");
		for (Method m : bridge.getClass().getMethods())
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				m.invoke(bridge, args);
			}
		idle();
	}

	/**
	 * Logs in and taps the grid cell at that position, also passing it as the row id; the caller
	 * reads the started module screen from the returned dashboard.
	 */
	private static MainActivity cell(int position) {
		MainActivity main = login();
		((GridView) main.findViewById(R.id.main_gridview)).performItemClick(null, position, position);
		idle();
		return main;
	}

	/** Lays a card on the PICC reader, at random moments, until this screen's polling thread reads it (threads left
	 * polling by earlier screens may take it first). */
	private static void card(Activity a, String js) throws InterruptedException {
		// Each round lays the card again, idles so a posted loadUrl can run, and sleeps 50 to 250
		// ms. The loop stops once the page got js or after 10 seconds, and the final assert then
		// reports the last URL seen.
		for (long end = System.currentTimeMillis() + 10000; !js.equals(loaded(a)) && System.currentTimeMillis() < end; Thread.sleep(50 + (long) (Math.random() * 200))) {
			PiccManager.setCard(UID);
			idle();
		}
		assertEquals(js, loaded(a));
	}

	@Test
	public void gridCellOpensItsModulePageWithTheSessionCookie() throws Exception {
		// Cell 8 opens the page with type 9. Its cookie value is the token stored under password
		// in the jiami preferences, so an empty token fails before the cookie check.
		MainActivity main = cell(8);
		CaiwuActivity caiwu = next(main, CaiwuActivity.class);
		assertEquals(BASE + "wx/Default.aspx?type=9", loaded(caiwu));
		String token = main.getSharedPreferences("jiami", 0).getString("password", "");
		assertFalse(token.isEmpty());
		assertEquals("v93HugCon=NoajcFl=" + token, CookieManager.getInstance().getCookie(BASE + "wx"));
		page(caiwu, "Back");
		assertTrue(caiwu.isFinishing());
	}

	@Test
	public void searchBoxOpensTheSearchPageWithItsKey() throws Exception {
		MainActivity main = login();
		// With the search box empty the image button starts nothing. Typed text, spaces included,
		// goes into the key parameter UTF-8 percent-encoded, with the space as %20.
		click(main, R.id.load_imag);
		assertNull(shadowOf(main).getNextStartedActivity());
		type(main, R.id.load_edit, "可口 可乐");
		click(main, R.id.load_imag);
		SearchMainActivity search = next(main, SearchMainActivity.class);
		assertEquals(BASE + "wx/Default.aspx?type=31&key=%E5%8F%AF%E5%8F%A3%20%E5%8F%AF%E4%B9%90", loaded(search));
	}

	@Test
	public void receiptPrintsOnBuiltInPrinterWithServerHeadAndFoot() throws Exception {
		MainActivity main = home(login());
		// Device code "10" selects the built-in printer; the print button stays hidden until the
		// page sends an order through Print.
		main.getSharedPreferences("PrintDevice", 0).edit().putString("PrintDevice", "10").commit();
		click(main, R.id.radio4);
		click(main, R.id.khgl);
		KhglMainActivity khgl = next(main, KhglMainActivity.class);
		assertEquals(BASE + "wx/Default.aspx?type=2", loaded(khgl));
		View print = khgl.findViewById(R.id.print);
		page(khgl, "Print", RECEIPT);
		assertEquals(View.VISIBLE, print.getVisibility());
		click(khgl, R.id.print);
		// The click only starts the print service; Robolectric does not run started services, so
		// printService() builds and runs it here.
		printService();
		waitFor(() -> PrinterManager.pages.size() == 1);
		String printed = String.join("", PrinterManager.lastPage().texts);
		for (String s : new String[] { "欢迎光临城西旗舰店电话 0571-88880001订单号:XF0001", "可口可乐330ml", "卡内余额:491.0", "谢谢惠顾，欢迎再来" })
			assertTrue(printed, printed.contains(s));

		// A failing print result makes the service show the paper-check toast instead of adding a
		// page, so the count stays at one. cxBack from the page then hides the print button again.
		PrinterManager.printResult = -1;
		click(khgl, R.id.print);
		printService();
		waitFor(() -> "打印机工作异常,是否缺纸若没有缺纸请重启软件后试试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, PrinterManager.pages.size());

		page(khgl, "cxBack");
		assertEquals(View.GONE, print.getVisibility());
	}

	private static void printService() {
		// Takes the next service the app started, checks it is the local print service, then runs
		// onCreate and onStartCommand with flags 0 and start id 1.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(WebviewPrintLocalService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(WebviewPrintLocalService.class, started).create().startCommand(0, 1);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void receiptPrintsOnBluetoothPrinterOnceConnected() throws Exception {
		OrderActivity order = next(cell(0), OrderActivity.class);
		page(order, "Print", RECEIPT);
		click(order, R.id.print);
		// Printing without a connected printer toasts and opens the Bluetooth search screen, which
		// is taken from the queue below.
		waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		assertEquals("请链接蓝牙打印机", ShadowToast.getTextOfLatestToast());

		Application app = RuntimeEnvironment.getApplication();
		BluetoothClientSocketService service = Robolectric.buildService(BluetoothClientSocketService.class).create().get();
		// Binding to the client socket service is answered with this service's binder, so the
		// app's connection goes through in-process.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothClientSocketService.class), service.onBind(null));
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
		SearchBTActivity search = next(order, SearchBTActivity.class);
		click(search, R.id.buttonSearch);
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
		idle();
		((ViewGroup) search.findViewById(R.id.linearlayoutdevices)).getChildAt(0).performClick();
		// Tapping the found printer connects it and finishes the search screen; the second print
		// then goes to that printer.
		waitFor(search::isFinishing);

		click(order, R.id.print);
		// The output sink is read through a socket made for the same device with a random UUID;
		// the checks below rely on it carrying what the app wrote.
		InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
		// Header worked through: 701 % 256 = 189 and 701 / 256 = 2, so 2 * 256 + 189 = 701 rows,
		// and 47 bytes hold 47 * 8 = 376 dots.
		byte[] head = read(sink, 10);
		// ESC @, then GS v 0 raster: 47 bytes a row (376 dots), 701 rows (the 400 x 746 receipt scaled to 376)
		assertArrayEquals(new byte[] { 0x1b, 0x40, 0x1d, 0x76, 0x30, 0, 47, 0, (byte) (701 % 256), 701 / 256 }, head);
		// 47 * 701 = 32947 bytes of raster, read in full before checking.
		byte[] raster = read(sink, 47 * 701);
		// OR-ing every byte leaves a nonzero value as soon as any dot is set.
		int ink = 0;
		for (byte dots : raster)
			ink |= dots;
		assertTrue("the receipt is drawn in black dots", ink != 0);
		waitFor(() -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Waits until the first bytes arrive, then loops because a single read may return fewer than n
	 * bytes.
	 */
	private static byte[] read(InputStream in, int n) throws Exception {
		byte[] b = new byte[n];
		waitFor(() -> available(in) > 0);
		for (int got = 0; got < n;)
			got += in.read(b, got, n - got);
		return b;
	}

	/**
	 * Wraps the checked exception so the call can sit inside a waitFor lambda.
	 */
	private static int available(InputStream in) {
		try {
			return in.available();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void scansAndCardsReachTheOrderPage() throws Exception {
		OrderActivity order = next(cell(0), OrderActivity.class);
		// Cell 0 opens the order page with type 1.
		assertEquals(BASE + "wx/Default.aspx?type=1", loaded(order));
		page(order, "webviewScan");
		// webviewScan starts the capture screen for a result with request code 1. An OK result is
		// passed to ScanResult, while a cancelled one loads nothing new.
		ShadowActivity.IntentForResult scan = shadowOf(order).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		assertEquals(1, scan.requestCode);
		shadowOf(order).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT", "6901234567890"));
		assertEquals("javascript:ScanResult(\"6901234567890\")", loaded(order));
		shadowOf(order).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
		assertEquals("javascript:ScanResult(\"6901234567890\")", loaded(order));

		// A scan-service broadcast goes to AndroidScan and a magnetic swipe to ICcard with double
		// quotes, while a PICC card reaches ICcard with single quotes.
		order.sendBroadcast(new Intent("com.android.scanservice.scancontext").putExtra("Scan_context", "6902345678901"));
		idle();
		assertEquals("javascript:AndroidScan(\"6902345678901\")", loaded(order));

		assertTrue(MagReadService.swipe("8001"));
		idle();
		assertEquals("javascript:ICcard(\"8001\")", loaded(order));
		card(order, "javascript:ICcard('3507234117')");
	}

	@Test
	public void cardsReachTheCustomerPage() throws Exception {
		MainActivity main = home(login());
		// NFC is reported present and enabled before the customer screen starts; the PICC card
		// then reaches it as AndroidCard.
		shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(main)).setEnabled(true);
		click(main, R.id.radio4);
		click(main, R.id.khgl);
		ActivityController<KhglMainActivity> c = Robolectric.buildActivity(KhglMainActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		KhglMainActivity khgl = c.get();
		card(khgl, "javascript:AndroidCard('3507234117')");

		// The tag intent arrives between pause and resume, the way Android hands a new intent to a
		// running screen, and its id is passed to AndroidCard.
		c.pause().newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, new byte[] { 0x12, 0x34, 0x56, 0x78 })).resume();
		assertEquals("javascript:AndroidCard('0305419896')", loaded(khgl));
	}
}
