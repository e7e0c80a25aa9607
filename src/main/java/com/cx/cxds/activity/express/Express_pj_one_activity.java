/*
 * Collects a batch of express waybill codes and uploads them in one request. Codes arrive by four
 * paths: typed entry confirmed by the search icon or the keyboard action, the camera capture
 * screen, and the device scanner's broadcast. Each path runs is_exist before appending to beans.
 * beans is the one shared list behind the slide-to-delete list view and the count label, so every
 * change is followed by notifyDataSetChanged and a label refresh. Uploading goes through a confirm
 * dialog into the up_data task, whose result is read back from wb_tool on the UI thread.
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
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sunzn.scview.ItemAdapter;
import cn.sunzn.scview.SlideCutListView;

import com.cx.cxds.R;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;
import com.zf.myzxing.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ryancheng.example.progressbar.CircularProgress;

/**
 * Implements RemoveListener so the list view reports swiped-away rows to removeItem.
 */
public class Express_pj_one_activity extends Activity implements
		SlideCutListView.RemoveListener {
	private ImageView mScan;
	private Button mClose;
	private ImageView im_search_sj;// 点击搜索
	private CircularProgress express_circularbar_zz_two;// 快件上传进度条
	private TextView tv_show_jianshu;// 扫描成功后显示件数
	// 返回
	private LinearLayout ly_back;
	// 快递运单号input
	private EditText ed_sj_main_pj_sm_two;
	private Button btn_up_pj_two;// 上传快件
	private SlideCutListView slideCutListView;// 滑动删除的list列表

	// 扫码
	private Button btn;
	private SoundPool soundpool = null;
	private String barcodeStr;
	private boolean isScaning = false;
	private Vibrator mVibrator;
	private MediaPlayer mediaPlayer, mediaPlayer1;
	private boolean is_sk, is_auto_get_jj, is_auto_info_complite,
	is_mannu_info_complite;
	private SQLiteDatabase db;
	private DBManager dbm;
	private int soundid;
	private int outPut, type;
	private ScanManager mScanManager;
	private ItemAdapter adapter;
	private webutil wb_tool;
	/**
	 * Intent action the scanner broadcasts decoded barcodes under; onResume registers
	 * mScanReceiver for it.
	 */
	private static final String SCAN_ACTION = "urovo.rcv.message";

	private Handler hh = new Handler();
	private String province = null, city = null, district = null;

	/**
	 * Waybill codes in entry order, free of duplicates as long as entries pass is_exist. The
	 * adapter shows this same list, so it is changed only on the UI thread and each change is
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<String> beans = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_express_pj_one_activity);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		UtilVoid.injectView(this);

		init();
	}

	/**
	 * Looks up the views, binds their listeners and attaches a new ItemAdapter over beans. It also
	 * runs from onResume, so each resume rebinds every listener and replaces the adapter while
	 * beans, and so the shown codes, carry over.
	 */
	private void init() {
		mScan = (ImageView) findViewById(R.id.scan_bar);
		mScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Express_pj_one_activity.this,
						CaptureActivity.class);
				// Request code 99 is the one onActivityResult matches to read the camera result.
				startActivityForResult(intent, 99);
			
			}
		});
		
		im_search_sj = (ImageView) findViewById(R.id.im_search_sj);
		im_search_sj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Empty input only shows a toast; a non-empty code is appended when is_exist
					// finds no copy.
					if (!ed_sj_main_pj_sm_two.getText().toString().equals("")) {
						if (is_exist(ed_sj_main_pj_sm_two.getText().toString())) {
							beans.add(ed_sj_main_pj_sm_two.getText().toString());
							adapter.notifyDataSetChanged();
							tv_show_jianshu.setText("" + beans.size());
						}
					} else {
						Toast.makeText(Express_pj_one_activity.this, "运单不能为空",
								2000).show();
					}
				}
			
		});

		express_circularbar_zz_two = (CircularProgress) findViewById(R.id.express_circularbar_zz_two);
		tv_show_jianshu = (TextView) findViewById(R.id.tv_show_jianshu);
		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		ly_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Resets the swipe state of the list's current row before leaving; if that fails
				// the exception is ignored so finish still runs.
				try {
					slideCutListView.showcost();
					slideCutListView.isSlide = false;
					SlideCutListView.itemView.findViewById(R.id.tv_coating).setVisibility(
							View.VISIBLE);

				} catch (Exception e) {
				}
				finish();
			}
		});

		ed_sj_main_pj_sm_two = (EditText) findViewById(R.id.ed_sj_main_pj_sm_two);
		ed_sj_main_pj_sm_two.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Both Next and Done submit the code; returning false leaves the keyboard's own
				// handling of the action in place.
				if (actionId == EditorInfo.IME_ACTION_NEXT
						| actionId == EditorInfo.IME_ACTION_DONE) {
					if (!ed_sj_main_pj_sm_two.getText().toString().equals("")) {
						if (is_exist(ed_sj_main_pj_sm_two.getText().toString())) {
							beans.add(ed_sj_main_pj_sm_two.getText().toString());
							adapter.notifyDataSetChanged();
							tv_show_jianshu.setText("" + beans.size());
						}
					} else {
						Toast.makeText(Express_pj_one_activity.this, "运单不能为空",
								2000).show();
					}
				}
				return false;
			}
		});

		btn_up_pj_two = (Button) findViewById(R.id.btn_up_pj_two);
		btn_up_pj_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 上传
				showdialog();
				// The progress bar shows as soon as the dialog opens; the cancel button and
				// onPostExecute hide it again.
				express_circularbar_zz_two.setVisibility(View.VISIBLE);
			}
		});

		slideCutListView = (SlideCutListView) findViewById(R.id.slideCutListView);
		
		slideCutListView.setRemoveListener(this);
		adapter = new ItemAdapter(this);
		adapter.setData(beans);

		slideCutListView.setAdapter(adapter);
		slideCutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(Express_pj_one_activity.this, beans.get(position),
						2000).show();
			}

		});
	}

	/**
	 * Returns true when code is not yet in beans, meaning it may be added; a duplicate gets a
	 * toast and false. The check is a linear scan, so with three codes listed a new code costs
	 * three comparisons.
	 */
	private boolean is_exist(String code) {
		for (int i = 0; i < beans.size(); i++) {
			if (code.equals(beans.get(i).toString())) {
				Toast.makeText(this, "已存在", 2000).show();
				return false;
			}
		}
		return true;
	}

	// 扫码init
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

	private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				isScaning = false;
				soundpool.play(soundid, 1, 1, 0, 0, 1);
				// Only the first length bytes of the barcode extra are decoded, with the platform
				// default charset. A missing extra or a null soundpool throws, and the catch drops
				// the scan without a message.
				byte[] barcode = intent.getByteArrayExtra("barocode");
				int barocodelen = intent.getIntExtra("length", 0);
				byte temp = intent.getByteExtra("barcodeType", (byte) 0);
				Log.i("debug", "----codetype--" + temp);
				barcodeStr = new String(barcode, 0, barocodelen);
				if (is_exist(barcodeStr)) {
					beans.add(barcodeStr);
					adapter.notifyDataSetChanged();
					// The accepted code is also echoed into the input field.
					ed_sj_main_pj_sm_two.setText(barcodeStr);
					tv_show_jianshu.setText(""
							+ beans.size());
				}
			} catch (Throwable e) {

			}
		}
	};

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
		init();
		// wb_tool is built once and reused across resumes, because up_data reads its results after
		// the request finishes.
		if (wb_tool == null) wb_tool=new webutil(this);
		super.onResume();
		try {
			initScan();
			IntentFilter filter = new IntentFilter();
			filter.addAction(SCAN_ACTION);
			registerReceiver(mScanReceiver, filter);

		} catch (Throwable e) {

		}
	}

	// 提交
	private void showdialog() {
		// Confirm starts up_data; cancel only dismisses the dialog and hides the progress bar,
		// leaving beans untouched.
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("确认提交？")
				.setContentText("")
				.setCancelText("取消")
				.setConfirmText("确定")
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
						express_circularbar_zz_two.setVisibility(View.GONE);
					}
				})
				.setConfirmClickListener(
						new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								Toast.makeText(Express_pj_one_activity.this, "上传中...",
										2000).show();
								sDialog.dismiss();
								new up_data().execute();
							}
						}).show();
	}

	private void showsweetdialog1(String msg) {
		SweetAlertDialog pDialog = new SweetAlertDialog(
				Express_pj_one_activity.this, SweetAlertDialog.SUCCESS_TYPE);
		pDialog.setTitleText("成功!");
		pDialog.setContentText(msg);
		pDialog.show();
	}

	/**
	 * Handles the camera result for request 99: the code is put in the input field and then goes
	 * through the same empty and duplicate checks as typed entry. A cancelled capture changes
	 * nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 99:
			if (resultCode == RESULT_OK) {
				String scanStr = data.getStringExtra("RESULT");
				ed_sj_main_pj_sm_two.setText(scanStr);
				if (!ed_sj_main_pj_sm_two.getText().toString().equals("")) {
					if (is_exist(ed_sj_main_pj_sm_two.getText().toString())) {
						beans.add(ed_sj_main_pj_sm_two.getText().toString());
						adapter.notifyDataSetChanged();
						tv_show_jianshu.setText("" + beans.size());
					}
				} else {
					Toast.makeText(Express_pj_one_activity.this, "运单不能为空",
							2000).show();
				}

			}
			break;
		}
	}

	@Override
	public void removeItem(int position) {
		slideCutListView.isSlide = false;
		SlideCutListView.itemView.findViewById(R.id.tv_coating).setVisibility(View.VISIBLE);
		beans.remove(position);
		adapter.notifyDataSetChanged();
		tv_show_jianshu.setText("" + beans.size());
		
	}

	/**
	 * Uploads the current batch off the UI thread. onPreExecute copies beans into sent on the UI
	 * thread, so codes added while the request runs are neither sent nor removed afterwards.
	 */
	class up_data extends AsyncTask<String, String, String> {

		private ArrayList<String> sent;

		protected void onPreExecute() {
			sent = new ArrayList<String>(beans);
		}

		protected String doInBackground(String... params) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_pj_one_activity.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			// The token is the 32-character MD5 of the stored code, the random value and the
			// timestamp joined in that order; random and date are sent with it.
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			wb_tool.ExpSend(random, date, token, getwaybill(),GetInfo.getadminid(Express_pj_one_activity.this));
			return null;

		}

		/**
		 * Joins sent with commas and no trailing separator: A1, B2, C3 give A1,B2,C3, a single
		 * code gives just that code, and an empty batch gives an empty string.
		 */
		private String getwaybill() {
			String ss = "";
			wb_tool.getzz_ss_code();
			for (int i = 0; i < sent.size(); i++) {
				if (i == sent.size() - 1) {
					ss = ss + sent.get(i).toString();
				} else {
					ss = ss + sent.get(i).toString() + ",";
				}
			}
			
			return ss;
		}

		protected void onPostExecute(String result) {
			// A code of 0 from wb_tool counts as success; any other value shows wb_tool's error
			// text instead.
			if (wb_tool.getpj_code().equals("0")) {
				showsweetdialog1("状态已改为派件");
			} else {
				Toast.makeText(Express_pj_one_activity.this,
						wb_tool.get_error_msg(), 2000).show();
				
			}

			// The uploaded waybills are removed after every upload, whether it succeeded or not.
			beans.removeAll(sent);
			adapter.notifyDataSetChanged();
			tv_show_jianshu.setText("" + beans.size());
			express_circularbar_zz_two.setVisibility(View.GONE);
			super.onPostExecute(result);
		}
	}
}
