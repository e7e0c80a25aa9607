/*
 * Runs the login screen. onCreate starts a thread that keeps trying to connect the Bluetooth
 * printer saved in the "btcon" preferences, restores remembered credentials, stops push and
 * fetches the system title, while onResume sets up push notification styles and checks for an
 * update. A login click starts two tasks side by side: LoginAsyncTask logs in through webutil and
 * on success stores shop details through SetInfo, opens MainActivity and resumes push, while
 * LandedAsyncTask posts InputString.landed through HttpUtil and records the reply in Info.
 * iPrinter, stopconnect and isyanshi are static, so they outlive this Activity instance.
 */
package com.cx.cxds;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cx.cxds.activity.MainActivity;
import com.cx.cxds.activity.express.Express_shop_bean;
import com.cx.cxds.activity.set.SettingActivity;
import com.cx.cxds.bean.Shop;
import com.cx.cxds.bean.Systitle;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.http.LandedReturn;
import com.cx.cxds.http.SystitleReturn;
import com.cx.cxds.info.SetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UpdateManager;
import com.cx.cxds.uitl.webutil;

import java.util.LinkedHashSet;
import java.util.Set;

import printpp.printpp_yt.PrintPP_CPCL;

import ryancheng.example.progressbar.CircularProgress;

/**
 * 登录界面
 */
@SuppressLint("InlinedApi")
public class New_land extends Activity implements View.OnClickListener {
	private CheckBox chekbox;
	private TextView tv1;
	private Button btn_login;
	private Button btn_set;
	private EditText ed_username;
	private EditText ed_password;
	private Systitle systitle;
	private SharedPreferences shpre;
	private CircularProgress circularbar;

	SharedPreferences state;
	SharedPreferences setting;
	SharedPreferences nameandpassword;
	private Express_shop_bean shop = new Express_shop_bean();
	private long touchTime;
	private TextView tv_setting;
	private static String settingstring = "";
	/**
	 * Replaced by a new instance on every onCreate; the connect thread uses it for the QR380A
	 * printer type.
	 */
	public static PrintPP_CPCL iPrinter;
	/**
	 * Ends the printer connect loops once true; onCreate resets it to false before starting the
	 * thread.
	 */
	public static boolean stopconnect;
	/**
	 * Set true only by the demo button, and back to false on resume and on a login click.
	 */
	public static boolean isyanshi = false;
	private webutil wb_tool;
	private Shop shop_old;
	private Context context;
	private static final int MSG_SET_TAGS = 1002;
	private static final int MSG_SET_ALIAS = 1001;

	// 收到带关闭标记的Intent时结束界面
	protected void onNewIntent(Intent intent) {
		// The screen finishes only when the Intent carries extra "close" equal to 1; a missing
		// extra reads as 0 and leaves it open.
		super.onNewIntent(intent);
		final int closesignal = intent.getIntExtra("close", 0);
		if (closesignal == 1) {
			finish();
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_land);
		// 设置上下状态栏颜色
		SystemBarUI.initSystemBar(this, R.color.abcd);
		iPrinter = new PrintPP_CPCL();

		stopconnect = false;
		// The connect loops below have no delay and no attempt limit: they retry until the printer
		// reports open or connected, or stopconnect turns true, which is why they run off the UI
		// thread.
		new Thread(new Runnable() {
			// 自动连接蓝牙打印机
			@Override
			public void run() {
				SharedPreferences sharedpreferences = getSharedPreferences("btcon", Context.MODE_PRIVATE);
				String printertypestr = sharedpreferences.getString("name", "");
				String bluetoothname = sharedpreferences.getString("printerName", "");
				String bluetoothaddress = sharedpreferences.getString("printerAddress", "");
				// Only the "HM" and "QR380A" types are handled; for any other saved name,
				// including the empty default when nothing was saved, the thread ends at once.
				if (printertypestr.equals("HM") && !HPRTPrinterHelper.IsOpened()) {
					while (!HPRTPrinterHelper.IsOpened() && !stopconnect) {
						new HPRTPrinterHelper(New_land.this, bluetoothaddress);
						int state = 0;
						// If PortOpen throws, state stays 0 for the log line and the loop tries
						// again with a new helper.
						try {
							state = HPRTPrinterHelper.PortOpen("Bluetooth," + bluetoothaddress);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.e("lalalal", String.valueOf(state));
					}
				} else if (printertypestr.equals("QR380A")) {
					if (!iPrinter.isConnected()) {
						while (!iPrinter.isConnected() && !stopconnect) {
							iPrinter.connect(bluetoothname, bluetoothaddress);
						}
						if (iPrinter.isConnected()) {
							// Runs only after a successful connect; if stopconnect ended the loop
							// first, no check is made.
							iPrinter.checkID("YOUR_PRINTER_ID");
						}
					}
				}
			}
		}).start();

		init();
		Display mDisplay = getWindowManager().getDefaultDisplay();
		mDisplay.getWidth();
		mDisplay.getHeight();
		// Push stays stopped until LoginAsyncTask resumes it after a successful login.
		JPushInterface.stopPush(this);
		new SystitleAsyncTask(this).execute();
		btn_login.setOnClickListener(this);

		// 记住密码
		chekbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			// Registered after init() has restored the checkbox, so that restore does not fire it;
			// checking saves both fields as they are at that moment, and unchecking clears the
			// saved pair and sets the flag to "false".
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					savenamepassword(ed_username.getText().toString(),
							ed_password.getText().toString());
					saverememberstate("true");
				} else {
					savenamepassword("", "");
					saverememberstate("false");
				}
			}
		});

	}

	/**
	 * An empty tag only shows a toast; otherwise the single tag is wrapped in a set and handed to
	 * mHandler, which calls JPush on the main thread.
	 */
	private void setTag(String tags) {
		// 检查 tag 的有效性
		String tag = tags;
		if (TextUtils.isEmpty(tag)) {
			Toast.makeText(this, "商圈为空", Toast.LENGTH_SHORT).show();
			return;
		}

		Set<String> tagSet = new LinkedHashSet<String>();
		tagSet.add(tag);

		// 调用 Handler 来异步设置标签
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
	}

	// TagAliasCallback
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			// Code 0 is success; on 6002 the same tags are resent after 60,000 ms, but only if the
			// device is connected at that moment; every result ends in a toast.
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags),
							1000 * 60);
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
			}

			ExampleUtil.showToast(logs, getApplicationContext());
		}

	};

	/**
	 * Handles only MSG_SET_TAGS, passing the message's set as tags with a null alias; other
	 * messages are ignored.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case MSG_SET_TAGS:
				// 调用 JPush 接口来设置标签
				JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj,
						mTagsCallback);
				break;
			default:
			}
		}
	};

	// 初始化极光推送自定义通知栏的各种板块
	private void init_jg() {
		// Registers two styles under builder ids 1 and 2: id 1 is the stock style with small icon,
		// default sound and auto-cancel, id 2 uses the custom notification layout; since this runs
		// on every resume, both are registered again each time.
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
		// 小图标
		builder.statusBarDrawable = R.drawable.ic_launcher1;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		// 系统自带的声音
		builder.notificationDefaults = Notification.DEFAULT_SOUND;
		JPushInterface.setPushNotificationBuilder(1, builder);
		// 自定义通知样式
		CustomPushNotificationBuilder builder1 = new CustomPushNotificationBuilder(this,
				R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
		builder1.layoutIconDrawable = R.drawable.ic_launcher1;
		builder1.developerArg0 = "developerArg2";
		JPushInterface.setPushNotificationBuilder(2, builder1);
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Each return to this screen clears demo mode, creates a fresh webutil and starts an
		// update check that shows a progress dialog until it finishes.
		isyanshi = false;
		wb_tool = new webutil(this);
		// 极光推送
		JPushInterface.onResume(this);
		init_jg();
		super.onResume();
		// 登陆的时候检测软件是否升级
		new UpdateAsyncTask(this).execute();
	}

	/**
	 * Stores "true" or "false" under "state"; init() fills in the saved credentials only when it
	 * reads "true".
	 */
	private void saverememberstate(String bool) {
		SharedPreferences shpre = getSharedPreferences("savestate", 2);
		SharedPreferences.Editor editor = shpre.edit();
		editor.putString("state", bool);
		editor.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			// touchTime starts at 0, so the first back press always shows the toast; a second
			// press within 1500 ms kills the process, e.g. presses at t and t+1000 exit, while t
			// and t+2000 show the toast again and restart the window.
			if ((System.currentTimeMillis() - touchTime) > 1500) {
				Toast.makeText(New_land.this, "再按一次退出程序", 1500).show();
				touchTime = System.currentTimeMillis();
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both values go to the "namepassword" file that init() reads; an empty password means it was
	 * not remembered.
	 */
	private void savenamepassword(String name, String password) {
		SharedPreferences shpre = getSharedPreferences("namepassword", 0);
		SharedPreferences.Editor editor = shpre.edit();
		editor.putString("name", name);
		editor.putString("pwd", password);
		editor.commit();
	}

	private void saveallset(String userid, String username, String password, String permission,
			String enable, String nikename) {
		SharedPreferences shpre = getSharedPreferences("setting_wcms", 0);
		SharedPreferences.Editor editor = shpre.edit();
		editor.putString("userid", userid);
		editor.putString("username", username);
		editor.putString("password", password);
		editor.putString("permission", permission);
		editor.putString("enable", enable);
		editor.putString("nikename", nikename);
		editor.commit();
	}

	/**
	 * Only a stored flag of exactly "true" fills both fields and checks the box; any other value,
	 * including none, leaves the fields empty and the box unchecked.
	 */
	private void init() {
		shop_old = new Shop();
		chekbox = (CheckBox) findViewById(R.id.checkBox1);
		tv1 = (TextView) findViewById(R.id.textView1);
		btn_login = (Button) findViewById(R.id.button1);
		ed_username = (EditText) findViewById(R.id.editText1);
		ed_password = (EditText) findViewById(R.id.editText2);

		state = getSharedPreferences("savestate", MODE_PRIVATE);
		setting = getSharedPreferences("userfirstlogin_msg", MODE_PRIVATE);
		nameandpassword = getSharedPreferences("namepassword", MODE_PRIVATE);

		String ischeck = state.getString("state", "");// 获得保存的状态
		String nametem = nameandpassword.getString("name", "");
		String password = nameandpassword.getString("pwd", "");

		if (ischeck.toString().equals("true")) {

			ed_username.setText(nametem);
			ed_password.setText(password);
			chekbox.setChecked(true);

		} else {
			ed_username.setText("");
			ed_password.setText("");

			chekbox.setChecked(false);

		}
		ed_username.requestFocus();

	}

	// 弹出提示框
	private void showsweetdialog(String Str) {
		new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("错误!")
				.setContentText(Str).show();
	}

	private void showsweetdialog1(String Str) {
		new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("成功!")
				.setContentText(Str).show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			isyanshi = false;
			wb_tool = new webutil(this);
			// 判断文本框里面是否有东西
			if (!ed_username.getText().toString().equals("")
					&& !ed_password.getText().toString().equals("")) {
				// Runs only when both fields are non-empty; the two logins then finish
				// independently, with LoginAsyncTask deciding whether MainActivity opens and
				// LandedAsyncTask only updating Info and the saved shop or showing a toast.
				new LoginAsyncTask().execute();
				// The array is wrapped in a String[][] because the task's parameter type is
				// String[]; doInBackground reads it back as params[0].
				new LandedAsyncTask(New_land.this).execute(new String[][] { InputString.landed(
						ed_username.getText().toString(), ed_password.getText().toString()) });
			} else {
				Handler hh = new Handler();
				hh.post(new Runnable() {
					public void run() {
						showsweetdialog("用户名密码不能为空");
					}
				});
			}
			break;
		case R.id.yanshi:
			// Set before the demo screen starts so code reading isyanshi sees demo mode.
			isyanshi = true;
			Intent i = new Intent(this, DemoLoginActivity.class);
			startActivity(i);
			break;
		case R.id.button2:
			Intent intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Its progress dialog is shown in the constructor, so the task must be created on the UI
	 * thread; onPostExecute dismisses it whatever the result.
	 */
	class LandedAsyncTask extends AsyncTask<String[], Integer, String> {
		Context context;
		MyProgressDialog pdialog;

		public LandedAsyncTask(Context context) {
			this.context = context;
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String[]... params) {
			// Stays null when the reply is null or empty, which onPostExecute reports as a network
			// error.
			String pd = null;
			HttpUtil httpUtil = new HttpUtil(context, params[0]);
			String str = httpUtil.getStr();
			if (str != null && !str.equals("")) {
				LandedReturn landedReturn = new LandedReturn(str);
				pd = landedReturn.getPD();
				if (pd.equals("OK")) {
					shop_old = landedReturn.getShop();
				}
			}
			return pd;
		}

		@Override
		protected void onPostExecute(String result) {
			// Cleared first and set true only on "OK", so a failed or missing reply leaves it
			// false; any other reply text is shown as a toast.
			Info.isLogin = false;
			if (result != null && !result.equals("")) {
				if (result.equals("OK")) {
					// The password is kept in the saved shop only while remember is checked;
					// otherwise an empty string is stored.
					shop_old.setAdminpsd(chekbox.isChecked() ? ed_password.getText().toString() : "");
					SetInfo.setShop(New_land.this, shop_old);
					Info.shop = shop_old;
					Info.isLogin = true;
				} else {
					Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
			}
			pdialog.dismiss();
		}

	}

	class SystitleAsyncTask extends AsyncTask<String, Integer, String> {
		Context context;

		public SystitleAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... params) {
			// The systitle field is written here on the background thread and read in
			// onPostExecute, which saves it only when the reply is "OK".
			String pd = null;
			Log.e("sys", InputString.systitle().toString());
			HttpUtil httpUtil = new HttpUtil(context, InputString.systitle());
			String str = httpUtil.getStr();
			if (str != null && !str.equals("")) {
				SystitleReturn systitleReturn = new SystitleReturn(str);
				pd = systitleReturn.getPD();
				if (pd.equals("OK")) {
					systitle = systitleReturn.getSystitle();
				}
			}
			return pd;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null && result.equals("OK")) {
				SetInfo.setSystitle(context, systitle);
			}
		}

	}

	class LoginAsyncTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// "error" marks a failed request and skips fetching the shop; whether login succeeded
			// is decided later by wb_tool.islogin(), not by this string.
			String req = wb_tool.Login(ed_username.getText().toString(), ed_password.getText()
					.toString());
			Log.e("xxx", ed_username.getText().toString());
			// 请求成功时取回店铺信息
			if (!req.equals("error"))
				shop = wb_tool.getShop();
			Log.e("login", req);
			return req;
		}

		@Override
		protected void onPostExecute(String result) {
			if (wb_tool.islogin()) {
				savenamepassword(ed_username.getText().toString(), chekbox.isChecked() ? ed_password.getText().toString() : "");
				// If any shop getter fails, e.g. on a null id, a toast is shown and the method
				// returns before MainActivity starts; values already stored stay stored.
				try {
					SetInfo.set_code(New_land.this, shop.getDs_psd().toString());// 登陆成功，存放收银机密码
					Log.e("tzn...shop1", shop.getShopId().toString() + "|" + shop.getShopName());
					SetInfo.set_shopid(New_land.this, shop.getShopId().toString());// 登陆成功，存放店铺ID
					SetInfo.set_admin(New_land.this, shop.getAdminId().toString());// 登陆成功，存放操作人员id
					SetInfo.setshopname(New_land.this, shop.getShopName());// 登陆成功，存放店铺名称
					SetInfo.setPayintergraio(New_land.this, shop.getIntegralpayRatio());
					SetInfo.setpermssion(New_land.this, shop.getPermision());
				} catch (Exception e) {
					Toast.makeText(New_land.this, "服务器异常", 2000).show();
					return;
				}
				Intent intent = new Intent(New_land.this, MainActivity.class);// 登陆成功，进入主界面
				// Hands the fetched shop to MainActivity.
				intent.putExtra("shop", shop);
				startActivity(intent);
				JPushInterface.resumePush(New_land.this);
			} else if (result.equals("error")) {
				// A reply of "error" gets a generic message; any other failure reply is shown as
				// it came.
				showsweetdialog("各种原因的错误T。T");
			} else {
				showsweetdialog(result);
				Log.e("new_land", result);
			}

		}

	}

	// 登陆的时候检测是否需要更新软件
	class UpdateAsyncTask extends AsyncTask<String, Integer, String> {
		Context context;
		UpdateManager manager;
		MyProgressDialog pdialog;

		public UpdateAsyncTask(Context context) {
			this.context = context;
			manager = new UpdateManager(context);
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// The result is one of two fixed strings, and onPostExecute compares against the same
			// text, so both must stay identical; the dialog is dismissed before any notice
			// appears.
			String req = "无新版本";
			if (manager.isUpdate()) {
				req = "有新版本";
			}
			return req;
		}

		@Override
		protected void onPostExecute(String result) {
			pdialog.dismiss();
			if (result.equals("有新版本")) {
				manager.showNoticeDialog(context);
			}

		}

	}
}
