/*
 * Shows a searchable list of members for the express screen and opens a detail screen for the
 * tapped one. Every search path ends in Getdata_asy: the enter key, the search icon, the hardware
 * scanner broadcast, the camera scan result, the fixed-code button and both pull gestures. Each
 * path passes the search text and shopid and relies on the shared page_index field for the page
 * number. The task fetches through webutil in the background, then reads the result back from the
 * same webutil and refills beans, the list the adapter displays. The hardware scanner is opened
 * and its receiver registered in onResume, and both are released in onPause.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.device.ScanManager;
import android.device.scanner.configuration.Triggering;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.InjectView;
import com.cx.cxds.R;
import com.cx.cxds.adapter.Express_sj_one_pt_adapter;
import com.cx.cxds.bean.Express_all_info_bean;
import com.cx.cxds.bean.Normal_member_bean;
import com.cx.cxds.bean.Sj_info_bean;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;
import com.example.exit.SysApplication;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zf.myzxing.CaptureActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ryancheng.example.progressbar.CircularProgress;

/***
 * 快递主界面
 * 
 */
public class Express_type_select_activity extends Activity {
	private boolean is_sk;// 是派件还是收件
	private LinearLayout ly_back;
	private webutil wb_tool;
	private ImageView mScan;
	private Vibrator mVibrator;// 震动效果
	private Button mClose;
	private SoundPool soundpool = null;
	private int soundid;
	@InjectView(id = R.id.btn_feiwexindingdan)
	Button btn_feiwexindingdan;// 收件 非注册用户
	@InjectView(id = R.id.express_circularbar)
	CircularProgress express_circularbar;
	@InjectView(id = R.id.im_search_sj_new)
	LinearLayout im_search_sj;
	private int count = 0;
	public PullToRefreshListView mPullRefreshListView;
	/**
	 * Shared with the adapter by reference, so it is cleared and refilled in place and then
	 * announced with notifyDataSetChanged.
	 */
	private ArrayList<Sj_info_bean> beans = new ArrayList<Sj_info_bean>();
	private ArrayList<Express_all_info_bean> beans1 = new ArrayList<Express_all_info_bean>();
	private Express_sj_one_pt_adapter adapter;
	private int page = 1;
	private LinearLayout im_sj_scan;// 扫描图标
	private EditText ed_sj_main_hy;// 收件会员和推广码
	private DBManager dbm;
	private SQLiteDatabase db;
	private String barcodeStr = "";
	private boolean isScaning = false;
	private Handler handler = new Handler();
	/** error提示音 */
	private MediaPlayer mediaPlayer;
	/** warning提示音 */
	private MediaPlayer mediaPlayer1;
	private String province = null;
	private String city = null;
	private String district = null;
	private DecimalFormat df;
	private DecimalFormat df_2;
	/**
	 * Page number sent with every request; searches reset it to 1, pull-up adds 1 and pull-down
	 * subtracts 1 but never goes below 1.
	 */
	private int page_index = 1;// 快递列表页数
	private ArrayList<WX_order_bean> sj_info_bean = new ArrayList<WX_order_bean>();
	private Express_all_info_bean all_bean = new Express_all_info_bean();// 邮寄信息类
	private SysApplication sysApplication;
	private String shopid = "";
	private Button btn;
	private boolean is_auto_get_jj = false;// 速递易获取智能柜的间隔信息状态
	private boolean is_auto_info_complite;
	private boolean is_mannu_info_complite;
	private int type;
	private ArrayList<Normal_member_bean> normail_beans = new ArrayList<Normal_member_bean>();
	private Normal_member_bean normail_bean = new Normal_member_bean();
	private int pageindex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.express_type_selectj_activity);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		df = new DecimalFormat("#.0");
		df_2 = new DecimalFormat("#.00");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Must run before init(), which sets listeners on the injected btn_feiwexindingdan and
		// im_search_sj.
		UtilVoid.injectView(this);
		mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		sysApplication = SysApplication.getInstance();
		sysApplication.addActivity(this);
		init();
		shopid = GetInfo.getshopid(Express_type_select_activity.this);
		adapter = new Express_sj_one_pt_adapter(
				Express_type_select_activity.this, beans);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setClickable(true);
		mPullRefreshListView.setAdapter(adapter);
		/**
		 * 条目点击事件
		 */
		mPullRefreshListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Rebuilds the member data from the tapped row's TextViews rather than from beans,
				// so it passes exactly the text the adapter rendered.
				Intent i = new Intent(Express_type_select_activity.this,
						Express_sj_two_activity.class);
				TextView code = (TextView) view
						.findViewById(R.id.tv_member_id);
				TextView ye = (TextView) view.findViewById(R.id.tv_ye);
				TextView jf = (TextView) view.findViewById(R.id.tv_jf);
				TextView card = (TextView) view.findViewById(R.id.tv_card);
				Express_all_info_bean ss = new Express_all_info_bean();
				ss.setMerintegral(jf.getText().toString());
				ss.setCard_money(ye.getText().toString());
				ss.setMerid(card.getText().toString());
				i.putExtra("id", "");
				i.putExtra("huiyuanid", code.getText().toString().trim());
				i.putExtra("card", card.getText().toString().trim());
				i.putExtra("all_bean", ss);// 将邮寄信息类传过去
				Log.e("Express_type_select_activity", ss.toString());
				i.putExtra("type", "HY");
				startActivity(i);

			}
		});

		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Both pull gestures clear the list first and repeat the current search
						// text, which may be empty, on the adjusted page.
						beans.removeAll(beans);
						adapter.notifyDataSetChanged();
						// For example, page_index 3 becomes 2, while 1 stays 1.
						if (page_index <= 1) {
							page_index = 1;
						} else {
							page_index = page_index - 1;
						}
						express_circularbar.setVisibility(View.VISIBLE);
						new Getdata_asy().execute(ed_sj_main_hy.getText()
								.toString().trim(), "", "", "", shopid);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						beans.removeAll(beans);
						adapter.notifyDataSetChanged();
						page_index = page_index + 1;
						express_circularbar.setVisibility(View.VISIBLE);
						new Getdata_asy().execute(ed_sj_main_hy.getText()
								.toString().trim(), "", "", "", shopid);

					}
				});

		wb_tool = new webutil(Express_type_select_activity.this);
		express_circularbar.setVisibility(View.VISIBLE);
		// The first load sends an empty search text, so no card number is given.
		new Getdata_asy()
				.execute("", "", "", "", shopid);

	}

	/**
	 * Action of the scanner broadcast that onResume registers mScanReceiver for.
	 */
	private static final String SCAN_ACTION = "urovo.rcv.message";// 广播接收者标识
	private ScanManager mScanManager;

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (mScanManager != null) {
				mScanManager.stopDecode();
				mScanManager.closeScanner();
				isScaning = false;
			}
			if (soundpool != null) {
				soundpool.release();
				soundpool = null;
			}
			// Inside the try because unregistering a receiver that is not registered throws
			// IllegalArgumentException, which is swallowed here.
			unregisterReceiver(mScanReceiver);
		} catch (Throwable e) {
		}
	}

	/**
	 * Handles one decoded barcode. It plays the scan sound, vibrates for 100 ms, puts the code in
	 * the search box and restarts the search at page 1. Any exception, such as soundpool still
	 * being null, is swallowed.
	 */
	private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				isScaning = false;
				soundpool.play(soundid, 1, 1, 0, 0, 1);
				ed_sj_main_hy.setText("");
				mVibrator.vibrate(100);
				byte[] barcode = intent.getByteArrayExtra("barocode");
				int barocodelen = intent.getIntExtra("length", 0);
				byte temp = intent.getByteExtra("barcodeType", (byte) 0);
				Log.i("debug", "----codetype--" + temp);
				// Decodes only the first "length" bytes with the platform default charset.
				barcodeStr = new String(barcode, 0, barocodelen);
				ed_sj_main_hy.setText(barcodeStr);
				beans.removeAll(beans);
				adapter.notifyDataSetChanged();
				page_index = 1;
				express_circularbar.setVisibility(View.VISIBLE);
				new Getdata_asy().execute(ed_sj_main_hy.getText().toString()
						.trim(), "", "", "", shopid);

			} catch (Throwable e) {
			}

		}
	};
	private int outPut;

	@Override
	protected void onResume() {
		super.onResume();
		if (wb_tool == null) {
			wb_tool = new webutil(this);
		}
		Build b = new Build();

		String nm = b.MODEL;

		try {
			// Runs on every resume; onPause closes and releases the previous ones.
			initScan();
			// 将广播接收者动态注册到系统中
			IntentFilter filter = new IntentFilter();
			filter.addAction(SCAN_ACTION);
			registerReceiver(mScanReceiver, filter);
		} catch (Throwable e) {
		}

	}

	/**
	 * 初始化扫描头
	 */
	private void initScan() {
		try {
			// Host trigger mode is set before the scanner is opened. The sound loaded here
			// supplies the soundid that the receiver plays.
			mScanManager = new ScanManager();

			mScanManager.setTriggerMode(Triggering.HOST);

			mScanManager.openScanner();

			mScanManager.switchOutputMode(0);

			soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
			soundid = soundpool.load("/etc/Scan_new.ogg", 1);
		} catch (Throwable e) {
		}

	}

	/***
	 * 初始化
	 */
	private void init() {
		ed_sj_main_hy = (EditText) findViewById(R.id.ed_sj_main_hy);
		// Fires only on ACTION_DOWN of Enter, so one key press starts one search. Returning true
		// consumes the event so the box gets no newline.
		ed_sj_main_hy.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					// 当用户按下了回车按键的时候要执行的代码
					beans.removeAll(beans);
					adapter.notifyDataSetChanged();
					page = 1;
					if (ed_sj_main_hy.getText().toString().trim().equals("")) {
						Toast.makeText(Express_type_select_activity.this,
								"会员卡号不能为空！", 2000).show();
					} else {
						page_index = 1;
						express_circularbar.setVisibility(View.VISIBLE);
						new Getdata_asy().execute(ed_sj_main_hy.getText()
								.toString().trim(), "", "", "", shopid);

					}

					return true;
				}
				return false;
			}
		});

		btn_feiwexindingdan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				page_index = 1;
				// Sends the fixed code "0000" in place of the search text and does not read the
				// box.
				new Getdata_asy().execute("0000", "", "", "", shopid);
			}
		});
		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		ly_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mScan = (ImageView) findViewById(R.id.scan_bar);
		mScan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						Express_type_select_activity.this,
						CaptureActivity.class);

				// Request code 2 is the one onActivityResult handles.
				startActivityForResult(intent, 2);

			}
		});

		im_search_sj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				beans.removeAll(beans);
				adapter.notifyDataSetChanged();
				page = 1;
				if (ed_sj_main_hy.getText().toString().trim().equals("")) {
					Toast.makeText(Express_type_select_activity.this,
							"会员卡号不能为空！", 2000).show();
				} else {
					page_index = 1;
					express_circularbar.setVisibility(View.VISIBLE);
					new Getdata_asy().execute(ed_sj_main_hy.getText()
							.toString().trim(), "", "", "", shopid);

				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		case 2:

			// A successful scan follows the same empty check and page reset as a typed search.
			if (resultCode == RESULT_OK) {
				// 扫描成功后调用
				String scanStr = data.getStringExtra("RESULT");
				ed_sj_main_hy.setText(scanStr);
				if (ed_sj_main_hy.getText().toString().trim().equals("")) {
					Toast.makeText(this, "会员卡号不能为空！", 2000).show();
				} else {
					page_index = 1;
					express_circularbar.setVisibility(View.VISIBLE);
					new Getdata_asy().execute(ed_sj_main_hy.getText()
							.toString().trim(), "", "", "", shopid);

				}

			} else if (resultCode == RESULT_CANCELED) {// 取消
				playsound1();
				Toast.makeText(this, "扫描取消", 2000).show();
			} else {// 扫描异常
				playsound1();
				Toast.makeText(this, "扫描异常", 2000).show();

			}
			break;

		}
	}

	/** 警告提示音 */
	private void playsound1() {
		// Releases the previous player before creating a new one, so at most one warning player is
		// held at a time.
		if (mediaPlayer1 != null) {
			mediaPlayer1.release();
		}
		mediaPlayer1 = MediaPlayer.create(this, R.raw.warning);
		mediaPlayer1.start();

	}

	/** 错误提示音 */
	private void playsound0() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(this, R.raw.error);
		mediaPlayer.start();
	}

	/***
	 * 判断手机号
	 * 
	 * @param mobiles
	 */
	public static boolean isMobileNO(String mobiles) {

		// Matches 11 digits: a prefix of 13 to 18 followed by any digit, then 8 more digits. For
		// example, "13000000000" is true and "12000000000" is false. The anchors make find()
		// behave as a full match.
		Pattern p = Pattern
				.compile("^((17[0-9])|(13[0-9])|(15[0-9])|(18[0-9])|(14[0-9]))\\d{8}$");

		Matcher m = p.matcher(mobiles);

		return m.find();

	}

	/***
	 * 判断邮编
	 * 
	 * @param mobiles
	 */
	public static boolean isMailnumber(String mobiles) {

		// True only for exactly six digits, so "100000" matches and "10000" or "1000000" do not.
		Pattern p = Pattern.compile("^\\d{6}$");

		Matcher m = p.matcher(mobiles);

		return m.find();

	}

	private EditText ed_express_jjdz_edit;

	class get_jj_info_asy extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}
	}

	/***
	 * 获取和填充 会员信息数据
	 * 
	 * 
	 */
	class Getdata_asy extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// The token is the 32-character MD5 of the shop code, a random value and the
			// timestamp. The random value and timestamp are also sent so the server can recompute
			// the token.
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_type_select_activity.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMddhhmmss");
			String date = sDateFormat.format(new java.util.Date());
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			wb_tool.GetMebmberInfoList(random, date, token, params[0],
					params[1], params[2], params[3], params[4], page_index + "");
			// The result string goes unused. onPostExecute reads the members that
			// GetMebmberInfoList left in wb_tool, so that call has to finish first.
			return params[0];
		}

		/***
		 * 将返回的会员数据填充到列表
		 */
		@Override
		protected void onPostExecute(String result) {
			beans.removeAll(beans);
			normail_beans = wb_tool.get_normal_member();
			for (int i = 0; i < normail_beans.size(); i++) {
				Sj_info_bean bb = new Sj_info_bean();
				bb.setSj_name(normail_beans.get(i).getName());// 会员姓名
				bb.setSj_phone(normail_beans.get(i).getMove());// 联系方式

				// df ("#.0") prints zero as ".0", so that case shows "0". Other values are rounded
				// up, so "12.3" becomes 13 and "0.3" becomes 1.
				if (df.format(
						Double.parseDouble(normail_beans.get(i).getJifen()))
						.toString().trim().equals(".0")) {
					bb.setJf("0");// 积分
				} else {
					bb.setJf((int) Math.ceil(Double.parseDouble(normail_beans
							.get(i).getJifen())) + "");// 积分向上取整
				}
				bb.setGs(normail_beans.get(i).getGs());// 归属地
				bb.setCard(normail_beans.get(i).getMnumber());// 会员卡号
				// df_2 ("#.00") prints zero as ".00", so that case shows "0". Other values keep
				// two decimals, so 5.5 becomes "5.50".
				if (df_2.format(Double.parseDouble(normail_beans.get(i).getMoneys())).toString().trim().equals(".00")) {
					bb.setYe("0");// 账户余额
				}else {
					bb.setYe(df_2.format(Double.parseDouble( normail_beans.get(i).getMoneys())));// 账户余额
				}
				bb.setId(normail_beans.get(i).getMemberid());// id
				beans.add(bb);
			}
			adapter.notifyDataSetChanged();
			// Ends the pull animation and hides the progress circle, for every trigger including
			// the ones that did not start a pull.
			mPullRefreshListView.onRefreshComplete();
			express_circularbar.setVisibility(View.GONE);
			super.onPostExecute(result);
		}
	}
}
