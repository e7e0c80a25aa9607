/*
 * Hosts a server web page in a WebView and feeds it device input: card numbers from a polled PICC
 * reader or from NFC foreground dispatch go to the page's AndroidCard function, and barcodes from
 * CodeScanManager or a scan broadcast go to AndroidScan. The page calls back through the "Android"
 * JavaScript interface to close the activity, hide the print button, or pass a receipt as JSON.
 * That JSON fills the receipt fields and util.goods. The print button then sends those fields,
 * with the header and footer text fetched by head_last_AsycTask, either to a built-in printer
 * through util or as a bitmap from getBitmap to a Bluetooth printer. Reader polling runs on one
 * single-thread executor, which onPause shuts down and onDestroy interrupts.
 */
package com.cx.cxds.activity.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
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
import android.widget.Toast;

import com.cx.cxds.New_land;
import com.cx.cxds.R;
import com.cx.cxds.activity.CodeScanManager;
import com.cx.cxds.activity.set.SearchBTActivity;
import com.cx.cxds.http.httpUtil1;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.ixvelia.bluetoothlib.BluetoothPrinter_ESCPOS;
import com.ixvelia.bluetoothlib.exception.BluetoothException;

import java.math.BigInteger;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KhglMainActivity extends Activity {

	private Button print;// 打印
	private Button back;
	WebView mWebView;
	/**
	 * Receipt fields are written by the page's Print call and read by onClick and getBitmap; head
	 * and last come from head_last_AsycTask instead.
	 */
	private String order, time, name, cheph, paytype, goodsinfo,head,last;
	/**
	 * Boxed values that getBitmap unboxes in comparisons with 0, so Print has to have filled all
	 * of them before a bitmap is drawn.
	 */
	private Double total, jifenpay, pay, qk, bcjf, syjf,knye;
	/**
	 * Main-thread handler that the JavaScript interface methods post to, because WebView calls
	 * those methods on a background thread, not the UI thread.
	 */
	final Handler mHandler = new Handler();
	/** 服务端基础地址，用于过滤请求 */
	private String url0;
	private NfcAdapter mAdapter; // NFC硬件适配
	private PendingIntent mPendingIntent; // 待处理的意图
	private IntentFilter[] mFilters; // 意图过滤
	private String[][] mTechLists; // 存放所有支持的NFC类型
	private PiccManager piccReader;// NFC读卡对象
	private ExecutorService exec;// 开线程池
	/**
	 * The what-code the polling task uses to hand a card UID hex string to handler.
	 */
	public final static int MSG_FOUND_UID = 12;
	private Handler handler;
	/**
	 * Last return value of piccReader.request; positive means a card answered.
	 */
	int scan_card = -1;// 判断卡是否在有效范围内
	/**
	 * Number of valid bytes in the serial buffer, as returned by antisel.
	 */
	int SNLen = -1;// 扫到卡的id的长度
	private static boolean isprint;
	private long exitTime = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_khgl_main);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		
         // One worker thread runs the submitted tasks in order, so the open task always finishes
         // before the polling loop starts.
         exec = Executors.newSingleThreadExecutor();
         try{
        	 // On hardware without this reader the constructor can throw; piccReader then stays
        	 // null and the polling loop exits at once.
        	 piccReader = new PiccManager();
         }catch(Throwable e){
        	
         }
         // The Thread objects are only used as Runnables here; the executor calls their run method
         // on its own thread and never starts them.
         exec.execute(new Thread(new Runnable() {
 			public void run() {
 	 			try{
 	 			piccReader.open();	
 	 			}catch(Throwable e){
 	 				
 	 	        }
 			}
         }));
		mWebView = (WebView) findViewById(R.id.webview);
		print = (Button) findViewById(R.id.print);
		back = (Button) findViewById(R.id.back);

		setWebStyle();
		new head_last_AsycTask().execute();
		// handler must be assigned before the polling task is submitted, because that loop posts
		// to it as soon as a card is seen.
		handler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case MSG_FOUND_UID:
					Log.e("ssssssssssssssssss", "s");
					try {

						String uid = (String) msg.obj;

						// The hex UID is converted by util.toD with radix 16 before it goes to the
						// page.
						uid = util.toD(uid, 16);
						// The converted UID is placed between single quotes to form the string
						// argument of the page's AndroidCard function.
						String user1 = "javascript:AndroidCard('" + uid + "')";
						mWebView.loadUrl(user1);

					} catch (Exception e) {

					}
				}
			}
		};
		// 轮询读卡器，读到卡后把卡号交给handler
		exec.execute(new Thread(new Runnable() {
			public void run() {
				// Loop ends when the worker is interrupted, which shutdownNow in onDestroy does.
				while (piccReader != null && !Thread.currentThread().isInterrupted()) {
					try {
						byte[] CardType = new byte[2];
						byte[] Atq = new byte[14];
						byte[] sak = { (byte) 0x01 };
						byte[] SN = new byte[10];
						// request fills the card type and ATQ buffers; only a positive result
						// leads to anticollision and reading the serial.
						scan_card = piccReader.request(CardType, Atq);
						if (scan_card > 0) {
							SNLen = piccReader.antisel(SN, sak);
							Message msg = handler.obtainMessage(MSG_FOUND_UID);
							// Only the first SNLen bytes of the 10-byte buffer are turned into
							// hex, so shorter UIDs carry no trailing zero bytes.
							msg.obj = util.bytesToHexString(SN, SNLen);
							handler.sendMessage(msg);
						}
						// Polls every 200 ms; an interrupt during this sleep arrives as
						// InterruptedException and breaks the loop.
						Thread.sleep(200);
					} catch (InterruptedException e) {
						break;
					} catch (Throwable e) {

					}
				}
				// The reader is closed on the same worker thread that opened it, after the loop
				// has ended.
				try {
					if (piccReader != null)
						piccReader.close();
				} catch (Throwable e) {

				}
			}
		}));
		// Sets mAdapter, mPendingIntent, mFilters and mTechLists, which onResume needs for
		// foreground dispatch.
		getNFC();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.print:

			String printdevice = GetInfo.getPrintDevice(this);
			// Device setting "10" selects the built-in printer path; any other value renders a
			// bitmap for a Bluetooth printer.
			if(printdevice.equals("10")){
				try {
					util.doprintwork(this, head, last, order, time, name, cheph,
							paytype, total, jifenpay, pay, qk, bcjf, syjf,knye);
				} catch (Exception e) {
					Toast.makeText(this, "自带打印机出错", 1000).show();
				}
			}else{
				// Drawing the bitmap and writing to the Bluetooth printer can block, so both run
				// off the UI thread, and the toasts are posted back through runOnUiThread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						/* 1.获取打印预览的图片 */
						Bitmap bitmap = getBitmap();
						while (bitmap == null) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						/* 2. 打印图片 */
						try {
							BluetoothPrinter_ESCPOS.printZebra_58(bitmap);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(KhglMainActivity.this, "打印成功", Toast.LENGTH_SHORT)
											.show();
								}
							});
						} catch (BluetoothException e) {
							// A BluetoothException sends the user to SearchBTActivity to connect a
							// printer; the receipt is not resent afterwards.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(KhglMainActivity.this, "请链接蓝牙打印机",
											Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(KhglMainActivity.this, SearchBTActivity.class);
									startActivity(intent);

								}
							});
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

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		// mAdapter is null on devices without NFC; dispatch is enabled only when the adapter
		// exists and is switched on.
		if (mAdapter != null) {
			if (!mAdapter.isEnabled()) {

			} else {
				mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters,
						mTechLists);
				// 若从以下三个Action启动,即表示NFC卡在识别范围内.
				String action = getIntent().getAction();
				// If the activity was started or re-delivered by an NFC intent, the tag is read
				// once, and the intent is then replaced with an empty one so a later resume does
				// not send the same card again.
				if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
						|| NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
						|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
					resolveIntent(getIntent());
					setIntent(new Intent());
				}
			}
		}
		// Registered on every resume and unregistered in onPause, so the two calls stay paired
		// across the lifecycle.
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("android.prnt.message");
		filter1.addAction("com.android.scanservice.scancontext");
		registerReceiver(mPrtReceiver, filter1);
		manager = CodeScanManager.getInstance(this);
		
		manager.initScan(new CodeScanManager.OnScanListener() {
			
			@Override
			public void onScanned(String result) {
				// JSONObject.quote wraps the scan result in quotes and escapes it, so it becomes a
				// valid JavaScript string literal.
				mWebView.loadUrl("javascript:AndroidScan(" + JSONObject.quote(result) + ")");
				Log.e("result", result);
				
			}
		});
		super.onResume();
	}
  CodeScanManager  manager;

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void setWebStyle() {
		mWebView.getSettings().setJavaScriptEnabled(true);// 设置js功能可用
		mWebView.getSettings().setSupportZoom(true);// 设置网页可缩放
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 设置滚动条风格

		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.requestFocus(); // 获取网页焦点
		// 不使用缓存，只从网络获取数据
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Cache mode is LOAD_NO_CACHE, so every page load goes to the network.
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setBuiltInZoomControls(true);// 启用内置缩放
		mWebView.getSettings().setUseWideViewPort(true);// 支持viewport
		mWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebView.getSettings().setLoadWithOverviewMode(true);// 按屏幕宽度缩放页面
		mWebView.setWebViewClient(new MyWebViewClient());// 解决WebView调用系统浏览器的问题
		SharedPreferences settings = getSharedPreferences("setting", 0);
		// url0 is the server base address; shouldInterceptRequest lets through only URLs that
		// contain it, plus one image address.
		url0=New_land.isyanshi
				?GetInfo.getURL_new_yanshi(KhglMainActivity.this):GetInfo.getURL_new(this);
		String url= New_land.isyanshi
				?GetInfo.getURL_new_yanshi(KhglMainActivity.this)+"wx/Default.aspx?type=2":GetInfo.getURL_new(this)+"wx/Default.aspx?type=2";
		// Cookies are synced for the wx path before loadUrl, so the first page request already
		// carries them.
		String domain= New_land.isyanshi
				?GetInfo.getURL_new_yanshi(KhglMainActivity.this)+"wx":GetInfo.getURL_new(this)+"wx";
		
		// 同步Cookie
		util.syncCookie(KhglMainActivity.this, domain);
		mWebView.loadUrl(url);
  		// 然后与js交互
		mWebView.addJavascriptInterface(new Object() {
			// Every method on this object is exposed to page script as window.Android, and each
			// one posts its work to mHandler.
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
			public void Print(final String text) {

				mHandler.post(new Runnable() {

					@Override
					public void run() {
						try {
							JSONObject jo = new JSONObject(text);
							// The button is shown before parsing and hidden again if any field is
							// missing, so it stays visible only after a receipt has parsed.
							print.setVisibility(View.VISIBLE);
							order = jo.getString("order");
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
							knye=jo.getDouble("knye");
							// 商品列表
							goodsinfo = jo.getString("goodsinfo");
							JSONArray jArray = new JSONArray(goodsinfo);
							// The shared goods list is cleared first, so each receipt replaces the
							// previous item list instead of adding to it.
							util.goods.clear();
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject mer = (JSONObject) jArray.get(i);
								Mer m = new Mer();
								m.setName(mer.getString("name"));
								m.setSl(mer.getInt("sl"));
								m.setPrice(mer.getDouble("price"));
								m.setHeji(mer.getDouble("heji"));
								util.goods.add(m);
							}
						} catch (JSONException e) {
							print.setVisibility(View.GONE);
							e.printStackTrace();
						}
						Log.e("tzntext", text);
					}
				});
			}
		}, "Android");
		mWebView.setWebViewClient(new MyWebViewClient());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page's history first and leaves the activity only when there is
		// no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();// 返回到上一页
			return true;
		}
		return super.onKeyDown(keyCode, event);// 交给系统来处理操作
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		// Each call here undoes a step from onResume: scan listener, foreground dispatch and
		// receiver registration.
		manager.resetScan();
		if (mAdapter != null) {
			mAdapter.disableForegroundDispatch(this);
		}
		// shutdown only blocks new tasks; the running polling loop continues until onDestroy
		// interrupts it.
		exec.shutdown();
		 if(mPrtReceiver!=null)
             unregisterReceiver(mPrtReceiver);    //注销广播
	}

	@Override
	protected void onDestroy() {
		// shutdownNow interrupts the polling thread, which breaks out of its sleep and closes the
		// reader.
		exec.shutdownNow();
		if (mWebView != null) {
			// The page is replaced with blank content and the history cleared, then the view is
			// detached from its parent and destroyed.
			mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			mWebView.clearHistory();
			((ViewGroup) mWebView.getParent()).removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	class MyWebViewClient extends WebViewClient {
		@SuppressLint("DefaultLocale")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {// 防止加载网页时调起系统浏览器
			System.out.println("override: " + url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		/**
		 * 只放行服务端地址和商品图片的请求，其余返回空响应
		 */
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			// Any URL that does not contain url0 and is not the one allowed image gets an empty
			// response, so it loads nothing; matching is a substring test, so url0 may appear
			// anywhere in the URL.
			if (!url.contains(url0)&&!url.equals("http://www.shop.example/images/01/goodspic.jpg")
					) {
				return new WebResourceResponse(null, null, null);
			}
			// Allowed URLs fall through to normal network loading.
			return super.shouldInterceptRequest(view, url);
		}
	}

	class head_last_AsycTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... arg0) {
			// Reads the value stored as "password" in the "jiami" preferences, or an empty string
			// when it is missing.
			SharedPreferences mySharedPreferences = getSharedPreferences("jiami",
					Activity.MODE_PRIVATE);
			// Posts to wx/handler.ashx on the same base address as the page; the response is
			// expected to be a JSON object with head and last.
			String response = httpUtil1.sendPost((New_land.isyanshi ? GetInfo.getURL_new_yanshi(KhglMainActivity.this) : GetInfo.getURL_new(KhglMainActivity.this))
					+ "wx/handler.ashx", "type=2", "v95WeiXin="+"AdminId="
					+ mySharedPreferences.getString("password", ""));
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				JSONObject jo = new JSONObject(response);
				head = jo.getString("head");
				last = jo.getString("last");
				// Every '$' is removed from the header and footer text before printing.
				head = head.replace("$", "");
				last = last.replace("$", "");
				Log.e("@tzn", response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Draws the receipt as a 400-pixel-wide black-on-white bitmap, laid out in rows 37 pixels
     * apart.
     */
    private Bitmap getBitmap() {
        // 动态构建图片
        int width = 400;
        Paint paint = new Paint();
        paint.setTextSize(30);
        paint.setColor(Color.BLACK);
        Paint paint1 = new Paint();
        paint1.setTextSize(25);
        paint1.setColor(Color.BLACK);
        Paint paint2 = new Paint();

        paint2.setStrokeWidth(1);// 设置画笔的宽度
        paint2.setColor(Color.BLACK);
        Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建画笔
        photoPaint.setTextSize(30);
        photoPaint.setColor(Color.BLACK);
        Paint photoPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建画笔
        photoPaint1.setTextSize(25);
        photoPaint1.setColor(Color.BLACK);
        // num counts the variable rows: one plus two per item, plus one each for non-zero bcjf,
        // syjf and knye. For example, 2 items with bcjf and syjf non-zero give num = 1+4+2 = 7.
        int num = 1;// 可变行数
        for (int i = 0; i < util.goods.size(); i++)
            num = num + 2;
        // 积分、余额为0的行不打印
        if (bcjf != 0)
            num = num + 1;
        if (syjf != 0)
            num = num + 1;
        if (knye != 0)
            num = num + 1;
        Log.e("@tzn", String.valueOf(util.goods.size()));
        int listTop = 228;// 商品列表的基准高度,每行占37
        // Eight fixed rows are added to num below the 228-pixel base. For num = 7 that gives
        // (7+8)*37+228 = 783 pixels.
        int height = (num + 8) * 37 + listTop;

        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        canvas.drawLine(20, 0, 364, 0, paint2);
        canvas.drawText("消费结账单", 125, 40, photoPaint);

        // i is the row offset that shifts every later line down, and it changes as optional lines
        // are drawn or skipped.
        int i = 1;// 记下行号
        // 动态换行
        String head = this.head != null ? this.head : "";
        int a = (int) photoPaint1.measureText(head);

        // A header wider than the 400-pixel paper is split over two lines: the first is
        // left-aligned at y=80 and the rest is centred at y=117.
        if (a > 400) {

            int characterCounts = 1; // 每行字数
            int length = head.length();
            // Stops at the first prefix wider than 400 pixels; stepping back one then gives the
            // longest prefix that fits. If a 15-character prefix is the first too wide, 14
            // characters go on the first line.
            for (; characterCounts < length; characterCounts++) {
                String all = head.substring(0, characterCounts);
                if ((int) photoPaint1.measureText(all) > 400) {
                    break;
                }
            }
            characterCounts--;
            // The extra header line pushes every later row down by one step of 37.
            i++;
            canvas.drawText(head.substring(0, characterCounts), 0, 80, photoPaint1);

            int zzz = (int) photoPaint1.measureText(head.substring(characterCounts));
            // 200 is half the width, so subtracting half the text width centres the remainder.
            canvas.drawText(head.substring(characterCounts), 200 - zzz / 2, 117,
                    photoPaint1);
        } else {
            canvas.drawText(head, (width - a) / 2, 80, photoPaint1);
        }
        // With i=1 the order, time, name and plate rows fall at y=117, 154, 191 and 228.
        canvas.drawText("订单号:" + order, 0, i * 37 + 80, paint1);
        canvas.drawText("时间:" + time, 0, i * 37 + 117, paint1);
        canvas.drawText("会员姓名:" + name, 0, i * 37 + 154, paint1);
        // cheph must be non-null here. An empty plate skips its row, and i-- moves the goods
        // heading up into that space.
        if (!cheph.equals(""))
            canvas.drawText("车牌号:" + cheph, 0, i * 37 + 191, paint1);
        else
            i--;
        canvas.drawText("商品:", 0, i * 37 + listTop, paint);
        // Each item takes two rows: its name, then unit price times quantity at x=0 and line
        // amount at x=200; i advances by 2 per item.
        for (int j = 0; j < util.goods.size(); j++) {
            canvas.drawText(util.goods.get(j).getName(), 0, (i + 1) * 37 + listTop, paint1);
            canvas.drawText("￥" + util.goods.get(j).getPrice() + "*" + util.goods.get(j).getSl(), 0,
                    (i + 2) * 37 + listTop, paint1);
            canvas.drawText("金额:￥" + util.goods.get(j).getHeji(), 200, (i + 2) * 37 + listTop, paint1);
            i = i + 2;
        }
        canvas.drawText("合计金额:" + total, 0, (i + 1) * 37 + listTop, paint1);
        canvas.drawText("付款方式:" + paytype, 0, (i + 2) * 37 + listTop, paint1);
        // A positive jifenpay adds the deducted amount to the paid-amount line.
        if (jifenpay > 0) {
            canvas.drawText("实付金额:￥" + pay + "(抵扣￥" + jifenpay + ")", 0, (i + 3) * 37 + listTop, paint1);
        } else
            canvas.drawText("实付金额:￥" + pay, 0, (i + 3) * 37 + listTop, paint1);
        // A non-zero qk is drawn at row i+4; otherwise i-- lets the next optional line take that
        // row. For example, with qk zero and bcjf non-zero, i-- then i++ puts bcjf at the original
        // i+4.
        if (qk != 0) {
            canvas.drawText("本次欠款:￥" + qk, 0, (i + 4) * 37 + listTop, paint1);
        } else
            i--;
        // Each optional line first advances i, so only non-zero values take rows and they stack
        // without gaps.
        if (bcjf != 0) {
            i++;
            canvas.drawText("本次积分:" + bcjf, 0, (i + 4) * 37 + listTop, paint1);
        }
        if (syjf != 0) {
            i++;
            canvas.drawText("剩余积分:" + syjf, 0, (i + 4) * 37 + listTop, paint1);
        }
        // 卡内余额
        if (knye != 0) {
            i++;
            canvas.drawText("卡内余额:" + knye, 0, (i + 4) * 37 + listTop, paint1);
        }
        String last = this.last != null ? this.last : "";
        int c = (int) photoPaint1.measureText(last);
        // The footer is wrapped the same way as the header, at rows i+5 and i+6, or centred on row
        // i+5 when it fits.
        if (c > 400) {

            int characterCounts = 1; // 每行字数
            int length = last.length();
            for (; characterCounts < length; characterCounts++) {
                String all = last.substring(0, characterCounts);
                if ((int) photoPaint1.measureText(all) > 400) {
                    break;
                }
            }
            characterCounts--;
            canvas.drawText(last.substring(0, characterCounts), 0, (i + 5) * 37 + listTop, photoPaint1);
            int zzz = (int) photoPaint1.measureText(last.substring(characterCounts));
            canvas.drawText(last.substring(characterCounts), 200 - zzz / 2, (i + 6) * 37 + listTop,
                    photoPaint1);
        } else
            canvas.drawText(last, (width - c) / 2, (i + 5) * 37 + listTop, photoPaint1);

        return bm;
    }

/**
 *取卡号
 */
    @SuppressLint("NewApi")
    private void getNFC() {
        //获取实例
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        // 扫描到标签后用此PendingIntent把NFC意图交回本Activity
        mPendingIntent = PendingIntent.getActivity(this,
                0, new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                0);
        // 配置用于前台标签调度的过滤器
        IntentFilter filter2 = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        // All three NFC actions accept any MIME type, so NDEF, tech and plain tag discoveries all
        // come back to this activity.
        IntentFilter filter3 = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        IntentFilter filter1 = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        try {
            filter2.addDataType("*/*");
            filter3.addDataType("*/*");
            filter1.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        // Each tech list holds one class, and foreground dispatch accepts a tag that matches any
        // one list, so a tag supporting any single listed technology is delivered.
        mFilters = new IntentFilter[] {
                        filter2,filter3,filter1
        };
        // 设置TechList
        mTechLists = new String[][] {
                new String[] {
                        NfcF.class.getName()
                },new String[] {
                        NfcA.class.getName()
                },
                new String[] {
                        NfcB.class.getName()
                },
                new String[] {
                        NfcV.class.getName()
                },
                new String[] {
                        MifareClassic.class.getName()
                },
                new String[] {
                        MifareUltralight.class.getName()
                },
                new String[] {
                        IsoDep.class.getName()
                },
                new String[] {
                        Ndef.class.getName()
                },
                new String[] {
                        NdefFormatable.class.getName()
                }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new tag intent is stored so that onResume, which runs after onNewIntent, finds it
        // through getIntent and resolves it.
        setIntent(intent);
    }

    /**
     * 从NFC意图中读取卡号并传给网页
     */
    @SuppressLint("InlinedApi")
    void resolveIntent(Intent intent) {
        // 1)从intent中获取action
        String action = intent.getAction();
        // 2)进行判断;
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            // get Tag ID
            byte[] byte_id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
            // Tags without an ID extra are ignored.
            if (byte_id == null) {
                return;
            }
            // The ID bytes are read as one unsigned hex number and printed in decimal; a 9-digit
            // result gets one leading zero, so 123456789 becomes "0123456789".
            String Card_Id;
            // 9位卡号前补0
            if((   new BigInteger(UtilVoid.bytesToHexString(byte_id), 16) ).toString().length()==9){
            	Card_Id =  ("0"+new BigInteger(UtilVoid.bytesToHexString(byte_id), 16)).toString();
            }else{
            	Card_Id =   new BigInteger(UtilVoid.bytesToHexString(byte_id), 16).toString();
            }
            // The decimal card number goes to the same AndroidCard page function that the polling
            // reader uses.
            String user1 = "javascript:AndroidCard('"+Card_Id+"')";
    		mWebView.loadUrl( user1);
        }
    }

    /**
     * 接收广播，判断是否是打印机和扫描广播，并作出相应的处理
     */
    private BroadcastReceiver mPrtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int ret = 0;
            int intKeyCode = intent.getIntExtra("Scan_Keycode", 0);
            // A scan broadcast is passed to the page's AndroidScan function, quoted the same way
            // as CodeScanManager results.
            if (action.equals("com.android.scanservice.scancontext")) {
                // FOR SCAN
                String stringTmp = intent.getStringExtra("Scan_context");// 读取返回值
                String user1 = "javascript:AndroidScan("+JSONObject.quote(stringTmp)+")";
        		mWebView.loadUrl( user1);
            } else {
                // The other registered action carries a printer status in "ret"; -1 shows a paper
                // or restart warning and any other value is ignored.
                ret = intent.getIntExtra("ret", 0);// 打印状态返回值
                if (ret == -1) {
                    Toast.makeText(KhglMainActivity.this, "打印机工作异常,是否缺纸若没有缺纸请重启软件后试试",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


}
