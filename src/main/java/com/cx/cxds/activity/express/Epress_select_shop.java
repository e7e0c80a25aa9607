/*
 * Shows a list handed in by the caller and returns the row the user taps. onCreate takes the list
 * from the "payway" extra and binds it to the list view through shop_adapter. It then sets up two
 * exits. The back bar finishes with RESULT_CANCELED and an empty "payway" string. A row tap builds
 * an Express_fkfs_bean from that row's id and title text and finishes with RESULT_OK under the
 * same "payway" key.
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
import com.cx.cxds.adapter.shop_adapter;
import com.cx.cxds.bean.Express_fkfs_bean;
import com.cx.cxds.uitl.SystemBarUI;

import java.util.ArrayList;

public class Epress_select_shop extends Activity {
	private LinearLayout ly_back_sj_two_city;
	private ListView lv_city;
	/**
	 * The empty list is replaced in onCreate by the extra. If the caller sent no "payway" extra,
	 * getSerializableExtra gives null and the adapter is built with null.
	 */
	private ArrayList<Express_shop_bean> beans=new ArrayList<Express_shop_bean>();
	private shop_adapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.epress_select_fkfs);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		ly_back_sj_two_city = (LinearLayout) findViewById(R.id.ly_back_sj_two_city);
	
		lv_city = (ListView) findViewById(R.id.lv_city);

		beans=(ArrayList<Express_shop_bean>) getIntent().getSerializableExtra("payway");

		
		adapter = new shop_adapter(this, beans);
		lv_city.setAdapter(adapter);
		
		ly_back_sj_two_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("payway", "");
				Epress_select_shop.this.setResult(RESULT_CANCELED, intent);
				Epress_select_shop.this.finish();
			}
		});
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The result is read back from the tapped row's text views, not from beans by
				// position, so it carries whatever text the adapter put into them.
				TextView tv_id = (TextView) view.findViewById(R.id.province_city_area_id);
				TextView tv_titlename = (TextView) view.findViewById(R.id.tv_titlename);

				Express_fkfs_bean tmp_pro = new Express_fkfs_bean();
				tmp_pro.setName(tv_titlename.getText().toString());
				tmp_pro.setId(tv_id.getText().toString());
				Intent intent = new Intent();
				intent.putExtra("payway", tmp_pro);
				
				Epress_select_shop.this.setResult(RESULT_OK, intent);
				Epress_select_shop.this.finish();
			}
		});
	}

}
