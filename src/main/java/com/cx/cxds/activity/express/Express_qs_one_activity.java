/*
 * Collects parcel tracking codes for sign-off and uploads each one as soon as it is accepted.
 * Codes arrive four ways: typing plus the keyboard action, the search icon, the camera capture
 * screen, and the device scanner's broadcast. Every path checks the code against `beans` with
 * `is_exist`, appends it, refreshes the swipe list and count, then starts an `asy_up` task. That
 * task sends a sign-in request with a hashed token, reports the outcome, and then clears the list.
 * `onResume` rebuilds the views and opens the scanner, and `onPause` closes the scanner and
 * unregisters the receiver.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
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
 * Implements `RemoveListener` so that a swipe on a row in `slideCutListView` calls `removeItem`
 * with that row's position.
 */
public class Express_qs_one_activity extends Activity implements SlideCutListView.RemoveListener{
	private Intent i_pre_activity;

	private CircularProgress express_circularbar_zz_two;
	private SQLiteDatabase db;
	private int type;
	private Spinner spinner1_zz;
	private int outPut;

	private EditText ed_sj_main_zz_sm_two;// 单号输入
	private TextView tv_zz_num, tv_show_jianshu;
	private Button btn;

	private boolean is_auto_info_complite, is_mannu_info_complite, is_sk,
			is_auto_get_jj;
	private Handler hh = new Handler();

	private static final String SCAN_ACTION = "urovo.rcv.message";
	private String barcodeStr;

	private ImageView mScan;

	private SoundPool soundpool = null;
	private int soundid;
	private Button mClose;
	private ScanManager mScanManager;
	private boolean isScaning = false;
	private Vibrator mVibrator;
	private ListView lv_add_express_code;
	private Express_zz_info_adapter zz_adapter;
	private LinearLayout ly_back;
	private ImageView im_search_sj;
	private webutil wb_tool;
	private String store_name;
	private String province = null, city = null, district = null;
	private TextView tv_store_name;
	private Button btn_up_zz_two;

	private SlideCutListView slideCutListView;
	/**
	 * Pending codes, in arrival order and without duplicates; they back the swipe list's adapter,
	 * and the count label always shows `beans.size()`.
	 */
	private ArrayList<String> beans = new ArrayList<String>();
	private ItemAdapter adapter;
	private MediaPlayer mediaPlayer;
	private MediaPlayer mediaPlayer1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before `setContentView`, as Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_express_qs_one_activity);
		SystemBarUI.initSystemBar(this,R.color.aaa);
		UtilVoid.injectView(this);
		// `onResume` calls `init` again, so views and listeners are bound once here and again on
		// every resume.
		init();
	}

	private void showsweetdialog1(String msg) {
		new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
				.setTitleText("成功!").setContentText(msg).show();
	}

	private void init() {
		mScan = (ImageView) findViewById(R.id.scan_bar);
		mScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Express_qs_one_activity.this,
						CaptureActivity.class);
				// Request code 99 is the one `onActivityResult` matches to read the scanned text.
				startActivityForResult(intent, 99);
			}
		});



		im_search_sj = (ImageView) findViewById(R.id.im_search_sj);
		im_search_sj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ed_sj_main_zz_sm_two.getText().toString().equals("")) {
					if(is_exist(ed_sj_main_zz_sm_two.getText().toString())){
					beans.add(ed_sj_main_zz_sm_two.getText().toString());
					adapter.notifyDataSetChanged();
					tv_show_jianshu.setText(beans.size() + "");
					// Each accepted code is uploaded at once on its own task rather than batched.
					new asy_up().execute(ed_sj_main_zz_sm_two.getText()
							.toString());
					}
				} else {
					Toast.makeText(Express_qs_one_activity.this,
							"运单不能为空", 2000).show();
				}

			}
		});

		ly_back = (LinearLayout) findViewById(R.id.ly_back);

		btn_up_zz_two = (Button) findViewById(R.id.btn_up_zz_two);
		express_circularbar_zz_two = (CircularProgress) findViewById(R.id.express_circularbar_zz_two);
		tv_show_jianshu = (TextView) findViewById(R.id.tv_show_jianshu);
		ed_sj_main_zz_sm_two = (EditText) findViewById(R.id.ed_sj_main_zz_sm_two);
		ed_sj_main_zz_sm_two
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (!ed_sj_main_zz_sm_two.getText().toString()
								.equals("")) {
							if(is_exist(ed_sj_main_zz_sm_two.getText().toString())){
							beans.add(ed_sj_main_zz_sm_two.getText().toString());
							adapter.notifyDataSetChanged();
							tv_show_jianshu.setText(beans.size() + "");
							new asy_up().execute(ed_sj_main_zz_sm_two.getText()
									.toString());
							}
						} else {
							Toast.makeText(Express_qs_one_activity.this,
									"运单不能为空", 2000).show();
						}
						// Returning false leaves the event unconsumed, so the editor's default
						// action still runs after the code is handled.
						return false;
					}
				});

		slideCutListView = (SlideCutListView) findViewById(R.id.slideCutListView);
		slideCutListView.setRemoveListener(this);
		// The adapter is never told about changes automatically; every change to `beans` is
		// followed by `notifyDataSetChanged`.
		adapter = new ItemAdapter(this);
		adapter.setData(beans);
		slideCutListView.setAdapter(adapter);
		slideCutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(Express_qs_one_activity.this,
						beans.get(position), 2000).show();
			}
		});
		
		btn_up_zz_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spinner is shown before the confirm dialog. Cancel and confirm hide it again.
				express_circularbar_zz_two.setVisibility(View.VISIBLE);
				showdialog();
			}
		});

		ly_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets the slide state of the last swiped row. Any exception, such as the static
				// `itemView` being unset when no row was swiped, is ignored so that `finish` still
				// runs.
				try {
					slideCutListView.showcost();
					slideCutListView.isSlide = false;
					SlideCutListView.itemView.findViewById(R.id.tv_coating)
							.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
				finish();
			}
		});
	}
	// Returns false (and shows a toast) if the code is already in the list.
	private boolean is_exist(String code){
		// Starts true, so an empty list accepts any code; the check compares with `equals` and is
		// case-sensitive.
		boolean b=true;
		for(int i=0;i<beans.size();i++){
			if(code.equals(beans.get(i).toString())){
				Toast.makeText(this, "已存在", 2000).show();
				b=false;
				break;
			}
		}
		return b;
	}
	@Override
	protected void onDestroy() {
		slideCutListView = null;
		super.onDestroy();
	}

	private void initScan() {
		try {
			mScanManager = new ScanManager();
			// Host triggering lets the app drive decoding, with results delivered through the
			// `urovo.rcv.message` broadcast registered in `onResume`.
			mScanManager.setTriggerMode(Triggering.HOST);
			mScanManager.openScanner();
			mScanManager.switchOutputMode(0);
			// Limits the pool to one stream for the scan beep.
			soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
			soundid = soundpool.load("/etc/Scan_new.ogg", 1);
		} catch (Throwable e) {

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// `slideCutListView` is nulled on pause; the `init` call in `onResume` reassigns it.
		slideCutListView = null;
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
			// Throws if the receiver was never registered, for example when registration failed in
			// `onResume`; the catch absorbs it.
			unregisterReceiver(mScanReceiver);
		} catch (Throwable e) {

		}
	}

	@Override
	protected void onResume() {
		// Rebinding here makes a new adapter over the same `beans`, so codes collected before the
		// pause are still shown.
		init();
		wb_tool = new webutil(this);
		super.onResume();
		try {
			// Scanner setup swallows every `Throwable`, which can leave `mScanManager` or
			// `soundpool` null.
			initScan();
			IntentFilter filter = new IntentFilter();
			filter.addAction("urovo.rcv.message");
			registerReceiver(mScanReceiver, filter);
		} catch (Throwable e) {

		}
	}

	// Receives barcodes from the device's built-in scanner.
	private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			try {

				// The field is cleared first, so after a failed read it stays empty and the list
				// is unchanged.
				ed_sj_main_zz_sm_two.setText("");
				isScaning = false;
				soundpool.play(soundid, 1, 1, 0, 0, 1);
				// Reads the extras `barocode`, `length` and `barcodeType`, spelled as written.
				// Only `length` bytes are decoded, so a length of 12 on a 20-byte buffer yields a
				// 12-character string.
				byte[] barcode = intent.getByteArrayExtra("barocode");
				int barocodelen = intent.getIntExtra("length", 0);
				byte temp = intent.getByteExtra("barcodeType", (byte) 0);
				Log.i("debug", "----codetype--" + temp);
				barcodeStr = new String(barcode, 0, barocodelen);
				ed_sj_main_zz_sm_two.setText(barcodeStr);
				if(is_exist(barcodeStr)){
				beans.add(barcodeStr);
				adapter.notifyDataSetChanged();
				tv_show_jianshu.setText(beans.size() + "");
				// The spinner is shown only on this path; `onPostExecute` hides it for every path.
				express_circularbar_zz_two.setVisibility(View.VISIBLE);
				new asy_up().execute(barcodeStr);
				}

			} catch (Throwable e) {

			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 99:
			if (resultCode == RESULT_OK) {
				// The capture screen returns its text under `RESULT`; a cancelled scan falls
				// through without changes.
				String scanStr = data.getStringExtra("RESULT");
				ed_sj_main_zz_sm_two.setText(scanStr);
				if (!ed_sj_main_zz_sm_two.getText().toString().equals("")) {
					if(is_exist(ed_sj_main_zz_sm_two.getText().toString())){
					beans.add(ed_sj_main_zz_sm_two.getText().toString());
					adapter.notifyDataSetChanged();
					tv_show_jianshu.setText(beans.size() + "");
					new asy_up().execute(ed_sj_main_zz_sm_two.getText()
							.toString());
					}
				} else {
					Toast.makeText(Express_qs_one_activity.this,
							"运单不能为空", 2000).show();
				}
			}
			break;
		default:
			break;
		}
	}

	class asy_up extends AsyncTask<String, String, String> {
		/**
		 * Each task has its own `webutil`, so the code and error message read in `onPostExecute`
		 * come from this task's request.
		 */
		private final webutil wb_tool = new webutil(Express_qs_one_activity.this);

		@Override
		protected String doInBackground(String... params) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_qs_one_activity.this);
			// `hh` is the 12-hour hour, so 3 PM and 3 AM both format as `03`.
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			// The token is the 32-character MD5 of the shop code, random string and timestamp
			// joined in that order; the same random string and timestamp are sent with it.
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			wb_tool.ExpSignIn(random, date, token, "1",params[0] ,GetInfo.getadminid(Express_qs_one_activity.this),GetInfo.getshopid(Express_qs_one_activity.this));
			// The result is read from `wb_tool`'s state rather than returned.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			wb_tool.get_error_msg();
			// A `pjcode` of "0" counts as success; any other value shows the error message.
			if (wb_tool.getpjcode().equals("0")) {
				showsweetdialog1("签收成功");
			} else {
				Toast.makeText(
						Express_qs_one_activity.this,
						"签收失败,原因:"+wb_tool.get_error_msg(), 2000)
						.show();
			}
			express_circularbar_zz_two.setVisibility(View.GONE);
			// Empties the whole list, including codes added while this task was running, so with
			// two uploads in flight the first to finish clears both rows.
			beans.removeAll(beans);
			adapter.notifyDataSetChanged();
			tv_show_jianshu.setText("0");
			super.onPostExecute(result);
		}
	}

	@Override
	public void removeItem(int position) {
		slideCutListView.isSlide = false;
		SlideCutListView.itemView.findViewById(R.id.tv_coating).setVisibility(View.VISIBLE);
		beans.remove(position);
		adapter.notifyDataSetChanged();
		tv_show_jianshu.setText(beans.size() + "");
	}
	private void showdialog() {
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("确认提交？").setContentText("")
				.setCancelText("取消").setConfirmText("确定")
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
								// This toast appears even if the search-button check that follows
								// rejects the code as empty or already present.
								Toast.makeText(Express_qs_one_activity.this, "上传中...", 2000).show();
								sDialog.dismiss();
								// The typed code goes through the search button's empty and
								// duplicate checks, like every other way in.
								express_circularbar_zz_two.setVisibility(View.GONE);
								im_search_sj.performClick();
								
							}
						}).show();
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

}
