/*
 * Drives the express screens end to end under Robolectric: transfer into a warehouse or vehicle,
 * dispatch, signing, waybill query with its trace, and accepting or handing over orders. Each test
 * logs in, opens a screen, types into fields and clicks, then follows the screen that was started
 * with next(). It checks texts, toasts and alert messages along the way. Private helpers stand in
 * for a user's touches: list taps, scanner results, swipes and confirming alerts. Each helper ends
 * with idle() so that queued main-thread work runs before the next assertion.
 */
package com.cx.cxds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.device.ScanManager;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cx.cxds.activity.express.Express_cx_one_activity;
import com.cx.cxds.activity.express.Express_cx_two_activity;
import com.cx.cxds.activity.express.Express_jd_activity;
import com.cx.cxds.activity.express.Express_mian_activity;
import com.cx.cxds.activity.express.Express_pj_one_activity;
import com.cx.cxds.activity.express.Express_qs_one_activity;
import com.cx.cxds.activity.express.Express_zz_one_activity;
import com.cx.cxds.activity.express.Express_zz_select_shop_activity;
import com.cx.cxds.activity.express.Express_zz_three_activity;
import com.cx.cxds.activity.express.Express_zz_two_activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

public class ExpressCounterTest extends AppTest {

	/**
	 * Taps a row and returns the same activity, cast to whatever type the caller expects, so a tap
	 * can sit inside a next(...) call; the cast is unchecked, so a wrong target type fails only
	 * where the result is used.
	 */
	private static <T extends Activity> T tap(Activity a, int list, int position) {
		tap(a.findViewById(list), position);
		return (T) a;
	}

	/**
	 * The position is an adapter position, so it counts any header rows; idling afterwards lets
	 * the click's handlers run and any started screen be recorded.
	 */
	private static void tap(View list, int position) {
		shadowOf((AdapterView<?>) list).performItemClick(position);
		idle();
	}

	/** Confirms the SweetAlert question on screen and returns the text of the dialog that follows. */
	private static String confirm() {
		// The button clicked belongs to whichever dialog was shown last, so this must directly
		// follow the click that raised the question.
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		idle();
		return sweetAlertText();
	}

	/**
	 * Joins the text of every child, each followed by a newline, so a two-line block reads "line
	 * one\nline two\n"; every child must be a TextView or the cast throws.
	 */
	private static String lines(Activity a, int id) {
		LinearLayout l = (LinearLayout) a.findViewById(id);
		String s = "";
		for (int i = 0; i < l.getChildCount(); i++)
			s += ((TextView) l.getChildAt(i)).getText() + "\n";
		return s;
	}

	/**
	 * Builds a fresh row view with nothing to reuse and reads one field; the position counts the
	 * list's header, so 1 is the first data row.
	 */
	private static String cell(ListView lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	/** Rows of a pull-to-refresh list, without its header and footer. */
	private static int count(ListView lv) {
		// The pull-to-refresh list wraps its adapter to add a header and a footer, so only the
		// wrapped adapter's count gives the data rows: an empty result gives 0 rather than 2.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/**
	 * Takes the next screen started for the scan and answers it with RESULT_OK and the code in the
	 * "RESULT" extra; the scan button must have been clicked first, or there is no request to
	 * answer.
	 */
	private static void scan(Activity a, String code) {
		Intent request = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("RESULT", code));
		idle();
	}

	/** Copies a started screen's extras at the start, as the trip through the system does on a device. */
	private static void copyExtrasOnStart() {
		// The monitor sees each start before it happens; writing the extras into a Parcel and
		// reading them back gives the new screen its own copies, so later changes on either side
		// do not show through shared objects.
		InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Intent intent) {
				Parcel p = Parcel.obtain();
				p.writeBundle(intent.getExtras());
				p.setDataPosition(0);
				intent.replaceExtras(p.readBundle(getClass().getClassLoader()));
				p.recycle();
				// Returning null lets the start go ahead instead of replacing it with a canned
				// result.
				return null;
			}
		});
	}

	@Test
	public void parcelTransferDispatchAndSigningShowInItsTrace() {
		// Chains every screen off one menu: the transfer sends two waybills in, then the first is
		// dispatched and signed, and is finally looked up so that its trace lists each step newest
		// first.
		login();
		// Must be set up before any screen starts, so that every screen reads extras that went
		// through parceling.
		copyExtrasOnStart();
		Express_mian_activity menu = open(Express_mian_activity.class);
		Express_zz_one_activity one = next(tap(menu, R.id.lv_function, 2), Express_zz_one_activity.class);
		Express_zz_two_activity two = next(tap(one, R.id.lv_zz_ck, 0), Express_zz_two_activity.class);
		assertEquals("城西旗舰店/城西中转仓", text(two, R.id.tv_ck_show));
		// One waybill is typed and searched and a second arrives from the hardware scanner, so the
		// piece count reads 2.
		type(two, R.id.ed_sj_main_zz_sm_two, "880000000001");
		click(two, R.id.im_search_sj);
		ScanManager.deliver(two, "880000000002");
		idle();
		assertEquals("2", text(two, R.id.tv_show_jianshu));
		click(two, R.id.btn_up_zz_two);
		confirm();
		Express_zz_three_activity three = next(two, Express_zz_three_activity.class);
		assertEquals("城西旗舰店/城西中转仓", text(three, R.id.tv_ck_show_three));
		assertEquals("2", text(three, R.id.tv_num_show));

		Express_pj_one_activity pj = next(tap(menu, R.id.lv_function, 3), Express_pj_one_activity.class);
		type(pj, R.id.ed_sj_main_pj_sm_two, "880000000001");
		click(pj, R.id.im_search_sj);
		click(pj, R.id.btn_up_pj_two);
		assertEquals("状态已改为派件", confirm());

		Express_qs_one_activity qs = next(tap(menu, R.id.lv_function, 4), Express_qs_one_activity.class);
		type(qs, R.id.ed_sj_main_zz_sm_two, "880000000001");
		click(qs, R.id.im_search_sj);
		assertEquals("签收成功", sweetAlertText());
		// Submitting with an empty field is refused: the confirm goes through, but the toast
		// reports an empty waybill.
		type(qs, R.id.ed_sj_main_zz_sm_two, "");
		click(qs, R.id.btn_up_zz_two);
		confirm();
		assertEquals("运单不能为空", ShadowToast.getTextOfLatestToast());

		Express_cx_one_activity cx = next(tap(menu, R.id.lv_function, 1), Express_cx_one_activity.class);
		type(cx, R.id.ed_cx_main, "880000000001");
		click(cx, R.id.im_search_sj);
		// Position 1 is tapped below because the header takes position 0.
		ListView rows = cx.mPullRefreshListView.getRefreshableView();
		assertEquals(1, count(rows));
		Express_cx_two_activity detail = next(tap(cx, rows.getId(), 1), Express_cx_two_activity.class);
		assertTrue(lines(detail, R.id.l_jjxx).contains("张三  13800000001\n浙江省杭州市西湖区文新街道文三路100号"));
		assertTrue(lines(detail, R.id.l_sjxx).contains("李雷  13900000002\n江苏省南京市玄武区玄武门街道中山路8号"));
		String trace = lines(detail, R.id.l_hwxx);
		assertTrue(trace, trace.matches("(?s).*运单号：880000000001.*已签收.*派件中,派件员:陈店长13811110001.*快件已到达【城西中转仓】.*已揽收.*"));
	}

	@Test
	public void transferTakesWarehouseOrVehicleCodesAndRefusesBadWaybills() {
		// A bad warehouse code is refused without starting a screen, while a vehicle code from the
		// camera opens the second screen, which then refuses an empty field, a duplicate, an
		// unknown waybill on submit, and a submit with no rows.
		login();
		Express_zz_one_activity one = open(Express_zz_one_activity.class);
		type(one, R.id.ed_sj_main_zz_sm, "W99");
		click(one, R.id.im_search_sj);
		assertEquals("仓库不存在", toast());
		assertNull(shadowOf(one).getNextStartedActivity());
		click(one, R.id.scan_bar);
		scan(one, "C01");
		Express_zz_two_activity two = next(one, Express_zz_two_activity.class);
		assertEquals("城西旗舰店/浙A12345", text(two, R.id.tv_ck_show));

		click(two, R.id.im_search_sj);
		assertEquals("运单不能为空", toast());
		type(two, R.id.ed_sj_main_zz_sm_two, "880000000001");
		click(two, R.id.im_search_sj);
		click(two, R.id.im_search_sj);
		assertEquals("已存在", toast());
		click(two, R.id.scan_bar);
		scan(two, "880000000009");
		assertEquals("2", text(two, R.id.tv_show_jianshu));
		// Swiping row 0 removes the typed waybill, taking the count from 2 to 1 and leaving only
		// the unknown 880000000009.
		swipe((ListView) two.findViewById(R.id.slideCutListView), 0);
		assertEquals("1", text(two, R.id.tv_show_jianshu));
		click(two, R.id.btn_up_zz_two);
		confirm();
		assertEquals("运单880000000009不存在", toast());
		// A refused submit leaves the list unchanged, so the remaining row must be swiped away
		// before the empty-list refusal can show.
		assertEquals("1", text(two, R.id.tv_show_jianshu));
		swipe((ListView) two.findViewById(R.id.slideCutListView), 0);
		click(two, R.id.btn_up_zz_two);
		confirm();
		assertEquals("没有运单", toast());
		assertNull(shadowOf(two).getNextStartedActivity());

		// The shop chooser's result is handed back by hand, since nothing here carries it to the
		// screen that asked; the warehouse list then follows the chosen shop.
		click(one, R.id.ly_dpmc);
		Express_zz_select_shop_activity shops = next(one, Express_zz_select_shop_activity.class);
		tap(shops, R.id.lv_city, 1);
		shadowOf(one).receiveResult(shops.getIntent(), shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
		idle();
		assertEquals("城东分店", text(one, R.id.tv_pdmc));
		Express_zz_two_activity east = next(tap(one, R.id.lv_zz_ck, 0), Express_zz_two_activity.class);
		assertEquals("城东分店/城东中转仓", text(east, R.id.tv_ck_show));
	}

	/**
	 * Drags from x=5 to the width less 5 along the row's vertical centre as a down, two moves and
	 * an up, 10 ms apart; a row at top 0 with height 100 is dragged at y=50. The row must be laid
	 * out, or getChildAt returns null.
	 */
	private static void swipe(ListView lv, int position) {
		View row = lv.getChildAt(position);
		float y = row.getTop() + row.getHeight() / 2f, w = lv.getWidth();
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w / 2, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w - 5, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w - 5, y, 0));
		idle();
	}

	@Test
	public void dispatchAndSigningReportServerRefusals() {
		// Dispatch accepts a known waybill and refuses an unknown one; signing refuses an
		// already-signed waybill on search, while the dispatched one signs on submit.
		login();
		Express_pj_one_activity pj = open(Express_pj_one_activity.class);
		type(pj, R.id.ed_sj_main_pj_sm_two, "880000000001");
		click(pj, R.id.im_search_sj);
		click(pj, R.id.btn_up_pj_two);
		assertEquals("状态已改为派件", confirm());
		type(pj, R.id.ed_sj_main_pj_sm_two, "880000000009");
		click(pj, R.id.im_search_sj);
		click(pj, R.id.btn_up_pj_two);
		confirm();
		assertEquals("运单880000000009不存在", toast());

		Express_qs_one_activity qs = open(Express_qs_one_activity.class);
		type(qs, R.id.ed_sj_main_zz_sm_two, "880000000002");
		click(qs, R.id.im_search_sj);
		assertEquals("签收失败,原因:该运单已签收", toast());
		type(qs, R.id.ed_sj_main_zz_sm_two, "880000000001");
		click(qs, R.id.btn_up_zz_two);
		assertEquals("签收成功", confirm());
	}

	@Test
	public void queryFindsBySenderOrReceiverOrCameraScan() {
		login();
		// The detail for waybill 880000000002 later shows an empty weight line and a freight of
		// 15, as checked below.
		ShopServer.set("order", "weight", "", "WaybillNo", "880000000002");
		Express_cx_one_activity cx = open(Express_cx_one_activity.class);
		ListView rows = cx.mPullRefreshListView.getRefreshableView();
		// With no search, every order is listed, and 880000000002 comes ahead of 880000000001.
		assertEquals("880000000002", cell(rows, 1, R.id.tv_sj_one_code));
		assertEquals("880000000001", cell(rows, 2, R.id.tv_sj_one_code));
		((Spinner) cx.findViewById(R.id.spinner)).setSelection(1);
		idle();
		type(cx, R.id.ed_cx_main, "韩梅梅");
		click(cx, R.id.im_search_sj);
		assertEquals(1, count(rows));
		assertEquals("880000000002", cell(rows, 1, R.id.tv_sj_one_code));
		Express_cx_two_activity detail = next(tap(cx, rows.getId(), 1), Express_cx_two_activity.class);
		assertTrue(lines(detail, R.id.l_hwxx).contains("重量：\n运费：15"));
		((Spinner) cx.findViewById(R.id.spinner)).setSelection(0);
		idle();
		click(cx, R.id.scan_bar);
		scan(cx, "880000000001");
		assertEquals(1, count(rows));
		assertEquals("880000000001", cell(rows, 1, R.id.tv_sj_one_code));
	}

	@Test
	public void acceptingSwitchingAndCallingWeChatOrders() {
		// A cashier login sees the handover button hidden; after login() the same row shows it.
		New_land land = open(New_land.class);
		type(land, R.id.editText1, "cashier");
		type(land, R.id.editText2, "888888");
		click(land, R.id.button1);
		Express_jd_activity jd = open(Express_jd_activity.class);
		ListView lv = jd.mPullRefreshListView.getRefreshableView();
		assertEquals(View.INVISIBLE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_switch).getVisibility());

		login();
		jd = open(Express_jd_activity.class);
		lv = jd.mPullRefreshListView.getRefreshableView();
		assertEquals("WX20240520001", cell(lv, 1, R.id.tv_wx_code));
		assertEquals("WX20240520002", cell(lv, 2, R.id.tv_wx_code));
		View first = lv.getAdapter().getView(1, null, lv);
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_switch).getVisibility());
		// The phone field starts a direct call to the row's number.
		first.findViewById(R.id.tv_phone).performClick();
		Intent call = shadowOf(jd).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());
		// Accepting removes the order, so the next one moves to row 1; clicking the stale row view
		// again is refused because that order is already taken.
		first.findViewById(R.id.tv_accepet).performClick();
		idle();
		assertEquals("接单成功", toast());
		assertEquals("WX20240520002", cell(lv, 1, R.id.tv_wx_code));
		first.findViewById(R.id.tv_accepet).performClick();
		idle();
		assertEquals("接单失败,原因:订单已被接单", toast());

		// The handover dialog picks grid item 1 and confirms; the handed-over order leaves the
		// list, which is then empty.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_switch).performClick();
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		tap(d.findViewById(R.id.sq_gridview), 1);
		d.findViewById(R.id.sure).performClick();
		idle();
		assertTrue(ShadowToast.showedToast("转投成功"));
		assertEquals(0, count(lv));
	}
}
