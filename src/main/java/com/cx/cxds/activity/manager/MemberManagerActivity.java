/*
 * Looks up a shop member by card number and shows the record as labelled rows, then lets the user
 * print it or open the record screen. Every lookup path (Enter key, touch on the search button, QR
 * scan result, NFC tag, the walk-in button, or a card just created) writes the number into
 * member_query_ed and starts a QueryAsyncTask. That task fetches the reply off the UI thread and
 * then calls setMember or setClean. The isDialog and isIC flags are shared by all these paths: one
 * keeps warning dialogs from stacking, the other marks an NFC lookup so an unknown card leads to
 * card creation. Printing reads the values back out of the displayed TextViews, so it only works
 * after a successful lookup.
 */
package com.cx.cxds.activity.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.PrinterManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cx.cxds.Info;
import com.cx.cxds.InjectView;
import com.cx.cxds.InputString;
import com.cx.cxds.R;
import com.cx.cxds.activity.LandedActivity;
import com.cx.cxds.activity.createvip.CreateVipActivity;
import com.cx.cxds.activity.recode.RecodeActivity;
import com.cx.cxds.activity.set.SettingActivity;
import com.cx.cxds.bean.Member;
import com.cx.cxds.bean.Shop;
import com.cx.cxds.bean.Systitle;
import com.cx.cxds.bean.listview_membershow_bean;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.helper.listview_mambershow_adpter;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.http.MemberReturn;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.PrintUtils;
import com.cx.cxds.uitl.UtilVoid;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.zf.myzxing.CaptureActivity;

import java.math.BigInteger;
import java.util.ArrayList;

public class MemberManagerActivity extends Activity implements OnClickListener{
	@InjectView(id=R.id.mclsname)
	TextView mclsname;
	@InjectView(id=R.id.mexpiredate)
	TextView mexpiredate;
	@InjectView(id=R.id.mintegral)
	TextView mintegral;
	@InjectView(id=R.id.mmobile)
	TextView mmobile;
	@InjectView(id=R.id.mmoney)
	TextView mmoney;
	@InjectView(id=R.id.mname)
	TextView mname;
	@InjectView(id=R.id.mnumber)
	TextView mnumber;
	@InjectView(id=R.id.mshopname)
	TextView mshopname;
	@InjectView(id=R.id.btn_vipcard_bottom)
	Button btn_vipcard_bottom;
	@InjectView(id=R.id.member_query_ed)
	EditText member_query_ed;
	@InjectView(id=R.id.btn_print)
	Button btn_print;
	@InjectView(id=R.id.btn_sanke)
	Button btn_sanke;
	@InjectView(id=R.id.btn_recode)
	Button btn_recode;
	@InjectView(id=R.id.btn_vipcard)
	Button btn_vipcard;
	@InjectView(id=R.id.btn_clear)
	Button btn_clear;
	@InjectView(id=R.id.member_scan)
	TextView member_scan;
	@InjectView(id=R.id.member_info_linear)
	LinearLayout member_info_linear;
	@InjectView(id=R.id.no_info_relative)
	LinearLayout no_info_relative;
	/**
	 * True only after resolveIntent queries an NFC tag; scan results and the Enter key reset it,
	 * while the search button, walk-in and new-card paths leave it unchanged. onPostExecute reads
	 * it to decide whether an unknown member opens CreateVipActivity.
	 */
	private boolean isIC = false;
	/**
	 * Set by dialog() and reset only by its two button handlers; callers skip showing a warning
	 * while it is true, so two lookups failing in a row produce one dialog.
	 */
	private boolean isDialog = false;
	/**
	 * NFC foreground-dispatch setup built once in getNFC and handed to the adapter in onResume;
	 * null on devices without NFC, which every use checks.
	 */
	private NfcAdapter mAdapter; 
	private PendingIntent mPendingIntent;  
	private IntentFilter[] mFilters;  
	private String[][] mTechLists;
	/**
	 * Assigned in onCreate after the touch listeners are registered; those listeners read it only
	 * when invoked, by which time it is set.
	 */
	private Context context;
	PrinterManager printer;
	Shop shop;
	
	/**
	 * Rows for the detail list, emptied and refilled on each successful lookup by setMember.
	 */
	private ArrayList<listview_membershow_bean> memberitembeans = new ArrayList<listview_membershow_bean>();
	private listview_mambershow_adpter listview_show_adapter;
	private ListView li_shsow_member;
	private Button sousuo;
	/**
	 * Each player is released before a new one is created for the same sound, so at most one
	 * instance per field stays alive.
	 */
	private MediaPlayer mediaPlayer; 
	private MediaPlayer mediaPlayer1; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Custom-title windows must be requested before setContentView; the title layout itself is
		// applied later with setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_member_manager);
		
		sousuo = (Button) findViewById(R.id.mm_sousuo);
		li_shsow_member = (ListView) findViewById(R.id.listview_show_member);
		printer = new PrinterManager();
		sousuo.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the finger-up event starts a query, so one tap gives one lookup; returning
				// false lets the button keep its normal touch handling.
				if (event.getAction() != MotionEvent.ACTION_UP) {
					return false;
				}
				member_query_ed.setFocusable(true);
				// The query parameters go inside a one-element String[][], so doInBackground
				// receives them as params[0].
				new QueryAsyncTask(context).execute(new String[][]{InputString.query(member_query_ed.getText().toString())});
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(),0);
				return false;
			}
		});
		
		li_shsow_member.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Rows whose text is longer than 14 characters open the full text in a dialog;
				// shorter rows do nothing on click.
				TextView tv = (TextView) view.findViewById(R.id.tv_show);
				String content = tv.getText().toString();
				if(content.length()>14){
				showsweetonce(content);
				}
			}
		});
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_layout);
		getNFC();
		// The @InjectView fields are not assigned anywhere else in this class, so the listener and
		// visibility calls below must stay after this call.
		UtilVoid.injectView(this);
		UtilVoid.setTitle(this, "返回", "会员管理");
		context = this;
		initListener();
		member_info_linear.setVisibility(View.GONE);
		btn_vipcard.setVisibility(View.VISIBLE);
		shop = GetInfo.getShop(context);
		member_query_ed.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					member_query_ed.setFocusable(true);
				}
				return false;
			}
		});
		member_query_ed.setFocusable(true);
		
	}
	/**
	 * Plays the warning sound used by the failure dialogs; the previous player is released first
	 * so repeated failures don't pile up players.
	 */
	private void playsound1(){
		 if (mediaPlayer1 != null) {
			 mediaPlayer1.release();
		 }
		 mediaPlayer1 = MediaPlayer.create(this, R.raw.warning);
			mediaPlayer1.start();
		}
	private void playsound0(){
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(this, R.raw.error);
	
		mediaPlayer.start();
	}
	private void showsweetonce(String msg){
		SweetAlertDialog  pDialog = new SweetAlertDialog(this);
		pDialog.setTitleText("详情").setContentText(msg).setConfirmText("确定").show();

	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		if (mAdapter != null) {
			mAdapter.disableForegroundDispatch(this); 
		} 
		unregisterReceiver(mPrtReceiver);
	}
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		member_query_ed.setFocusable(true);
		if (mAdapter != null && mAdapter.isEnabled()) { 
			// Foreground dispatch routes tags to this activity only while it is in front, and only
			// when the adapter exists and NFC is switched on.
			mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, 
					mTechLists); 
		
			// Handles a tag intent delivered through onNewIntent or used to start the activity;
			// clearing the action stops the same tag from being queried again on the next resume.
			String action = getIntent().getAction();
			if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)||
					NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)||
					NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
				resolveIntent(getIntent());
				getIntent().setAction(null);
			}
		} 
		
		// Registered on every resume and removed on every pause, so the paper-out toast appears
		// only while this screen is showing.
		IntentFilter printFilter = new IntentFilter();
		printFilter.addAction(PRNT_ACTION); 
		registerReceiver(mPrtReceiver, printFilter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		member_query_ed.setFocusable(true);
	}
 
	
	@Override
	public void onClick(View view) {
		// Hides the soft keyboard before any button action.
		UtilVoid.hide(this, view);
		switch (view.getId()) {
		case R.id.member_scan:
			Intent intent = new Intent(this,CaptureActivity.class);
			startActivityForResult(intent, 99);
			break;
		case R.id.btn_sanke:
			// The fixed card number "0000" is the walk-in card; when it is found, setMember sends
			// it straight to RecodeActivity.
			new QueryAsyncTask(context).execute(new String[][]{InputString.query("0000")});
			break;
		case R.id.btn_clear:
			setClean();
			break;
		case R.id.btn_vipcard:
			Intent intentbtn_vipcard = new Intent(this,CreateVipActivity.class);
			intentbtn_vipcard.putExtra("isIC", false);
			startActivityForResult(intentbtn_vipcard,98);
			break;
		case R.id.btn_print:
			// An empty card-number view means no member is displayed, so printing is replaced by a
			// warning dialog.
			if(mnumber.getText().toString().equals("")||mnumber.getText().toString()==null){
				if(!isDialog){
				playsound1();
				dialog("请先进行查询！", "确定", "取消",1 );
				}
			}else{
			if(mnumber.getText().toString().equals("")||mnumber.getText().toString()==null){
				if(!isDialog){
				playsound1();
				dialog("无信息无法打印！", "确定", "取消",0 );
				}
			}else{
				printContent();
				
			}}
			break;
		case R.id.btn_recode:
			// The record screen needs a displayed member; it receives the shown number, name, type
			// and balance as extras.
			if(mnumber.getText().toString().equals("")||mnumber.getText().toString()==null){
				playsound1();
				dialog("请先查询卡号！", "确定", "取消",0);
				}else{
			Intent intent4 = new Intent(this,RecodeActivity.class);
			intent4.putExtra("mnumber", mnumber.getText().toString());
			intent4.putExtra("mname", mname.getText().toString());
			intent4.putExtra("mclsname", mclsname.getText().toString());
			intent4.putExtra("mmoneys", mmoney.getText().toString());
			startActivity(intent4);
				}
			break;
		case R.id.btn_vipcard_bottom:
			Intent intentbtn_vipcard_bottom = new Intent(this,CreateVipActivity.class);
			intentbtn_vipcard_bottom.putExtra("isIC",false);
			startActivityForResult(intentbtn_vipcard_bottom,98);
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 97 is the return from SettingActivity opened by dialog mode 2; the receipt
		// prints only when printing is enabled and settings returned RESULT_OK.
		case 97:
			if (GetInfo.getIsPrint(context)) {
				if (resultCode == RESULT_OK) {
					printReceipt();
				}else{
					if(!isDialog){
					playsound1();
					dialog("打印机未配置，无法打印", "确定", "取消",0);}
				}
			}
			break;
		case 98:
			if(resultCode==RESULT_OK){
				 // CreateVipActivity returns the new card number as "RESULT", which is queried at
				 // once so the new member is shown.
				 String s=data.getStringExtra("RESULT");
				 member_query_ed.setText(s);
				 new QueryAsyncTask(context).execute(new String[][]{InputString.query(member_query_ed.getText().toString())});
				
			}
			break;
		case 99:
			if (resultCode == RESULT_OK) {
				// A scanned code is not an IC card, so isIC is cleared before the query; an
				// unknown number then gives a plain error dialog.
				isIC = false;
				String scanStr = data.getStringExtra("RESULT");
				member_query_ed.setText(scanStr);
				new QueryAsyncTask(context).execute(new String[][]{InputString.query(member_query_ed.getText().toString())});
			} else if (resultCode == RESULT_CANCELED) {
				if(!isDialog){
				playsound1();
				dialog("扫描取消", "确定", "取消",0);}
			} else {
				if(!isDialog){
				playsound1();
				dialog("扫描异常", "确定", "取消",0);}
			}
			break;

		default:
			break;
		}
	}

	private void initListener(){
		btn_print.setOnClickListener(this);
		btn_vipcard.setOnClickListener(this);
		btn_recode.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		member_scan.setOnClickListener(this);
		btn_sanke.setOnClickListener(this);
		btn_vipcard_bottom.setOnClickListener(this);
		// Every key event hides the keyboard; only Enter key-down starts a query, so key-up does
		// not query a second time. Returning false still passes keys to the EditText.
		member_query_ed.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				member_query_ed.setFocusable(true);
				InputMethodManager imm2 =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(v.getWindowToken(),0);
					if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN){
						isIC = false;
						InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(),0);
						new QueryAsyncTask(context).execute(new String[][]{InputString.query(member_query_ed.getText().toString())});
						UtilVoid.hide(MemberManagerActivity.this, v);
					}
					
			

				return false;
			}
		});
		InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(member_query_ed.getWindowToken(),0);
	}
	@SuppressLint("NewApi")
	private void getNFC(){
		mAdapter = NfcAdapter.getDefaultAdapter(this);
		// FLAG_ACTIVITY_SINGLE_TOP makes a scanned tag reach this instance through onNewIntent
		// instead of starting a new activity.
		mPendingIntent = PendingIntent.getActivity(this, 0, 
				new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED); 
		IntentFilter nde1f = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		IntentFilter nde2f = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
		try { 
			ndef.addDataType("*/*");  
			nde1f.addDataType("*/*") ;
			nde2f.addDataType("*/*") ;
		} 
		catch (IntentFilter.MalformedMimeTypeException e) { 
			throw new RuntimeException("fail", e); 
		} 
		mFilters = new IntentFilter[] {ndef,nde1f,nde2f, };  
		// Each technology sits in its own inner array, and the outer entries are alternatives, so
		// a tag offering any one of them is dispatched here.
		mTechLists = new String[][] { 
				new String[] {NfcF.class.getName()} ,
				new String[] {NfcA.class.getName()},
				new String[] {NfcB.class.getName() }, 
				new String[] {NfcV.class.getName() }, 
				new String[] {MifareClassic.class.getName()}, 
				new String[] {MifareUltralight.class.getName()}, 
				new String[]{IsoDep.class.getName()}, 
				new String[] {Ndef.class.getName()}, 
				new String[] {NdefFormatable.class.getName()}, 
				};
	}
	
	@SuppressWarnings("deprecation")
	@Override  
    protected void onNewIntent(Intent intent) { 
        super.onNewIntent(intent); 
        // Replacing the stored intent lets the following onResume read the new tag through
        // getIntent.
        setIntent(intent); 
        } 
	
	@SuppressLint("InlinedApi")
	void resolveIntent(Intent intent) {
		 String action = intent.getAction();
		 if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)||
					NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)||
					NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
		 // Without a login, dialog mode 3 sends both buttons to LandedActivity and closes this
		 // screen instead of querying the card.
		 if(Info.isLogin==false){
			 if(!isDialog){
				 dialog("打印机未配置，无法打印", "确定", "取消",3);
			 }
		 }else{
		 String nfctag_id = "";
		 byte[] byte_id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
		 // The tag id from EXTRA_ID is turned into hex by UtilVoid.bytesToHexString and parsed
		 // base 16. A 9-digit decimal result gets a leading "0" so the card number has 10 digits.
		 // For example, hex 12345678 is 305419896, which is queried as "0305419896". Longer
		 // results are used as they are. The hex is read as an unsigned number, so long ids stay
		 // positive; empty hex throws NumberFormatException.
		 if(new BigInteger(UtilVoid.bytesToHexString(byte_id),16).toString().length()==9){
			 member_query_ed.setText("0"+new BigInteger(UtilVoid.bytesToHexString(byte_id),16));
			 new QueryAsyncTask(context).execute(new String[][]{InputString.query(member_query_ed.getText().toString())});
			 // The flag is set after execute, but onPostExecute runs later on this same UI thread,
			 // so it still sees true.
			 isIC = true;
			 member_query_ed.setFocusable(true);
		 }else{
		 nfctag_id = ""+new BigInteger(UtilVoid.bytesToHexString(byte_id),16); 
		 member_query_ed.setText(nfctag_id);
		 new QueryAsyncTask(context).execute(new String[][]{InputString.query(member_query_ed.getText().toString())});
		 isIC = true;
		 member_query_ed.setFocusable(true);
		 }
		 
		 }
		 }
		 } 

	/**
	 * 设置会员信息
	 * @param member
	 */
	private void setMember(Member member){
		// Passing the list to its own removeAll empties it, so rows from an earlier member never
		// carry over.
		memberitembeans.removeAll(memberitembeans);
		// The search field is cleared on success so the next card can be entered directly.
		member_query_ed.setText("");
		member_info_linear.setVisibility(View.VISIBLE);
		mnumber.setText(member.getMnumber()+"");
		listview_membershow_bean bean1 = new listview_membershow_bean();
		bean1.setItem("卡号");
		String a = member.getMnumber()+"";
		bean1.setContent(member.getMnumber()+"");
		memberitembeans.add(bean1);
		mname.setText(member.getMname()+"");
		listview_membershow_bean bean2 = new listview_membershow_bean();
		bean2.setItem("姓名");
		bean2.setContent(member.getMname()+"");
		memberitembeans.add(bean2);
		mclsname.setText(member.getMclsname()+"");
		listview_membershow_bean bean3 = new listview_membershow_bean();
		bean3.setItem("会员类型");
		bean3.setContent(member.getMclsname()+"");
		memberitembeans.add(bean3);
		mmoney.setText(member.getMmoneys()+"");
		listview_membershow_bean bean4 = new listview_membershow_bean();
		bean4.setItem("余额");
		bean4.setContent(member.getMmoneys()+"");
		memberitembeans.add(bean4);
		mintegral.setText(member.getMintegral() + "");
		listview_membershow_bean bean5 = new listview_membershow_bean();
		bean5.setItem("积分");
		bean5.setContent(member.getMintegral()+"");
		memberitembeans.add(bean5);
		mshopname.setText(member.getMshopname()+"");
		listview_membershow_bean bean6 = new listview_membershow_bean();
		bean6.setItem("发卡");
		bean6.setContent(member.getMshopname()+"");
		memberitembeans.add(bean6);
		mmobile.setText(member.getMmobile()+"");
		listview_membershow_bean bean7 = new listview_membershow_bean();
		bean7.setItem("手机");
		bean7.setContent(member.getMmobile()+"");
		memberitembeans.add(bean7);
		mexpiredate.setText(member.getMexpiredate()+"");
		listview_membershow_bean bean8 = new listview_membershow_bean();
		bean8.setItem("到期");
		bean8.setContent(member.getMexpiredate()+"");
		memberitembeans.add(bean8);
		// Card number, name, type, balance, points, issuing shop, mobile, expiry and address rows
		// are always added; the ID type, ID number and referrer rows only when non-empty.
		if(!member.getZjlx().toString().equals("")){
		listview_membershow_bean bean9 = new listview_membershow_bean();
		bean9.setItem("证件");
		bean9.setContent(member.getZjlx()+"");
		memberitembeans.add(bean9);
		}
		if(!member.getSfzh().toString().equals("")){
		listview_membershow_bean bean10 = new listview_membershow_bean();
		bean10.setItem("证件号");
		bean10.setContent(member.getSfzh()+"");
		memberitembeans.add(bean10);
		}
		listview_membershow_bean bean11 = new listview_membershow_bean();
		bean11.setItem("地址");
		bean11.setContent(member.getLxdz()+"");
		memberitembeans.add(bean11);
		if(!member.getTjkh().toString().equals("")){
		listview_membershow_bean bean12 = new listview_membershow_bean();
		bean12.setItem("推荐号");
		bean12.setContent(member.getTjkh()+"");
		memberitembeans.add(bean12);
		}
		listview_show_adapter = new listview_mambershow_adpter(context,memberitembeans);
		SwingBottomInAnimationAdapter sSwingLeftInAnimationAdapter = new SwingBottomInAnimationAdapter(listview_show_adapter);
		sSwingLeftInAnimationAdapter.setAbsListView(li_shsow_member);
		li_shsow_member.setAdapter(listview_show_adapter);
		// A displayed member hides both the new-card button and the empty-state panel; setClean
		// shows them again.
		btn_vipcard.setVisibility(View.GONE);
		no_info_relative.setVisibility(View.GONE);
		// The walk-in card skips the details and opens the record screen with the same extras as
		// the record button.
		if(member.getMnumber().equals("0000")){
			Intent intent4 = new Intent(this,RecodeActivity.class);
			intent4.putExtra("mnumber", mnumber.getText().toString());
			intent4.putExtra("mname", mname.getText().toString());
			intent4.putExtra("mclsname", mclsname.getText().toString());
			intent4.putExtra("mmoneys", mmoney.getText().toString());
			startActivity(intent4);
		}
	}
	
	/**
	 * Clearing mnumber is what makes the print and record buttons refuse to act until the next
	 * successful lookup.
	 */
	private void setClean(){
		member_query_ed.setText("");
		mnumber.setText("");
		mname.setText("");
		mclsname.setText("");
		mmoney.setText("");
		mintegral.setText("");
		mshopname.setText("");
		mmobile.setText("");
		mexpiredate.setText("");
		member_info_linear.setVisibility(View.GONE);
		btn_vipcard.setVisibility(View.VISIBLE);
		no_info_relative.setVisibility(View.VISIBLE);
		member_query_ed.setFocusable(true);
	}
	
	/**
	 * Broadcast by printContent carrying printPage's return code; -1 shows a paper-out toast, and
	 * any other value, including a missing extra (default 0), is ignored.
	 */
	private static final String PRNT_ACTION = "android.prnt.message";
    private BroadcastReceiver mPrtReceiver = new BroadcastReceiver() { 
        @Override 
        public void onReceive(Context context, Intent intent) {
        	int ret = intent.getIntExtra("ret", 0);
            if (ret == -1) {
            	Toast.makeText(MemberManagerActivity.this, "缺纸！！！", Toast.LENGTH_SHORT).show();
            }
        }
    };
    
    /**
     * Draws the receipt as a 384x600 white bitmap for PrinterManager. Rows use the 23-size paint
     * at x 0 with baselines every 40 pixels from 120 to 400, under the 30-size header at 40 and a
     * title at x 120, y 80. The small footer sits at 460.
     */
    private void printContent() {
		Paint p1=new Paint();
		p1.setStrokeWidth(2);
        p1.setColor(Color.BLACK);
        p1.setTextSize(30);
        Paint p2=new Paint();
        p2.setColor(Color.BLACK);
        p2.setTextSize(23);
        Paint p3=new Paint();
        p3.setColor(Color.BLACK);
        p3.setTextSize(16);
        Bitmap bitmap = Bitmap.createBitmap(384, 600, Bitmap.Config.ARGB_8888); 
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int height = 40;
		Systitle sys = GetInfo.getSystitle(this);
	    canvas.drawText(sys.getHeader1(),0, height, p1);
		canvas.drawText("会员信息", 120, 80, p2);
        
		canvas.drawText("卡号:"+"   "+mnumber.getText().toString(), 0, 120, p2);
        
		canvas.drawText("姓名:"+"   "+mname.getText().toString(), 0, 160, p2);
        
		canvas.drawText("类别:"+"   "+mclsname.getText().toString(), 0, 200, p2);
        
		canvas.drawText("余额:"+"   "+mmoney.getText().toString(), 0, 240, p2);
        
		canvas.drawText("积分:"+"   "+mintegral.getText().toString(), 0, 280, p2);
        
		// The shop name comes from Info.shop, not from the member's issuing shop shown on screen.
		canvas.drawText("店铺名称:"+"   "+Info.shop.getShopname()+"\n", 0, 320, p2);
         
		canvas.drawText("手机:"+"   "+mmobile.getText().toString(), 0, 360, p2);
           
		canvas.drawText("到期:"+"   "+mexpiredate.getText().toString(), 0, 400, p2);
 
		canvas.drawText(sys.getFooter1(), 0, 460, p3);
        
		printer.setGrayLevel(4);
		// The page size matches the bitmap so the whole image fits at offset 0,0.
		printer.setupPage(384, 600);
		printer.prn_drawBitmap(bitmap, 0, 0);
		int ret = printer.printPage(0);
		// The print result goes out as a broadcast, so mPrtReceiver handles paper-out instead of
		// this method.
		Intent intent = new Intent(PRNT_ACTION);
        intent.putExtra("ret", ret); 
        sendBroadcast(intent);
        
	 }
	 
	 /**
	  * Text receipt through PrintUtils.mPrinter, used after a return from settings; empty header
	  * and footer lines are skipped so they add no blank lines.
	  */
	 private void printReceipt() {
     	PrintUtils.mPrinter.init();
     	PrintUtils.mPrinter.setPrinter(13, 0);
     	Systitle sys = GetInfo.getSystitle(this);
     	if(!sys.getHeader1().equals("")){
     		PrintUtils.mPrinter.printText(sys.getHeader1()+"\n");
     	}
     	if(!sys.getHeader2().equals("")){
     		PrintUtils.mPrinter.printText(sys.getHeader2()+"\n");
     	}
     	if(!sys.getHeader3().equals("")){
     		PrintUtils.mPrinter.printText(sys.getHeader3()+"\n");
     	}
     	PrintUtils.mPrinter.setCharacterMultiple(0, 0);
     	PrintUtils.mPrinter.printText("\n");
     	// Mode 1 applies only to the title line; the next call restores mode 0 for the fields.
     	PrintUtils.mPrinter.setPrinter(13, 1);
     	PrintUtils.mPrinter.printText("会员信息\n");
     	PrintUtils.mPrinter.printText("\n");
     	PrintUtils.mPrinter.setPrinter(13, 0);
     	PrintUtils.mPrinter.printText("卡号:"+mnumber.getText().toString()+"\n");
     	PrintUtils.mPrinter.printText("姓名:"+mname.getText().toString()+"\n");
     	PrintUtils.mPrinter.printText("类别:"+mclsname.getText().toString()+"\n");
     	PrintUtils.mPrinter.printText("余额:"+mmoney.getText().toString()+"\n");
     	PrintUtils.mPrinter.printText("积分:"+mintegral.getText().toString()+"\n");
     	PrintUtils.mPrinter.printText("店铺名称:"+Info.shop.getShopname()+"\n");
     	PrintUtils.mPrinter.printText("手机:"+mmobile.getText().toString()+"\n");
     	PrintUtils.mPrinter.printText("到期:"+mexpiredate.getText().toString()+"\n");
        PrintUtils.mPrinter.setPrinter(13, 0);
     	PrintUtils.mPrinter.printText("\n");
     	if(!sys.getFooter1().equals("")){
     		PrintUtils.mPrinter.printText(sys.getFooter1()+"\n");
     	}
     	if(!sys.getFooter2().equals("")){
     		PrintUtils.mPrinter.printText(sys.getFooter2()+"\n");
     	}
     	if(!sys.getFooter3().equals("")){
     		PrintUtils.mPrinter.printText(sys.getFooter3()+"\n");
     	}
     	// Four blank lines close the receipt after the last footer.
     	PrintUtils.mPrinter.printText("\n");
     	PrintUtils.mPrinter.printText("\n");
     	PrintUtils.mPrinter.printText("\n");
     	PrintUtils.mPrinter.printText("\n");
     	
     }
	 /**
		 * AsyncTask异步任务，实现查询服务器信息和反馈查询结果到手机
		 * 
		 */
		class QueryAsyncTask extends AsyncTask<String[], Integer, String> {
			Context context;
			Member member;
			MyProgressDialog pdialog;

			/**
			 * Shows its own progress dialog as soon as it is created, so it must be built on the
			 * UI thread; onPostExecute dismisses it on every path.
			 */
			public QueryAsyncTask(Context context) {
				this.context = context;
				pdialog = new MyProgressDialog(context);
				pdialog.show();
			}

			@Override
			protected String doInBackground(String[]... params) {
				// pd stays null when the reply is null or empty, and onPostExecute treats that as
				// a network error; member is filled only when the status is "OK".
				String pd = null;
				HttpUtil httpUtil = new HttpUtil(context, params[0]);
				String str = httpUtil.getStr();
				
				if (str != null && !str.equals("")) {
					MemberReturn memberReturn = new MemberReturn(str);
					pd = memberReturn.getPD();
					if (pd.equals("OK")) {
						member = memberReturn.getMember();
					}
				}
				return pd;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null && !result.equals("")) {
					if (result.equals("OK")) {
						setMember(member);
					} else if (isIC&&result.equals("会员不存在.")) {
						playsound1();
						Intent intent = new Intent(MemberManagerActivity.this, CreateVipActivity.class);
				        intent.putExtra("isIC", isIC);
				        intent.putExtra("ic", member_query_ed.getText().toString());
				        startActivity(intent);
						finish();
						if(!isDialog){
						dialog(result, "确定", "取消",0);}
					} else {
						setClean();
						if(!isDialog){
						playsound1();
						dialog(result, "确定", "取消",0);}
					}
				} else {
					setClean();
					if(!isDialog){
						playsound1();
					dialog("网络错误", "确定", "取消",0);}
				}
				// Runs after every branch so the progress dialog never outlives the query; focus
				// returns to the search field for the next card.
				pdialog.dismiss();
				member_query_ed.requestFocus();
			}

		}
		/**
		 * 自定义对话框
		 * 
		 * @param message
		 *            提示窗口显示详细内容
		 * @param button1
		 *            确定按钮文字
		 * @param button2
		 *            取消按钮文字
		 * @param i
		 *            0、1：关闭对话框，2：跳转设置页面，3：跳转登录页面
		 */
		protected void dialog(String message, String button1,String button2,final int i ) {
			// The flag is raised before the dialog shows and cleared by either button, which is
			// what the callers' !isDialog checks rely on.
			isDialog = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setMessage(message);

			builder.setTitle("提示");

			builder.setPositiveButton(button1,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							isDialog = false;
							if (i == 0) {
								dialog.dismiss();
							} else if (i == 1) {
								dialog.dismiss();
							} else if (i == 2) {
								Intent intent = new Intent(MemberManagerActivity.this, SettingActivity.class);
								startActivityForResult(intent, 97);
							}else if (i == 3) {
								dialog.dismiss();
								Intent intent = new Intent(MemberManagerActivity.this, LandedActivity.class);
								startActivity(intent);
								finish();
							}
						}
					});

			builder.setNegativeButton(button2,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							isDialog = false;
							dialog.dismiss();
							// Mode 3 leads to the login screen from both buttons, so this dialog
							// cannot be used to stay here without logging in.
							if (i == 3) {
								Intent intent = new Intent(MemberManagerActivity.this, LandedActivity.class);
								startActivity(intent);
								finish();
							}
						}
					});

			builder.create().show();
		}
		
}
