/*
 * Records members' check-ins for the activity whose id arrives in the "id" extra. On start,
 * QiandaoinfoAsyncTask loads the records already stored for that activity and rebinds the list to
 * them. A member code can come from the text field (Enter key or query button), from a QR scan
 * returned by CaptureActivity, or from an NFC tag's UID. Each path reads the code from
 * member_query_ed and starts QueryAsyncTask with the shop id, admin id, code and activity id. A
 * successful reply appends the returned record to listQiandao and refreshes the adapter, and every
 * reply ends by clearing and refocusing the field.
 */
package com.cx.cxds.activity.qiandao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.Info;
import com.cx.cxds.InjectView;
import com.cx.cxds.InputString;
import com.cx.cxds.R;
import com.cx.cxds.adapter.QiandaoTwoAdapter;
import com.cx.cxds.bean.QiandaoTwo;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.http.QiandaoInfoReturn;
import com.cx.cxds.http.QiandaoTwoReturn;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.zf.myzxing.CaptureActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class QiandaoTwoActivity extends Activity implements View.OnClickListener {
	private QiandaoTwoAdapter adapter;
	@InjectView(id = R.id.list)
	ListView list;
	private String id;
	/**
	 * Starts empty so the list can be bound in onCreate. QiandaoinfoAsyncTask swaps in the stored
	 * records with a matching adapter, and QueryAsyncTask appends to whichever list is current
	 * before notifying adapter.
	 */
	private List<QiandaoTwo> listQiandao = new ArrayList<QiandaoTwo>();
	@InjectView(id = R.id.member_scan)
	TextView member_scan;
	@InjectView(id = R.id.member_query_ed)
	EditText member_query_ed;
	private Button qdquery;
	QiandaoTwo qiandaoTwo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_qiandao_two);
		// 沉浸式状态栏
		SystemBarUI.initSystemBar(this, R.color.aaa);
		// 取消标题设置自定义标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_layout);
		qdquery=(Button) findViewById(R.id.qiandaoquery);
		qdquery.setOnClickListener(this);
		UtilVoid.injectView(this);
		UtilVoid.setTitle(this, "退出", "会员签到");
		// This is the id QiandaoActivity put in the extra on item click; it goes into the records
		// query and into every check-in request.
		id = getIntent().getExtras().getString("id");
		adapter = new QiandaoTwoAdapter(this, listQiandao);
		list.setAdapter(adapter);
		new QiandaoinfoAsyncTask(this)
		.execute(
InputString.qiandaoinfo(Info.shop.getShopid(),id));
		member_query_ed.setImeOptions(3);
		member_query_ed.setInputType(1);
		member_query_ed.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode,KeyEvent event) {
				// Only the key-down half of Enter is handled, so one press sends one request;
				// returning false leaves the event to the field's normal handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER  &&event.getAction() == KeyEvent.ACTION_DOWN) {//判断是否是按下了回车按钮
					new QueryAsyncTask(QiandaoTwoActivity.this)
					.execute(InputString.qiandaotwo(Info.shop.getShopid(),
							Info.shop.getAdminid(), member_query_ed.getText()
									.toString(),id));
					UtilVoid.hide(QiandaoTwoActivity.this, v);
				}
				return false;
			}
		});
		member_scan.setOnClickListener(this);
		// This only prepares the NFC objects; onResume is what turns foreground dispatch on.
		getNFC();
	}
	// ==================读取NFC================================
		// NFC公用变量
		private MediaPlayer mediaPlayer;
		private MediaPlayer mediaPlayer1;
		/**
		 * Stays null on devices without NFC, in which case onPause and onResume skip all NFC work.
		 */
		private NfcAdapter mAdapter;
		private PendingIntent mPendingIntent;
		private IntentFilter[] mFilters;
		private String[][] mTechLists;

		@Override
		@SuppressLint("NewApi")
		protected void onPause() {
			super.onPause();
			// Foreground dispatch has to be switched off before the activity leaves the
			// foreground; onResume switches it back on.
			if (mAdapter != null)
				mAdapter.disableForegroundDispatch(this);
		}

		@Override
		@SuppressLint("NewApi")
		protected void onResume() {
			super.onResume();
			if (mAdapter != null) {
				// With NFC switched off in the system settings, dispatch is not enabled and a
				// pending tag intent is left unprocessed.
				if (!mAdapter.isEnabled()) {
				} else {
					mAdapter.enableForegroundDispatch(this, mPendingIntent,
							mFilters, mTechLists);
					// onNewIntent stores a tag intent with setIntent and onResume follows it, so a
					// tag read while this screen is in front is handled here.
					String action = getIntent().getAction();
					if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
							|| NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
							|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
						resolveIntent(getIntent());
						// Clearing the action keeps the same tag from being processed again on a
						// later resume, such as after returning from the scan screen.
						getIntent().setAction(null);
					}
				}
			}
		}



		@Override
		protected void onStart() {
			super.onStart();
		}

		// 加载音频
		private void playsound1() {
			// The previous player is released before a new one is created, so each field holds at
			// most one MediaPlayer.
			if (mediaPlayer1 != null)
				mediaPlayer1.release();
			mediaPlayer1 = MediaPlayer.create(QiandaoTwoActivity.this, R.raw.warning);
			mediaPlayer1.start();
		}

		private void playsound2() {
			if (mediaPlayer != null)
				mediaPlayer.release();
			mediaPlayer = MediaPlayer.create(QiandaoTwoActivity.this, R.raw.error);
			mediaPlayer.start();

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.member_scan:
				UtilVoid.hide(QiandaoTwoActivity.this, v);
				Intent in = new Intent(this, CaptureActivity.class);
				startActivityForResult(in, 99);

				break;
			case R.id.qiandaoquery:
				new QueryAsyncTask(QiandaoTwoActivity.this)
				.execute(InputString.qiandaotwo(Info.shop.getShopid(),
						Info.shop.getAdminid(), member_query_ed.getText()
								.toString(),id));
				UtilVoid.hide(QiandaoTwoActivity.this, v);
			}
		}

		/**
		 * 二维码
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

			switch (requestCode) {
			case 99:// TwoCode
				if (resultCode == Activity.RESULT_OK) {
					// The scan result is shown in member_query_ed and read back from it, so the
					// request uses the same field as the keyboard and NFC paths.
					String scanStr = data.getStringExtra("RESULT");
					member_query_ed.setText(scanStr);
					new QueryAsyncTask(QiandaoTwoActivity.this)
					.execute(InputString.qiandaotwo(Info.shop.getShopid(),
							Info.shop.getAdminid(), member_query_ed.getText()
									.toString(),id));
					
				} else if (resultCode == Activity.RESULT_CANCELED) {
					Toast.makeText(this, "扫描取消", 0).show();
				} else
					Toast.makeText(this, "扫描异常", 0).show();
				break;

			default:
				break;
			}
			// This runs for every request code and result; the request above has already copied
			// the text into its parameters, so clearing does not change what is sent.
			member_query_ed.setText("");
		}

		/**
		 * Unlike the list screen's dialog, both buttons here only close the dialog and nothing is
		 * retried.
		 */
		protected void dialog(String str1, String str2, String str3) {
			AlertDialog.Builder builder = new AlertDialog.Builder(QiandaoTwoActivity.this);
			builder.setMessage(str1);
			builder.setTitle("提示");

			builder.setPositiveButton(str2, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(str3, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			builder.create().show();
		}
		// ================NFC==================
		@SuppressLint("NewApi")
		private void getNFC() {
			// The PendingIntent below reopens this same activity with FLAG_ACTIVITY_SINGLE_TOP, so
			// a tag read while it is in front arrives through onNewIntent instead of starting a
			// new instance.
			mAdapter = NfcAdapter.getDefaultAdapter(this);

			// Create a PendingIntent object so the Android system can
			// populate it with the details of the tag when it is scanned.
			mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
					getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
			// Declare intent filters to handle the intents that the NFC adapter
			// will
			// dispatch to this Activity.
			IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
			IntentFilter ndef1 = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
			IntentFilter ndef2 = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
			try {
				ndef.addDataType("*/*");
				ndef1.addDataType("*/*");
				ndef2.addDataType("*/*");
			} catch (IntentFilter.MalformedMimeTypeException e) {
				throw new RuntimeException("fail", e);
			}
			// mFilters covers all three discovery actions. In mTechLists each inner array holds
			// one technology, so a tag offering any one of them matches.
			mFilters = new IntentFilter[] { ndef, ndef1, ndef2 };
			// Declare the NFC technologies that this Activity will handle in the
			// mTechLists array.
			mTechLists = new String[][] { new String[] { NfcF.class.getName() },
					new String[] { NfcA.class.getName() }, new String[] { NfcB.class.getName() },
					new String[] { NfcV.class.getName() }, new String[] { MifareClassic.class.getName() },
					new String[] { MifareUltralight.class.getName() }, new String[] { IsoDep.class.getName() },
					new String[] { Ndef.class.getName() }, new String[] { NdefFormatable.class.getName() }, };
		}

		@Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			setIntent(intent); // This must be called to get new intent in the
								// below method
		}

		@SuppressLint("InlinedApi")
		void resolveIntent(Intent intent) {
			// In the shown code this is called only from onResume, which has already checked these
			// actions; any intent with another action is ignored here.
			String action = intent.getAction();

			if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
					|| NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
					|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
				// UID
				byte[] byte_id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);

				// The UID hex is parsed as an unsigned number and written in decimal. A 9-digit result gets
				// one leading "0". For example, hex "12345678" becomes 305419896, which is sent as
				// "0305419896".
				if (new BigInteger(UtilVoid.bytesToHexString(byte_id), 16).toString().length() == 9) {
					member_query_ed.setText("0" + new BigInteger(UtilVoid.bytesToHexString(byte_id), 16));
					new QueryAsyncTask(QiandaoTwoActivity.this)
					.execute(InputString.qiandaotwo(Info.shop.getShopid(),
							Info.shop.getAdminid(), member_query_ed.getText()
									.toString(),id));
				} else {
					// Any other length, including ten digits or more, is sent unchanged.
					member_query_ed.setText("" + new BigInteger(UtilVoid.bytesToHexString(byte_id), 16));
					new QueryAsyncTask(QiandaoTwoActivity.this)
					.execute(InputString.qiandaotwo(Info.shop.getShopid(),
							Info.shop.getAdminid(), member_query_ed.getText()
									.toString(),id));
				}
			}

		}
	/**
	 * Loads the records already stored for this activity. Like QueryAsyncTask, it shows its
	 * progress dialog from the constructor, so it has to be created on the main thread.
	 */
	class QiandaoinfoAsyncTask extends AsyncTask<String[], Integer, String> {
		Context context;
		MyProgressDialog pdialog;
		public QiandaoinfoAsyncTask(Context context) {
			this.context = context;
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}

		protected String doInBackground(String[]... params) {
			String result = null;
			System.out.println("这里执行了！！！！！");
			HttpUtil httpUtil = new HttpUtil(context, params[0]);
			
			String str = httpUtil.getStr();
			if (str == null || str.equals("")) {
				
			} else {
				QiandaoInfoReturn ret = new QiandaoInfoReturn(str);
				result = ret.getPD();
				if (result.equals("OK")) {
					listQiandao = ret.getQiandaoInfo();
				}	
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null || result.equals("")) {
				 dialog("网络错误", "确定", "取消");
			} else if (result.equals("OK")) {
				// A new adapter is built over the replaced list, so the adapter and the
				// listQiandao field that QueryAsyncTask appends to start from the same list.
				adapter = new QiandaoTwoAdapter(context, listQiandao);
				list.setAdapter(adapter);
			}else{
				dialog(result, "确定", "取消");
			}
			pdialog.dismiss();
			member_query_ed.requestFocus();
		}
	}
	/**
	 * Sends one check-in and keeps the returned record in the record field between doInBackground
	 * and onPostExecute. AsyncTask makes the worker-thread write visible to the main thread.
	 */
	class QueryAsyncTask extends AsyncTask<String[], Integer, String> {
		Context context;
		MyProgressDialog pdialog;
		QiandaoTwo record;
		public QueryAsyncTask(Context context) {
			this.context = context;
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}

		protected String doInBackground(String[]... params) {
			String result = null;
			HttpUtil httpUtil = new HttpUtil(context, params[0]);
			
			String str = httpUtil.getStr();
			if (str == null || str.equals("")) {
				
			} else {
				QiandaoTwoReturn ret = new QiandaoTwoReturn(str);
				// A null or empty body leaves result null, which onPostExecute reports as a
				// network error with the warning sound.
				result = ret.getPD();
				if (result.equals("OK")) {					
					record = ret.getQiandaoTwo();
					// onPostExecute adds the returned record to the list and then refreshes the
					// adapter.
				}	
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null || result.equals("")) {
				dialog("网络错误", "确定", "取消");
				playsound1();
			} else if (result.equals("OK")) {
				Toast.makeText(context, "签到成功", 500).show();
				playsound2();	
				// qiandaoTwo keeps the latest record. playsound2 marks this success branch, while
				// playsound1 marks both failure branches.
				qiandaoTwo = record;
				listQiandao.add(record);
				adapter.notifyDataSetChanged();
				
			}else{
				dialog(result, "确定", "取消");
				playsound1();
			}
			// On every branch the progress dialog closes and the field is refocused and cleared
			// for the next member.
			pdialog.dismiss();
			member_query_ed.requestFocus();
			member_query_ed.setText("");
		}
	}

}
