/*
 * Shows the sales-receipt web page in a WebView and prints the receipt that the page hands over.
 * The page calls the injected "Android" object. Print fills the order fields and the shared
 * util.goods list and reveals the print button, cxBack hides that button, and Back closes the
 * screen. At start-up a background task fetches the receipt header and footer text. The print
 * button then either passes everything to util.doprintwork or, on a worker thread, draws the
 * receipt into a bitmap with getBitmap and sends it to a Bluetooth ESC/POS printer. Scan results,
 * from a broadcast or from CodeScanManager, are passed into the page's AndroidScan function; both
 * sources are attached in onResume and detached in onPause.
 */
package com.cx.cxds.activity.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.ixvelia.bluetoothlib.BluetoothPrinter_ESCPOS;
import com.ixvelia.bluetoothlib.exception.BluetoothException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaoshoudanActivity extends Activity {
	/**
	 * Nulled at the end of onDestroy, which is why the teardown there checks it first.
	 */
	WebView mWebView;
	final Handler mHandler = new Handler();
	/**
	 * Receipt header and footer text with every '$' removed, set by head_last_AsycTask; both stay
	 * null until that request succeeds.
	 */
	private String head, last;
	private Button back, print;
	private Bitmap bitmap;
	ImageView image;
	CodeScanManager manager;
	private String order, time, name, cheph, paytype, goodsinfo;
	/**
	 * Amounts filled by the page's Print call; they stay null until Print has run.
	 */
	private Double total, jifenpay, pay, qk, bcjf, syjf, knye;
	private static boolean isprint=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xiaoshoudan);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		mWebView = (WebView) findViewById(R.id.webview);
		print = (Button) findViewById(R.id.print);
		back = (Button) findViewById(R.id.back);
		image = (ImageView) findViewById(R.id.image);
		// Sets up the page and its "Android" bridge before the header request starts, so the page
		// can call Print before head and last arrive.
		setWebStyle();
		// The header and footer request runs off the UI thread; its results reach head and last
		// only in onPostExecute.
		new head_last_AsycTask().execute();
	}

	/**
	 * Handles clicks from the print and back buttons; the print branch uses whatever the page's
	 * last Print call stored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.print:
			String iszebra = GetInfo.getPrintDevice(this);
			// A device value of "10" sends the fields to util.doprintwork; any other value takes
			// the Bluetooth bitmap path.
			if (iszebra.equals("10")) {
				try {
					util.doprintwork(this, head, last, order, time, name, cheph,
							paytype, total, jifenpay, pay, qk, bcjf, syjf, knye);
				} catch (Exception e) {
					Toast.makeText(this, "自带打印机出错", 1000).show();
				}

			} else {
				// Drawing and Bluetooth output run on a worker thread, so toasts and navigation go
				// back through runOnUiThread.
				new Thread(new Runnable() {
					public void run() {
						Bitmap map = getBitmap();
						while (map == null) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						try {
							// 斑马58打印机打印
							BluetoothPrinter_ESCPOS.printZebra_58(map);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(XiaoshoudanActivity.this, "打印成功",
											Toast.LENGTH_SHORT).show();
								}
							});
						} catch (BluetoothException e) {
							// A BluetoothException leads the user to SearchBTActivity to choose a
							// printer.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(XiaoshoudanActivity.this,
											"请链接蓝牙打印机", Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(
											XiaoshoudanActivity.this,
											SearchBTActivity.class);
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
		}

	}

	/**
	 * Handles both actions registered in onResume. Scan text goes to the page; any other action is
	 * the printer message, which warns when its "ret" extra is -1 (a missing extra reads as 0).
	 */
	private BroadcastReceiver mPrtReceiver = new BroadcastReceiver() {
		public void onReceive(Context context,
				Intent intent) {
			String action = intent.getAction();
			int i = intent.getIntExtra("Scan_Keycode", 0);
			if (action.equals("com.android.scanservice.scancontext")) {
				String str = intent
						.getStringExtra("Scan_context");
				// JSONObject.quote escapes the scanned text and wraps it in quotes, so it reaches
				// the script as one JS string literal. For example, ab"c becomes "ab\"c".
				mWebView.loadUrl("javascript:AndroidScan(" + JSONObject.quote(str) + ")");
			} else {
				int j = intent.getIntExtra("ret", 0);
				if (-1 == j) {
					Toast.makeText(
							XiaoshoudanActivity.this,
							"打印机工作异常,是否缺纸若没有缺纸请重启软件后试试",
							Toast.LENGTH_SHORT).show();
				}

			}

		}
	};

	/**
	 * Posts type=2 to wx/handler.ashx on the demo or normal base URL, sends the password stored in
	 * the "jiami" preferences, and keeps the "head" and "last" strings of the reply.
	 */
	class head_last_AsycTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;

			SharedPreferences mySharedPreferences = getSharedPreferences("jiami",
					Activity.MODE_PRIVATE);
			String type = "type=2";
			// New_land.isyanshi picks the demo base URL over the normal one, the same choice
			// setWebStyle makes.
			result = httpUtil1.sendPost((New_land.isyanshi ? GetInfo.getURL_new_yanshi(XiaoshoudanActivity.this) : GetInfo.getURL_new(XiaoshoudanActivity.this))
					+ "wx/handler.ashx", type,
					"v99NwdJmu=RgwaqVt=" + mySharedPreferences.getString("password", ""));
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// A null or non-JSON reply, or a missing key, throws here and is only logged.
				JSONObject j = new JSONObject(result);
				head = j.getString("head");
				last = j.getString("last");
				// Every '$' is stripped; for example, "$Shop$" becomes "Shop".
				head = head.replace("$", "");
				last = last.replace("$", "");
				Log.e("@tzn", result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Base URL kept for shouldInterceptRequest, which lets through only requests that contain it.
	 */
	private String url0;
	private long exitTime = 0;

	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	private void setWebStyle() {

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.requestFocus();
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new MyWebViewClient());
		SharedPreferences mSharedPreferences = getSharedPreferences("setting",
				Activity.MODE_PRIVATE);
		String url;
		String url1;
		if (New_land.isyanshi) {
			url = GetInfo.getURL_new_yanshi(this)+"wx/Default.aspx?type=4";
			url1 = GetInfo.getURL_new_yanshi(this)+"wx";
			url0 = GetInfo.getURL_new_yanshi(this);
		} else {
			url = GetInfo.getURL_new(this)+"wx/Default.aspx?type=4";
			url1 = GetInfo.getURL_new(this)+"wx";
			url0 = GetInfo.getURL_new(this);
		}
		// Runs before loadUrl, so whatever it sets up for the wx path is in place for the first
		// page request.
		util.syncCookie(this, url1);
		mWebView.loadUrl(url);
		// Page script reaches this object as window.Android. Its methods run off the main thread,
		// so each one posts its work to mHandler, which was created on the main thread with the
		// activity, before touching views or fields.
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void Back() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						finish();

					}
				});
			}

			@JavascriptInterface
			public void cxBack() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						print.setVisibility(View.GONE);
					}
				});
			}

			@JavascriptInterface
			public void Print(final String name1) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						try {
							JSONObject j;
							j = new JSONObject(name1);
							order = j.getString("order");
							time = j.getString("time");
							name = j.getString("name");
							cheph = j.getString("cheph");
							total = j.getDouble("total");
							paytype = j.getString("paytype");
							jifenpay = j.getDouble("jifenpay");
							pay = j.getDouble("pay");
							qk = j.getDouble("qk");
							bcjf = j.getDouble("bcjf");
							syjf = j.getDouble("syjf");
							knye = j.getDouble("knye");
							goodsinfo = j.getString("goodsinfo");
							JSONArray arr = new JSONArray(goodsinfo);
							Mer mer = null;
							// Cleared before refilling, so a second Print call replaces the item
							// list instead of appending to it.
							util.goods.clear();
							JSONObject j1;
							for (int i = 0; i < arr.length(); i++) {
								j1 = (JSONObject) arr.get(i);
								mer = new Mer();
								mer.setName(j1.getString("name"));
								mer.setSl(j1.getInt("sl"));
								mer.setPrice(j1.getDouble("price"));
								mer.setHeji(j1.getDouble("heji"));
								util.goods.add(mer);
							}
							// Reached only when every field parsed. A JSONException partway leaves
							// the fields read so far set and the button's visibility unchanged.
							print.setVisibility(View.VISIBLE);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.e("tzntext", name1);
					}
				});
			}
		}, "Android");
		mWebView.setWebViewClient(new MyWebViewClient());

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
		 * Requests whose URL contains url0, plus one fixed image URL, load normally. Every other
		 * request gets an empty response with null MIME type, encoding and data, so content from
		 * other hosts never loads.
		 */
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			// 协议拦截, 拦截url
			// 根据url的不同, 来决定是否拦截, 拦截后, 返回空白的数据, 不会响应至webkit
			// 不拦截, 调用基类方法, 会自动响应至webkit
			if (url.contains(url0)
					|| url.equals("http://www.vendor.example/images/01/goodspic.jpg"))
				return super.shouldInterceptRequest(view, url);
			else
				return new WebResourceResponse(null, null, null);
		}
	}

	// 重写该方法,可以让webview后退
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps through the page's history first and closes the activity only when
		// there is nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) { // 表示按返回键时的操作
			mWebView.goBack(); // 后退
			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// 注册广播接收器
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.prnt.message");
		localIntentFilter.addAction("com.android.scanservice.scancontext");
		registerReceiver(mPrtReceiver, localIntentFilter);

		// Scans arrive through this listener as well as through the broadcast; onPause calls
		// resetScan to undo initScan.
		manager = CodeScanManager.getInstance(this);
		manager.initScan(new CodeScanManager.OnScanListener() {

			@Override
			public void onScanned(String result) {

				mWebView.loadUrl("javascript:AndroidScan(" + JSONObject.quote(result) + ")");

			}
		});
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (this.mPrtReceiver != null) {
			unregisterReceiver(this.mPrtReceiver);
		}
		manager.resetScan();
		super.onPause();
	}

	/**
	 * Draws the receipt as black text on a 400 px wide white bitmap, one row every 37 px. h counts
	 * the variable rows: two per item and one each for a non-zero bcjf, syjf and knye.
	 */
	private Bitmap getBitmap() {

		Paint paint1 = new Paint();
		paint1.setTextSize(30);
		paint1.setColor(Color.BLACK);

		Paint paint2 = new Paint();
		paint2.setTextSize(25);
		paint2.setColor(Color.BLACK);

		Paint paint4 = new Paint();
		paint4.setStrokeWidth(1);
		paint4.setColor(Color.BLACK);

		Paint paint5 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint5.setTextSize(30);
		paint5.setColor(Color.BLACK);

		Paint paint6 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint6.setTextSize(25);
		paint6.setColor(Color.BLACK);

		int h = 0;
		for (int i = 0; i < util.goods.size(); i++) {
			h = h + 2;
		}
		if (bcjf != 0) {
			h = h + 1;
		}
		if (syjf != 0) {
			h = h + 1;
		}
		if (knye != 0) {
			h = h + 1;
		}
		Log.e("@tzn", String.valueOf(util.goods.size()));

		int wi = 400;
		// Example: three items with only bcjf set give h = 7, so the height is (7+1+8)*37+216+12 =
		// 820 px.
		int he = ((h + 1) + 8) * 37 + 216 + 12;
		Bitmap mapNew = Bitmap.createBitmap(wi, he, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mapNew);
		canvas.drawColor(Color.WHITE);

		// Draws a thin rule along the top edge from x=20 to x=364.
		int start = 20, start1 = 364;
		int top = 0, bottom = 0;
		canvas.drawLine(start, top, start1, bottom, paint4);

		int strbegin = 125;
		int strbottom = 40;
		int line = 37;
		canvas.drawText("消费结账单", strbegin, strbottom, paint5);

		// A header or footer that has not been fetched is drawn as empty text.
		String head = this.head != null ? this.head : "";
		String last = this.last != null ? this.last : "";
		// The header is centred on the 400 px width. When it is wider, it is split just before the
		// first prefix wider than 400 px, and the rest is centred around x=200.
		int hh = (int) paint6.measureText(head);
		// k counts extra rows that push everything below them down. It starts at 1 and becomes 2
		// when the header wraps onto a second line.
		int k = 1;

		if (hh > 400) {
			int len1 = head.length();
			// 未超出宽度时整行放在第一行
			int count = len1;
			// Grows the prefix one character at a time. count becomes the longest prefix no wider
			// than 400 px; for example, if 13 characters overflow, count is 12.
			for (int j = 1; j < len1; j++) {
				String s = head.substring(0, j);
				int len12 = (int) paint6.measureText(s);
				if (len12 > 400) {
					count = j - 1;
					break;
				}
			}
			int countt = (int) paint6.measureText(head.substring(count));
			int countg = countt / 2;
			canvas.drawText(head.substring(0, count), 0, 80, paint6);
			// The remainder is centred by starting half its width left of x=200, one row (37 px)
			// below the first line.
			canvas.drawText(head.substring(count), 200 - countg, 117, paint6);
			k++;
		} else {
			int ss = (wi - hh) / 2;
			canvas.drawText(head, ss, 80, paint6);
		}
		// From here each row's baseline is 37 px below the last, offset by k*37.
		canvas.drawText("订单号:" + order, 0, k * line + 80, paint2);
		canvas.drawText("时间:" + time, 0, k * line + 117, paint2);
		canvas.drawText("会员姓名:" + name, 0, k * line + 154, paint2);
		// An empty plate number skips its row and lowers k by one, so every later row moves up.
		if (!cheph.equals("")) {
			canvas.drawText("车牌号:" + cheph, 0, k * line + 191, paint2);
		} else {
			k--;
		}
		canvas.drawText("商品:", 0, k * line + 228, paint1);
		Mer mer;
		for (int i = 0; i < util.goods.size(); i++) {
			mer = util.goods.get(i);
			// Each item takes two rows: its name, then price*quantity with the line total at
			// x=200. k advances by 2 per item.
			canvas.drawText(mer.getName(), 0, (k + 1) * line + 228, paint2);
			canvas.drawText("￥" + mer.getPrice() + "*" + mer.getSl(), 0,
					(k + 2) * line + 228, paint2);
			canvas.drawText("金额:￥" + mer.getHeji(), 200, (k + 2) * line + 228,
					paint2);
			k = k + 2;
		}
		canvas.drawText("合计金额:" + total, 0, (k + 1) * line + 228, paint2);
		canvas.drawText("付款方式:" + paytype, 0, (k + 2) * line + 228, paint2);
		// When points were used, the deduction is shown on the paid-amount row.
		if (jifenpay > 0) {
			canvas.drawText("实付金额:￥" + pay + "(抵扣￥" + jifenpay + ")", 0,
					(k + 3) * line + 228, paint2);
		} else {
			canvas.drawText("实付金额:￥" + pay, 0, (k + 3) * line + 228, paint2);
		}
		// With no debt k drops by one, so the first optional row below lands in the debt row's
		// slot.
		if (qk != 0) {
			canvas.drawText("本次欠款:￥" + qk, 0, (k + 4) * line + 228, paint2);
		} else {
			k = k - 1;
		}
		// Each present optional row bumps k before drawing, which keeps the rows stacked with no
		// gaps.
		if (bcjf != 0) {
			k = k + 1;
			canvas.drawText("本次积分:" + bcjf, 0, (k + 4) * line + 228, paint2);
		}
		if (syjf != 0) {
			k = k + 1;
			canvas.drawText("剩余积分:" + syjf, 0, (k + 4) * line + 228, paint2);
		}
		if (knye != 0) {
			k = k + 1;
			canvas.drawText("卡内余额:" + knye, 0, (k + 4) * line + 228, paint2);
		}

		// The footer follows the same wrap-or-centre rule as the header, on rows k+5 and k+6.
		int he1 = (int) paint6.measureText(last);
		if (he1 > 400) {
			int len1 = last.length();
			int count = len1;
			for (int j = 1; j < len1; j++) {
				String s = last.substring(0, j);
				int len12 = (int) paint6.measureText(s);
				if (len12 > 400) {
					count = j - 1;
					break;
				}
			}
			int countt = (int) paint6.measureText(last.substring(count));
			int countg = countt / 2;
			canvas.drawText(last.substring(0, count), 0, (k + 5) * line + 228,
					paint6);
			canvas.drawText(last.substring(count), 200 - countg, (k + 6) * line
					+ 228, paint6);
		} else {
			int ss = (wi - he1) / 2;
			canvas.drawText(last, ss, (k + 5) * line + 228, paint6);
		}

		return mapNew;
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// Blanks the page, clears its history and removes the view from its parent before
			// destroy(); nulling mWebView afterwards is what the null check above relies on.
			mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			mWebView.clearHistory();
			((ViewGroup) mWebView.getParent()).removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

}
