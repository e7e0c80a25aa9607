/*
 * Runs the member lookup that opens a sale: a member identifier comes from typed text, a barcode
 * scan, an NFC tag id or the walk-in button, and every route starts a QueryAsyncTask with
 * InputString.query of that identifier. The task fetches the reply through HttpUtil off the UI
 * thread, parses it with MemberReturn and stores the result in the shared member field. On the UI
 * thread it then shows the member with setMember or resets the screen with setClean. The next-page
 * button, or a "0000" member, passes that member to SellTwoActivity and finishes this screen. NFC
 * dispatch is prepared in onCreate, enabled in onResume and disabled in onPause.
 */
package com.cx.cxds.activity.sell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentFilter.MalformedMimeTypeException;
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
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigInteger;

import com.cx.cxds.InjectView;
import com.cx.cxds.InputString;
import com.cx.cxds.R;
import com.cx.cxds.bean.Member;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.http.MemberReturn;
import com.cx.cxds.uitl.UtilVoid;
import com.zf.myzxing.CaptureActivity;

public class SellOneActivity extends Activity implements OnClickListener{
	@InjectView(id=R.id.member_query_ed)
	EditText member_query_ed;
	@InjectView(id=R.id.member_linear)
	LinearLayout member_linear;
	
	
	//显示顾客信息的文本框
	@InjectView(id=R.id.ed_mnumber)
	EditText ed_mnumber;
	@InjectView(id=R.id.ed_mname)
	EditText ed_mname;
	@InjectView(id=R.id.ed_mclsname)
	EditText ed_mclsname;
	@InjectView(id=R.id.ed_mmoneys)
	EditText ed_mmoneys;
	@InjectView(id=R.id.ed_mintegral)
	EditText ed_mintegral;
	@InjectView(id=R.id.ed_mshopname)
	EditText ed_mshopname;
	//无此顾客的页面
	@InjectView(id=R.id.no_info_relative)
	RelativeLayout no_info_relative;
	
	
	@InjectView(id=R.id.member_scan)
	TextView member_scan;
	/**
	 * Written by QueryAsyncTask.doInBackground only when the reply is "OK", then read by setMember
	 * and the next-page button, so it can still hold the previous lookup's member after a failed
	 * query.
	 */
	Member member;
	
	@InjectView(id=R.id.sell_one_fif)
	Button sell_one_fif;
	@InjectView(id=R.id.sell_one_clear)
	Button sell_one_clear;
	@InjectView(id=R.id.sell_one_nextpage)
	Button sell_one_nextpage;
	//nfc相关的对象
	private NfcAdapter mAdapter;
	private PendingIntent mPendingIntent;
	private IntentFilter[] mFilters;
	private String[][] mTechLists;
	//搜索按钮
	private Button sousuo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt only
		// works after the content view exists, so these three calls must stay in this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_sell_one);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_layout);
		//初始化ivew
		UtilVoid.injectView(this);		
		UtilVoid.setTitle(this, "返回", "商品销售");
		
		
		sousuo=(Button) findViewById(R.id.sell_one_sousuo);
		sousuo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new QueryAsyncTask(
						SellOneActivity.this)
				.execute(InputString
						.query(member_query_ed
								.getText()
								.toString()));
				UtilVoid.hide(SellOneActivity.this, arg0);
				
			}
		});
		//扫一扫的监听
		member_scan.setOnClickListener(this);
		//给查询框添加搜索监听
		member_query_ed.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		member_query_ed.setInputType(InputType.TYPE_CLASS_TEXT);
		member_query_ed.setOnKeyListener(new OnKeyListener() {			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					new QueryAsyncTask(
							SellOneActivity.this)
					.execute(InputString
							.query(member_query_ed
									.getText()
									.toString()));
					UtilVoid.hide(SellOneActivity.this, v);
				}
				// Returning false lets the key event continue to default handling even after Enter
				// has started a query.
				return false;
			}
		});
		//在刚进入这个界面的时候因藏起来
		member_linear.setVisibility(View.GONE);
		
		//点击散客按钮的监听方法
		sell_one_fif.setOnClickListener(this);
		sell_one_clear.setOnClickListener(this);
		sell_one_nextpage.setOnClickListener(this);
		//nfc相关初始化方法
		getNFC();
		
	}
	@Override
	public void onClick(View v) {
		//在点击任何非文本框的地方，都消失键盘
		UtilVoid.hide(this, v);
		switch (v.getId()) {
		case R.id.member_scan:
			//转换到zxing的活动函数
			Intent intent=new Intent(this, CaptureActivity.class);
			//开启活动转换
			startActivityForResult(intent,99);
			break;
		case R.id.sell_one_fif:
			//点击散客按钮的方法	
			member_query_ed.setText("0000");
			new QueryAsyncTask(
					this)
			.execute(InputString
					.query(member_query_ed
							.getText()
							.toString()));
			break;	
		case R.id.sell_one_clear:
			//清空方法
			setClean();
			break;
		case R.id.sell_one_nextpage:
			// An empty member number means no lookup has succeeded since the last clear, because
			// setClean empties this field and only setMember fills it.
			if ((ed_mnumber.getText().toString().equals(""))) {
				Toast.makeText(this, "请先刷卡或点击散客", Toast.LENGTH_SHORT).show();
			}else{
				//在 跳到下一个页面时候传递顾客所有信息
				Intent intent1=new Intent(this, SellTwoActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("member", member);
				intent1.putExtras(bundle);
				startActivity(intent1);
				finish();
			}
			
		default:
			break;
		}
	}
	/**
	 * Each instance runs one lookup. Its progress dialog is shown in the constructor, on the UI
	 * thread, and is dismissed in onPostExecute whatever the outcome.
	 */
	class QueryAsyncTask extends
			AsyncTask<String[], Integer, String> {
		Context context;
		MyProgressDialog pdialog;

		public QueryAsyncTask(Context context) {
			this.context = context;
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String[]... params) {
			// Only the first array passed to execute is used, so each call site passes exactly one
			// query built by InputString.query.
			HttpUtil httpUtil = new HttpUtil(
					context, params[0]);
			// 获得返回字符串
			String str = httpUtil.getStr();
			// 初始化一个字符串，用来提示用户信息
			String pd = null;
			// A null or empty reply leaves pd null, which onPostExecute reports as a network
			// error. Any other pd text is shown to the user as the failure message.
			if (str != null && !(str.equals(""))) {
				MemberReturn memberReturn = new MemberReturn(str);
				pd = memberReturn.getPD();
				if(pd.equals("OK")){
					// Assigned from the background thread. onPostExecute reads it after the task
					// finishes, so the result reaches the UI without being passed through the
					// return value.
					member=memberReturn.getMember();
				}

			}
			
			return pd;
		}

		@Override
		protected void onPostExecute(String result) {
			//将文本框点击之后清空
			member_query_ed.setText("");
			// A null or empty result clears the screen with a network error. "OK" displays the
			// member. Any other string clears the screen and is shown as the server's message.
			if (result == null|| result.equals("")) {
				setClean();
				Toast.makeText(context, "网络错误", 
						Toast.LENGTH_SHORT).show();
			} else {
				if(result.equals("OK")){
					setMember(member);
				}else{
					setClean();
					Toast.makeText(context, result, 
							Toast.LENGTH_SHORT).show();
				}
			}
			pdialog.dismiss();
			
			member_query_ed.requestFocus();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {			
		case 99:
			if (resultCode==RESULT_OK) {
				//显示扫描到的内容
				String scanStr = data.getStringExtra("RESULT");
				member_query_ed.setText(scanStr);
				new QueryAsyncTask(this).execute(InputString.query(
						member_query_ed.getText().toString()));
			}else if(resultCode == RESULT_CANCELED){
				Toast.makeText(this, "扫描取消", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "扫描异常", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	//显示顾客信息的方法
	private void setMember(Member member) {
		//显示顾客信息的样式
		member_linear.setVisibility(View.VISIBLE);
		//添值
		ed_mnumber.setText(member.getMnumber());
		ed_mname.setText(member.getMname());
		ed_mclsname.setText(member.getMclsname());
		ed_mmoneys.setText(member.getMmoneys()+"");
		ed_mintegral.setText(member.getMintegral());
		ed_mshopname.setText(member.getMshopname());
		// The walk-in number "0000" needs no confirmation, so that member is forwarded to
		// SellTwoActivity at once and this activity finishes.
		if (member.getMnumber().toString().equals("0000")) {
			//在 跳到下一个页面时候传递顾客所有信息
			Intent intent1=new Intent(this, SellTwoActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("member", member);
			intent1.putExtras(bundle);
			startActivity(intent1);
			finish();
		}
		// The visibility changes here are the reverse of setClean: member details, clear and
		// next-page become visible and the no-member panel is hidden.
		no_info_relative.setVisibility(View.GONE);
		sell_one_clear.setVisibility(View.VISIBLE);
		sell_one_nextpage.setVisibility(View.VISIBLE);
	}
	//清空输入框的方法
	private void setClean() {
		//清空后
		//隐藏顾客信息的样式
		member_linear.setVisibility(View.GONE);
		member_query_ed.setText("");
		ed_mnumber.setText("");
		ed_mname.setText("");
		ed_mclsname.setText("");
		ed_mmoneys.setText("");
		ed_mintegral.setText("");
		ed_mshopname.setText("");
		// Restores the state right after onCreate, with only the no-member panel visible, so next
		// page cannot be pressed without a new lookup.
		no_info_relative.setVisibility(View.VISIBLE);
		sell_one_clear.setVisibility(View.GONE);
		sell_one_nextpage.setVisibility(View.GONE);
	}
	///nfc相关方法
		@SuppressLint("NewApi")
		private void getNFC() {
			// 初始化
			mAdapter = NfcAdapter.getDefaultAdapter(this);
			// FLAG_ACTIVITY_SINGLE_TOP sends a tag to this running instance through onNewIntent
			// instead of starting a new copy of the activity.
			mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(
					SellOneActivity.this, getClass())
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
			IntentFilter ndef = new IntentFilter(
					NfcAdapter.ACTION_NDEF_DISCOVERED);
			IntentFilter nde1f = new IntentFilter(
					NfcAdapter.ACTION_TECH_DISCOVERED);
			IntentFilter nde2f = new IntentFilter(
					NfcAdapter.ACTION_TAG_DISCOVERED);
			try {
				ndef.addDataType("*/*");
				nde1f.addDataType("*/*");
				nde2f.addDataType("*/*");
			} catch (MalformedMimeTypeException e) {
				throw new RuntimeException("fail", e);
			}
			mFilters = new IntentFilter[] { ndef, nde1f, nde2f };
			// Each inner array holds one technology, and the dispatch system matches a tag if any
			// single inner array is fully supported, so a tag with any one of these technologies
			// is accepted.
			mTechLists = new String[][] { new String[] { NfcF.class.getName() },
					new String[] { NfcA.class.getName() },
					new String[] { NfcB.class.getName() },
					new String[] { NfcV.class.getName() },
					new String[] { MifareClassic.class.getName() },
					new String[] { MifareUltralight.class.getName() },
					new String[] { IsoDep.class.getName() },
					new String[] { Ndef.class.getName() },
					new String[] { NdefFormatable.class.getName() } };
		}
		@Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			// Stores the tag intent so that getIntent returns it. The system calls onResume after
			// onNewIntent, and the tag is read there.
			setIntent(intent);
		}
		@SuppressLint("InlinedApi")
		void resolveIntent(Intent intent) {
			// Parse the intent
			String action = intent.getAction();
			if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
					|| NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
					|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
				// Read the tag id as a decimal card number and look up the member
				byte[] byte_id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
				
				// The tag id's hex string is parsed in base 16. For example "1a2b3c4d" gives
				// 439041101, which has nine digits and is sent as "0439041101". The id is read as an
				// unsigned number, so ids with the high bit set stay positive.
				BigInteger cardNumber = new BigInteger(UtilVoid.bytesToHexString(byte_id), 16);
				// 9-digit card numbers get a leading zero
				if (cardNumber.toString().length() == 9) {
					// The leading zero is added as text because the number itself cannot keep it.
					new QueryAsyncTask(this).execute(InputString.query("0"
							+ cardNumber));
				} else {
					new QueryAsyncTask(this).execute(InputString.query(cardNumber + ""));
				}
			}
		}

		@Override
		@SuppressLint("NewApi")
		protected void onPause() {
			super.onPause();
			if (mAdapter != null) {
				// Foreground dispatch must be turned off before the activity leaves the
				// foreground. It is enabled again on each onResume.
				mAdapter.disableForegroundDispatch(this);
			}
		}

		@Override
		@SuppressLint("NewApi")
		protected void onResume() {
			super.onResume();

			if (mAdapter != null) {
				// When NFC is off, dispatch is not enabled and a stored tag intent stays
				// unhandled.
				if (mAdapter.isEnabled()) {
					mAdapter.enableForegroundDispatch(this, mPendingIntent,
							mFilters, mTechLists);
					// The stored intent is cleared after its lookup, so a later resume does not
					// repeat it.
					String action = getIntent().getAction();
					if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
							|| NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
							|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
						// Both a tag delivered through onNewIntent and a tag that launched the
						// activity are handled here, because each sets the intent that getIntent
						// returns.
						resolveIntent(getIntent());
						setIntent(new Intent());
						
					}
				}

			}

		}
}
