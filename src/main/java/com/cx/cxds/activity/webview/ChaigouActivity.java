/*
 * Hosts a web page for in-store sales and connects it to the terminal's card readers, barcode
 * scanner and printers. Magnetic stripe reads, contactless card UIDs, scanner broadcasts and
 * camera scan results are passed into the page by calling its JavaScript functions ICcard,
 * AndroidScan and ScanResult. The page sends receipt data back through the Android.Print bridge,
 * which fills the receipt fields and util.goods and then shows the print button. onClick prints
 * that data either through util.doprintwork or by drawing it with getBitmap for a Bluetooth
 * printer. The receipt header and footer come from head_last_AsycTask at start-up, and a
 * single-thread executor first opens the contactless reader and then polls it.
 */
package com.cx.cxds.activity.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.device.PiccManager;
import android.graphics.Bitmap;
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

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
public class ChaigouActivity extends Activity {
	WebView mWebView;
	private Button back, print;
	final Handler mHandler = new Handler();
	private String url0;
	ImageView image;
	// Written by the polling thread: scan_card holds the last piccReader.request result and SNLen
	// the serial length from antisel.
	int scan_card = -1;
	int SNLen = -1;
	private ToneGenerator tg = null;
	private String head, last;
	private String order, time, name, cheph, paytype, goodsinfo;
	private Double total, jifenpay, pay, qk, bcjf, syjf, knye;
	CodeScanManager manager;
	private ExecutorService exec;
	private PiccManager piccReader;
	private MagReadService mReadService;
	public static final int MSG_FOUND_UID = 12;
	private Handler handler;
	private static boolean isprint = false;
	private Bitmap bitmap;
	// Created on the main thread, so MagReadService messages are handled there; what 3 carries the
	// stripe data in the "track1" bundle entry.
	private final Handler mHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// card data read by the magnetic reader
			case 3:
				// tg stays null when ToneGenerator construction fails in onCreate, so the tone is
				// skipped.
				if (tg != null) {
					tg.startTone(43);
				}
				String track1 = msg.getData().getString("track1");
				mWebView.loadUrl("javascript:ICcard('" + escapeJs(track1) + "')");
				Log.e("track1...", track1);
				break;
			default:
				break;
			}
		}
	};
	private long exitTime = 0;

	// escapes a value placed inside a single-quoted JavaScript string
	private static String escapeJs(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length() * 2);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int k = hex.length(); k < 4; k++) {
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chaigou);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		// Failures here are swallowed, so tg or mReadService may stay null. Later code checks for
		// null or wraps its use in try.
		try {
			tg = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
			mReadService = new MagReadService(ChaigouActivity.this, mHandler1);
		} catch (Throwable e) {
		}
		// Tasks on this single thread run in order, so open always finishes before the polling
		// loop below starts.
		exec = Executors.newSingleThreadExecutor(); // 单线程池
		try {
			piccReader = new PiccManager();
		} catch (Throwable e) {
		}

		exec.execute(new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					piccReader.open();
				} catch (Throwable e) {
				}
			}
		}));

		mWebView = (WebView) findViewById(R.id.webview);
		print = (Button) findViewById(R.id.print);
		back = (Button) findViewById(R.id.back);

		image = (ImageView) findViewById(R.id.image);
		setWebStyle();
		new head_last_AsycTask().execute();

		// Created on the main thread, so the UID reaches the WebView on the UI thread. The value
		// is converted by util.toD with 16 before it is passed to ICcard.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_FOUND_UID: {

					String uid = null;
					try {
						uid = util.toD((String) msg.obj, 16);
						mWebView.loadUrl("javascript:ICcard('" + uid + "')");
						// If toD or loadUrl throws, control falls through to default and breaks
						// there.
						break;
					} catch (Exception e) {
					}
				}

				default:
					break;
				}
			}
		};
		// poll the contactless reader and post the UID of each card found
		exec.execute(new Thread(new Runnable() {
			@Override
			public void run() {
				// The loop runs until the thread is interrupted, which exec.shutdownNow in
				// onDestroy does. shutdown in onPause stops new tasks but does not interrupt this
				// loop. An interrupt during sleep ends the loop and leads to close.
				while (piccReader != null && !Thread.currentThread().isInterrupted()) {
					try {
						byte[] CardType = new byte[2];
						byte[] Atq = new byte[14];
						byte[] sak0 = { 01 };
						byte[] SN = new byte[10];
						scan_card = piccReader.request(CardType, Atq);
						// A positive request result means a card is present; antisel then fills SN
						// and returns the length passed to util.bytesToHexString.
						if (scan_card > 0) {
							SNLen = piccReader.antisel(SN, sak0);
							Message msg = handler.obtainMessage(MSG_FOUND_UID);
							msg.obj = util.bytesToHexString(SN, SNLen);
							handler.sendMessage(msg);
						}
						// About five polls per second. Other errors are ignored, so one failed
						// read does not end polling.
						Thread.sleep(200);
					} catch (InterruptedException e) {
						break;
					} catch (Throwable e) {
					}
				}
				try {
					piccReader.close();
				} catch (Throwable e) {
				}
			}
		}));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.print:
			String device = GetInfo.getPrintDevice(ChaigouActivity.this);
			// Device setting "10" prints through util.doprintwork. Any other value draws the
			// receipt as a bitmap and sends it to a Bluetooth printer.
			if (device.equals("10")) {
				try {
					util.doprintwork(ChaigouActivity.this, head, last, order, time, name, cheph, paytype, total, jifenpay, pay, qk, bcjf, syjf, knye);
				} catch (Exception e) {
					Toast.makeText(ChaigouActivity.this,
							"自带打印机出错", 1000).show();
				}
			} else {
				// Drawing and Bluetooth printing run off the UI thread, and toasts and the
				// activity start are posted back with runOnUiThread. getBitmap needs the fields
				// set by a successful Print call, because unboxing a null Double throws.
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
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(ChaigouActivity.this, "打印成功", Toast.LENGTH_SHORT).show();
								}
							});

						} catch (BluetoothException e) {
							// A Bluetooth failure opens SearchBTActivity so a printer can be
							// chosen.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(ChaigouActivity.this, "请链接蓝牙打印机", Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(ChaigouActivity.this, SearchBTActivity.class);
									startActivity(intent);
								}
							});
							e.printStackTrace();
						}
					}
				}).start();
			}
			break;
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Registered here and unregistered in onPause, so broadcasts are only handled while the
		// activity is in the foreground.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.prnt.message");
		intentFilter.addAction("com.android.scanservice.scancontext");
		registerReceiver(mPrtReceiver, intentFilter);
		if (mReadService != null) {
			mReadService.start();
		}

		// onScanned hands the decoded text to the page's AndroidScan function; onPause calls
		// resetScan to undo this.
		manager = CodeScanManager.getInstance(this);
		manager.initScan(new CodeScanManager.OnScanListener() {

			@Override
			public void onScanned(String result) {
				mWebView.loadUrl("javascript:AndroidScan('" + escapeJs(result) + "')");
				Log.e("result", result);
			}
		});
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (mPrtReceiver != null) {
			this.unregisterReceiver(mPrtReceiver);
		}
		manager.resetScan();
		try {
			mReadService.stop();
		} catch (Throwable e) {
		}

		// Once shut down, the executor takes no new tasks; onResume does not create a new one.
		exec.shutdown();
		super.onPause();
	}

	@SuppressLint("ShowToast")
	private BroadcastReceiver mPrtReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Scan_Keycode is read but not used below.
			int Scan_Keycode = intent.getIntExtra("Scan_Keycode", 0);
			if (action.equals("com.android.scanservice.scancontext")) {
				String Scan_context = intent.getStringExtra("Scan_context");
				mWebView.loadUrl("javascript:AndroidScan('" + escapeJs(Scan_context) + "')");
			} else {
				int ret = intent.getIntExtra("ret", 0);
				if (ret == -1) {
					Toast.makeText(ChaigouActivity.this, "打印机工作异常,是否缺纸若没有缺纸请重启软件后试试", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@SuppressLint({ "SetJavaScriptEnabled", "ShowToast" })
	private void setWebStyle() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.requestFocus();
		// LOAD_NO_CACHE makes each load fetch from the network.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new MyWebViewClient());

		String courl = null;
		String cokiurl = null;
		SharedPreferences prr1 = getSharedPreferences("setting", MODE_PRIVATE);
		// The New_land.isyanshi flag chooses which GetInfo base URL is used. url0 keeps that base
		// for request filtering in MyWebViewClient.
		if (New_land.isyanshi) {
			courl = GetInfo.getURL_new_yanshi(ChaigouActivity.this) + "wx/Default.aspx?type=11";
			cokiurl = GetInfo.getURL_new_yanshi(ChaigouActivity.this) + "wx";
			url0 = GetInfo.getURL_new_yanshi(ChaigouActivity.this);
		} else {
			courl = GetInfo.getURL_new(ChaigouActivity.this) + "wx/Default.aspx?type=11";
			cokiurl = GetInfo.getURL_new(ChaigouActivity.this) + "wx";
			url0 = GetInfo.getURL_new(ChaigouActivity.this);
		}
		Log.e("ttt", courl);
		// Runs before the first loadUrl below.
		util.syncCookie(ChaigouActivity.this, cokiurl);

		SharedPreferences wm_prr = getSharedPreferences("jiami", MODE_PRIVATE);
		mWebView.loadUrl(courl);

		// Exposed to page scripts as window.Android. Bridge calls arrive on a WebView background
		// thread, so each method posts its work to mHandler on the main thread.
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void Back() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						ChaigouActivity.this.finish();
					}
				});
			}

			@JavascriptInterface
			public void webviewScan() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Log.e("scan", "true");
						Intent intent = new Intent(ChaigouActivity.this, CaptureActivity.class);
						// The result comes back through onActivityResult, which only checks
						// resultCode.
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
							// Fields are assigned in order, so a missing key throws and leaves the
							// earlier fields updated and util.goods unchanged. The print button is
							// shown only once parsing completes.
							JSONObject jo = new JSONObject(text);
							ChaigouActivity.this.order = jo.getString("order");
							ChaigouActivity.this.time = jo.getString("time");
							ChaigouActivity.this.name = jo.getString("name");
							ChaigouActivity.this.cheph = jo.getString("cheph");
							ChaigouActivity.this.total = jo.getDouble("total");
							ChaigouActivity.this.paytype = jo.getString("paytype");
							ChaigouActivity.this.jifenpay = jo.getDouble("jifenpay");
							ChaigouActivity.this.pay = jo.getDouble("pay");
							ChaigouActivity.this.qk = jo.getDouble("qk");
							ChaigouActivity.this.bcjf = jo.getDouble("bcjf");
							ChaigouActivity.this.syjf = jo.getDouble("syjf");
							ChaigouActivity.this.knye = jo.getDouble("knye");
							ChaigouActivity.this.goodsinfo = jo.getString("goodsinfo");

							// goodsinfo is itself a JSON array string. Each element needs name, sl
							// (int), price and heji, and the list is rebuilt from scratch in
							// util.goods, which getBitmap reads.
							JSONArray jArray = new JSONArray(goodsinfo);
							util.goods.clear();
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject jo1 = (JSONObject) jArray.get(i);
								Mer mc = new Mer();
								mc.setName(jo1.getString("name"));
								mc.setSl(jo1.getInt("sl"));
								mc.setPrice(jo1.getDouble("price"));
								mc.setHeji(jo1.getDouble("heji"));
								util.goods.add(mc);
							}
							print.setVisibility(View.VISIBLE);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Logged whether or not parsing succeeded.
						Log.e("tzntext", text);
					}
				});
			}
		}, "Android");

		mWebView.setWebViewClient(new MyWebViewClient());
	}

	// Posts type=2 to wx/handler.ashx with the password stored in the "jiami" preferences. It then
	// takes head and last from the JSON reply and strips every "$" from them. If the request or
	// parsing fails, both stay null; getBitmap then uses empty strings.
	class head_last_AsycTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... arg0) {
			SharedPreferences wm_prr = getSharedPreferences("jiami", MODE_PRIVATE);
			String urlString = (New_land.isyanshi ? GetInfo.getURL_new_yanshi(ChaigouActivity.this) : GetInfo.getURL_new(ChaigouActivity.this)) + "wx/handler.ashx";
			String result = httpUtil1.sendPost(urlString, "type=2", "v99NwdJmu=RgwaqVt=" + wm_prr.getString("password", ""));
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jo = new JSONObject(result);
				ChaigouActivity.this.head = jo.getString("head");
				ChaigouActivity.this.last = jo.getString("last");
				ChaigouActivity.this.head = ChaigouActivity.this.head.replace("$", "");
				ChaigouActivity.this.last = ChaigouActivity.this.last.replace("$", "");
				Log.e("@tzn", result);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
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
		 * Only requests whose URL contains url0, plus one fixed image URL, are loaded. Every other
		 * request gets an empty WebResourceResponse with null type, encoding and data, so it is
		 * blocked.
		 */
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			if (url.contains(url0) || url.equals("http://www.store.example/images/01/goodspic.jpg")) {
				return super.shouldInterceptRequest(view, url);
			} else {
				return new WebResourceResponse(null, null, null);
			}
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history and leaves the activity only when there is no
		// history.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Draws the receipt on a white bitmap 400 px wide. Rows are 37 px apart, with item rows
	// measured from y = 228.
	private Bitmap getBitmap() {
		String head = this.head != null ? this.head : "";
		String last = this.last != null ? this.last : "";
		Paint paint = new Paint();
		paint.setTextSize(30);
		paint.setColor(Color.BLACK);
		Paint textsize1 = new Paint();
		textsize1.setTextSize(25);
		textsize1.setColor(Color.BLACK);
		Paint linepaint = new Paint();
		linepaint.setStrokeWidth(1);
		linepaint.setColor(Color.BLACK);
		Paint paintAA1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintAA1.setTextSize(30);
		paintAA1.setColor(Color.BLACK);
		Paint paintAA = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintAA.setTextSize(25);
		paintAA.setColor(Color.BLACK);
		// n counts body rows: 1, plus 2 per item, plus 1 for each nonzero bcjf, syjf or knye. With
		// 2 items and only bcjf nonzero, n = 6 and the height is (6+8)*37+228 = 746.
		int n = 1;
		for (int i = 0; i < util.goods.size(); i++) {
			n = n + 2;
		}
		if (bcjf != 0) {
			n++;
		}
		if (syjf != 0) {
			n++;
		}
		if (knye != 0) {
			n++;
		}
		Log.e("@tzn", String.valueOf(util.goods.size()));
		Bitmap bitmap = Bitmap.createBitmap(400, (n + 8) * 37 + 228, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// 绘制背景
		canvas.drawColor(Color.WHITE);
		canvas.drawLine(20, 0, 364, 0, linepaint);
		canvas.drawText("消费结账单", 125, 40, paintAA1);
		// line is a row offset. Wrapping text adds a row, and a skipped optional row removes one,
		// so every later y moves up or down by 37.
		int line = 1;
		int length1 = (int) paintAA.measureText(head);
		// The text is split at the longest prefix that fits 400 px. m1 stops at the first prefix
		// wider than 400, so j = m1-1 characters still fit. The rest is centred on a second row.
		if (length1 > 400) {// 宽度超过一行
			int m1 = 1;
			int l1 = head.length();
			while (m1 < l1) {
				String str1 = head.substring(0, m1);
				int strwidth = (int) paintAA.measureText(str1);
				if (strwidth > 400) {
					break;
				}
				m1++;
			}
			// longest prefix that still fits in one line
			int j = m1 - 1;
			line = line + 1;
			canvas.drawText(head.substring(0, j), 0, 80, paintAA);
			int length2 = (int) paintAA.measureText(head.substring(j)) / 2;
			canvas.drawText(head.substring(j), 200 - length2, 117, paintAA);
		} else {
			// Centred: text 300 px wide starts at x = 50.
			canvas.drawText(head, (400 - length1) / 2, 80, paintAA);
		}

		canvas.drawText("订单号:" + order, 0, line * 37 + 80, textsize1);
		canvas.drawText("时间:" + time, 0, line * 37 + 117, textsize1);
		canvas.drawText("会员姓名:" + name, 0, line * 37 + 154, textsize1);
		if (!cheph.equals("")) {
			canvas.drawText("车牌号:" + cheph, 0, line * 37 + 191, textsize1);
		} else {
			// With no plate number, the goods heading moves up into the empty row.
			line--;
		}
		canvas.drawText("商品:", 0, line * 37 + 228, paint);
		// Each item uses two rows: the name, then unit price × quantity with the line amount at x
		// = 200.
		for (int i = 0; i < util.goods.size(); i++) {
			canvas.drawText(util.goods.get(i).getName(), 0, (line + 1) * 37 + 228, textsize1);
			canvas.drawText("￥" + util.goods.get(i).getPrice() + "*" + util.goods.get(i).getSl(), 0, (line + 2) * 37 + 228, textsize1);
			canvas.drawText("金额:￥" + util.goods.get(i).getHeji(), 200, (line + 2) * 37 + 228, textsize1);
			line = line + 2;
		}
		canvas.drawText("合计金额:" + total, 0, (line + 1) * 37 + 228, textsize1);
		canvas.drawText("付款方式:" + paytype, 0, (line + 2) * 37 + 228, textsize1);
		if (jifenpay > 0) {
			canvas.drawText("实付金额:￥" + pay + "(抵扣￥" + jifenpay + ")", 0, (line + 3) * 37 + 228, textsize1);
		} else {
			canvas.drawText("实付金额:￥" + pay, 0, (line + 3) * 37 + 228, textsize1);
		}
		if (qk != 0) {
			canvas.drawText("本次欠款:￥" + qk, 0, (line + 4) * 37 + 228, textsize1);
		} else {
			// With no debt, the next optional rows move up into its row.
			line--;
		}
		// Each of these rows increments line before drawing, so the ones present stack without
		// gaps.
		if (bcjf != 0) {
			line++;
			canvas.drawText("本次积分:" + bcjf, 0, (line + 4) * 37 + 228, textsize1);
		}

		if (syjf != 0) {
			line++;
			canvas.drawText("剩余积分:" + syjf, 0, (line + 4) * 37 + 228, textsize1);
		}

		if (knye != 0) {
			line++;
			canvas.drawText("卡内余额:" + knye, 0, (line + 4) * 37 + 228, textsize1);
		}
		// The footer uses the same 400 px wrapping and centring as the header.
		int lastLength = (int) paintAA.measureText(last);
		if (lastLength > 400) {// 宽度超过一行
			int m1 = 1;
			int l1 = last.length();
			while (m1 < l1) {
				String str1 = last.substring(0, m1);
				int strwidth = (int) paintAA.measureText(str1);
				if (strwidth > 400) {
					break;
				}
				m1++;
			}
			// longest prefix that still fits in one line
			int j = m1 - 1;
			canvas.drawText(last.substring(0, j), 0, (line + 5) * 37 + 228, paintAA);
			int length2 = (int) paintAA.measureText(last.substring(j)) / 2;
			canvas.drawText(last.substring(j), 200 - length2, (line + 6) * 37 + 228, paintAA);
		} else {
			canvas.drawText(last, (400 - lastLength) / 2, (line + 5) * 37 + 228, paintAA);
		}
		return bitmap;

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// The WebView is emptied and detached from its parent before destroy.
			mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			mWebView.clearHistory();

			((ViewGroup) mWebView.getParent()).removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}
		// Interrupts the polling loop, which then closes piccReader.
		exec.shutdownNow();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		// -1 is Activity.RESULT_OK. A non-empty RESULT extra is passed to the page's ScanResult
		// function.
		case -1:
			if (!(data.getStringExtra("RESULT")).equals("")) {
				mWebView.loadUrl("javascript:ScanResult('" + escapeJs(data.getStringExtra("RESULT")) + "')");
			}
			break;
		}
	}

}
