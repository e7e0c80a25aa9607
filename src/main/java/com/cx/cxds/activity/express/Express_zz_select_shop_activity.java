/*
 * Lists every shop from the server and returns the tapped one to the caller. Get_all_shop loads
 * the list into shops and the adapter on each onResume. A row tap sends shops.get(position) back
 * under "shop" with RESULT_OK, and the back row returns RESULT_CANCELED with an empty "msg" extra.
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

import com.cx.cxds.R;
import com.cx.cxds.adapter.shop_new_adapter;
import com.cx.cxds.bean.Shop_bean;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Express_zz_select_shop_activity extends Activity {
	private LinearLayout ly_back_sj_city_final;
	private ListView lv_city;

	private ArrayList<City_bean> city_bean = new ArrayList<City_bean>();
	private ArrayList<Shop_bean> shops = new ArrayList<Shop_bean>();

	private shop_new_adapter adapter;

	private webutil wbtool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_express_zz_select_shop_activity);
		SystemBarUI.initSystemBar(this, R.color.aaa);

		ly_back_sj_city_final = (LinearLayout) findViewById(R.id.ly_back);
		lv_city = (ListView) findViewById(R.id.lv_city);

		ly_back_sj_city_final.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("msg", "");
				setResult(RESULT_CANCELED, intent); // 可空即点击取消才传到去msg信息
				finish();
			}
		});

		lv_city.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// 根据其所在的位置，来获得其值
				intent.putExtra("shop", shops.get(position));
				setResult(RESULT_OK, intent);
				finish();

			}
		});

	}

	@Override
	protected void onResume() {
		// A new webutil and a new load on every resume, so the list is fetched again whenever the
		// screen comes back to the front.
		wbtool = new webutil(Express_zz_select_shop_activity.this);
		new Get_all_shop().execute();
		super.onResume();
	}

	class Get_all_shop extends
			AsyncTask<String, ArrayList<Shop_bean>, ArrayList<Shop_bean>> {
		@Override
		protected ArrayList<Shop_bean> doInBackground(
				String... params) {
			// The token is built as on the other express screens: an MD5 over the stored code, a
			// random string and the timestamp.
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo
					.getCode(Express_zz_select_shop_activity.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMddhhmmss");
			String date = sDateFormat.format(new java.util.Date());
			String token = UtilVoid.stringToMD5((ds_psd + random + date), 32);

			return wbtool.GetAdminshopByShopId(random, date, token, "0");
		}

		@Override
		protected void onPostExecute(ArrayList<Shop_bean> result) {
			shops = result;
			adapter = new shop_new_adapter(Express_zz_select_shop_activity.this,
					result);
			lv_city.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}
	}
}
