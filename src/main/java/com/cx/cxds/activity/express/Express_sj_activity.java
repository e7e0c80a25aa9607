/*
 * Fetches orders from webutil in pages of 50 and shows them as rows that the user can filter by a
 * search key, by owner and by status, and open in a detail screen. Every fetch goes through
 * Getdata_asy. It reads the shared fields page_index, status, orderall and my_id, so the listeners
 * set these before they start a task. The background step only calls wb_tool.GetWxOrder.
 * onPostExecute then reads the orders back from wb_tool, keeps them in sj_info_bean and builds
 * display rows in beans for the adapter. A search key can come from a hardware scanner broadcast
 * (the receiver is registered in onResume and released in onPause), from the camera scan screen,
 * or from the text box via Enter or the search icon.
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.InjectView;
import com.cx.cxds.R;
import com.cx.cxds.adapter.Express_sj_one_adapter;
import com.cx.cxds.bean.Express_all_info_bean;
import com.cx.cxds.bean.Sj_info_bean;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zf.myzxing.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ryancheng.example.progressbar.CircularProgress;


public class Express_sj_activity extends Activity {
	private LinearLayout ly_back;
	@InjectView(id = R.id.im_search_sj)
	ImageView im_search_sj;
	private ImageView im_sj_scan,mScan;
	private EditText ed_sj_main,ed_express_jjdz_edit;
	private Button btn;
	@InjectView(id = R.id.btn_feiwexindingdan)
	Button btn_feiwexindingdan;
	private String  province , city , district;
	private String barcodeStr;
	private Express_sj_one_adapter adapter;
	private int count = 0;
	/**
	 * Passed to the adapter once in onCreate and afterwards only changed in place (removeAll/add),
	 * never reassigned, so each change is followed by notifyDataSetChanged.
	 */
	private ArrayList<Sj_info_bean> beans = new ArrayList<Sj_info_bean>();
	private int page = 1;
	private MediaPlayer  mediaPlayer1;
	private boolean is_auto_get_jj , is_auto_info_complite , is_mannu_info_complite, is_sk;
	private MediaPlayer  mediaPlayer;
	public PullToRefreshListView mPullRefreshListView;
	@InjectView(id = R.id.express_circularbar)
	CircularProgress express_circularbar;
	/**
	 * Raw orders from the last fetch. Row clicks index into it, so its order must match beans,
	 * which is built from it one to one.
	 */
	private ArrayList<WX_order_bean> sj_info_bean = new ArrayList<WX_order_bean>();
	private ArrayList<WX_order_bean> sj_info_bean_fliter = new ArrayList<WX_order_bean>();
	private Express_all_info_bean all_bean = new Express_all_info_bean();
	private ArrayList<String> my_bean = new ArrayList<String>();
	private ArrayList<String> type_bean =new ArrayList<String>();
	private ArrayAdapter<String> my_adapter,type_adapter;
	private SQLiteDatabase db;
	private DBManager dbm;

	/**
	 * 1-based page number sent with every fetch. Pull-down lowers it, pull-up raises it, and an
	 * empty later page steps it back.
	 */
	private int page_index = 1;
	private Spinner spinner_my;
	private Spinner spinner_type;
	/**
	 * Defaults match position 0 of both spinners, so the first fetch in onResume uses the same
	 * filters the spinners show.
	 */
	private String status="10";
	private String orderall="sj";
	private String my_id="0";
	private int type;
	private webutil wb_tool;
	private ScanManager mScanManager;
	private SoundPool soundpool = null;
	private int outPut;
	private boolean isScaning = false;
	private int soundid;
	/**
	 * Action of the broadcast that carries decoded barcodes from the device scanner. The receiver
	 * is registered for it in onResume.
	 */
	private static final String SCAN_ACTION = "urovo.rcv.message";
	private Handler hh = new Handler();
	private Vibrator mVibrator;;
	 private Button mClose;
	/**
	 * Builds the list and its listeners. The first fetch starts in onResume, not here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_express_sj_activity);
		SystemBarUI.initSystemBar(this,R.color.aaa);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Fills the @InjectView fields. init() sets click listeners on two of them, so this has to
		// run before init().
		UtilVoid.injectView(this);
		 mVibrator = (Vibrator)
		 getSystemService(Service.VIBRATOR_SERVICE);
		init();
		express_circularbar.setVisibility(View.VISIBLE);
		adapter = new Express_sj_one_adapter(this, beans);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// BOTH turns on pull-down for the previous page and pull-up for the next page.
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setClickable(true);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent i = new Intent(Express_sj_activity.this,
						Express_sj_two_activity.class);

				TextView view1 = (TextView) view
						.findViewById(R.id.tv_sj_one_code);

				// The pull-to-refresh header is row 0, so the orders start at position 1.
				position = position - 1;
				// Any exception while reading the order is dropped, and startActivity below still
				// runs with whatever extras were set before it.
				try {
					i.putExtra("id", sj_info_bean.get(position)
							.getOrderid());
					i.putExtra("card", sj_info_bean.get(position)
							.getMnumber());
					i.putExtra("huiyuanid",sj_info_bean.get(position)
							.getMerid());

					Log.e("card",sj_info_bean.get(position).getOrderid()+"|"+sj_info_bean.get(position)
							.getMnumber()+"|"+sj_info_bean.get(position)
							.getMerid());
					i.putExtra("type", "WX");
				} catch (Exception e) {
				}
				startActivity(i);
			}
		});

		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Lowers the page but never below 1. For example, 3 becomes 2, and 1 stays 1.
				if (page_index <= 1) {
					page_index = 1;

				} else {
					page_index = page_index - 1;
				}
				new Getdata_asy().execute(ed_sj_main
						.getText().toString().trim());
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// No upper bound is applied here. An empty page is stepped back in onPostExecute.
				page_index = page_index + 1;
				new Getdata_asy().execute(ed_sj_main
						.getText().toString().trim());
			}
		});
	}

	private void set_all_bean() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (mScanManager != null) {
				mScanManager.stopDecode();
				isScaning = false;
				mScanManager.closeScanner();
			}
			if (soundpool != null) {
				soundpool.release();
				soundpool = null;
			}
			unregisterReceiver(mScanReceiver);
		} catch (Throwable e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		wb_tool = new webutil(this);
		new Getdata_asy().execute("");
		Build bd=new Build();
			String model=bd.MODEL;
		try {
			initScan();

			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(SCAN_ACTION);
			registerReceiver(mScanReceiver, mFilter);
		} catch (Throwable e) {
		}

	}

	/**
	 * On each decode it beeps, vibrates for 100 ms, puts the barcode into the box and fetches with
	 * it as the key.
	 */
	private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				isScaning = false;
				soundpool.play(soundid, 1, 1, 0, 0, 1);
				ed_sj_main.setText("");
				mVibrator.vibrate(100);
				byte[] barcode = intent.getByteArrayExtra("barocode");
				int barocodelen = intent.getIntExtra("length", 0);
				byte temp = intent.getByteExtra("barcodeType", (byte) 0);
				android.util.Log.i("debug", "----codetype--" + temp);
				// Decodes only the first barocodelen bytes with the platform default charset. For
				// example, a length of 13 gives a 13-character key whatever the array size.
				barcodeStr = new String(barcode, 0, barocodelen);
				ed_sj_main.setText(barcodeStr);
				page = 1;
				beans.removeAll(beans);
				adapter.notifyDataSetChanged();
				new Getdata_asy().execute(barcodeStr);
				express_circularbar.setVisibility(View.VISIBLE);

			} catch (Throwable e) {
			}
		}
	};

	/**
	 * Opens the scanner in host trigger mode and loads the beep into a one-stream SoundPool. Any
	 * Throwable is swallowed, including a missing ScanManager class, so the screen still works
	 * without a scanner.
	 */
	private void initScan() {
		try {

			mScanManager = new ScanManager();
			mScanManager.setTriggerMode(Triggering.HOST);
			mScanManager.openScanner();
			mScanManager.switchOutputMode(0);
			soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
			soundid = soundpool.load("/etc/Scan_new.ogg", 1);

		} catch (Throwable e) {
		}
	}


	private void init() {
		spinner_my = (Spinner) findViewById(R.id.spinner_my);
		spinner_type = (Spinner) findViewById(R.id.spinner_type);
		mScan = (ImageView) findViewById(R.id.scan_bar);
		mScan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Express_sj_activity.this,
						CaptureActivity.class);
				startActivityForResult(intent, 99);
			}
		});
		// List positions here are the ones the two spinner listeners below switch on.
		my_bean.add("全部订单");
		my_bean.add("我的订单");
		type_bean.add("全部状态");
		type_bean.add("未接单");
		type_bean.add("已接单");
		my_adapter = new ArrayAdapter<String>(this,R.layout.simple_spinner_item,my_bean);
		my_adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		type_adapter = new ArrayAdapter<String>(this,R.layout.simple_spinner_item,type_bean);
		type_adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spinner_my.setAdapter(my_adapter);
		spinner_type.setAdapter(type_adapter);
		
		ed_sj_main = (EditText) findViewById(R.id.ed_sj_main);

		ed_sj_main.setOnKeyListener(new OnKeyListener() {


			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter starts a search. The key-up returns false, so one
				// press gives one fetch.
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					beans.removeAll(beans);
					adapter.notifyDataSetChanged();
					page = 1;
					wb_tool.remove();
					wb_tool.removesj_info_bean();
					String key = ed_sj_main.getText().toString().trim();
					express_circularbar.setVisibility(View.VISIBLE);
					new Getdata_asy().execute(ed_sj_main.getText().toString().trim());
					return true;
				}
				return false;
			}

		});

		btn_feiwexindingdan.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				Intent i = new Intent(Express_sj_activity.this,
						Express_type_select_activity.class);
				startActivity(i);
			}
		});

		ly_back = (LinearLayout) findViewById(R.id.ly_back);

		ly_back.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				finish();
			}
		});
		im_search_sj.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				beans.removeAll(beans);
				adapter.notifyDataSetChanged();
			page = 1;
				wb_tool.remove();
				wb_tool.removesj_info_bean();
				String key = ed_sj_main.getText().toString().trim();

				express_circularbar.setVisibility(View.VISIBLE);
				new Getdata_asy().execute(ed_sj_main.getText().toString().trim());
			}

		});
		spinner_my.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
					case 0:
						my_id="0";
					break;
					case  1:
						// Position 1 sends the id from GetInfo.getadminid as my_id, and position 0
						// sends "0".
						my_id = GetInfo.getadminid(Express_sj_activity.this);
						break;
				default:
					break;
				}
				
				// Each selection starts a fetch with the current key. This includes the selection
				// Spinner reports on its first layout. page_index is kept as it is.
				new Getdata_asy().execute(ed_sj_main.getText().toString().trim());
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner_type.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 gives status "10" with orderall "sj", position 1 gives "10" with an
				// empty orderall, and position 2 gives "20" with an empty orderall.
				switch (position) {
					case 0:
						status = "10";
						orderall= "sj";
					break;
					case 1:
						status = "10";
						orderall= "";
						break;
						case 2:
							status ="20";
							orderall= "";
						break;
				default:
					break;
				}
				
				new Getdata_asy().execute(ed_sj_main.getText().toString().trim());
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 99 (the scan button) and 2 are handled; results for any other code are ignored.
		switch (requestCode) {

			case 99:
			case 2:
				// data is read only on RESULT_OK. Every other result plays the warning sound and
				// shows a toast.
				if (resultCode == RESULT_OK) {
					String scanStr = data.getStringExtra("RESULT");


					ed_sj_main.setText(scanStr);
					new get_jj_info_asy().execute();
					express_circularbar.setVisibility(View.VISIBLE);

				} else if (resultCode == RESULT_CANCELED) {
					playsound1();
					Toast.makeText(this, "扫描取消", 2000).show();
				} else {
					playsound1();
					Toast.makeText(this, "扫描异常", 2000).show();
				}
				break;
		}

	}



	/**
	 * Releases the previous player before creating the next one, so repeated warnings keep only
	 * one player alive.
	 */
	private void playsound1() {
		if (mediaPlayer1 != null) {
			mediaPlayer1.release();
		}
		mediaPlayer1 = MediaPlayer.create(this, R.raw.warning);
		mediaPlayer1.start();
	}

	/**
	 * Same pattern as playsound1, with the error sound and its own player field.
	 */
	private void playsound0() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(this, R.raw.error);
		mediaPlayer.start();
	}

	class get_jj_info_asy extends AsyncTask<String, String, String> {


		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {
			return null;
		}

	}

	/**
	 * Matches 11 digits whose first three are 13x, 14x, 15x, 17x or 18x. The ^ and $ anchors make
	 * find() check the whole string. For example, "13800000000" matches, while "12800000000" and
	 * "1380000000" do not.
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^((17[0-9])|(13[0-9])|(15[0-9])|(18[0-9])|(14[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);

		return m.find();
	}

	/**
	 * True only for exactly six digits. "123456" matches, while "12345" and "1234567" do not.
	 */
	public static boolean isMailnumber(String mobiles) {
		Pattern p = Pattern.compile("^\\d{6}$");
		Matcher m = p.matcher(mobiles);

		return m.find();
	}

	/**
	 * Runs one fetch with the current filters and rebuilds the rows. The result parameter is
	 * always null, and the data passes through wb_tool instead.
	 */
	class Getdata_asy extends AsyncTask<String, String, Sj_info_bean> {


		@Override
		protected Sj_info_bean doInBackground(String... params) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_sj_activity.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMddhhmmss");
			String date = sDateFormat.format(new java.util.Date());
			// The token is the 32-character MD5 of the stored code plus random plus timestamp. The
			// same random and date values are sent alongside it.
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			// The search key. Every caller in this class passes exactly one string.
			String sjl = params[0];
			Log.e("eee", "random:"+random+",date:"+date+",sq:"+GetInfo.getMarket_area(Express_sj_activity.this));
			// The arguments include page_index, a page size of "50", the market area, orderall and
			// my_id. The response is kept inside wb_tool for get_array_wxorder.
			wb_tool.GetWxOrder(random, date, token, sjl, "", "", status, page_index+"", "50",GetInfo.getMarket_area(Express_sj_activity.this)+"",orderall,my_id);
			Log.e("sq",GetInfo.getMarket_area(Express_sj_activity.this)+"");
			return null;
		}

		@Override
		protected void onPostExecute(Sj_info_bean result) {
			Log.e("zheli", "aaaa");

			beans.removeAll(beans);
			// A market area of "0" empties the list, so no rows show whatever the server returned.
			if(GetInfo.getMarket_area(Express_sj_activity.this).equals("0")){
				sj_info_bean.clear();
			}else {
				sj_info_bean = wb_tool.get_array_wxorder();
			}
			try {
				for (int i = 0; i < sj_info_bean.size(); i++) {
					SimpleDateFormat sDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd hh:mm");
					String date = sDateFormat.format(new java.util.Date());
					Sj_info_bean bb = new Sj_info_bean();

					bb.setSj_name(sj_info_bean.get(i).getName());
					bb.setSj_phone(sj_info_bean.get(i).getMobile());
					// Joins the address parts with no separator between them.
					bb.setSj_address(sj_info_bean.get(i).getProvince()+sj_info_bean.get(i).getCity()+sj_info_bean.get(i).getArea()+sj_info_bean.get(i).getStreet()+sj_info_bean.get(i).getAddr());
					bb.setSj_express_code(sj_info_bean.get(i).getOrderid());
					bb.setSj_time(sj_info_bean.get(i).getAddTime());
					bb.setSj_sloperid(sj_info_bean.get(i).getSloperid());
					bb.setSj_slopername(sj_info_bean.get(i).getSlopername());
					bb.setSj_status(sj_info_bean.get(i).getStatus().toString());

					// Order type "1" or "2" gets the first label, and any other type gets the
					// second. The single | evaluates both equals calls.
					boolean boolean1 =  sj_info_bean.get(i).getOrderType().equals("1");
					if(boolean1|sj_info_bean.get(i).getOrderType().equals("2")){
						bb.setSj_type("微信订单");
					}else {
						bb.setSj_type("其他订单");
					}

					beans.add(bb);
				}

			}catch (Exception e){

			}

				// An empty page after the first steps back one page and fetches again. For
				// example, a pull-up from 3 to 4 that returns nothing refetches page 3. This runs
				// before the box is cleared, so the refetch still sends the current key. An empty
				// page 1 just shows an empty list.
				if (beans.size()==0) {
					Log.e("beanssize",beans.size()+"");
					if (page_index != 1) {
						page_index = page_index - 1;
						new Getdata_asy().execute(ed_sj_main.getText().toString());
					}

				}

			// Clears the box after every fetch. A later pull-to-refresh therefore sends an empty
			// key unless new text is entered.
			ed_sj_main.setText("");
			adapter.notifyDataSetChanged();
			// Hides the pull indicator left over from a pull-down or pull-up.
			mPullRefreshListView.onRefreshComplete();

			express_circularbar.setVisibility(View.GONE);

			super.onPostExecute(result);
		}
	}


}
