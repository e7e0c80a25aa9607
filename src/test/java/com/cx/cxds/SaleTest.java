/*
 * Tests the goods sale from member lookup to a printed receipt, plus goods query with label
 * printing, event check-in and the records list. Screens are chained through next(), or through
 * pick(), which opens a picker with the intent its caller started and passes the picker's result
 * back. Server state is checked directly by sending InputString requests through HttpUtil. Printer
 * output is read from the commands captured by BluetoothPrinter, or from the label printer's
 * socket.
 */
package com.cx.cxds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.cxds.activity.goodsquery.GoodsQueryActivity;
import com.cx.cxds.activity.qiandao.QiandaoActivity;
import com.cx.cxds.activity.qiandao.QiandaoTwoActivity;
import com.cx.cxds.activity.recode.RecodeActivity;
import com.cx.cxds.activity.sell.SellOneActivity;
import com.cx.cxds.activity.sell.SellThreeActivity;
import com.cx.cxds.activity.sell.SellTwoActivity;
import com.cx.cxds.activity.set.DeviceListActivity;
import com.cx.cxds.activity.set.MarkActivity;
import com.cx.cxds.activity.set.PrintUtils_argox;
import com.cx.cxds.activity.set.SetActivity;
import com.cx.cxds.bean.Record;
import com.cx.cxds.dialog.CopyOfGoodsDialog;
import com.cx.cxds.dialog.GoodsDialog;
import com.cx.cxds.http.GoodsReturn;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.http.RecordResponse;
import com.cx.cxds.listview.MyListView;
import com.printer.bluetooth.android.BluetoothPrinter;

import java.io.InputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

public class SaleTest extends AppTest {

	/**
	 * Sends one request and returns the raw response text that the response classes parse.
	 */
	private static String call(String[] request) {
		return new HttpUtil(RuntimeEnvironment.getApplication(), request).getStr();
	}

	/**
	 * Takes the first record that the member's record query returns; the tests expect it to be the
	 * sale just made.
	 */
	private static Record lastRecord(String number) {
		return new RecordResponse(call(InputString.record("1", number, "1", "10"))).getRecord().get(0);
	}

	/** Clicks the button that opens a goods picker and hands the picker's result back. */
	private static Activity pick(Activity from, int button, Class<? extends Activity> picker) {
		click(from, button);
		Intent i = shadowOf(from).getNextStartedActivity();
		// The picker is opened with the very intent that the click started, so it receives the
		// extras the caller set.
		Activity d = open(picker, i);
		// Nothing here carries results between screens, so the picker's result code and data are
		// handed back by hand.
		shadowOf(from).receiveResult(i, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		idle();
		return d;
	}

	/** In the settings screen that `from` opened for a result: connects the receipt printer, saves, returns. */
	private static void connectReceiptPrinter(Activity from) {
		String mac = "00:11:22:33:44:55";
		// The fixed address is marked as bonded before the settings screen looks for devices.
		shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).setBondState(BluetoothDevice.BOND_BONDED);
		Intent i = shadowOf(from).getNextStartedActivity();
		SetActivity set = open(SetActivity.class, i);
		click(set, R.id.btn_connect_print);
		Intent list;
		// Skips started intents with no component, which are implicit requests, until the explicit
		// one for the device list appears; the receipt printer address is then returned as if the
		// user had picked it.
		do
			list = shadowOf(set).getNextStartedActivity();
		while (list.getComponent() == null);
		shadowOf(set).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, mac));
		idle();
		// Saving ends the settings screen with a result, which the caller receives by hand on the
		// next line.
		click(set, R.id.btn_sure);
		shadowOf(from).receiveResult(i, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
		idle();
	}

	private static String printed() {
		// Joins every captured printer command so that receipt fields can be checked as
		// substrings.
		return String.join("", BluetoothPrinter.commands);
	}

	/**
	 * Queries the member on the first sale screen and moves on to the goods screen.
	 */
	private static SellTwoActivity sellTo(String number) {
		SellOneActivity one = open(SellOneActivity.class);
		type(one, R.id.member_query_ed, number);
		click(one, R.id.sell_one_sousuo);
		click(one, R.id.sell_one_nextpage);
		return next(one, SellTwoActivity.class);
	}

	@Test
	public void saleFromMemberToPrintedReceipt() {
		login();
		SellTwoActivity two = sellTo("8001");
		type(two, R.id.member_query_ed, "6901234567890");
		pick(two, R.id.sell_two_liulan, GoodsDialog.class);
		pick(two, R.id.sell_two_liulan, GoodsDialog.class);
		// Picking the same barcode twice merges into a quantity of 2.0, and the plus button makes
		// it 3.0; typing 150 against a stock of 100 raises a toast and caps the quantity at 100.
		assertEquals("数量：2.0", text(two, R.id.total_num));
		click(two, R.id.btn_add);
		assertEquals("数量：3.0", text(two, R.id.total_num));
		type(two, R.id.tv_shuliang, "150");
		assertEquals("库存不足", toast());
		assertEquals("数量：100.0", text(two, R.id.total_num));
		type(two, R.id.tv_shuliang, "3");
		click(two, R.id.sell_two_nextpage);
		SellThreeActivity three = next(two, SellThreeActivity.class);
		// Three items at 2.70 come to 8.10; 100 points pay 1.0, and 7.10 more by card settles the
		// total.
		assertEquals("8.10", text(three, R.id.tv_xufujine));
		type(three, R.id.et_searchtext_search2, "100");
		type(three, R.id.et_searchtext_search, "7.10");
		click(three, R.id.sell_three_pay);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("积分支付：100，抵消1.0元", ((TextView) confirm.findViewById(R.id.dtv_4)).getText().toString());
		confirm.findViewById(R.id.d_btn_pay).performClick();
		idle();
		// Paying finishes the goods screen; with no printer connected, an alert asks for one, and
		// once it is connected the receipt prints the new record's order id.
		assertTrue(two.isFinishing());
		assertEquals("张三", text(three, R.id.lastname));
		assertEquals("打印机未连接,请连接打印机", confirmAlert());
		connectReceiptPrinter(three);
		Record r = lastRecord("8001");
		assertEquals("可口可乐330ml", r.getProject());
		assertEquals("3", r.getNums());
		assertEquals("8.10", r.getAmount());
		assertTrue(printed(), printed().contains("消费单号:" + r.getOrderid()));
		assertTrue(printed().contains("名称:可口可乐330ml"));
		// Stock falls from 100 to 97, and the balance from 500.00 to 492.90; points end at
		// 1108.10, that is, 1200 less the 100 spent plus the 8.10 earned.
		assertEquals("97", new GoodsReturn(call(InputString.queryGoods("1", "1", "admin", "1", "20", "1001"))).getGoods().get(0).getStock());
		assertEquals("492.90", member("8001").getMmoneys());
		assertEquals("1108.10", member("8001").getMintegral());
	}

	@Test
	public void walkInSaleAndRefusalsOfUnknownMemberStocklessGoodsShortBalanceOrPoints() {
		// An unknown member blocks the next page, so the walk-in button goes on; barcode 1004 has
		// no stock, so the picker stays open with a toast, while 1001 is sold and recorded under
		// "0000" as a walk-in for 3.00.
		login();
		SellOneActivity one = open(SellOneActivity.class);
		type(one, R.id.member_query_ed, "9999");
		click(one, R.id.sell_one_sousuo);
		assertEquals("会员不存在.", ShadowToast.getTextOfLatestToast());
		click(one, R.id.sell_one_nextpage);
		assertEquals(null, shadowOf(one).getNextStartedActivity());
		click(one, R.id.sell_one_fif);
		SellTwoActivity two = next(one, SellTwoActivity.class);
		type(two, R.id.member_query_ed, "1004");
		assertFalse(pick(two, R.id.sell_two_liulan, GoodsDialog.class).isFinishing());
		assertEquals("库存不足，无法添加", ShadowToast.getTextOfLatestToast());
		type(two, R.id.member_query_ed, "1001");
		pick(two, R.id.sell_two_liulan, GoodsDialog.class);
		click(two, R.id.sell_two_nextpage);
		click(next(two, SellThreeActivity.class), R.id.sell_three_pay);
		ShadowDialog.getLatestDialog().findViewById(R.id.d_btn_pay).performClick();
		idle();
		assertEquals("散客", lastRecord("0000").getSkname());
		assertEquals("3.00", lastRecord("0000").getAmount());

		// Each case gives a member number, a card amount, a points amount and the expected alert;
		// 8003's balance is below 50, and 8002 holds fewer than 500 points.
		for (String[] c : new String[][] { { "8003", "50", "", "卡内金额少于卡付金额" }, { "8002", "45", "500", "卡内积分少于积分支付" } }) {
			SellTwoActivity t = sellTo(c[0]);
			type(t, R.id.member_query_ed, "1003");
			pick(t, R.id.sell_two_liulan, GoodsDialog.class);
			click(t, R.id.sell_two_nextpage);
			SellThreeActivity three = next(t, SellThreeActivity.class);
			type(three, R.id.et_searchtext_search, c[1]);
			type(three, R.id.et_searchtext_search2, c[2]);
			click(three, R.id.sell_three_pay);
			assertEquals(c[3], alertMessage());
		}
	}

	@Test
	public void goodsQueryShowsGoodsAndPrintsLabel() throws Exception {
		login();
		Print_location_setting loc = open(Print_location_setting.class);
		ViewGroup checks = loc.findViewById(R.id.check_area);
		for (int i = 0; i < 9; i++)
			((CheckBox) checks.getChildAt(i)).setChecked(true);
		// All nine boxes in the area are checked and saved before a label is printed below.
		click(loc, R.id.btn_save);
		MarkActivity mark = open(MarkActivity.class);
		// Picking a label printer address and then the found broadcast set up the socket that the
		// label is written to.
		click(mark, R.id.rl_link);
		shadowOf(mark).receiveResult(shadowOf(mark).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, "00:11:22:33:44:66"));
		mark.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND));
		idle();
		GoodsQueryActivity q = open(GoodsQueryActivity.class);
		type(q, R.id.member_query_ed, "6901234567890");
		pick(q, R.id.btn_liulan, CopyOfGoodsDialog.class);
		assertEquals("可口可乐330ml", text(q, R.id.ed_nuynamer));
		assertEquals("饮料-碳酸饮料-", text(q, R.id.ed_class));
		assertEquals("1.80", text(q, R.id.ed_chengben));
		assertEquals("100", text(q, R.id.ed_stock));
		assertEquals(1, ((ViewGroup) q.findViewById(R.id.other)).getChildCount());
		assertEquals(24, ((BitmapDrawable) q.findViewById(R.id.im_new_view).getBackground()).getBitmap().getWidth());
		click(q, R.id.btn_print_goodss);
		InputStream sink = shadowOf(PrintUtils_argox.btSocket).getOutputStreamSink();
		byte[] b = new byte[sink.available()];
		sink.read(b);
		// The label is read back from the socket's output and decoded as GB2312 so the Chinese
		// field text compares; it starts with the name field and carries the barcode and the
		// reference price.
		String zpl = new String(b, "GB2312");
		assertTrue(zpl, zpl.startsWith("^XA^FO0,0^A@,26,26,B:967.ARF^FD品名:可口可乐330ml^FS"));
		assertTrue(zpl, zpl.contains("^FS^BY2,2^FO0,0^BC,80^FD6901234567890^FS"));
		assertTrue(zpl, zpl.contains("^FD参考价:3.00^FS"));
	}

	@Test
	public void checkInSignsAMemberOnce() {
		login();
		QiandaoActivity events = open(QiandaoActivity.class);
		ListView list = events.findViewById(R.id.list);
		// Two events are listed, and the first already has one signed member; the check-in adds
		// 8001 and 10 points (1200 to 1210), while a second try and an unknown number are refused,
		// leaving the list at 2.
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		QiandaoTwoActivity two = next(events, QiandaoTwoActivity.class);
		ListView signed = two.findViewById(R.id.list);
		assertEquals(1, signed.getAdapter().getCount());
		type(two, R.id.member_query_ed, "8001");
		click(two, R.id.qiandaoquery);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, signed.getAdapter().getCount());
		assertEquals("1210", member("8001").getMintegral());
		for (String[] c : new String[][] { { "8001", "该会员已签到." }, { "9999", "会员不存在." } }) {
			type(two, R.id.member_query_ed, c[0]);
			click(two, R.id.qiandaoquery);
			assertEquals(c[1], alertMessage());
		}
		assertEquals(2, signed.getAdapter().getCount());
	}

	@Test
	public void recordsPageOnPullAndPrintTheTappedOne() {
		// Ten deposits of 10 add records for 8001; the first page shows 10 rows, and scrolling to
		// the last row and going idle loads more, for 12. Row 11 then prints after confirming and
		// connecting a printer, and the receipt carries the order id given to ShopServer.set.
		login();
		for (int i = 0; i < 10; i++)
			call(InputString.deposit("1", "1001", "8001", "10", "0", ""));
		ShopServer.set("record", "time", "", "orderid", "XF202405101030001");
		Intent in = new Intent().putExtra("mnumber", "8001").putExtra("mname", "张三").putExtra("mclsname", "金卡")
				.putExtra("mmoneys", "600.00");
		RecodeActivity r = open(RecodeActivity.class, in);
		MyListView list = r.findViewById(R.id.recode_list);
		assertEquals("记录条数：10", text(r, R.id.jilu));
		list.setSelection(9);
		idle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
		assertEquals("记录条数：12", text(r, R.id.jilu));
		TextView name = list.getAdapter().getView(11, null, list).findViewById(R.id.name_tv);
		assertEquals("张三", name.getText().toString());
		list.performItemClick(null, 11, 11);
		assertEquals("是否打印？", confirmAlert());
		assertEquals("打印机未连接,请连接打印机", confirmAlert());
		connectReceiptPrinter(r);
		assertTrue(printed(), printed().contains("消费单号:XF202405101030001"));
		assertTrue(printed().contains("名称:洗车"));
	}
}
