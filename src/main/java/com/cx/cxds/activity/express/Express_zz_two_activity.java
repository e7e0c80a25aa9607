/*
 * Collects waybill codes for a transfer from the device scanner's broadcast, a camera scan screen
 * and manual entry, then uploads them as one comma-joined batch. Every source goes through
 * is_exist, so a code enters beans only once, and each add refreshes the adapter and the count
 * label. Rows can be swiped away through removeItem. On confirm, asy_up snapshots beans, signs the
 * request with a random value, timestamp and MD5 token, and calls webutil.ExpTramship; a "0"
 * status opens the next screen and drops the sent codes. The scanner and receiver are opened in
 * onResume and released in onPause.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;
import cn.sunzn.scview.ItemAdapter;
import cn.sunzn.scview.SlideCutListView;

import com.cx.cxds.R;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;
import com.example.exit.SysApplication;
import com.zf.myzxing.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ryancheng.example.progressbar.CircularProgress;

public class Express_zz_two_activity extends Activity implements SlideCutListView.RemoveListener {
	private ScanManager mScanManager;
	private SoundPool soundpool = null;
	private int soundid;
	private Button mClose;
	private ImageView mScan;
	private Vibrator mVibrator;
	private String barcodeStr;
	private boolean isScaning = false;
	private CircularProgress express_circularbar_zz_two;
	private TextView tv_show_jianshu;
	private EditText ed_sj_main_zz_sm_two;
	private ImageView im_search_sj;
	private ListView lv_add_express_code;
	private Express_zz_info_adapter zz_adapter;
	private LinearLayout ly_back;
	private Intent i_pre_activity;
	private TextView tv_store_name;
	private TextView tv_kw;
	private boolean is_auto_get_jj = false;
	private boolean is_sk = false;
	private SysApplication ii;

	private TextView tv_zz_num;

	private int outPut;
	private Button btn;
	private SQLiteDatabase db;
	private Express_ck_bean ss;
	private boolean is_auto_info_complite = false;
	private boolean is_mannu_info_complite = false;
	private String store_name;
	private SlideCutListView slideCutListView;
	private int type;
	private Button btn_up_zz_two;
	private ItemAdapter adapter;
	private MediaPlayer mediaPlayer;
	private MediaPlayer mediaPlayer1;

	private Spinner spinner1_zz;

	private TextView tv_ck_show;
	private Handler hh = new Handler();

	private String province = null;
	private String city = null;
	private String district = null;

	private ArrayList<String> beans = new ArrayList<String>();
	private webutil wb_tool;

	/**
	 * Broadcast action of the hardware scanner; onResume registers mScanReceiver for it and
	 * onPause unregisters it.
	 */
	private static final String SCAN_ACTION = "urovo.rcv.message";
	private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any throwable, such as a missing extra, is swallowed; the field was cleared first,
			// so a bad broadcast just leaves it empty.
			try {
				ed_sj_main_zz_sm_two.setText("");
				isScaning = false;
				soundpool.play(soundid, 1, 1, 0, 0, 1);
				byte[] barcode = intent.getByteArrayExtra("barocode");
				int barocodelen = intent.getIntExtra("length", 0);
				byte temp = intent.getByteExtra("barcodeType", (byte) 0);
				android.util.Log.i("debug", "----codetype--" + temp);
				// Only the first "length" bytes are decoded, using the platform default charset,
				// e.g. a 32-byte buffer with length 12 gives a 12-character code.
				barcodeStr = new String(barcode, 0, barocodelen);
				ed_sj_main_zz_sm_two.setText(barcodeStr);
				// Scanned codes pass the same duplicate check as typed and camera codes.
				if (is_exist(barcodeStr)) {
					beans.add(barcodeStr);
					adapter.notifyDataSetChanged();
					tv_show_jianshu.setText(beans.size() + "");
				}

			} catch (Throwable e) {
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_express_zz_two_activity);
		SystemBarUI.initSystemBar(Express_zz_two_activity.this, R.color.aaa);
		UtilVoid.injectView(this);
		ii = SysApplication.getInstance();
		ii.addActivity(this);

		init();
		Intent i = getIntent();
		// "ck" must carry an Express_ck_bean; its storage id is later sent with the upload, and
		// the label shows it as "shopname/name".
		ss = (Express_ck_bean) i.getSerializableExtra("ck");
		tv_ck_show.setText(ss.getShopname() + "/" + ss.getName());
	}

	private void showsweetdialog1(String msg) {
		SweetAlertDialog sd = new SweetAlertDialog(this,
				SweetAlertDialog.SUCCESS_TYPE);
		sd.setTitleText("成功!").setContentText(msg).show();
	}

	/**
	 * init runs from both onCreate and onResume; each run looks up the views again, builds a fresh
	 * ItemAdapter over the same beans list and re-attaches the listeners, which also restores
	 * slideCutListView after onPause sets it to null.
	 */
	private void init() {
		mScan = (ImageView) findViewById(R.id.scan_bar);
		mScan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						Express_zz_two_activity.this,
						CaptureActivity.class);
				// Request code 99 matches the case in onActivityResult that reads the "RESULT"
				// extra.
				Express_zz_two_activity.this.startActivityForResult(intent, 99);
			}
		});
		im_search_sj = (ImageView) findViewById(R.id.im_search_sj);
		im_search_sj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input only shows a toast; any other text goes through the same duplicate
				// check as scanned codes.
				if (ed_sj_main_zz_sm_two.getText().toString().equals("")) {
					Toast.makeText(Express_zz_two_activity.this, "运单不能为空",
							2000).show();
				} else {
					if (is_exist(ed_sj_main_zz_sm_two.getText().toString())) {
						beans.add(ed_sj_main_zz_sm_two.getText().toString());
						adapter.notifyDataSetChanged();
						tv_show_jianshu.setText(beans.size() + "");
					}

				}
			}
		});
		tv_ck_show = (TextView) findViewById(R.id.tv_ck_show);

		ly_back = (LinearLayout) findViewById(R.id.ly_back);

		btn_up_zz_two = (Button) findViewById(R.id.btn_up_zz_two);
		express_circularbar_zz_two = (CircularProgress) findViewById(R.id.express_circularbar_zz_two);

		tv_show_jianshu = (TextView) findViewById(R.id.tv_show_jianshu);

		ed_sj_main_zz_sm_two = (EditText) findViewById(R.id.ed_sj_main_zz_sm_two);
		slideCutListView = (SlideCutListView) findViewById(R.id.slideCutListView);

		slideCutListView.setRemoveListener(this);
		adapter = new ItemAdapter(Express_zz_two_activity.this);
		adapter.setData(beans);
		slideCutListView.setAdapter(adapter);

		slideCutListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes beans directly, because the adapter was given that same list.
				Toast.makeText(Express_zz_two_activity.this,beans.get(position), 2000).show();
				
			}
		});

		btn_up_zz_two.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The progress indicator is shown before the confirmation dialog; cancelling hides
				// it again, confirming leaves it for asy_up's onPostExecute to hide.
				express_circularbar_zz_two.setVisibility(View.VISIBLE);

				showdialog();
			}
		});
		ly_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the swipe state on the shared static itemView before leaving; any
				// exception from that is ignored so finish() still runs.
				try {
					slideCutListView.showcost();
					slideCutListView.isSlide=false;
					SlideCutListView.itemView.findViewById(R.id.tv_coating).setVisibility(View.VISIBLE);
		      	} catch (Exception e) {
				}
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		slideCutListView = null;
		if (soundpool != null) {
			soundpool.release();
		}
		super.onDestroy();
	}

	private void initScan() {

		try {
			// The ScanManager is created once and reused, but trigger mode, opening and output
			// mode are applied again on every call.
			if (mScanManager == null) {
				mScanManager = new ScanManager();
			}
			mScanManager.setTriggerMode(Triggering.HOST);
			mScanManager.openScanner();
			mScanManager.switchOutputMode(0);
			// One stream at a time. initScan runs on every resume and reuses the ScanManager and
			// SoundPool once they exist.
			if (soundpool == null) {
				soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
				soundid = soundpool.load("/etc/Scan_new.ogg", 1);
			}
		} catch (Throwable e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		slideCutListView = null;
		// unregisterReceiver throws if the receiver is not registered, e.g. when registration
		// failed in onResume; the catch keeps onPause from failing then.
		try {
			if (mScanManager != null) {
				mScanManager.stopDecode();
				isScaning = false;
			}
			unregisterReceiver(mScanReceiver);
		} catch (Throwable e) {
		}
	}

	@Override
	protected void onResume() {
		// init runs before the receiver is registered, so the views and adapter exist when the
		// first broadcast arrives.
		init();
		super.onResume();
		try {
			initScan();
			IntentFilter filter = new IntentFilter();
			filter.addAction(SCAN_ACTION);
			registerReceiver(mScanReceiver, filter);
		} catch (Throwable e) {
		}
		// webutil is created once and kept, since asy_up reads the status code and error message
		// back from this same instance after the call.
		if (wb_tool == null) {
			wb_tool = new webutil(this);
		}
	}

	/**
	 * Returns true when code is not yet in beans and may be added; on a match it shows a toast and
	 * returns false. The scan is linear, so with 200 codes an add compares up to 200 strings.
	 */
	private boolean is_exist(String code) {
		boolean flag = true;
		for (int i = 0; i < beans.size(); i++) {
			if (code.equals(beans.get(i).toString())) {
				Toast.makeText(this, "已存在", 2000).show();
				flag = false;
				break;
			}
		}
		return flag;
	}

	@Override
	public void removeItem(int position) {
		slideCutListView.isSlide=false;
		SlideCutListView.itemView.findViewById(R.id.tv_coating).setVisibility(View.VISIBLE);
		beans.remove(position);
		adapter.notifyDataSetChanged();
		tv_show_jianshu.setText("" + beans.size());
	}

	

	private void showdialog() {
		// Cancel dismisses the dialog and hides the progress indicator; confirm dismisses it and
		// starts a new asy_up, so every confirmation sends its own upload.
		new SweetAlertDialog(Express_zz_two_activity.this,
				SweetAlertDialog.WARNING_TYPE).setTitleText("确认提交？")
				.setContentText("").setCancelText("取消").setConfirmText("确定")
				.showCancelButton(true)
				.setCancelClickListener(new OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
						express_circularbar_zz_two.setVisibility(View.GONE);
					}
				}).setConfirmClickListener(new OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sDialog) {
						Toast.makeText(Express_zz_two_activity.this, "上传中...",
								2000).show();
						sDialog.dismiss();
						new asy_up().execute();
						
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 99, the camera scan, is handled; other request codes are ignored.
		switch (requestCode) {
		case 99:
			if (resultCode == Activity.RESULT_OK) {
				// 显示扫描到的内容
				String scanStr=data.getStringExtra("RESULT");
				
				// The scanned text is put into the field and then goes through the same empty and
				// duplicate checks as manual entry.
				ed_sj_main_zz_sm_two.setText(scanStr);
				 if (ed_sj_main_zz_sm_two.getText().toString().equals("")) {
						Toast.makeText(Express_zz_two_activity.this, "运单不能为空",
								2000).show();
					} else {
						if (is_exist(ed_sj_main_zz_sm_two.getText().toString())) {
							beans.add(ed_sj_main_zz_sm_two.getText().toString());
							adapter.notifyDataSetChanged();
							tv_show_jianshu.setText(beans.size() + "");
						}

					}
			}
			break;
		}
	}

	class asy_add_express_code extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			beans.add(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			zz_adapter.notifyDataSetChanged();
			tv_zz_num.setText(beans.size() + "");
			super.onPostExecute(result);
		}

	}

	class asy_up extends AsyncTask<String, String, String> {
		private ArrayList<String> uploaded;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The snapshot is taken on the UI thread before the background work starts, so codes
			// added during the upload are not sent, and removeAll later drops only the ones that
			// were.
			uploaded = new ArrayList<String>(beans);
		}

		@Override
		protected String doInBackground(String... params) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_zz_two_activity.this);
			String dateFormat = "yyyyMMddhhmmss";
			SimpleDateFormat sDateFormat = new SimpleDateFormat(dateFormat);
			String date = sDateFormat.format(new Date());
			// The request token is the 32-length MD5 of the stored code, the random value and the
			// timestamp built with the pattern yyyyMMddhhmmss.
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			// Sends the storage id from the "ck" bean, the joined waybills and the admin id; the
			// outcome is read in onPostExecute through getzz_ss_code.
			wb_tool.ExpTramship(random, date, token, ss.getStorageId()
					.toString(), getwaybill(), GetInfo.getadminid(Express_zz_two_activity.this));
			return null;
		}

		private String getwaybill() {
			String ss = "";
			wb_tool.getzz_ss_code();
			// Joins with commas and no trailing comma: ["A1","B2","C3"] gives "A1,B2,C3", one code
			// gives itself, and an empty snapshot gives "".
			for (int i = 0; i < uploaded.size(); i++) {
				if (i == uploaded.size() - 1) {
					ss = ss + uploaded.get(i).toString();
				} else {
					ss = ss + uploaded.get(i).toString() + ",";
				}
			}

			return ss;
		}

		@Override
		protected void onPostExecute(String result) {
			// Status "0" counts as success: the next screen gets the snapshot under "beans" and
			// the trimmed warehouse label under "ck".
			if (wb_tool.getzz_ss_code().equals("0")) {
				Intent i = new Intent(Express_zz_two_activity.this,
						Express_zz_three_activity.class);
				i.putExtra("beans", uploaded);
				i.putExtra("ck", tv_ck_show.getText().toString().trim());
				startActivity(i);
				beans.removeAll(uploaded);
			} else {
				// Any other status logs the error message and shows it as a toast, leaving beans
				// unchanged.
				Log.e("dfsfsdfs", wb_tool.get_error_msg());
				Toast.makeText(Express_zz_two_activity.this,
						wb_tool.get_error_msg(), 2000).show();
			}
			express_circularbar_zz_two.setVisibility(View.GONE);
			// Only uploaded codes are cleared after success; after a failed upload the codes stay
			// in the list.
			adapter.notifyDataSetChanged();
			tv_show_jianshu.setText(beans.size() + "");
			super.onPostExecute(result);

		}
	}
}
