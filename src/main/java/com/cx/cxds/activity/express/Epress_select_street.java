/*
 * Lets the user pick one street from a list passed in by the caller and sends the choice back. The
 * list arrives as the "street" extra and is shown through province_city_area_street_adapter.
 * Tapping a row returns a new Street_bean holding that row's id and name, under "street" with
 * RESULT_OK. The back bar instead finishes with RESULT_CANCELED and an empty "msg" extra, so a
 * caller only finds "street" on success.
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

import com.cx.cxds.InjectView;
import com.cx.cxds.R;
import com.cx.cxds.adapter.province_city_area_street_adapter;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;

import java.util.ArrayList;

public class Epress_select_street extends Activity{
	/**
	 * Fields marked with InjectView get no findViewById call in this class, so they are only set
	 * through UtilVoid.injectView in onCreate.
	 */
	@InjectView(id = R.id.ly_back)
	LinearLayout ly_back_sj_two_street;
	@InjectView(id = R.id.lv_street)
	ListView lv_street;
	private ArrayList<Street_bean> street_bean=new ArrayList<Street_bean>();
	private province_city_area_street_adapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_epress_select_street);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		// Placed after setContentView, once the layout is inflated. The listeners set just below
		// dereference both annotated fields.
		UtilVoid.injectView(this);
		
		street_bean=(ArrayList<Street_bean>) getIntent().getSerializableExtra("street");

		
		adapter = new province_city_area_street_adapter(this, street_bean);
		lv_street.setAdapter(adapter);
		
		ly_back_sj_two_street.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("msg", "");
				Epress_select_street.this.setResult(RESULT_CANCELED, intent);
				Epress_select_street.this.finish();
			}
		});
		lv_street.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Id and name are read from the tapped row's views. The returned bean therefore
				// holds the text the adapter displayed, not the original list element.
				TextView tv_id = (TextView) view.findViewById(R.id.province_city_area_id);
				TextView tv_titlename = (TextView) view.findViewById(R.id.tv_titlename);
				
				Street_bean tmp_pro = new Street_bean();
				tmp_pro.setStreet_name(tv_titlename.getText().toString());
				tmp_pro.setStreet_id(tv_id.getText().toString());

				Intent intent = new Intent();
				intent.putExtra("street", tmp_pro);

				Epress_select_street.this.setResult(RESULT_OK, intent);
				Epress_select_street.this.finish();
			}
		});

	}
	
}
