/*
 * Hosts one web module page in a WebView, where each subclass supplies only type() for the query
 * value. onCreate enables JavaScript and DOM storage, syncs cookies for the wx path, exposes a
 * Back bridge to the page as window.Android, and then loads the page. The hardware back key steps
 * through the WebView history before it closes the activity.
 */
package com.cx.cxds.activity.webview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.cx.cxds.New_land;
import com.cx.cxds.R;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;

/**
 * 微信端模块页面：加载 wx/Default.aspx?type=N，子类只给出 type
 */
public abstract class BaseWebActivity extends Activity {
	WebView mWebView;
	/**
	 * Created on the main thread, so runnables posted to it run there.
	 */
	final Handler mHandler = new Handler();

	/** wx/Default.aspx?type= 后面的部分 */
	protected abstract String type();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_module);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		mWebView = (WebView) findViewById(R.id.webview);
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		// isyanshi selects between two base URLs from GetInfo; the same base is used for the
		// cookie sync and the load, so both point at one host.
		String url0 = New_land.isyanshi ? GetInfo.getURL_new_yanshi(this) : GetInfo.getURL_new(this);
		// 同步Cookie
		util.syncCookie(this, url0 + "wx");
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void Back() {
				// Bridge calls arrive on a WebView thread, not the main thread, so finish is
				// posted through mHandler.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				});
			}
		}, "Android");
		// For example, type "9" loads base + "wx/Default.aspx?type=9".
		mWebView.loadUrl(url0 + "wx/Default.aspx?type=" + type());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();// 返回到上一页
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
