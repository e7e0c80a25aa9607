/*
 * Shows the cities the caller passes in the "city" extra and returns the tapped one. On a row tap
 * it builds a new City_bean from the row's own TextViews (id, title and area number) rather than
 * from the list, puts it under "city" with RESULT_OK and finishes. The back bar returns
 * RESULT_CANCELED with an empty "msg" extra.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.adapter.province_city_area1_adapter;
import com.cx.cxds.uitl.SystemBarUI;

import java.util.ArrayList;

public class Epress_select_city extends Activity {

	private LinearLayout ly_back_sj_city_final;//返回
	private ListView lv_city;//城市列表
	/**
	 * Only a placeholder: onCreate replaces this list with the one deserialized from the intent.
	 */
	private ArrayList<City_bean> city_bean = new ArrayList<City_bean>();
	private province_city_area1_adapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_epress_select_city);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		
		ly_back_sj_city_final = (LinearLayout) findViewById(R.id.ly_back);
		lv_city = (ListView) findViewById(R.id.lv_city);
		//初始化适配器
		city_bean = (ArrayList<City_bean>) getIntent().getSerializableExtra("city");
		// The adapter draws from the caller's list as passed; this screen never changes it.
		adapter = new province_city_area1_adapter(this, city_bean);
		lv_city.setAdapter(adapter);
		//返回设置
		ly_back_sj_city_final.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("msg", "");
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
		lv_city.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// These lookups depend on the adapter's row layout having these three ids. The
				// result bean carries only what those views display.
				TextView tv_id = (TextView)view.findViewById(R.id.province_city_area_id);
				TextView tv_titlename = (TextView)view.findViewById(R.id.tv_titlename);
				TextView tv_area_number = (TextView)view.findViewById(R.id.tv_area_number);
				City_bean tmp_pro = new City_bean();
				tmp_pro.setCity_name(tv_titlename.getText().toString());
				tmp_pro.setCity_id(tv_id.getText().toString());
				tmp_pro.setCity_number(tv_area_number.getText().toString());
				Intent intent = new Intent();
				// City_bean is put as an extra, so the caller reads it back under "city" only when
				// the result is RESULT_OK.
				intent.putExtra("city", tmp_pro);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
