/*
 * Tests the member screens reached from the floating keyword menu. They cover member lookup by
 * scan, typed number or NFC card, as well as printing, records, card creation, top-up and quick
 * consumption. Each test logs in and drives a screen through typed fields, Enter keys and clicks.
 * It then checks the screen, the pages captured by PrinterManager, and the member data read back
 * with member(). Payment dialogs are answered through confirm(), which also returns the total line
 * they showed.
 */
package com.cx.cxds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.device.PrinterManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.cx.cxds.activity.KeywordsFlow;
import com.cx.cxds.activity.LandedActivity;
import com.cx.cxds.activity.SearchFlyActivity;
import com.cx.cxds.activity.createvip.CreateVipActivity;
import com.cx.cxds.activity.deposit.DepositActivity;
import com.cx.cxds.activity.fastpay.FastPayActivity;
import com.cx.cxds.activity.goodsquery.GoodsQueryActivity;
import com.cx.cxds.activity.manager.MemberManagerActivity;
import com.cx.cxds.activity.qiandao.QiandaoActivity;
import com.cx.cxds.activity.recode.RecodeActivity;
import com.cx.cxds.activity.sell.SellOneActivity;
import com.cx.cxds.bean.Member;

import java.math.BigInteger;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MemberTest extends AppTest {

	/**
	 * Clicks every bubble whose text equals the label; the width check fails for a bubble that
	 * exists but was never laid out. Returns the same screen for chaining.
	 */
	private static SearchFlyActivity bubble(SearchFlyActivity fly, String label) {
		KeywordsFlow flow = (KeywordsFlow) fly.findViewById(R.id.frameLayout1);
		for (int i = 0; i < flow.getChildCount(); i++)
			if (((TextView) flow.getChildAt(i)).getText().toString().equals(label)) {
				assertTrue(flow.getChildAt(i).getWidth() > 0);
				flow.getChildAt(i).performClick();
			}
		return fly;
	}

	/**
	 * Each call opens a fresh menu screen, taps the bubble and returns the screen it started.
	 */
	private static <T extends Activity> T menu(String label, Class<T> screen) {
		return next(bubble(open(SearchFlyActivity.class), label), screen);
	}

	/**
	 * The tests rely on an Enter key-down after typing to start the member query, with no button
	 * clicked.
	 */
	private static void enter(Activity a, int id, String text) {
		type(a, id, text);
		a.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
	}

	/** Confirms the amounts dialog that is up and returns its total line. */
	private static String confirm() {
		// The total is read before paying, so that it comes from this dialog even if another
		// dialog follows the click.
		Dialog d = ShadowDialog.getLatestDialog();
		String total = ((TextView) d.findViewById(R.id.dtv_1)).getText().toString();
		d.findViewById(R.id.d_btn_pay).performClick();
		idle();
		return total;
	}

	/**
	 * Builds the intent that a card tap delivers; BigInteger.toByteArray gives the shortest
	 * big-endian two's-complement bytes, adding a leading zero byte when the top bit of the
	 * highest byte is set.
	 */
	private static Intent tag(long serial) {
		return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID,
				BigInteger.valueOf(serial).toByteArray());
	}

	@Test
	public void menuBubblesOpenTheirScreens() {
		// The label at each index must start the screen class at the same index, compared by class
		// name.
		SearchFlyActivity fly = open(SearchFlyActivity.class);
		String[] labels = { "会员管理", "快速消费", "商品销售", "会员签到", "会员充值", "商品查询" };
		Class<?>[] screens = { MemberManagerActivity.class, FastPayActivity.class, SellOneActivity.class,
				QiandaoActivity.class, DepositActivity.class, GoodsQueryActivity.class };
		for (int i = 0; i < labels.length; i++)
			assertEquals(screens[i].getName(), started(bubble(fly, labels[i])));
	}

	@Test
	public void memberManagementFindsPrintsAndOpensRecords() {
		login();
		MemberManagerActivity mm = menu("会员管理", MemberManagerActivity.class);
		click(mm, R.id.member_scan);
		// Request code 99 marks the scan; the result is handed back by hand with the member number
		// in "RESULT".
		IntentForResult scan = shadowOf(mm).getNextStartedActivityForResult();
		assertEquals(99, scan.requestCode);
		shadowOf(mm).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT", "8001"));
		idle();
		assertEquals("张三", text(mm, R.id.mname));
		assertEquals("500.00", text(mm, R.id.mmoney));
		assertEquals("2030-12-31", text(mm, R.id.mexpiredate));
		// Each print adds one captured page, and a member slip is 600 high; setting printResult to
		// -1 makes the next print report that paper is out.
		int printed = PrinterManager.pages.size();
		click(mm, R.id.btn_print);
		assertEquals(printed + 1, PrinterManager.pages.size());
		assertEquals(600, PrinterManager.lastPage().height);
		PrinterManager.printResult = -1;
		click(mm, R.id.btn_print);
		assertEquals("缺纸！！！", ShadowToast.getTextOfLatestToast());
		click(mm, R.id.btn_recode);
		Intent records = shadowOf(mm).getNextStartedActivity();
		assertEquals(RecodeActivity.class.getName(), records.getComponent().getClassName());
		assertEquals("8001", records.getStringExtra("mnumber"));
		assertEquals("张三", records.getStringExtra("mname"));
	}

	@Test
	public void memberManagementRefusesUnknownAndSendsWalkInToRecords() {
		login();
		MemberManagerActivity mm = open(MemberManagerActivity.class);
		click(mm, R.id.btn_print);
		assertEquals("请先进行查询！", confirmAlert());
		enter(mm, R.id.member_query_ed, "9999");
		assertEquals("会员不存在.", confirmAlert());
		assertEquals(View.GONE, mm.findViewById(R.id.member_info_linear).getVisibility());
		click(mm, R.id.btn_sanke);
		Intent records = shadowOf(mm).getNextStartedActivity();
		assertEquals(RecodeActivity.class.getName(), records.getComponent().getClassName());
		assertEquals("0000", records.getStringExtra("mnumber"));
	}

	@Test
	public void memberCardsReadByNfc() {
		login();
		// The feature is set first, since getDefaultAdapter returns null without it and the next
		// line would fail.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
		MemberManagerActivity mm = open(MemberManagerActivity.class, tag(3507234117L));
		assertEquals("张三", text(mm, R.id.mname));
		// Built with a controller so that the test can pause and resume the screen; after a typed
		// query for 8002, a resume keeps 80.50 instead of going back to the card's member.
		ActivityController<DepositActivity> dp = Robolectric.buildActivity(DepositActivity.class, tag(3507234117L)).setup();
		idle();
		assertEquals("500.00", text(dp.get(), R.id.ed_mmoneys));
		enter(dp.get(), R.id.member_query_ed, "8002");
		dp.pause().resume();
		idle();
		assertEquals("80.50", text(dp.get(), R.id.ed_mmoneys));
		// An unknown card opens card creation flagged as IC, with the serial as a ten-digit,
		// zero-padded decimal: 123456789 becomes "0123456789".
		mm = open(MemberManagerActivity.class, tag(123456789L));
		Intent create = shadowOf(mm).getNextStartedActivity();
		assertEquals(CreateVipActivity.class.getName(), create.getComponent().getClassName());
		assertTrue(create.getBooleanExtra("isIC", false));
		assertEquals("0123456789", create.getStringExtra("ic"));
		// Logged out, a card tap raises an alert and then starts the login screen.
		Info.isLogin = false;
		mm = open(MemberManagerActivity.class, tag(3507234117L));
		confirmAlert();
		assertEquals(LandedActivity.class.getName(), started(mm));
	}

	@Test
	public void newCardIsCreatedAndShown() {
		login();
		MemberManagerActivity mm = open(MemberManagerActivity.class);
		click(mm, R.id.btn_vipcard);
		IntentForResult start = shadowOf(mm).getNextStartedActivityForResult();
		// Request code 98 marks the create request; the create screen is opened with that same
		// intent, and its result is passed back by hand.
		assertEquals(98, start.requestCode);
		CreateVipActivity cv = open(CreateVipActivity.class, start.intent);
		assertEquals(2, ((Spinner) cv.findViewById(R.id.sp_mcls)).getCount());
		type(cv, R.id.ed_mnumber, "8001");
		type(cv, R.id.ed_mname, "赵六");
		type(cv, R.id.ed_mmoneys, "100");
		click(cv, R.id.btn_commit);
		// A number already in use is refused; after changing it, the screen finishes and hands
		// back the new member, shown with the first class entry and with 100 formatted as 100.00.
		assertEquals("卡号已存在.", ShadowToast.getTextOfLatestToast());
		type(cv, R.id.ed_mnumber, "8100");
		click(cv, R.id.btn_commit);
		assertTrue(cv.isFinishing());
		shadowOf(mm).receiveResult(start.intent, shadowOf(cv).getResultCode(), shadowOf(cv).getResultIntent());
		idle();
		assertEquals("8100", text(mm, R.id.mnumber));
		assertEquals("赵六", text(mm, R.id.mname));
		assertEquals("金卡", text(mm, R.id.mclsname));
		assertEquals("100.00", text(mm, R.id.mmoney));
	}

	@Test
	public void topUpRaisesTheBalance() {
		login();
		DepositActivity dp = menu("会员充值", DepositActivity.class);
		enter(dp, R.id.member_query_ed, "8001");
		assertEquals("500.00", text(dp, R.id.ed_mmoneys));
		type(dp, R.id.ed_depositmoney, "100");
		type(dp, R.id.ed_giftmoney, "20");
		type(dp, R.id.ed_depositremarks, "充100送20");
		click(dp, R.id.defray_define);
		// 100 deposited plus a gift of 20 gives the 120.0 total in the dialog, and a balance of
		// 500.00 + 120 = 620.00.
		assertEquals("您一共存入了：120.0元", confirm());
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		assertEquals("620.00", member("8001").getMmoneys());
	}

	@Test
	public void topUpNeedsMemberAndAmount() {
		// Refusals come in order: no member queried, both amounts zero, then a negative deposit;
		// none of them changes the stored 80.50.
		login();
		DepositActivity dp = open(DepositActivity.class);
		click(dp, R.id.defray_define);
		assertEquals("请先查询卡号", ShadowToast.getTextOfLatestToast());
		enter(dp, R.id.member_query_ed, "8002");
		click(dp, R.id.defray_define);
		assertEquals("存入金额和赠送金额不能同时为零", confirmAlert());
		type(dp, R.id.ed_depositmoney, "-5");
		click(dp, R.id.defray_define);
		assertEquals("存入金额不能小于零", confirmAlert());
		assertEquals("80.50", member("8002").getMmoneys());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void quickConsumptionPaysByCardAndPrints() {
		login();
		FastPayActivity fp = menu("快速消费", FastPayActivity.class);
		Spinner sp = (Spinner) fp.findViewById(R.id.sp);
		// The preset spinner has four entries; entry 1 fills the item name, a card payment of 30
		// and 30.0 points earned, and idleFor lets posts delayed after the selection run.
		assertEquals(4, sp.getCount());
		enter(fp, R.id.member_query_ed, "8001");
		assertEquals("500.00", text(fp, R.id.mmoneys));
		sp.setSelection(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("洗车", text(fp, R.id.ed_paycount));
		assertEquals("30", text(fp, R.id.ed_cardpay));
		assertEquals("30.0", text(fp, R.id.integral));
		click(fp, R.id.btn_sure);
		assertEquals("您一共支付了：30.0元", confirm());
		assertEquals(View.VISIBLE, fp.findViewById(R.id.lastLinearLayout).getVisibility());
		assertEquals("洗车", text(fp, R.id.paycount));
		// A receipt 940 high; any non-white pixel in rows 56 to 78 of the left 100 columns shows
		// the second header line. Afterwards the balance is 500.00 - 30 = 470.00 and the points
		// have risen by the 30 earned, to 1230.
		assertEquals(940, PrinterManager.lastPage().height);
		Bitmap receipt = PrinterManager.lastPage().bitmaps.get(0);
		boolean ink = false;
		for (int y = 56; y < 79; y++)
			for (int x = 0; x < 100; x++)
				ink |= receipt.getPixel(x, y) != Color.WHITE;
		assertTrue("the shop's second header line prints below the first", ink);
		Member m = member("8001");
		assertEquals("470.00", m.getMmoneys());
		assertEquals("1230", m.getMintegral());
		PrinterManager.printResult = -1;
		click(fp, R.id.sell_three_print_again);
		assertEquals("缺纸！！！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quickConsumptionRules() {
		login();
		FastPayActivity fp = open(FastPayActivity.class);
		enter(fp, R.id.member_query_ed, "8002");
		type(fp, R.id.ed_cardpay, "100");
		click(fp, R.id.btn_sure);
		assertEquals("卡内金额少于卡付金额", confirmAlert());
		type(fp, R.id.ed_cardpay, "");
		type(fp, R.id.ed_integralpay, "500");
		click(fp, R.id.btn_sure);
		assertEquals("卡内积分少于积分支付", confirmAlert());
		type(fp, R.id.ed_integralpay, "");
		click(fp, R.id.btn_sure);
		confirm();
		assertEquals("支付金额和积分均为0，无法支付", confirmAlert());
		click(fp, R.id.btn_clear);
		confirmAlert();
		click(fp, R.id.btn_sanke);
		type(fp, R.id.ed_cashpay, "30");
		assertEquals("0", text(fp, R.id.integral));
		assertEquals("80.50", member("8002").getMmoneys());
	}
}
