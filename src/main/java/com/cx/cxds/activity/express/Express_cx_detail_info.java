/*
 * Shows a detail screen with a custom title bar whose three info sections stay hidden behind a
 * circular progress indicator until a background task completes. onCreate reads the "code" extra,
 * prepares the views in init, then starts asy_query. Its doInBackground returns null at once, and
 * onPostExecute reveals the sections and hides the indicator two seconds later.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.cx.cxds.R;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;

import ryancheng.example.progressbar.CircularProgress;

public class Express_cx_detail_info extends Activity{

	private Handler hh;
	private String code;
	private LinearLayout l_jjxx,l_sjxx,l_wpxx;
	private CircularProgress express_circularbar_cx_detail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FEATURE_CUSTOM_TITLE must be requested before setContentView. setFeatureInt with the
		// title layout only works after it, which is why these calls are split around
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_express_cx_detail_info);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_layout);
		UtilVoid.injectView(this);
		UtilVoid.setTitle(this, "返回", "快   递   查   询");
		
		code=getIntent().getStringExtra("code");
		// init must run before the task starts, because onPostExecute uses hh and the section
		// views that init assigns.
		init();
		new asy_query().execute();
		
	}

	private void init() {
		// Created on the main thread here, so runnables later posted to it run on the UI thread
		// and may change views.
		hh=new Handler();
		express_circularbar_cx_detail=(CircularProgress)findViewById(R.id.express_circularbar_cx_detail);
		express_circularbar_cx_detail.setVisibility(View.VISIBLE);
		l_jjxx=(LinearLayout)findViewById(R.id.l_jjxx);
		l_sjxx=(LinearLayout)findViewById(R.id.l_sjxx);
		l_wpxx=(LinearLayout)findViewById(R.id.l_hwxx);
		l_jjxx.setVisibility(View.GONE);
		l_sjxx.setVisibility(View.GONE);
		l_wpxx.setVisibility(View.GONE);
	}
	
	
	
	class asy_query extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			return null;
		}
		
		// show the detail sections after a short delay and hide the progress indicator
		@Override
		protected void onPostExecute(String result) {
			hh.postDelayed(new Runnable() {
				@Override
				public void run() {
					l_jjxx.setVisibility(View.VISIBLE);
					l_sjxx.setVisibility(View.VISIBLE);
					l_wpxx.setVisibility(View.VISIBLE);
					express_circularbar_cx_detail.setVisibility(View.GONE);
				}
			}, 2000);
			super.onPostExecute(result);
		}
	}
	

}
