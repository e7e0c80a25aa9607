/*
 * Lets the user pick a warehouse for the current shop, then opens Express_zz_two_activity with an
 * Express_ck_bean for it under the "ck" extra. A background task fetches the warehouse list for
 * the shop stored in GetInfo, or for a shop returned from Express_zz_select_shop_activity, and
 * tapping a row builds the bean locally. A code that is typed, read by the camera CaptureActivity
 * or broadcast by the device scanner goes to the server instead, and the bean is read back from
 * the shared webutil. The hardware scanner and its beep are set up in onResume and released in
 * onPause.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.cx.cxds.R;
import com.cx.cxds.adapter.CS_new_adapter;
import com.cx.cxds.bean.CS_info_bean;
import com.cx.cxds.bean.Shop_bean;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;
import com.zf.myzxing.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import ryancheng.example.progressbar.CircularProgress;

public class Express_zz_one_activity extends Activity {
	private boolean	is_sk;
	private LinearLayout ly_back, ly_dpmc, ly_zz_select_shop;

	private TextView tv_pdmc;

	private ListView lv_zz_ck;

	private webutil wb_tool;

	private CS_new_adapter cs_adapter;

	private ScanManager mScanManager;
	/**
	 * Intent action on which the device scanner broadcasts decoded barcodes; mScanReceiver is
	 * registered for it in onResume.
	 */
	private static final String SCAN_ACTION = "urovo.rcv.message";
	private SoundPool soundpool = null;
	private int soundid;
	private boolean isScaning = false;
	private Handler hh = new Handler();

	private ImageView im_search_sj, mScan;
	private Button mClose;
	private MediaPlayer mediaPlayer, mediaPlayer1;

	private EditText express_query_ed_cx, ed_sj_main_zz_sm;

	private Vibrator mVibrator;

	private String barcodeStr, province = null, city = null, district = null;

	private String[] beans = { "仓库1", "仓库2", "仓库3", "仓库4", "仓库5", "仓库6" };

	private ArrayAdapter<String> stock_nameAdapter;

	private CircularProgress express_circularbar_zz;

	private Button btn, btn_zz_next;

	private int outPut;
	private int type;
	private boolean is_auto_get_jj;
	private boolean is_mannu_info_complite;
	private boolean is_auto_info_complite;

	private Spinner spinner1_zz;

	private SQLiteDatabase db;

	/**
	 * Warehouses now shown in lv_zz_ck; get_ck_list replaces it with the same list it gives the
	 * adapter, so a clicked row position indexes the matching bean.
	 */
	private ArrayList<CS_info_bean> cs_beans = new ArrayList<CS_info_bean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before init() and the first get_ck_list, which both use it; the same instance
		// serves every request made from this screen.
		wb_tool = new webutil(Express_zz_one_activity.this);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_express_zz_one_activity);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		UtilVoid.injectView(this); // 注入view和事件

		// init() must run first because it binds tv_pdmc and lv_zz_ck, which the next line and the
		// task's onPostExecute write to.
		init();

		new get_ck_list().execute(GetInfo.getshopid(Express_zz_one_activity.this));
		tv_pdmc.setText(GetInfo.getshopname(Express_zz_one_activity.this));
	}

	private void init() {

		
		mScan = (ImageView) findViewById(R.id.scan_bar);
		mScan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 99 is matched in onActivityResult, which reads the decoded text
				// from the "RESULT" extra.
				startActivityForResult(new Intent(Express_zz_one_activity.this, CaptureActivity.class), 99);
			}
		});

		tv_pdmc = (TextView) findViewById(R.id.tv_pdmc);
		ly_dpmc = (LinearLayout) findViewById(R.id.ly_dpmc);
		ly_dpmc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ii = new Intent(Express_zz_one_activity.this,
						Express_zz_select_shop_activity.class);
				// Request code 8: the picker returns the chosen Shop_bean under "shop", and
				// onActivityResult reloads the warehouse list for that shop.
				startActivityForResult(ii, 8);
			}
		});

		ed_sj_main_zz_sm = (EditText) findViewById(R.id.ed_sj_main_zz_sm);
		ed_sj_main_zz_sm.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Both the Done and Next keys start a lookup of the trimmed text; returning false
				// lets the keyboard's default action run as well.
				if (actionId == EditorInfo.IME_ACTION_DONE
						| actionId == EditorInfo.IME_ACTION_NEXT) {
					new get_info_by_code()
							.execute(ed_sj_main_zz_sm.getText().toString()
									.trim());

				}

				return false;
			}
		});

		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		ly_zz_select_shop = (LinearLayout) findViewById(R.id.ly_zz_select_shop);

		lv_zz_ck = (ListView) findViewById(R.id.lv_zz_ck);

		lv_zz_ck.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The bean carries only the warehouse name, its storage id and the shop name shown
				// in the header; id, shopid and remarks are left blank.
				Express_ck_bean ck_bean = new Express_ck_bean();
				Intent i = new Intent(Express_zz_one_activity.this,
						Express_zz_two_activity.class);

				ck_bean.setId("");
				ck_bean.setShopid("");
				ck_bean.setName(cs_beans.get(position).getName().toString());
				ck_bean.setStorageId(cs_beans.get(position).getId());
				ck_bean.setRemarks("");
				ck_bean.setShopname(tv_pdmc.getText().toString());

				i.putExtra("ck", ck_bean);
				Log.e("ck", ck_bean.toString());
				startActivity(i);
			}
		});

		im_search_sj = (ImageView) findViewById(R.id.im_search_sj);
		im_search_sj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same lookup as the keyboard action, started from the search icon.
				new get_info_by_code().execute(ed_sj_main_zz_sm.getText()
						.toString().trim());
			}
		});

		ly_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Express_zz_one_activity.this.finish();
			}
		});

		ly_zz_select_shop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(Express_zz_one_activity.this, "12312312", 2000)
						.show();
				Intent i = new Intent(Express_zz_one_activity.this,
						Epress_select_shop.class);
				startActivity(i);
			}
		});
	}

	/**
	 * Opens the device scanner in host-triggered mode and loads the beep played on each scan. Any
	 * failure is swallowed, so mScanManager or soundpool can stay unset and the screen still works
	 * with manual or camera input.
	 */
	private void initScan() {
		try {
			mScanManager = new ScanManager();
			mScanManager.setTriggerMode(Triggering.HOST);

			mScanManager.openScanner();
			mScanManager.switchOutputMode(0);

			// A pool limited to one stream is enough for the single beep sound.
			soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
			soundid = soundpool.load("/etc/Scan_new.ogg", 1);
		} catch (Throwable e) {

		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Stops any decode in progress and unregisters the receiver so no scan arrives while the
		// screen is not in front; unregistering sits inside the try because it throws when the
		// receiver was never registered.
		try {
			if (mScanManager != null) {
				mScanManager.stopDecode();
				isScaning = false;
			}
			unregisterReceiver(mScanReceiver);
		} catch (Throwable e) {

		}
		// Released here and rebuilt by initScan in the next onResume, so the pool exists only
		// while the screen is resumed.
		if (soundpool != null) {
			soundpool.release();
			soundpool = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			initScan();
			IntentFilter filter = new IntentFilter();
			filter.addAction(SCAN_ACTION);
			registerReceiver(mScanReceiver, filter);
		} catch (Throwable e) {

		}
	}

	/**
	 * Handles each decoded barcode: beeps, writes the text into the code field and starts the same
	 * lookup as manual entry. The text is built from the first "length" bytes of the "barocode"
	 * extra in the platform default charset, so a 13-byte ASCII payload gives a 13-character code.
	 * If any step throws, the field stays cleared and no lookup starts.
	 */
	private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				ed_sj_main_zz_sm.setText("");
				isScaning = false;
				soundpool.play(soundid, 1, 1, 0, 0, 1);
				byte[] barcode = intent.getByteArrayExtra("barocode");
				int barocodelen = intent.getIntExtra("length", 0);
				byte temp = intent.getByteExtra("barcodeType", (byte) 0);
				Log.i("debug", "----codetype--" + temp);
				barcodeStr = new String(barcode, 0, barocodelen);
				ed_sj_main_zz_sm.setText(barcodeStr);

				new get_info_by_code().execute(barcodeStr);
			} catch (Throwable e) {

			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results, such as the shop picker's back row, change nothing here.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 99:
				if (resultCode == RESULT_OK) { // 如果是扫码的话
					String scanStr = data.getStringExtra("RESULT");
					ed_sj_main_zz_sm.setText(scanStr);
					new get_info_by_code().execute(ed_sj_main_zz_sm.getText()
							.toString().trim());
				}
				break;

			
			case 8:
				// The list is reloaded with getShipid() of the returned shop and replaces the
				// warehouses of the shop loaded in onCreate.
				Shop_bean tmp = (Shop_bean) data.getSerializableExtra("shop");
				Log.e("chaunguolaideshop", tmp.toString());
				tv_pdmc.setText(tmp.getShopname());
				new get_ck_list().execute(tmp.getShipid());
				break;

			default:
				break;

			}

		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Fetches the warehouses for the shop id in params[0] and shows them in lv_zz_ck.
	 */
	class get_ck_list extends
			AsyncTask<String, ArrayList<CS_info_bean>, ArrayList<CS_info_bean>> {
		@Override
		protected ArrayList<CS_info_bean> doInBackground(String... params) {
			// Each request is signed: token is the 32-character MD5 of the stored code, a fresh
			// random string and the timestamp, and the random string, timestamp and token go with
			// the request. The pattern uses hh, the 1–12 hour field, so 14:05:09 adds 020509 to
			// the date.
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo
					.getCode(Express_zz_one_activity.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMddhhmmss");
			String date = sDateFormat.format(new java.util.Date());
			String token = UtilVoid.stringToMD5((ds_psd + random + date), 32);

			Log.e("dainpu", params[0]);

			return wb_tool.GetCSInfoByShopId(random, date, token, params[0],
					"0");
		}

		@Override
		protected void onPostExecute(
				ArrayList<CS_info_bean> result) {
			// The old list is emptied, then replaced by the new result, which the new adapter also
			// holds.
			cs_beans.removeAll(cs_beans);

			cs_beans = result;

			cs_adapter = new CS_new_adapter(
					Express_zz_one_activity.this, result);

			lv_zz_ck.setAdapter(cs_adapter);
			cs_adapter.notifyDataSetChanged();

			super.onPostExecute(result);
		}
	}



	/**
	 * Looks up a scanned or typed code. The outcome is not the returned value: after GetCSInfo has
	 * run, onPostExecute reads wb_tool's error message, where the text "true" in any case marks
	 * success, and takes the Express_ck_bean from wb_tool.getck().
	 */
	class get_info_by_code extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo
					.getCode(Express_zz_one_activity.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMddhhmmss");
			String date = sDateFormat.format(new java.util.Date());
			String token = UtilVoid.stringToMD5((ds_psd + random + date), 32);

			wb_tool.GetCSInfo(random, date, token, params[0]);
			return params[0];
		}

		@Override
		protected void onPostExecute(String result) {
			// Any text other than "true" is shown to the user as the error.
			if (!wb_tool.get_error_msg().toString().trim()
					.equalsIgnoreCase("true")) {
				Toast.makeText(Express_zz_one_activity.this,
						wb_tool.get_error_msg().toString().trim(), 2000)
						.show();
			} else {
				Express_ck_bean ck = wb_tool.getck();
				Intent i = new Intent(Express_zz_one_activity.this,
						Express_zz_two_activity.class);
				// The shop name is taken from the header, so it follows the last shop chosen in
				// the picker.
				ck.setShopname(tv_pdmc.getText().toString());
				i.putExtra("ck", ck);
				startActivity(i);
			}
			super.onPostExecute(result);
		}
	}

}
