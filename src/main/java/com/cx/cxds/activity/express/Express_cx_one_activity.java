/*
 * Searches orders and shows them in a paged pull-to-refresh list. The spinner chooses the query
 * type (sptype ydh, jj or fj). The query text comes from the edit box, from a camera scan returned
 * under request code 99, or from a hardware scanner broadcast. Each of these inputs sets page and
 * starts Getdata_asy, which signs the request, calls wb_tool.GetOrder in the background, and then
 * copies wb_tool.getcx() into beans for the adapter. onResume creates wb_tool, opens the scanner
 * and registers the receiver before it runs a query, and onPause releases them. Tapping a row
 * opens Express_cx_two_activity with the matching raw order.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.device.scanner.configuration.Triggering;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.cx.cxds.R;
import com.cx.cxds.adapter.Express_sj_one_adapter;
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
import java.util.List;

import ryancheng.example.progressbar.CircularProgress;

public class Express_cx_one_activity extends Activity {

	private LinearLayout ly_back_cx_one;
	private Express_sj_one_adapter adapter;
	/**
	 * The adapter is built on this list, so it is cleared and refilled in place rather than
	 * replaced; a new list would not reach the adapter.
	 */
	private ArrayList<Sj_info_bean> beans = new ArrayList<Sj_info_bean>();
	public  PullToRefreshListView mPullRefreshListView;
	private EditText ed_cx_main;
	/**
	 * Broadcast action that mScanReceiver is registered for in onResume.
	 */
	private static final String SCAN_ACTION = "urovo.rcv.message";
	private ScanManager mScanManager;
	private String barcodeStr;
	private SoundPool soundpool = null;
	private int soundid;
	private ImageView mScan;
	private boolean isScaning = false;
	private MediaPlayer mediaPlayer;
	private EditText express_query_ed_cx;
	private MediaPlayer mediaPlayer1;
	private boolean is_sk;
	/**
	 * Page sent to GetOrder. It starts at 0, so the query from the first onResume sends page 0,
	 * and every explicit search resets it to 1.
	 */
	private int page = 0;
	private ImageView im_search_sj;
	private int count = 0;
	private CircularProgress express_circularbar_cx;
	/**
	 * Static, so it is shared by all instances; it is recreated in each onResume, and Getdata_asy
	 * reads from it both during the request and after it.
	 */
	private static webutil wb_tool;
	/**
	 * Raw orders from the last result, in the same order as the rows in beans, so an item click
	 * can look one up by row index.
	 */
	private ArrayList<WX_order_bean> sj_info_bean = new ArrayList<WX_order_bean>();
	private Spinner mySpinner;
	private List<String> splist = new ArrayList<String>();
	private ArrayAdapter<String> spadapter;
	/**
	 * Sent as the last argument of GetOrder.
	 */
	private String sptype="ydh";
	private ImageView newmScan;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_express_cx_one_activity);
		SystemBarUI.initSystemBar(this, R.color.aaa);//状态栏着色
		init();
	}

	private void init() {
		
		mySpinner = (Spinner)findViewById(R.id.spinner);
		splist.add("运单号");
		splist.add("寄件信息");
		splist.add("发件信息");
				
		spadapter = new ArrayAdapter<String>(this,R.layout.adapter_myspinner_item,splist);
		spadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mySpinner.setAdapter(spadapter);
		
		mySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// Positions follow the order of the splist adds, so 1 maps to jj, 2 to fj, and 0
				// or any other value to ydh.
				if(arg2==1){
					sptype = "jj";
				}else if(arg2==2){
					sptype = "fj";
				}else{
					sptype = "ydh";
				}
				arg0.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				sptype = "ydh";
				arg0.setVisibility(View.VISIBLE);
			}
		});
		
		mScan = (ImageView) findViewById(R.id.scan_bar);
		mScan.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(Express_cx_one_activity.this, CaptureActivity.class);  
                startActivityForResult(intent,  99); 
			}
		});
		
	    newmScan = (ImageView)findViewById(R.id.im_sj_scan);
	    newmScan.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(Express_cx_one_activity.this, CaptureActivity.class);  
                startActivityForResult(intent,  99); 
			}
		});
		// Uses the same view id as ed_cx_main, so both fields hold the same EditText; the
		// listeners read ed_cx_main only when they fire, after init has assigned it at the end.
		express_query_ed_cx = (EditText)findViewById(R.id.ed_cx_main);
		express_query_ed_cx.setOnEditorActionListener(new OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				Log.e("actionId",actionId+"");
				// Only Next and Done start page 1 of a search; returning false still lets the
				// editor's default action run.
				boolean handled = actionId==EditorInfo.IME_ACTION_NEXT|actionId==EditorInfo.IME_ACTION_DONE;
				if(handled){
					 page = 1;
					 Getdata_asy task = new Getdata_asy();
			    	 task.execute(ed_cx_main.getText().toString().trim());
				}
				return false;
			}
			
		});
		
		im_search_sj = (ImageView)findViewById(R.id.im_search_sj);
		im_search_sj.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				 page = 1;
				 Getdata_asy task = new Getdata_asy();
		    	 task.execute(ed_cx_main.getText().toString().trim());
			}
		});
		ed_cx_main = (EditText)findViewById(R.id.ed_cx_main);
		adapter = new Express_sj_one_adapter(this, beans);
	    mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list1);
	    ly_back_cx_one = (LinearLayout)findViewById(R.id.ly_back_cx_one);
	    ly_back_cx_one.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
	    	
	    });
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setClickable(true);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The pull-to-refresh header is row 0, so the orders start at position 1.
				position = position - 1;
				Intent i = new Intent(Express_cx_one_activity.this,Express_cx_two_activity.class);
				i.putExtra("all_bean", sj_info_bean.get(position));
				Log.e("cx0ne", sj_info_bean.get(position).toString());
				startActivity(i);
			}
			
		});
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						// Rows stay unclickable while a load runs, and onPostExecute turns clicks
						// back on.
						mPullRefreshListView.setClickable(false);
						String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						// Pulling down steps back one page but not below 1: page 3 becomes 2, and
						// page 1 stays 1.
						if (page <= 1) {
							page = 1;
						} else {
							page = page  - 1;
						}
						Getdata_asy task = new Getdata_asy();
						task.execute(ed_cx_main.getText().toString().trim());
						
					}

					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						mPullRefreshListView.setClickable(false);
						String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						// Pulling up asks for the next page; if that page comes back empty,
						// onPostExecute steps back again.
						page = page + 1;
						Getdata_asy task = new Getdata_asy();
						task.execute(ed_cx_main.getText().toString().trim());
					}

				});
		
	}

	/**
	 * Always returns null; the orders come back through wb_tool.getcx() in onPostExecute, which
	 * runs on the UI thread.
	 */
	class Getdata_asy extends AsyncTask<String, String, Sj_info_bean> {
        
		@Override
		protected Sj_info_bean doInBackground(String... params) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_cx_one_activity.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		    String date = sDateFormat.format(new java.util.Date());
		    // The sign is the 32-length MD5 of the stored code, random and date joined in that
		    // order; random and date are also sent alongside it.
		    String sign = UtilVoid.stringToMD5(ds_psd+random+date,32);
			// Sends the current page and the trimmed query text from params[0] with the current
			// sptype.
			wb_tool.GetOrder(random, date, sign, "", "", "", "0", page+"", "20",params[0],sptype);
			return null;
		}

		@Override
		protected void onPostExecute(Sj_info_bean result) {
			// Clears beans in place so the adapter keeps its reference.
			beans.removeAll(beans);
			sj_info_bean = wb_tool.getcx();
			try {
			for(int i=0;i<sj_info_bean.size();i++){
				Sj_info_bean bb = new Sj_info_bean();
				bb.setSj_name(sj_info_bean.get(i).getName());
				bb.setSj_phone(sj_info_bean.get(i).getMobile());
				// Address parts are joined with no separator, in province, city, area, street,
				// addr order.
				bb.setSj_address(sj_info_bean.get(i).getProvince()+sj_info_bean.get(i).getCity()+
						sj_info_bean.get(i).getArea()+sj_info_bean.get(i).getStreet()+sj_info_bean.get(i).getAddr());
				bb.setSj_express_code(sj_info_bean.get(i).getWaybillNo());
				bb.setSj_time(sj_info_bean.get(i).getAddTime());
				bb.setSj_type(sj_info_bean.get(i).getSJtype());
				bb.setSj_status(sj_info_bean.get(i).getStatus());
				bb.setSj_packagenumber(sj_info_bean.get(i).getNumbers());
				beans.add(bb);
			}
			Log.e("beanssss", beans.toString());
			}catch (Exception e) {
				adapter.notifyDataSetChanged();
			} 
		  // An empty result past page 1 steps page back by one and reissues the same query.
		  if(beans.size() ==0 && page > 1){
				page = page -1;
				Getdata_asy task = new Getdata_asy();
				task.execute(ed_cx_main.getText().toString().trim());
			}
			
			// Runs even when a retry was started above, so the list refreshes now and again when
			// the retry finishes.
			adapter.notifyDataSetChanged();
					mPullRefreshListView.onRefreshComplete();
					mPullRefreshListView.setClickable(true);
			super.onPostExecute(result);
		}		
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// All steps share one try, so a failure, such as an unregistered receiver, is swallowed;
		// any step after the failing one is skipped.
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
			unregisterReceiver(mScanReceiver);
		} catch (Throwable e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// A new webutil is created before the query below uses it.
		wb_tool = new webutil(Express_cx_one_activity.this);
		Build build = new Build();
		String model = build.MODEL;
		try {
			initScan();
			IntentFilter filter = new IntentFilter();
			filter.addAction(SCAN_ACTION);
			registerReceiver(mScanReceiver, filter);
		} catch (Throwable e) {
		}
		// A task object never equals a String, so the else branch runs on every resume and repeats
		// the query with the current text and page.
		if(new Getdata_asy().equals("")){
		}else{
				Getdata_asy task = new Getdata_asy();
	    		task.execute(ed_cx_main.getText().toString().trim());
			}
		
	}
	/**
	 * On a hardware scan it clears the list, plays the scan sound, shows the decoded code in the
	 * box and queries page 1 with it; any failure is swallowed.
	 */
	private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				beans.removeAll(beans);
				adapter.notifyDataSetChanged();
				isScaning = false;
				soundpool.play(soundid, 1, 1, 0, 0, 1);
				express_query_ed_cx.setText("");
				byte[] barocode = intent.getByteArrayExtra("barocode");
				int barocodelen = intent.getIntExtra("length", 0);
				byte temp = intent.getByteExtra("barcodeType", (byte) 0);
				android.util.Log.i("debug", "----codetype--" + temp);
				// Only the first barocodelen bytes are decoded, using the platform default
				// charset.
				barcodeStr = new String(barocode, 0, barocodelen);
				express_query_ed_cx.setText(barcodeStr);
		    	 page = 1;
		    	 new Getdata_asy().execute(barcodeStr);
				} catch (Throwable e) {
			}
		}
	};

	//扫描
	private void initScan() {
		// Every failure is swallowed, so mScanManager or soundpool can stay null, which is why
		// onPause checks both for null.
		try {
			mScanManager = new ScanManager();
			mScanManager.setTriggerMode(Triggering.HOST);
			mScanManager.openScanner();
			mScanManager.switchOutputMode(0);
			soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
			// soundid is later played by mScanReceiver.
			soundid = soundpool.load("/etc/Scan_new.ogg", 1);
		} catch (Throwable e) {

		}
	}
	
	
	/**
	 * Request code 99 is shared by both scan buttons; on success the text in the RESULT extra
	 * becomes the query, starting at page 1.
	 */
	protected void onActivityResult(int requestCode, int resultCode,  
            Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
            switch (requestCode) {  
            case 99:  
                if (resultCode == RESULT_OK) {  
                    String scanStr = data.getStringExtra("RESULT");
                    ed_cx_main.setText(scanStr);
                    page = 1;
                    Getdata_asy task = new Getdata_asy();
        	    	 task.execute(ed_cx_main.getText().toString().trim());
                }
                break;  
            }  
      } 
}
