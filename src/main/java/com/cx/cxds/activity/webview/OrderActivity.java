/*
 * Shows an order web page in a WebView and connects it to device hardware. Card reads from a
 * contactless reader polled on a background executor and from a magnetic-stripe read service, plus
 * barcodes from a scan broadcast, a scan manager and a capture activity, are all passed into the
 * page by calling its JavaScript functions. The page calls back through an object registered as
 * "Android" to close the screen, start a camera scan, or hand over a receipt as JSON; the receipt
 * fills this activity's fields and the goods list held by util. The print button then prints those
 * fields through util.doprintwork or renders them with getBitmap for a Bluetooth ESC/POS printer.
 * Receipt header and footer text come from a server request started in onCreate.
 */
package com.cx.cxds.activity.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.device.PiccManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.cx.cxds.New_land;
import com.cx.cxds.R;
import com.cx.cxds.activity.CodeScanManager;
import com.cx.cxds.activity.set.SearchBTActivity;
import com.cx.cxds.http.httpUtil1;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.zf.myzxing.CaptureActivity;
import com.ixvelia.bluetoothlib.BluetoothPrinter_ESCPOS;
import com.ixvelia.bluetoothlib.exception.BluetoothException;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends Activity {
	WebView mWebView;
	/**
	 * Created on the main thread, so JavaScript interface methods, which WebView calls on another
	 * thread, post their UI work through it.
	 */
	final Handler mHandler = new Handler();
	private Button print, back;
	private MagReadService mReadService;
	CodeScanManager manager;
	private PiccManager piccReader;
	/**
	 * Stay empty until head_last_AsycTask succeeds; printing before that draws an empty header and
	 * footer.
	 */
	private String head = "", last = "";
	/**
	 * Single-thread executor, so its tasks run one after another in the order they were submitted.
	 */
	private ExecutorService exec;
	private Handler handler;
	public static final int MSG_FOUND_UID = 12;
	ImageView image;
	/**
	 * Written only by the polling task on the executor thread.
	 */
	int scan_card = -1;
	int SNLen = -1;
	private ToneGenerator tg = null;
	
	/**
	 * Set together by the page's Print call, which is also what makes the print button visible.
	 */
	private String order,time,name,cheph,goodsinfo,paytype;
	private Double total,jifenpay,pay,qk,bcjf,syjf,knye;
	private Bitmap bitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order);
		SystemBarUI.initSystemBar(this , R.color.aaa);
		
		
		// Any failure leaves tg null, and mHandler1 checks for null before sounding a tone.
		try {
			tg = new ToneGenerator(AudioManager.STREAM_MUSIC,
					ToneGenerator.MAX_VOLUME);
		} catch (Throwable e) {}
		try {
			// Card data from this service arrives as messages on mHandler1; if construction
			// throws, mReadService stays null and onResume skips starting it.
			mReadService = new MagReadService(OrderActivity.this, mHandler1);//刷卡线程
		} catch (Throwable e) {}
		exec = Executors.newSingleThreadExecutor();
		try {
			piccReader = new PiccManager();
		} catch (Throwable e) {}
		// The Thread is used only as a Runnable, and the executor runs it on its own worker.
		// Because the executor has one thread, the reader is opened before the polling task below
		// begins.
		exec.execute(new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					piccReader.open();
				} catch (Throwable e) {}
			}
		}));
		
		mWebView = (WebView) this.findViewById(R.id.webview);
		print = (Button) this.findViewById(R.id.print);
	
		back = (Button) this.findViewById(R.id.back);
		image = (ImageView) this.findViewById(R.id.image);
		setWebStyle();
		// Runs in the background; head and last are filled later on the main thread.
		new head_last_AsycTask().execute();
		
		
		
		// Assigned before the polling task is submitted, so the loop always finds it set. It
		// passes the hex UID through util.toD with 16 and sends the result to the page's ICcard
		// function; any exception is dropped.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_FOUND_UID:
					try {
						String icCard = util.toD(
								(String) msg.obj, 16);
						mWebView.loadUrl("javascript:ICcard('"
								+ icCard + "')");
					} catch (Exception e) {
					}
					break;
				}
			}
		};
		exec.execute(new Thread(new Runnable() {
				@Override
				public void run() {
					// Polls every 200 ms. When request returns a positive value, antisel fills SN
					// and returns its length, and that many bytes are sent as hex text to handler.
					// The loop ignores other errors and ends only when interrupted, which happens
					// through shutdownNow in onDestroy. Interrupting sleep throws
					// InterruptedException, so the loop breaks and the reader is closed.
					while (piccReader != null && !Thread.currentThread().isInterrupted()) {
						try {
							byte[] CardType = new byte[2];
							byte[] Atq = new byte[14];
							byte[] sak = new byte[1];
							sak[0] = 0x01;
							byte[] SN = new byte[10];
							scan_card = piccReader.request(CardType, Atq);
							if (scan_card > 0) {
								SNLen = piccReader.antisel(SN, sak);
								Message msg = handler.obtainMessage(MSG_FOUND_UID);
								msg.obj = util.bytesToHexString(SN, SNLen);
								handler.sendMessage(msg);
							}
							Thread.sleep(200);
						} catch (InterruptedException e) {
							break;
						} catch (Throwable e) {}
					}
					try {
						piccReader.close();
					} catch (Throwable e) {}
				}
			}));
		
	}

	/**
	 * Handles the back and print buttons by view id.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.back://返回按钮
			OrderActivity.this.finish();
			break;
		case R.id.print://打印按钮
			String type = GetInfo.getPrintDevice(OrderActivity.this);
			
			// Device type "10" prints the stored fields through util.doprintwork. Any other type
			// draws the receipt bitmap and sends it to the Bluetooth printer on a new thread,
			// keeping the blocking print call off the UI thread.
			if (type.equals("10")) {
				try {
				
					util.doprintwork(OrderActivity.this,head,last,order,time,name,cheph,paytype,total,jifenpay,pay,qk,bcjf,syjf,knye);
				} catch (Exception e) {	
					Toast.makeText(OrderActivity.this, "自带打印机出错", 1000).show();
				}
				break;
			}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					 Bitmap bitmap = getBitmap();
					 while (bitmap == null) {
						 try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
		            	
		            }
					try {
						BluetoothPrinter_ESCPOS.printZebra_58(bitmap);			
						// Toasts and activity starts must run on the main thread, so both outcomes
						// are posted back with runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(OrderActivity.this, "打印成功", Toast.LENGTH_SHORT).show();
							}
						});
					} catch (BluetoothException e) {
						// A BluetoothException shows a toast and opens SearchBTActivity so a
						// printer can be chosen.
						runOnUiThread(new Runnable() {								
							@Override
							public void run() {
								Toast.makeText(OrderActivity.this, "请链接蓝牙打印机", Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(OrderActivity.this, SearchBTActivity.class);
								startActivity(intent);
							}
						});
						e.printStackTrace();
					}
				}
			}).start();
			
			}
			
		}
	}

	private BroadcastReceiver mPrtReceiver = new BroadcastReceiver() {// 打印机广播接收者

		@Override
		public void onReceive(Context context, Intent intent) {
			// Scan results go to the page's AndroidScan function. JSONObject.quote turns the text
			// into a valid JavaScript string literal, so quotes inside the code cannot break the
			// call. Printer messages only warn when "ret" is -1; a missing extra defaults to 0 and
			// shows nothing.
			if (intent.getAction().equals("com.android.scanservice.scancontext")) {
				String result = intent.getStringExtra("Scan_context");
				mWebView.loadUrl("javascript:AndroidScan(" + JSONObject.quote(result) + ")");
			} else {
				int ret = intent.getIntExtra("ret", 0);
				if (ret == -1) {
					Toast.makeText(OrderActivity.this, "打印机工作异常,是否缺纸若没有缺纸请重启软件后试试", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	protected void onResume() {
		// Registration, starting the read service and starting the scan manager here are undone in
		// the same order in onPause.
		IntentFilter prtFilter = new IntentFilter();
		prtFilter.addAction("android.prnt.message");
		prtFilter.addAction("com.android.scanservice.scancontext");
		registerReceiver(mPrtReceiver, prtFilter);
		if (mReadService != null) {
			mReadService.start();
		}
		manager = CodeScanManager.getInstance(OrderActivity.this);
		manager.initScan(new CodeScanManager.OnScanListener() {
			@Override
			public void onScanned(String result) {
				mWebView.loadUrl("javascript:AndroidScan(" + JSONObject.quote(result) + ")");
				Log.e("result", result);
			}
		});
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (mPrtReceiver != null) {
			unregisterReceiver(mPrtReceiver);
		}
		manager.resetScan();
		try {
			mReadService.stop();
		} catch (Throwable e) {}
		// shutdown only stops new tasks from being accepted. A polling loop that is already
		// running keeps going until shutdownNow in onDestroy interrupts it.
		exec.shutdown();
		super.onPause();
	}

	private void setWebStyle() {
		mWebView.getSettings().setJavaScriptEnabled(true);// 支持javascript脚本
		mWebView.getSettings().setSupportZoom(true);// 支持放大缩小
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.requestFocus();
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 禁用缓存
		mWebView.getSettings().setAppCacheEnabled(true);// 启用缓存
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过js打开新窗口

		mWebView.getSettings().setBuiltInZoomControls(true);// 支持缩放
		mWebView.getSettings().setUseWideViewPort(true);// 打开页面时， 自适应屏幕
		mWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new MyWebViewClient());
		getSharedPreferences("setting", OrderActivity.this.MODE_PRIVATE);
		String urlString;
		String url1;
		// The mode flag picks the base address. The page is base + "wx/Default.aspx?type=1",
		// cookies are scoped to base + "wx", and the base alone becomes url0, the request filter
		// in MyWebViewClient.
		if (New_land.isyanshi) {
			urlString = GetInfo.getURL_new_yanshi(OrderActivity.this)
					+ "wx/Default.aspx?type=1";
			url1 = GetInfo.getURL_new_yanshi(OrderActivity.this) + "wx";
			url0 = GetInfo.getURL_new_yanshi(OrderActivity.this);
		} else {
			urlString = GetInfo.getURL_new(OrderActivity.this)
					+ "wx/Default.aspx?type=1";
			url1 = GetInfo.getURL_new(OrderActivity.this) + "wx";
			url0 = GetInfo.getURL_new(OrderActivity.this);
		}
		// Cookies are synced before loadUrl so the first page request can carry them.
		util.syncCookie(OrderActivity.this,url1);
		Log.e("ttt",urlString);
		mWebView.loadUrl(urlString);
		
		// WebView calls these methods off the main thread, so each one posts its work to mHandler.
		mWebView.addJavascriptInterface(new Object() {//获取H5里面信息
			@JavascriptInterface
			public void Back() {

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						OrderActivity.this.finish();
					}
				});
			}

			@JavascriptInterface
			public void webviewScan() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Log.e("scan", "true");
						Intent intent = new Intent(OrderActivity.this,
								CaptureActivity.class);
						// onActivityResult checks only the result code, not this request code of
						// 1.
						startActivityForResult(intent, 1);
					}
				});
			}
			@JavascriptInterface
			public void Print(final String text) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							// This stores the receipt fields read later by getBitmap and
							// doprintwork, and shows the print button once all are read. If a key
							// is missing, the fields already set keep their new values and the rest
							// keep their old ones.
							JSONObject jo = new JSONObject(text);				
							order  = jo.getString("order");
							time = jo.getString("time");
							name = jo.getString("name");
							cheph = jo.getString("cheph");
							total = jo.getDouble("total");
							paytype = jo.getString("paytype");
							jifenpay = jo.getDouble("jifenpay");
							pay = jo.getDouble("pay");	
							qk = jo.getDouble("qk");
							bcjf = jo.getDouble("bcjf");
							syjf = jo.getDouble("syjf");
							knye = jo.getDouble("knye");
							goodsinfo = jo.getString("goodsinfo");
							JSONArray jArray = new JSONArray(goodsinfo);
					        // The shared goods list is cleared before it is refilled, so getBitmap
					        // sees only this receipt's items.
					        util.goods.clear();
					        for (int i = 0; i < jArray.length(); i++){       
					        	   JSONObject object = (JSONObject) jArray.get(i);  
					        	   Mer mer = new Mer();
					        	   mer.setName(object.getString("name"));
					        	   mer.setSl(object.getInt("sl"));
					        	   mer.setPrice(object.getDouble("price"));
					        	   mer.setHeji(object.getDouble("heji"));
					        	   util.goods.add(mer);
					        }
					        print.setVisibility(View.VISIBLE);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
						Log.e("tzntext", text);
					}
				});
			}
		}, "Android");
		
		mWebView.setWebViewClient(new MyWebViewClient());
	}

	private String url0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through the page history first and closes the activity only when there is no
		// history left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("override: " + url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		/**
		 * Only URLs containing url0, or the one fixed image address, load normally. Every other
		 * request gets an empty response with no MIME type, encoding or data, so it is blocked.
		 */
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			if (url.contains(url0)|| url.equals("http://img.example/images/01/goodspic.jpg")) {
				return super.shouldInterceptRequest(view, url);
			} else {
				return new WebResourceResponse(null, null, null);
			}
		}
	}

	class head_last_AsycTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			SharedPreferences mySharedPreferences = getSharedPreferences("jiami",
					OrderActivity.this.MODE_PRIVATE);
			// This fetches the receipt header and footer text, sending the stored "password"
			// preference as AdminId, from the yanshi server in the yanshi mode.
			String str = httpUtil1.sendPost((New_land.isyanshi ? GetInfo.getURL_new_yanshi(OrderActivity.this) : GetInfo.getURL_new(OrderActivity.this)) + "wx/handler.ashx", "type=2", "v95WeiXin="
					+ "AdminId=" + mySharedPreferences.getString("password", ""));
			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jso = new JSONObject(result);
				head = jso.getString("head");
				last = jso.getString("last");
				head = head.replace("$", "");
				last = last.replace("$", "");
				Log.e("@tzn", result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// The page is emptied, its history cleared and the view detached from its parent
			// before destroy, and the field is set to null afterwards.
			mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			mWebView.clearHistory();
			((ViewGroup) mWebView.getParent()).removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}
		// Interrupts the polling thread, which then leaves its loop and closes the reader.
		exec.shutdownNow();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			String result = data.getStringExtra("RESULT");
			// Empty results are not passed to the page; non-empty ones are quoted for JavaScript
			// as in the broadcast receiver.
			if (!result.equals("")) {
				mWebView.loadUrl("javascript:ScanResult(" + JSONObject.quote(data.getStringExtra("RESULT")) + ")");
			}
			break;
		default:
			break;
		}
	}
	
	
	
	private static boolean isprint = false;
	/**
	 * Message 3 comes from the magnetic-stripe service with the card number under "track1" in its
	 * data bundle. After a beep, the number is quoted and sent to the page's ICcard function.
	 */
	private final Handler mHandler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {// 接受刷卡返回数据
			case 3:
				if (tg != null) {
					tg.startTone(43);//蜂鸣器声音
				}
				String track1 = msg.getData().getString("track1");//获取磁道机卡卡号
				mWebView.loadUrl("javascript:ICcard(" + JSONObject.quote(track1) + ")");
				Log.e("track1...",track1);
				break;
			}
		}
	};
	
	/**
	 * Draws the receipt on a 400 px wide canvas in 37 px rows. The height is 192+36+8*37 = 524,
	 * plus 37 times i, where i is 1, plus 2 for each good, plus 1 for each nonzero bcjf, syjf and
	 * knye. For example, 2 goods and a nonzero bcjf give i = 6 and a height of 746.
	 */
	private Bitmap getBitmap(){
		List<Mer> list = util.goods;
		Paint huaBiao12 = new Paint();
		huaBiao12.setTextSize(30);
		huaBiao12.setColor(Color.BLACK);
		
		Paint huaBiao15 = new Paint();
		huaBiao15.setTextSize(25);// 设置字体大小
		huaBiao15.setColor(Color.BLACK);// 设置画笔颜色
		Paint huaBiao18 = new Paint();
		huaBiao18.setStrokeWidth(1);
		huaBiao18.setColor(Color.BLACK);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(30);// 设置字体大小
		paint.setColor(Color.BLACK);// 设置画笔颜色
		
		Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint1.setTextSize(25);// 设置字体大小
		paint1.setColor(Color.BLACK);// 设置画笔颜色
		int width  = 400;
		
		int i = 1;
		for (int j = 0; j < list.size(); j++) {
			i+=2;
		}
		if (bcjf != 0) {
			i+=1;
		}
		if (syjf != 0) {
			i+=1;
		}
		if (knye != 0) {
			i+=1;
		}	
		
		Log.e("@tzn",String.valueOf(list.size()));
		int height = 192+36+8*37;
		height +=i*37;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawLine(20, 0, 364, 0, huaBiao18);
		canvas.drawText("消费结账单", 125, 40, paint);
		
		// Text baselines are at 228+(j+n)*37, and j tracks rows added or skipped above. j starts
		// at 1, rises to 2 when the header wraps, and drops by 1 when cheph is empty because its
		// row is left out.
		int j = 1;
		//打印头部
		int length = (int)paint1.measureText(head);
		// The header is wider than the 400 px bitmap. It is split at the longest prefix whose
		// measured width fits in 400, and j is raised by one so later rows clear the second line.
		if (length > 400) {
			j++;
			int length1 = head.length();
			int q = 1;
			for (; q < length1; q++) {
				String shop = head.substring(0, q);
				if ((int)paint1.measureText(shop) > 400) {
					break;
				}					
			}
			q--;
			canvas.drawText(head.substring(0, q), 0, 80, paint1);
			int shop1 = (int)paint1.measureText(head.substring(q))/2;
			canvas.drawText(head.substring(q), 200-shop1, 80+37, paint1);
		}else {
			// A header that fits is centered, so a width of 300 is drawn at x = 50.
			canvas.drawText(head, (400-length)/2, 80, paint1);
		}
		
		canvas.drawText("订单号:"+order, 0, 80+j*37, huaBiao15);
		canvas.drawText("时间:"+time, 0, 80+j*37+37, huaBiao15);
		canvas.drawText("会员姓名:"+name, 0, 80+j*37+37+37, huaBiao15);
		if (!cheph.equals("")) {
			canvas.drawText("车牌号:"+cheph, 0, 80+j*37+37+37+37, huaBiao15);
		}else{
			j = j-1;
		}
		int e = 37;
		canvas.drawText("商品:", 0, 228+j*37, huaBiao12);
		// Each good takes two rows: its name, then price*quantity with the amount at x = 200, so j
		// rises by 2. For example, with j = 1 the rows fall at 302 and 339, and the total then
		// lands at 228+4*37 = 376.
		for (int k = 0; k < list.size(); k++) {
			canvas.drawText(list.get(k).getName(), 0, 228+(j+1)*e, huaBiao15);
			canvas.drawText("￥" + list.get(k).getPrice()+"*"+list.get(k).getSl(), 0, 228+(j+2)*e, huaBiao15);
			canvas.drawText("金额:￥" + list.get(k).getHeji(), 200, 228+(j+2)*e, huaBiao15);
			j = j+2;
		}
		canvas.drawText("合计金额:" + total, 0, 228+(j+1)*e , huaBiao15);
		canvas.drawText("付款方式:" + paytype, 0, 228+(j+2)*e , huaBiao15);
		// A positive jifenpay adds the deducted amount in parentheses after the pay figure.
		if (jifenpay > 0) {
			canvas.drawText("实付金额:￥" + pay + "(抵扣￥"+jifenpay+")", 0, 228+e*(j+3), huaBiao15);
		}else {
			canvas.drawText("实付金额:￥" + pay, 0, 228+(j+3)*e, huaBiao15);
		}
		// When qk is zero its row is skipped by lowering j, so the rows that follow move up.
		if (qk!=0) {
			canvas.drawText("本次欠款:￥" + qk, 0, 228+(j+4)*e, huaBiao15);
		}else{
			j = j-1;
		}
		// Each nonzero bcjf, syjf or knye raises j before it is drawn, so each gets its own row
		// below the last.
		if (bcjf != 0) {
			j = j+1;
			canvas.drawText("本次积分:" + bcjf, 0, 228+(j+4)*e, huaBiao15);
		}				
		if (syjf != 0) {
			j = j+1;
			canvas.drawText("剩余积分:" + syjf, 0, 228+(j+4)*e, huaBiao15);
		}
		if (knye != 0) {
			j = j+1;
			canvas.drawText("卡内余额:" + knye, 0, 228+(j+4)*e, huaBiao15);	
		}
		
		//打印尾部
		int length2 = (int)paint1.measureText(last);
		// A long footer is split the same way as the header and drawn at rows j+5 and j+6, but j
		// is not raised here.
		if (length2 > 400) {
		
			int length1 = last.length();
			int q = 1;
			for (; q < length1; q++) {
				String shop = last.substring(0, q);
				if ((int)paint1.measureText(shop) > 400) {
					break;
				}
			}
			q--;
			canvas.drawText(last.substring(0, q), 0, 228+(j+5)*37, paint1);
			int shop1 = (int)paint1.measureText(last.substring(q))/2;
			canvas.drawText(last.substring(q), 200-shop1, 228+(j+6)*37, paint1);
		} else {
			canvas.drawText(last, (400-length2)/2, 228+(j+5)*37, paint1);
		}		
		return bitmap;
	}
	private long exitTime = 0;


	
}
