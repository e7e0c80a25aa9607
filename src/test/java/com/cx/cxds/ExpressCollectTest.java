/*
 * Tests the express module: the function menu, collecting a parcel from an order list or from a
 * walk-in sender, payment by points, card or scan, printing waybills through several printer
 * drivers, real-name recording and parcel photos. Tests move between screens with next and hand
 * results back with back or pick, as the platform does when a started activity finishes. Printers
 * and the printer manager are checked through the command and page lists their classes record,
 * which the tests clear before printing.
 */
package com.cx.cxds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.device.PrinterManager;
import android.device.ScanManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.printer.demo.PrintBillService;
import com.bixolon.printer.BixolonPrinter;
import com.cx.cxds.activity.MainActivity;
import com.cx.cxds.activity.express.*;
import com.cx.cxds.bean.Express_all_info_bean;
import com.cx.cxds.dialog.ShowPhotoDialog;
import com.cx.cxds.info.SetInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.idcardscandemo.ACameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import HPRTAndroidSDK.HPRTPrinterHelper;
import printpp.printpp_yt.PrintPP_CPCL;

public class ExpressCollectTest extends AppTest {
	/**
	 * Bluetooth address used for every printer connection in these tests.
	 */
	static final String MAC = "00:11:22:33:44:55";

	private static void row(AdapterView<?> lv, int pos) {
		// The row's view is built from the adapter so listeners that read the clicked view get a
		// real one; the looper then runs.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
		idle();
	}

	private static ListView list(Activity a) {
		// These lists carry two rows besides the data, one of them before it, so counts below
		// subtract 2 and the first data row is at position 1.
		return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private static void back(Activity from, Activity picker) {
		// Delivers the picker's result code and intent to from, as the platform does when the
		// picker finishes.
		shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	/** Clicks what opens a picker on from, taps row pos of the picker's list and hands the choice back. */
	private static void pick(Activity from, int id, Class<? extends Activity> screen, int list, int pos) {
		click(from, id);
		Activity p = next(from, screen);
		row((AdapterView<?>) p.findViewById(list), pos);
		back(from, p);
	}

	private static void started(Activity from, Class<?> screen) {
		// Takes the next started intent off the queue and checks its screen.
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	/** On Wi-Fi: the parcel screen checks the network before it submits. */
	private static void online(Activity a) {
		// Reports a connected Wi-Fi network so that check passes.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	private static long count(List<String> l, String part) {
		return l.stream().filter(s -> s.contains(part)).count();
	}

	/** Steps from the order screen through sender/receiver to the parcel screen, with this waybill. */
	private static Express_sj_three three(Activity from, String waybill) {
		// Only the waybill is filled on the sender/receiver screen before going on.
		Express_sj_two_activity two = next(from, Express_sj_two_activity.class);
		type(two, R.id.ed_waybill, waybill);
		click(two, R.id.btn_next);
		Express_sj_three three = next(two, Express_sj_three.class);
		online(three);
		return three;
	}

	@Test
	public void menuFollowsExpressType() {
		MainActivity main = login();
		// Grid cell 4 opens the express menu.
		row((GridView) main.findViewById(R.id.main_gridview), 4);
		Express_mian_activity menu = next(main, Express_mian_activity.class);
		ListView lv = (ListView) menu.findViewById(R.id.lv_function);
		// With the default express type the menu has six rows; after setExptype "0" it has three,
		// and row 2 then opens Express_jd_activity.
		assertEquals(6, lv.getCount());
		row(lv, 4);
		started(menu, Express_qs_one_activity.class);
		// A scan delivered to the menu fills its code field.
		ScanManager.deliver(menu, "880000000001");
		idle();
		assertEquals("880000000001", text(menu, R.id.ed_express_main_code));

		SetInfo.setExptype(menu, "0");
		menu = open(Express_mian_activity.class);
		lv = (ListView) menu.findViewById(R.id.lv_function);
		assertEquals(3, lv.getCount());
		row(lv, 2);
		started(menu, Express_jd_activity.class);
	}

	@Test
	public void wechatOrderCollectedPaidInCashAndPrinted() throws Exception {
		login();
		Express_sj_activity sj = open(Express_sj_activity.class);
		ListView lv = list(sj);
		// Three orders are listed; the second entry of the spinner narrows them to one.
		assertEquals(3, lv.getCount() - 2);
		Spinner mine = (Spinner) sj.findViewById(R.id.spinner_my);
		mine.setSelection(1);
		idle();
		assertEquals(1, lv.getCount() - 2);
		mine.setSelection(0);
		idle();
		click(sj, R.id.scan_bar);
		// The scan screen's result fills the search, which narrows the list to the scanned order
		// before a row is picked.
		shadowOf(sj).receiveResult(shadowOf(sj).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("RESULT", "WX20240519003"));
		idle();
		click(sj, R.id.im_search_sj);
		assertEquals(1, lv.getCount() - 2);
		click(sj, R.id.im_search_sj);
		row(lv, 1);
		Express_sj_three three = three(sj, "880000000010");
		// An order from this list reaches the parcel screen as type "WX" with its freight preset.
		assertEquals("WX", three.getIntent().getStringExtra("type"));
		assertEquals("12.0", text(three, R.id.ed_yunfei));
		click(three, R.id.btn_next_express_three_new);
		Express_sj_four_activity four = next(three, Express_sj_four_activity.class);
		assertEquals("张三", text(four, R.id.tv_sj_four_jjname));
		assertEquals("寄件人付", text(four, R.id.tv_sj_four_fkfs));
		assertEquals("实名已认证", text(four, R.id.realname));

		// With no HPRT port open and New_land.iPrinter connected as a QR-380A, the waybill prints
		// as CPCL commands whose barcode carries the waybill number.
		HPRTPrinterHelper.port = null;
		PrintPP_CPCL.commands.clear();
		New_land.iPrinter.connect("QR-380A", MAC);
		click(four, R.id.btn_next_express_four_print_miandan);
		assertTrue(PrintPP_CPCL.commands.contains("drawBarCode 0 210 576 290 880000000010 1 0 2 80 1"));
		// A fresh, unconnected iPrinter plus a stored Bluetooth address send the next print to the
		// Bixolon driver, which runs on its own thread and ends with a form feed; the barcode is
		// printed twice.
		New_land.iPrinter = new PrintPP_CPCL();
		BixolonPrinter.commands.clear();
		SetInfo.setBtMac(four, MAC);
		click(four, R.id.btn_next_express_four_print_miandan);
		waitFor(() -> BixolonPrinter.commands.contains("formFeed"));
		assertEquals(2, count(BixolonPrinter.commands, "print1dBarcode 880000000010"));

		sj = open(Express_sj_activity.class);
		// The collected order drops out of the list, leaving two.
		assertEquals(2, list(sj).getCount() - 2);
	}

	@Test
	public void walkInSenderFromBookAndPickersWithCopies() throws Exception {
		login();
		Express_type_select_activity sel = open(Express_type_select_activity.class);
		type(sel, R.id.ed_sj_main_hy, "8002");
		// Searching member 8002 finds one sender; the non-WeChat-order button then lists the
		// senders to pick from.
		click(sel, R.id.im_search_sj_new);
		assertEquals(1, list(sel).getCount() - 2);
		click(sel, R.id.btn_feiwexindingdan);
		row(list(sel), 1);
		Express_sj_two_activity two = next(sel, Express_sj_two_activity.class);
		click(two, R.id.tv_jj_dzk);
		Epress_select_js_address_activity book = next(two, Epress_select_js_address_activity.class);
		row(list(book), 1);
		// Row 1 of the address book fills the sender's fields.
		back(two, book);
		assertEquals("城西旗舰店", text(two, R.id.ed_jj_name));
		type(two, R.id.ed_sj_name, "王芳");
		type(two, R.id.ed_sj_phone, "13600000004");
		pick(two, R.id.tv_sj_province, Epress_select_province.class, R.id.lv_province, 0);
		pick(two, R.id.tv_sj_city, Epress_select_city.class, R.id.lv_city, 0);
		// The area picker is an alert list, not a screen, so its item is clicked directly.
		click(two, R.id.tv_sj_area);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		pick(two, R.id.tv_sj_street, Epress_select_street.class, R.id.lv_street, 1);
		assertEquals("北山街道", text(two, R.id.tv_sj_street));
		type(two, R.id.ed_waybill, "880000000020");
		click(two, R.id.btn_next);
		Express_sj_three three = next(two, Express_sj_three.class);
		online(three);
		// A walk-in parcel is type "SK" with its own preset freight.
		assertEquals("SK", three.getIntent().getStringExtra("type"));
		assertEquals("8.0", text(three, R.id.ed_yunfei));
		pick(three, R.id.image_gogo, PageInfoActivity.class, R.id.lv_pageinfo, 1);
		assertEquals("衣物", text(three, R.id.tv_sj_three_pageinfo));
		// Three copies give three rows on the next screen.
		type(three, R.id.tv_sj_three_pageinfo_mdsl, "3");
		click(three, R.id.btn_next_express_three_new);
		Express_sj_four_activity four = next(three, Express_sj_four_activity.class);
		assertEquals("实名未认证", text(four, R.id.realname));
		assertEquals(3, ((ListView) four.findViewById(R.id.listview)).getCount());

		HPRTPrinterHelper.commands.clear();
		HPRTPrinterHelper.PortOpen("Bluetooth," + MAC);
		click(four, R.id.btn_next_express_four_print_miandan);
		// The print runs on the driver's thread; each of the three waybill numbers then appears in
		// three commands.
		waitFor(() -> count(HPRTPrinterHelper.commands, "PoPrint") == 3);
		// resetDevices leaves HPRT's port as it is, so it is cleared here.
		HPRTPrinterHelper.port = null;
		for (String no : "880000000020,880000000100,880000000101".split(","))
			assertEquals(3, count(HPRTPrinterHelper.commands, no));

		click(four, R.id.realname);
		Intent real = shadowOf(four).getNextStartedActivity();
		// A walk-in sender's real-name check gets member id "0" and no ID card.
		assertEquals("0", real.getStringExtra("huiyuanid"));
		assertFalse(real.getBooleanExtra("IsIDcard", true));
		click(four, R.id.btn_next_express_four_print_photo);
		started(four, PackagePhotoActivity.class);

		PrinterManager.pages.clear();
		click(four, R.id.btn_next_express_four_print_local_cx);
		// Local printing goes through an IntentService that the test creates and runs itself; it
		// writes a page to PrinterManager.
		Robolectric.buildIntentService(PrintBillService.class, shadowOf(four).getNextStartedService()).create().startCommand(0, 1);
		waitFor(() -> !PrinterManager.pages.isEmpty());
		assertTrue(PrinterManager.lastPage().texts.contains("880000000020"));
	}

	@Test
	public void memberPaysWithPointsCardOrScan() {
		login();
		Express_sj_activity sj = open(Express_sj_activity.class);
		row(list(sj), 3);
		Express_sj_three three = three(sj, "880000000030");
		// Paying with points uses 3 points, leaves 13.00 in cash and takes the member's points to
		// 0.
		click(three, R.id.express_ck_jf);
		assertEquals("3.0", text(three, R.id.ed_jifen_three));
		assertEquals("13.00", text(three, R.id.ed_shishou_jine_new));
		click(three, R.id.btn_next_express_three_new);
		Express_sj_four_activity paid = next(three, Express_sj_four_activity.class);
		assertEquals("13.0", ((Express_all_info_bean) paid.getIntent().getSerializableExtra("all_bean")).getCashpay());
		assertEquals("0", member("8002").getMintegral());

		row(list(sj), 3);
		three = three(sj, "880000000031");
		// Card payment (row 1): a freight of 100 is more than the card balance and keeps the
		// screen open, and a freight of 0 is refused.
		pick(three, R.id.tv_kforxf, Epress_select_zffs.class, R.id.lv_city, 1);
		assertEquals("卡付金额", text(three, R.id.tv_show_fkfs));
		type(three, R.id.ed_yunfei, "100");
		click(three, R.id.btn_next_express_three_new);
		assertEquals("卡内月为80.50不足以支付运费", toast());
		assertNull(shadowOf(three).getNextStartedActivity());
		type(three, R.id.ed_yunfei, "0");
		click(three, R.id.btn_next_express_three_new);
		assertEquals("运费不能为了0", toast());

		type(three, R.id.ed_yunfei, "12");
		// Receiver pays (row 1) with scan payment (row 2); the scan dialog closes on cancel, yet
		// the scans delivered afterwards are still handled: a short code fails and an 18-digit
		// code completes the payment.
		pick(three, R.id.ly_fkfs_select, Epress_select_fkfs.class, R.id.lv_city, 1);
		assertEquals("收件人付", text(three, R.id.tv_fkfs_three));
		pick(three, R.id.tv_kforxf, Epress_select_zffs.class, R.id.lv_city, 2);
		click(three, R.id.btn_next_express_three_new);
		Dialog scan = ShadowDialog.getLatestDialog();
		scan.findViewById(R.id.btn_cancle).performClick();
		assertFalse(scan.isShowing());
		ScanManager.deliver(three, "123");
		idle();
		assertEquals("支付失败！", toast());
		ScanManager.deliver(three, "134567890123456789");
		idle();
		Express_sj_four_activity four = next(three, Express_sj_four_activity.class);
		assertEquals("收件人付", text(four, R.id.tv_sj_four_fkfs));
		assertEquals("12", text(four, R.id.tv_sj_four_ss));
	}

	@Test
	public void realNameRecordedForSender() {
		login();
		Intent in = new Intent().putExtra("huiyuanid", "0").putExtra("phone", "13700000003").putExtra("IsIDcard", false)
				.putExtra("WaybillNo", "880000000002");
		RealnameActivity real = open(RealnameActivity.class, in);
		click(real, R.id.image1);
		// The camera screen gets the card's items as extras and returns them; the birthday is
		// shown in year-month-day form.
		camera(real, "name", "韩梅梅", "cardno", "330106199505051234", "sex", "女", "birthday", "1995年5月5日", "address", "北山路5号", "folk", "汉");
		assertEquals("1995-5-5", text(real, R.id.birthday));
		click(real, R.id.image2);
		camera(real, "valid_period", "2035-05-05", "issue_authority", "杭州市公安局");
		assertEquals("13700000003", text(real, R.id.mobile));
		// A four-digit mobile number is refused; the full number uploads and closes the screen.
		type(real, R.id.mobile, "1370");
		click(real, R.id.upload);
		assertEquals("请填写正确的手机号", toast());
		type(real, R.id.mobile, "13700000003");
		click(real, R.id.upload);
		assertEquals("上传成功", toast());
		assertTrue(real.isFinishing());

		// Opened with IsIDcard true, the screen shows the name and sex recorded above.
		real = open(RealnameActivity.class, in.putExtra("IsIDcard", true));
		assertEquals("韩梅梅", text(real, R.id.lin2_name));
		assertEquals("女", text(real, R.id.lin2_sex));
		click(real, R.id.linTop);
		started(real, HelpmessageActivity.class);
	}

	/** The ID-card camera reads these items and hands them back. */
	private static void camera(Activity from, String... items) {
		// The intent the screen started for the camera is reused with the items added, and
		// clicking the view tagged "ok" returns them as if read from a card.
		Intent i = shadowOf(from).getNextStartedActivity();
		for (int k = 0; k < items.length; k += 2)
			i.putExtra(items[k], items[k + 1]);
		ACameraActivity cam = open(ACameraActivity.class, i);
		cam.getWindow().getDecorView().findViewWithTag("ok").performClick();
		back(from, cam);
	}

	/** The device's media scanner, which the platform (below API 30) asks for the uri of a camera's output file. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return b;
		}

		/**
		 * The remaining provider operations return empty results.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void parcelPhotosTakenUploadedAndShown() throws Exception {
		login();
		// Registers the provider under the media store authority so the camera output uri can be
		// resolved.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		Intent in = new Intent().putExtra("waybillno", "880000000002");
		PackagePhotoActivity ph = open(PackagePhotoActivity.class, in);
		click(ph, R.id.button1);
		// Viewing is refused while no photo has been uploaded.
		assertEquals("无原图上传不能查看", toast());
		click(ph, R.id.photo1);
		Intent cam = shadowOf(ph).getNextStartedActivity();
		// A 60×80 PNG is written where the camera intent asked, then RESULT_OK is returned as the
		// camera would.
		File f = new File(((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(ph).receiveResult(cam, Activity.RESULT_OK, null);
		idle();
		click(ph, R.id.sure);
		assertEquals("上传成功", toast());
		assertTrue(ph.isFinishing());

		PackagePhotoActivity shown = open(PackagePhotoActivity.class, in);
		// On reopening, the uploaded photo loads on another thread; the test waits until it shows
		// at intrinsic height 889.
		waitFor(() -> ((ImageView) shown.findViewById(R.id.photo1)).getDrawable().getIntrinsicHeight() == 889);
		click(shown, R.id.button1);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShowPhotoDialog);
	}
}
