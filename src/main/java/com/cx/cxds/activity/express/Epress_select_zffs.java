/*
 * Offers a fixed list of three options and returns the one tapped. onCreate builds the options in
 * code and shows them through fkfs_adapter. It finishes on either a row tap or the back bar. A row
 * tap returns RESULT_OK with an Express_fkfs_bean under "payway", built from the row's id and
 * title text. The back bar returns RESULT_CANCELED with an empty string under "zffs". A caller
 * reading a successful result looks under "payway", not "zffs".
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.adapter.fkfs_adapter;
import com.cx.cxds.bean.Express_fkfs_bean;
import com.cx.cxds.uitl.SystemBarUI;

import java.util.ArrayList;

public class Epress_select_zffs extends Activity {
	private LinearLayout ly_back_sj_two_city;
	private ListView lv_city;
	/**
	 * Starts empty and is filled once in onCreate, so every launch of the screen shows the same
	 * three entries in the same order.
	 */
	private ArrayList<Express_fkfs_bean> beans=new ArrayList<Express_fkfs_bean>();
	private fkfs_adapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.epress_select_zffs);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		ly_back_sj_two_city = (LinearLayout) findViewById(R.id.ly_back_sj_two_city);
	
		lv_city = (ListView) findViewById(R.id.lv_city);
	
		
	
		// Ids are "1", "2" and "3", matching the order in which the entries are added to beans
		// below.
		Express_fkfs_bean t1=new Express_fkfs_bean();
		t1.setName("现付");
		t1.setId("1");
		Express_fkfs_bean t2=new Express_fkfs_bean();
		t2.setName("卡付");
		t2.setId("2");
		Express_fkfs_bean t3=new Express_fkfs_bean();
		t3.setName("支付宝微信支付");
		t3.setId("3");
		beans.add(t1);
		beans.add(t2);
		beans.add(t3);
		
		adapter = new fkfs_adapter(this, beans);
		lv_city.setAdapter(adapter);
		
		ly_back_sj_two_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("zffs", "");
				Epress_select_zffs.this.setResult(RESULT_CANCELED, intent);
				Epress_select_zffs.this.finish();
			}
		});
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_id = (TextView) view.findViewById(R.id.province_city_area_id);
				TextView tv_titlename = (TextView) view.findViewById(R.id.tv_titlename);

				Express_fkfs_bean tmp_pro = new Express_fkfs_bean();
				tmp_pro.setName(tv_titlename.getText().toString());
				tmp_pro.setId(tv_id.getText().toString());
				Intent intent = new Intent();
				intent.putExtra("payway", tmp_pro);
				
				Epress_select_zffs.this.setResult(RESULT_OK, intent);
				Epress_select_zffs.this.finish();
			}
		});
	}

}
