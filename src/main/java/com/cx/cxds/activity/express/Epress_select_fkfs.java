/*
 * Lets the user pick a payment method and returns it to the caller. The list starts from whatever
 * ArrayList the caller sends as "payway", and three fixed options with ids "1", "2" and "3" are
 * appended. A row tap rebuilds an Express_fkfs_bean from the row's id and name views and returns
 * it under the same "payway" key with RESULT_OK. Back returns RESULT_CANCELED with an empty string
 * under that key.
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
import com.cx.cxds.adapter.fkfs_adapter;
import com.cx.cxds.bean.Express_fkfs_bean;
import com.cx.cxds.uitl.SystemBarUI;

import java.util.ArrayList;

public class Epress_select_fkfs extends Activity {

	private LinearLayout ly_back_sj_two_city;//返回
	private ListView lv_city;//付款方式列表
	private fkfs_adapter adapter;
	private ArrayList<Express_fkfs_bean> beans = new ArrayList<Express_fkfs_bean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.epress_select_fkfs);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		
		ly_back_sj_two_city = (LinearLayout) findViewById(R.id.ly_back_sj_two_city);
		lv_city = (ListView) findViewById(R.id.lv_city);
		
		//初始化适配器
		beans  = (ArrayList<Express_fkfs_bean>) getIntent().getSerializableExtra("payway");
		// The fixed options are added after the caller's entries. If the caller sends two items,
		// the list shows five, with the fixed ones last.
		Express_fkfs_bean t1 = new Express_fkfs_bean();
		t1.setName("寄件人付");
		t1.setId("1");
		Express_fkfs_bean t2 = new Express_fkfs_bean();
		t2.setName("收件人付");
		t2.setId("2");
		Express_fkfs_bean t3 = new Express_fkfs_bean();
		t3.setName("寄付月结");
		t3.setId("3");
		
		beans.add(t1);
		beans.add(t2);
		beans.add(t3);
		adapter = new fkfs_adapter(this, beans);
		lv_city.setAdapter(adapter);
		
		//返回设置
		ly_back_sj_two_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// On cancel "payway" holds a String, not a bean, so callers must check the result
				// code before casting the extra.
				intent.putExtra("payway", "");
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
		lv_city.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row views reuse the ids from the province/city/area rows. The returned id is
				// whatever that view shows, for example "2" for the second fixed option.
				TextView tv_id = (TextView)view.findViewById(R.id.province_city_area_id);
				TextView tv_titlename = (TextView)view.findViewById(R.id.tv_titlename);
				Express_fkfs_bean tmp_pro = new Express_fkfs_bean();
				tmp_pro.setName(tv_titlename.getText().toString());
				tmp_pro.setId(tv_id.getText().toString());
				Intent intent = new Intent();
				intent.putExtra("payway", tmp_pro);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
