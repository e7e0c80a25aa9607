/*
 * Shows the provinces passed in the "province" extra and returns the tapped one. The two view
 * fields are not assigned by findViewById here; onCreate calls UtilVoid.injectView(this) after
 * setContentView and before they are first used. A row tap builds a Province_bean from the row's
 * id and name views and returns it under "province" with RESULT_OK; back returns RESULT_CANCELED
 * with an empty "msg". Get_province signs a request and asks wb_tool for provinces, which relies
 * on wb_tool being created in onResume.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.cxds.InjectView;
import com.cx.cxds.R;
import com.cx.cxds.adapter.province_city_area_adapter;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Epress_select_province extends Activity {

	/**
	 * Each field is annotated with its layout id. Both are still null until the injectView call in
	 * onCreate.
	 */
	@InjectView(id = R.id.ly_back) LinearLayout ly_back_sj_two_province;
	@InjectView(id = R.id.lv_province) ListView lv_province;//省份列表
	private webutil wb_tool;
	/**
	 * Only a placeholder: onCreate replaces it with the caller's deserialized list.
	 */
	private ArrayList<Province_bean> priovince = new ArrayList<Province_bean>();
	private province_city_area_adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_epress_select_province);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		UtilVoid.injectView(this);
		//初始化适配器
		priovince = (ArrayList<Province_bean>) getIntent().getSerializableExtra("province");
		adapter = new province_city_area_adapter(this, priovince);
		lv_province.setAdapter(adapter);
		//返回设置
		ly_back_sj_two_province.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("msg", "");
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
		lv_province.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The returned bean carries only what the row displays: the name from tv_titlename
				// and the id from province_city_area_id.
				TextView tv_id = (TextView)view.findViewById(R.id.province_city_area_id);
				TextView tv_titlename = (TextView)view.findViewById(R.id.tv_titlename);
				Province_bean tmp_pro = new Province_bean();
				tmp_pro.setProvince_name(tv_titlename.getText().toString());
				tmp_pro.setProvince_id(tv_id.getText().toString());
				Intent intent = new Intent();
				intent.putExtra("province", tmp_pro);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		//初始化
		wb_tool = new webutil(this);
		super.onResume();
	}
	//获取初始快递省份
	class Get_province extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Same signature scheme as the address screen: the MD5 of the stored code, a random
			// string and a 12-hour timestamp, sent together with the random string and timestamp.
			String s = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Epress_select_province.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			String str = UtilVoid.stringToMD5(ds_psd + s + date, 32);
			// The return value of GetProvince is not used here, and the task itself returns null.
			wb_tool.GetProvince(s, date, str);
			return null;
		}
	}
}
