/*
 * Tests the app's entry paths on top of AppTest's helpers: login on the login screen and on the
 * older landing screen, the demo-shop picker, changing the shop number, the update check and
 * download, and the main shell's tabs, side menu, dashboard and module grid. Each test drives the
 * screens as a user would, then checks what the app stored in Info and in the settings GetInfo
 * reads, which screen it started and what toast or dialog it showed. Server-side values are
 * changed with ShopServer.set before the screens that read them are opened.
 */
package com.cx.cxds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.cx.cxds.activity.LandedActivity;
import com.cx.cxds.activity.MainActivity;
import com.cx.cxds.activity.VshopActivity;
import com.cx.cxds.activity.express.Express_mian_activity;
import com.cx.cxds.activity.express.Express_shop_bean;
import com.cx.cxds.activity.set.NumberSettingActivity;
import com.cx.cxds.activity.set.SetActivity;
import com.cx.cxds.activity.set.SettingActivity;
import com.cx.cxds.activity.webview.AwardActivity;
import com.cx.cxds.activity.webview.SearchMainActivity;
import com.cx.cxds.activity.webview.SnSearchActivity;
import com.cx.cxds.dialog.DemoWeiXingDialog;
import com.cx.cxds.info.GetInfo;
import com.zf.myzxing.CaptureActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fragment.Fragmentjc;
import fragment.Fragmentkc;
import fragment.Fragmentsy;
import fragment.Fragmenttj;
import fragment.Fragmentxs;
import shopserver.ShopServer;
import solvivia.RoundProgressBar;

public class EntryTest extends AppTest {

	/**
	 * The clicked view is null and the position doubles as the item id; the looper then runs so
	 * the click's work completes.
	 */
	private static void item(Activity activity, int grid, int position) {
		((GridView) activity.findViewById(grid)).performItemClick(null, position, position);
		idle();
	}

	@Test
	public void loginOpensMainScreenWithTheShop() {
		// Sets the isfunums switch for every shop ("*") before login, so the login stores it and
		// GetInfo.getSystitle reports it.
		ShopServer.set("conf", "value", "true", "shop", "*", "key", "isfunums");
		MainActivity main = login();
		Express_shop_bean shop = (Express_shop_bean) main.getIntent().getSerializableExtra("shop");
		assertEquals("城西旗舰店", shop.getShopName());
		// Login leaves its state both in Info's statics and in the settings read through GetInfo;
		// both are checked.
		assertTrue(Info.isLogin);
		assertEquals("1", Info.shop.getShopid());
		assertEquals("1", GetInfo.getShop(main).getShopid());
		assertEquals("true", GetInfo.getSystitle(main).getIsfunums());
		assertFalse(JPushInterface.stopped);
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordAndRemembersOnRequest() {
		New_land land = open(New_land.class);
		type(land, R.id.editText1, "admin");
		// Only the name is filled, so the empty-field message appears before any password check.
		click(land, R.id.button1);
		assertEquals("用户名密码不能为空", sweetAlertText());
		type(land, R.id.editText2, "654321");
		click(land, R.id.button1);
		assertEquals("用户名或密码错误", sweetAlertText());
		// A refused login starts no screen and leaves Info.isLogin false.
		assertNull(started(land));
		assertFalse(Info.isLogin);

		type(land, R.id.editText2, "123456");
		// Ticking the remember box with the right password makes the next login screen prefill
		// both fields; unticking it there leaves the password empty on the screen after.
		click(land, R.id.checkBox1);
		New_land again = open(New_land.class);
		assertEquals("admin", text(again, R.id.editText1));
		assertEquals("123456", text(again, R.id.editText2));
		click(again, R.id.checkBox1);
		assertEquals("", text(open(New_land.class), R.id.editText2));
	}

	@Test
	public void shopNumberPointsLaterCallsAtThatShopAndClosesTheMainScreen() {
		MainActivity main = login();
		click(main, R.id.djgl);
		SettingActivity settings = next(main, SettingActivity.class);
		click(settings, R.id.rl_num);
		NumberSettingActivity number = next(settings, NumberSettingActivity.class);
		// An unknown shop number shows a toast and keeps the number screen open.
		type(number, R.id.et_num, "99999999");
		click(number, R.id.btn_commit);
		assertEquals("没有该店铺编号，请检查店铺编号", ShadowToast.getTextOfLatestToast());
		assertFalse(number.isFinishing());
		type(number, R.id.et_num, "107658888");
		click(number, R.id.btn_commit);
		// A known number finishes the screen and changes the base address later requests use.
		assertTrue(number.isFinishing());
		assertEquals("http://shop107658888.example/", GetInfo.getURL_new(number));
		// Results are handed back by hand: the number screen's result closes settings, and
		// settings' result closes the main screen.
		shadowOf(settings).receiveResult(number.getIntent(), shadowOf(number).getResultCode(), null);
		assertTrue(settings.isFinishing());
		shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
		assertTrue(main.isFinishing());

		// After the switch, the same kind of login lands at the demo shop with id 11.
		MainActivity demo = login("admin", "admin");
		assertEquals("零售连锁演示店", text(demo, R.id.main_dizhi));
		assertEquals("11", Info.shop.getShopid());
	}

	@Test
	public void demoLoginOpensDemoShopOrWeChatDialog() {
		New_land land = open(New_land.class);
		click(land, R.id.yanshi);
		DemoLoginActivity demo = next(land, DemoLoginActivity.class);
		// Cell 7 of the demo grid opens the WeChat dialog instead of a screen; cell 0 opens the
		// demo shop's main screen.
		item(demo, R.id.gridview, 7);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DemoWeiXingDialog);
		item(demo, R.id.gridview, 0);
		MainActivity main = next(demo, MainActivity.class);
		assertEquals("零售连锁演示店", text(main, R.id.main_dizhi));
		assertEquals("1", text(main, R.id.main_people));
		assertEquals("http://shop107658888.example/", GetInfo.getURL_new_yanshi(main));
		// Demo mode is a static flag on New_land; clearing it keeps later tests out of demo mode.
		New_land.isyanshi = false;
	}

	@Test
	public void newerServerVersionOffersUpdateAndDownloadsIt() throws Exception {
		MainActivity main = login();
		click(main, R.id.rl_gx);
		// With the server's version unchanged, the update row only reports that the app is
		// current.
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		// Raising the version for every shop makes the next login screen offer the update in an
		// alert.
		ShopServer.set("conf", "value", "11", "shop", "*", "key", "version");
		open(New_land.class);
		assertEquals("检测到新版本，立即更新吗？", alertMessage());
		// Confirming the offer starts the download, whose dialog holds the ring progress bar.
		click(main, R.id.rl_gx);
		confirmAlert();
		Dialog download = ShadowDialog.getLatestDialog();
		RoundProgressBar bar = (RoundProgressBar) download.findViewById(R.id.roundProgressBar);
		// The download runs on the app's own thread, so the test polls until the install intent
		// has been started.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// After the download the bar is full, its dialog is closed, and the settings screen shows
		// the newer version with its update button visible.
		assertEquals(100, bar.getProgress());
		assertFalse(download.isShowing());
		SetActivity set = open(SetActivity.class);
		assertEquals("1.1", text(set, R.id.set_last_version));
		assertEquals(View.VISIBLE, set.findViewById(R.id.btn_update_version).getVisibility());
	}

	@Test
	public void mainShellSwitchesTabsAndSideMenuOpensScreens() throws Exception {
		MainActivity main = home(login());
		// Tabs and fragments are paired by index; radio0 comes last so the loop ends back on the
		// home fragment.
		int[] tabs = { R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio0 };
		Class<?>[] pages = { Fragmentxs.class, Fragmentkc.class, Fragmenttj.class, Fragmentjc.class, Fragmentsy.class };
		for (int i = 0; i < tabs.length; i++) {
			click(main, tabs[i]);
			assertEquals(pages[i], main.getSupportFragmentManager().findFragmentById(R.id.layout_content).getClass());
		}
		// The home page is rebuilt, so its banner is awaited again before the side menu is tapped.
		home(main);
		click(main, R.id.award);
		assertEquals(AwardActivity.class.getName(), started(main));
		click(main, R.id.djgl3);
		assertEquals(New_land.class.getName(), started(main));
		click(main, R.id.djgl);
		assertEquals(SettingActivity.class.getName(), started(main));

		// The exit item is reached from the fourth tab; its intent, delivered to a running login
		// screen through newIntent, makes that screen finish.
		click(main, R.id.radio4);
		click(main, R.id.exit);
		Intent exit = shadowOf(main).getNextStartedActivity();
		ActivityController<New_land> land = Robolectric.buildActivity(New_land.class).setup();
		land.newIntent(exit);
		assertTrue(land.get().isFinishing());
	}

	@Test
	public void dashboardShowsShopStatsBannerAndSearches() throws Exception {
		MainActivity main = home(login());
		assertEquals("陈店长", text(main, R.id.main_name));
		assertEquals("城西旗舰店", text(main, R.id.main_dizhi));
		assertEquals("店长", text(main, R.id.main_power));
		assertEquals("3", text(main, R.id.main_people));
		assertEquals("0.00", text(main, R.id.main_money));

		click(main, R.id.imageView1);
		assertEquals(CaptureActivity.class.getName(), started(main));
		IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		// Only the low 16 bits are compared, since a request started from a fragment carries the
		// fragment's index in the high bits.
		assertEquals(35, scan.requestCode & 0xffff);
		// A scan returned under "RESULT" becomes Fragmentsy.key and opens the search screen.
		shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT", "SN0001"));
		idle();
		assertEquals("SN0001", Fragmentsy.key);
		assertEquals(SearchMainActivity.class.getName(), started(main));

		item(main, R.id.main_gridview, 7);
		assertEquals(SnSearchActivity.class.getName(), started(main));
	}

	@Test
	public void moduleGateOpensOnlyEnabledModules() {
		MainActivity main = login();
		// With flags "000", cells 0, 4 and 5 each refuse with their own toast and start nothing;
		// refused is indexed by grid position, so the unused slots are null.
		ShopServer.set("shop", "flags", "000", "no", "15092226");
		String[] refused = { "移动平台未开通，请联系客服", null, null, null, "国内快递未开通，请联系客服", "潜在项目未开通，请联系客服" };
		for (int position : new int[] { 0, 4, 5 }) {
			item(main, R.id.main_gridview, position);
			assertEquals(refused[position], ShadowToast.getTextOfLatestToast());
			assertNull(started(main));
		}
		// With flags "011", cells 4 and 5 open their screens.
		ShopServer.set("shop", "flags", "011", "no", "15092226");
		item(main, R.id.main_gridview, 4);
		assertEquals(Express_mian_activity.class.getName(), started(main));
		item(main, R.id.main_gridview, 5);
		assertEquals(VshopActivity.class.getName(), started(main));
	}

	@Test
	public void olderLoginAsksShopNumberThenOpensMainScreen() {
		// Clears login and demo flags left by other tests; the landing screen then asks for a shop
		// number in a dialog.
		Info.isLogin = false;
		New_land.isyanshi = false;
		LandedActivity landed = open(LandedActivity.class);
		Dialog number = ShadowDialog.getLatestDialog();
		((EditText) number.findViewById(R.id.host_ed)).setText("107658888");
		number.findViewById(R.id.default_btn).performClick();
		idle();
		// Saving the number confirms with a toast and sets the landing screen's title.
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("会员消费管理系统", text(landed, R.id.landed_title_center_tv));

		type(landed, R.id.landed_ed_adminname, "admin");
		type(landed, R.id.landed_ed_adminpsd, "admin");
		click(landed, R.id.landed_btn);
		MainActivity main = next(landed, MainActivity.class);
		assertEquals("零售连锁演示店", text(main, R.id.main_dizhi));
		assertEquals("11", Info.shop.getShopid());
		assertTrue(Info.isLogin);
	}

	@Test
	public void pushBuildersAndShopTagAreSet() {
		// Builders and tags are cleared so only what this login registers is checked.
		JPushInterface.builders.clear();
		JPushInterface.tags = null;
		login();
		// Builder 1 gets the launcher icon and auto-cancel, builder 2 is a custom builder with the
		// app's notification layout, and exactly one tag is set.
		assertEquals(R.drawable.ic_launcher1, JPushInterface.builders.get(1).statusBarDrawable);
		assertEquals(Notification.FLAG_AUTO_CANCEL, JPushInterface.builders.get(1).notificationFlags);
		assertEquals(R.layout.customer_notitfication_layout, ((CustomPushNotificationBuilder) JPushInterface.builders.get(2)).layout);
		assertEquals(Collections.singleton("f384c613ec2c5a61" + "3"), JPushInterface.tags);
	}
}
