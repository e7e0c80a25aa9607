/*
 * Login screen. On every start it checks the network and refills saved credentials when the
 * remember box was set. It then either asks for a shop number (when the stored "id" preference is
 * still "0") or fetches the system title, and may also check for updates. The login button runs
 * LandedAsyncTask, which posts the credentials through HttpUtil. On an "OK" reply it also logs in
 * through webutil and passes the resulting shop bean to MainActivity. The shop-number dialog
 * fetches a list of IDURL entries, saves the URL whose id matches the input, then reruns the title
 * and update tasks. The background tasks write into the activity's shop, eshop and systitle
 * fields, and their onPostExecute methods read them back.
 */
package com.cx.cxds.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.Info;
import com.cx.cxds.InjectView;
import com.cx.cxds.InputString;
import com.cx.cxds.R;
import com.cx.cxds.activity.express.Express_shop_bean;
import com.cx.cxds.activity.set.SetActivity;
import com.cx.cxds.bean.IDURL;
import com.cx.cxds.bean.Shop;
import com.cx.cxds.bean.Systitle;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.dialog.NetWorkDialog;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.http.LandedReturn;
import com.cx.cxds.http.SystitleReturn;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.info.SetInfo;
import com.cx.cxds.uitl.ConfigUpdate;
import com.cx.cxds.uitl.UpdateManager;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;

import java.util.List;

/**
 * 登录界面
 */
public class LandedActivity extends Activity implements View.OnClickListener {
	/**
	 * Set to this activity in onCreate and used by onStart and onClick, so onCreate must run
	 * before either.
	 */
	private Context context;
	/**
	 * Splash image covering the form; onCreate hides it after a fixed delay.
	 */
	private ImageView im_fist;
	@InjectView(id =R.id.isbaocun )CheckBox isbaocun;	//是否保存密码：true保存密码   false 不保存密码
	@InjectView(id =R.id.landed_title_left_tv)TextView landed_title_left_tv;	//title左面TextView，用于打开“设置”界面
	@InjectView(id =R.id.landed_title_center_tv)TextView landed_title_center_tv;	//title中面TextView，显示系统名称
	@InjectView(id =R.id.landed_bottom_center_tv)TextView landed_bottom_center_tv;	//底部版权信息TextView
	@InjectView(id =R.id.landed_ed_adminname)EditText landed_ed_adminname;	// 用户名输入框
	@InjectView(id =R.id.landed_ed_adminpsd)EditText landed_ed_adminpsd;	// 密码输入框
	@InjectView(id =R.id.landed_btn)Button landed_btn;	//登陆按钮
	@InjectView(id =R.id.total_linear)LinearLayout total_linear;	//主体LinearLayout
	/**
	 * Filled from the saved settings in onStart, or from the server reply in the login task's
	 * background step, which its onPostExecute then reads.
	 */
	private Shop shop;
	/**
	 * Set only when the login reply is "OK", then handed to MainActivity as the "shop" extra.
	 */
	private Express_shop_bean eshop;
	/**
	 * Shop number read from the "setting" preferences; "0", which is also the default when nothing
	 * is stored, means none has been chosen yet.
	 */
	private String id;
	/**
	 * Written by SystitleAsyncTask in the background and read in its onPostExecute, only after an
	 * "OK" reply.
	 */
	private Systitle systitle;
	private InputMethodManager imm;
	/**
	 * Created with the activity on the main thread, so posted runnables run on the UI thread.
	 */
	Handler handler=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landed);
		context=LandedActivity.this;
		im_fist=(ImageView)findViewById(R.id.imageView1);
		// Hides the splash image 2500 ms after creation. The hide does not wait for the title or
		// login tasks.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				im_fist.setVisibility(View.GONE);
			}
		}, 2500);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Binds the @InjectView fields. It must run before any of them is touched below, and it
		// repeats on every start.
		UtilVoid.injectView(this);
		// Cleared on each start; the login task sets it to true only after a successful login.
		Info.isLogin=false;
		imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The network dialog is only a notice: the rest of onStart still runs without a
		// connection.
		if (!UtilVoid.isOpenNetwork(context)) {
			NetWorkDialog ndialog=new NetWorkDialog(context);
			ndialog.dialog();
		}
		initLinstener();
		// Mode 0 is Context.MODE_PRIVATE. A missing "id" reads as "0", which opens the shop-number
		// dialog instead of fetching the title.
		SharedPreferences settings = getSharedPreferences("setting", 0);  
		id=settings.getString("id", "0");
		if (id.equals("0")) {
			SettingIDDialog1 dia=new SettingIDDialog1(context);
			dia.show();
		}
		else {
			new SystitleAsyncTask(LandedActivity.this).execute();
		}
		isbaocun.setChecked(GetInfo.getIsbaocun(context));
		// Refills both fields from the shop saved by the last successful login, only when the
		// remember flag was saved as true.
		if (GetInfo.getIsbaocun(context)) {
			shop=new Shop();
			shop=GetInfo.getShop(context);
			landed_ed_adminname.setText(shop.getAdminname());
			landed_ed_adminpsd.setText(shop.getAdminpsd());
		}
		// The automatic update check runs only when that setting is on.
		if (GetInfo.getIsCheckUpdate(context)) {
			new UpdateAsyncTask(LandedActivity.this).execute();
		}
	}
	/**
	 * 初始化事件监听
	 */
	private void initLinstener() {
		landed_title_left_tv.setOnClickListener(this);
		landed_btn.setOnClickListener(this);
		total_linear.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Every click hides the soft keyboard first. A tap on the body layout has no other effect,
		// so it just dismisses the keyboard.
		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
		switch (v.getId()) {
		case R.id.landed_title_left_tv:
			Intent intent=new Intent(LandedActivity.this,SetActivity.class);
			startActivity(intent);
			break;
		case R.id.landed_btn:
			String adminname=landed_ed_adminname.getText().toString();
			String adminpsd = landed_ed_adminpsd.getText().toString();
			// InputString.landed builds the request parameter array. The task's constructor
			// already shows a progress dialog before execute is called.
			new LandedAsyncTask(context).execute(InputString.landed(adminname,adminpsd));
			break;
		default:
			break;
		}
	}
	/**
	 * Sends the login request in the background, then saves the shop and opens MainActivity on
	 * success.
	 */
	class LandedAsyncTask extends AsyncTask<String[], Integer, String>{
		Context context;
		MyProgressDialog pdialog;
		public LandedAsyncTask(Context context){
			this.context=context;
			this.pdialog=new MyProgressDialog(context);
			pdialog.show();
		}
		@Override
		protected String doInBackground(String[]... params) {
			// Only the first array of the varargs is used as the request.
			HttpUtil httpUtil=new HttpUtil(context, params[0]);
			String str=httpUtil.getStr();
			// A null or empty reply becomes null, which onPostExecute reports as a network error.
			if (str==null||str.equals("")) {
				str=null;
			}
			else {
				LandedReturn lr=new LandedReturn(str);
				str=lr.getPD();
				// Only an exact "OK" status takes the shop and does the second, webutil login. Any
				// other status text is returned as is and shown as a toast.
				if (str.equals("OK")) {
					shop=lr.getShop();
					// 主界面要的店铺信息同登录界面一样由 webutil.Login 取得
					webutil wb = new webutil(context);
					// Uses the same name and password text as the first request, read again from
					// the input fields.
					wb.Login(landed_ed_adminname.getText().toString(), landed_ed_adminpsd.getText().toString());
					eshop = wb.getShop();
				}
			}
			return str;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Cleared before the result is examined, so a failed attempt leaves it false.
			Info.isLogin = false;
			if (result==null || result.equals("")) {
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
			}
			else {
				if (result.equals("OK")) {
					// The stored password comes from the input field, not from the server reply,
					// and is written only when the remember box is checked.
					shop.setAdminpsd(isbaocun.isChecked() ? landed_ed_adminpsd.getText().toString() : "");
					SetInfo.setShop(context, shop);
					// After saving, the typed password is put back so Info.shop always holds it.
					// For example, with the box unchecked and "abc" typed, the saved copy has ""
					// while Info.shop has "abc".
					shop.setAdminpsd(landed_ed_adminpsd.getText().toString());
					Info.shop = shop;
					SetInfo.setisbaocun(context, isbaocun.isChecked());
					Intent intent=new Intent(context,MainActivity.class);
					// eshop was filled by the webutil login in the background step of this same
					// task.
					intent.putExtra("shop", eshop);
					context.startActivity(intent);
					// Set only after MainActivity has been started.
					Info.isLogin = true;
				}
				else {
					Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
				}
			}
			// The progress dialog is dismissed on every outcome: network error, failed status or
			// success.
			pdialog.dismiss();
		}
	}
	class SystitleAsyncTask extends AsyncTask<String, Integer, String>{
		Context context;
		public SystitleAsyncTask(Context context){
			this.context=context;
		}
		@Override
		protected String doInBackground(String... params) {
			HttpUtil httpUtil=new HttpUtil(context, InputString.systitle());
			String str=httpUtil.getStr();
			if (str==null||str.equals("")) {
				str=null;
			}
			else {
				SystitleReturn sturn=new SystitleReturn(str);
				str=sturn.getPD();
				if (str.equals("OK")) {
					systitle=sturn.getSystitle();
				}
			}
			return str;
		}
		@Override
		protected void onPostExecute(String result) {
			// Only a null result shows a toast. A non-"OK" status leaves the title texts unchanged
			// without any message.
			if (result==null) {
				Toast.makeText(context, "无网络", Toast.LENGTH_SHORT).show();
			}
			else {
				if (result.equals("OK")) {
					landed_title_center_tv.setText(systitle.getSystitle());
					landed_bottom_center_tv.setText(systitle.getCopyright());
					// Persists the fetched title so other code can read it through SetInfo.
					SetInfo.setSystitle(context, systitle);
				}
			}
		}
	}
	/**
	 * Dialog that asks for a shop number and, if the number appears in the fetched list, stores
	 * that entry's URL and id.
	 */
	class SettingIDDialog1 extends Dialog implements View.OnClickListener{
		private EditText host_ed;
		private Button default_btn;
		private Button cancel_btn;
		private Context context;
		public SettingIDDialog1(Context context) {
			super(context);
			this.context=context;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_setting_id);
		}

		@Override
		protected void onStart() {
			super.onStart();
			host_ed=(EditText) findViewById(R.id.host_ed);
			default_btn=(Button) findViewById(R.id.default_btn);
			cancel_btn=(Button) findViewById(R.id.cancel_btn);
			default_btn.setOnClickListener(this);
			cancel_btn.setOnClickListener(this);
			SharedPreferences settings = context.getSharedPreferences("setting", 0);  
			// Shows the stored id, or "95" when nothing is stored. If "0" was stored, "0" is
			// shown.
			host_ed.setText(settings.getString("id", "95"));
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.default_btn:
				
				// Empty input is rejected before any request is made.
				if (host_ed.getText().toString().equals("")) {
					Toast.makeText(context, "店铺编号不能为空", Toast.LENGTH_SHORT).show();
				}
				else {
					// Runs the dialog's own LandedAsyncTask, not the outer login task. The typed
					// number is matched later, in its onPostExecute.
					new LandedAsyncTask(context).execute(host_ed.getText().toString());
				}
				break;
			case R.id.cancel_btn:
				this.dismiss();
				break;
			default:
				break;
			}
		}
		/**
		 * Fetches the shop list in the background and looks up the typed number in it on the UI
		 * thread.
		 */
		class LandedAsyncTask extends AsyncTask<String, Integer, String>{
			Context context;
			List<IDURL> li;
			MyProgressDialog pdialog;
			public LandedAsyncTask(Context context){
				this.context=context;
				this.pdialog=new MyProgressDialog(context);
				pdialog.show();
			}
			@Override
			protected String doInBackground(String... params) {
				ConfigUpdate configUpdate=new ConfigUpdate();
				li=configUpdate.strUrl();
				// An empty string signals that the list could not be fetched or is empty; "1" signals success.
				return li==null || li.isEmpty() ? "" : "1";
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Dismissed first, so the progress dialog closes whether or not a match is found.
				pdialog.dismiss();
				if (result.equals("")) {
					Toast.makeText(context, "获取信息出错，请检查店铺编号或网络", Toast.LENGTH_SHORT).show();
				}
				else {
					for (int i = 0; i < li.size(); i++) {
						// Drops the first character of each id before comparing, so an id "x12"
						// matches input "12". This changes the entries in li themselves.
						li.get(i).setId(li.get(i).getId().substring(1 ,li.get(i).getId().length()));
						System.out.println("id====="+li.get(i).getId());
						if (li.get(i).getId().equals(host_ed.getText().toString())) {
							// The matching URL and id are saved through both setUrl and
							// setUrl_new.
							SetInfo.setUrl(context, li.get(i).getUrl().toString(),li.get(i).getId().toString());
							SetInfo.setUrl_new(context, li.get(i).getUrl().toString(),li.get(i).getId().toString());
							// On a match the dialog closes and both the title and the update tasks
							// run, with the outer activity as context. The update check runs here
							// even when automatic checking is off.
							dismiss();
							Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
							new SystitleAsyncTask(LandedActivity.this).execute();
							new UpdateAsyncTask(LandedActivity.this).execute();
							break;
						}
						// The "not found" message appears only after the last entry fails to
						// match.
						if (i==li.size()-1) {
							Toast.makeText(context, "没有该店铺编号，请检查店铺编号", Toast.LENGTH_SHORT).show();
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Checks for a newer version in the background. It shows the notice dialog only when one
	 * exists and stays silent otherwise.
	 */
	class UpdateAsyncTask extends AsyncTask<String, Integer, String>{
		Context context;
		UpdateManager manager;
		public UpdateAsyncTask(Context context){
			this.context=context;
			manager=new UpdateManager(context);
		}
		@Override
		protected String doInBackground(String... params) {
			// isUpdate runs off the UI thread, and its answer is passed on as one of two fixed
			// strings.
			return 	manager.isUpdate() ? "有新版本" :"无新版本";
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.equals("有新版本")) {
				manager.showNoticeDialog(context); 
			}
		}
	}
}
