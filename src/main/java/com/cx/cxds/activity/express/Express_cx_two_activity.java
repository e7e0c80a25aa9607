/*
 * Shows one shipment's details. The goods block is filled at once from the WX_order_bean passed as
 * all_bean. Get_detail then looks up the sender address, receiver address and tracking entries in
 * the background. Its outcome reaches onPostExecute through the is_jj, is_sj and traces fields and
 * through wb_tool's jj() and sj(). The spinner shows from launch until the lookups finish.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.bean.Exp_trace_bean;
import com.cx.cxds.bean.Express_all_info_bean;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ryancheng.example.progressbar.CircularProgress;

/***
 * 查件详情：寄件信息、收件信息、货物信息和快递跟踪（与Express_cx_detail_info同一布局）
 * 
 */
public class Express_cx_two_activity extends Activity {
	private WX_order_bean bean;
	private LinearLayout l_jjxx, l_sjxx, l_hwxx;
	private CircularProgress express_circularbar_cx_detail;
	private webutil wb_tool;
	/**
	 * Written in doInBackground and read in onPostExecute. Each one is true only when its lookup
	 * answered "ok", and only then is that address block filled.
	 */
	private boolean is_jj, is_sj;
	/**
	 * Starts empty and is replaced by the lookup result, so the size check in onPostExecute
	 * decides between the placeholder text and the list.
	 */
	private ArrayList<Exp_trace_bean> traces = new ArrayList<Exp_trace_bean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_express_cx_detail_info);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_layout);
		UtilVoid.setTitle(this, "返回", "快   递   查   询");
		findViewById(R.id.tv_leftll).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		wb_tool = new webutil(this);
		bean = (WX_order_bean) getIntent().getSerializableExtra("all_bean");
		express_circularbar_cx_detail = (CircularProgress) findViewById(R.id.express_circularbar_cx_detail);
		l_jjxx = (LinearLayout) findViewById(R.id.l_jjxx);
		l_sjxx = (LinearLayout) findViewById(R.id.l_sjxx);
		l_hwxx = (LinearLayout) findViewById(R.id.l_hwxx);
		// A weight containing "anyType" is shown as blank. Every other value, including freight
		// and time, is printed as received.
		addText(l_hwxx, "运单号：" + bean.getWaybillNo() + "\n物品：" + bean.getPackageinfo() + "\n件数："
				+ bean.getNumbers() + "\n重量：" + (bean.getWeight().contains("anyType") ? "" : bean.getWeight())
				+ "\n运费：" + bean.getFreight() + "\n时间：" + bean.getAddTime());
		express_circularbar_cx_detail.setVisibility(View.VISIBLE);
		new Get_detail().execute(bean.getWaybillNo());
	}

	/**
	 * Appends one padded TextView to a section. Sections only grow, so calling this again adds
	 * lines rather than replacing them.
	 */
	private void addText(LinearLayout l, String s) {
		TextView tv = new TextView(this);
		tv.setText(s);
		tv.setPadding(20, 10, 20, 10);
		l.addView(tv);
	}

	/**
	 * Formats one party as two lines: name and mobile, then province, city, area, street and
	 * address joined without separators.
	 */
	private String addr(Express_all_info_bean b) {
		return b.getSendname() + "  " + b.getSendmobile() + "\n" + b.getSendprovince() + b.getSendcity()
				+ b.getSendarea() + b.getSendstreet() + b.getSendaddr();
	}

	/***
	 * 寄件人(type 1)、收件人(type 2)和快递跟踪
	 */
	class Get_detail extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_cx_two_activity.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			// All three requests share this random value, timestamp and token: the 32-character
			// MD5 of the stored code, the random value and the date.
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			// Type "1" requests the sender and "2" the receiver. These run one after the other, so
			// both have returned before tracking is fetched.
			is_jj = wb_tool.GetExpOrderAddr(random, date, token, params[0], "1").equals("ok");
			is_sj = wb_tool.GetExpOrderAddr(random, date, token, params[0], "2").equals("ok");
			traces = wb_tool.GetExpTrace(random, date, token, params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			express_circularbar_cx_detail.setVisibility(View.GONE);
			if (is_jj) {
				addText(l_jjxx, addr(wb_tool.jj()));
			}
			if (is_sj) {
				addText(l_sjxx, addr(wb_tool.sj()));
			}
			// The heading line is always added; with no entries it reads 暂无跟踪信息 and the loop below
			// adds nothing.
			addText(l_hwxx, traces.size() == 0 ? "暂无跟踪信息" : "快递跟踪：");
			for (int i = 0; i < traces.size(); i++) {
				Exp_trace_bean t = traces.get(i);
				addText(l_hwxx, t.getAddTime() + "  " + t.getTraceinfo() + "  " + t.getOper());
			}
			super.onPostExecute(result);
		}
	}
}
