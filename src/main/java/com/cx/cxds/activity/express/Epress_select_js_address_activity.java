/*
 * Picks a sender or receiver address from a paged, pull-to-refresh list and returns it to the
 * caller. Get_all_address reads the radio buttons, the spinner-driven hint and the title, signs
 * the request, and fetches page page_index from either the member or the public address library.
 * onPostExecute replaces beans and the adapter on each fetch, and an empty page switches to the
 * public library and retries once. Search, Enter, both pull gestures and onResume all start that
 * same task, sharing page_index, beans and tips. A row tap returns the matching bean under
 * "address".
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.R;
import com.cx.cxds.adapter.province_city_area3_adapter;
import com.cx.cxds.bean.Express_address_info_bean;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ryancheng.example.progressbar.CircularProgress;

public class Epress_select_js_address_activity extends Activity {
	private LinearLayout ly_back_sj_two_city;// 返回
	private ListView lv_address;// 收件地址人
	private EditText ed_sj_main;// 搜索内容
	private ImageView im_search_sj;// 搜素按钮
	/**
	 * Holds only the latest fetched page. Row positions map into it after removing the list header
	 * offset.
	 */
	private ArrayList<Express_address_info_bean> beans = new ArrayList<Express_address_info_bean>();
	private province_city_area3_adapter adapter;
	private webutil web;
	// 切换刷新控件
	private PullToRefreshListView mPullRefreshListView;
	// 地址库类型：会员或公用
	private RadioButton rb_huiyuan, rb_gongyong;
	/**
	 * "2" means the member library and "1" the public library. doInBackground sets it from
	 * rb_huiyuan on every fetch.
	 */
	private String address_type;
	private String baid;// 区域ID
	private Spinner sp_search_type;
	private ArrayAdapter<String> adapter_type;
	private ArrayList<String> type_bean;
	private String abbr;// 简码
	private String schkey;// 关键字
	// 页面标题
	private TextView tv_leftll;
	private String title;
	private String card;
	private String huiyuanid = "";
	// 小菊花接入
	private CircularProgress express_circularbar;
	// 当前页码
	private int page_index = 1;
	private String type = "";
	/**
	 * Lets the "not found" toast show once per resume, however many empty fetches follow.
	 */
	private boolean tips = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.epress_select_sjdz);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		// 获取intent
		Intent i = getIntent();
		// Shown as the header text. Get_all_address compares it with "发件地址库" to decide the area
		// id.
		title = i.getStringExtra("title");
		card = i.getStringExtra("card");
		// Sent as the member id only when the member library is checked; otherwise "0" is sent.
		huiyuanid = i.getStringExtra("huiyuanid");
		// 创建简码查询类型菜单
		type_bean = new ArrayList<String>();
		type_bean.add("模糊搜索");
		type_bean.add("简码搜索");
		// type_bean must be filled first, because init builds the spinner adapter from it.
		init();
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);;//抽出初始化下拉刷新控件
		// BOTH enables pull-down (previous page) and pull-up (next page).
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setClickable(true);
		mPullRefreshListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();				
				position = position - 1;// 下拉刷新的表头占第0行
				// Example: a tap on the first data row arrives as position 1 and selects
				// beans.get(0).
				intent.putExtra("address", (Serializable) beans.get(position));
				Log.e("寄件省IDEpress_select_js_address_activity", beans.get(position).getProvinceid());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// The label shows the current date and time, abbreviated, as the last update.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 下拉刷新调用网络数据
				if(page_index <=1){
					// Example: page 3 goes back to 2, while page 1 stays at 1 and is simply
					// reloaded.
					page_index = 1;
				}else{
					page_index = page_index -1;
				}
				express_circularbar.setVisibility(View.VISIBLE);
				new Get_all_address().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// No upper bound is checked here. Going past the last page returns an empty list,
				// which triggers the fallback in onPostExecute.
				page_index = page_index + 1;
				express_circularbar.setVisibility(View.VISIBLE);
				new Get_all_address().execute();
			}

		});
	}

	// 初始化
	private void init() {
		rb_huiyuan = (RadioButton) findViewById(R.id.rb_huiyuan);
		rb_gongyong = (RadioButton) findViewById(R.id.rb_gongyong);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		im_search_sj = (ImageView) findViewById(R.id.im_search_sj);
		ed_sj_main = (EditText) findViewById(R.id.ed_sj_main);
		ed_sj_main.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the ACTION_DOWN of Enter starts a search, so one key press makes one
				// request. Returning true consumes the key so the EditText does not handle it.
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					page_index = 1;
					express_circularbar.setVisibility(View.VISIBLE);
					new Get_all_address().execute();
					return true;
				}
				return false;
			}
		});

		// spinner 初始化
		sp_search_type = (Spinner) findViewById(R.id.sp_search_type);
		// Spinner position 0 is fuzzy search and position 1 is abbreviation search, matching the
		// order type_bean was filled in onCreate.
		adapter_type = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item_filter, type_bean);
		adapter_type
				.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		sp_search_type.setAdapter(adapter_type);
		// 显示小菊花
		express_circularbar = (CircularProgress) findViewById(R.id.express_circularbar);
		web = new webutil(this);
		ly_back_sj_two_city = (LinearLayout) findViewById(R.id.ly_back_sj_two_city);
		tv_leftll = (TextView) findViewById(R.id.tv_leftll);
		tv_leftll.setText(title);
		ly_back_sj_two_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// On cancel "address" holds an empty String, not a bean, so callers must check the
				// result code first.
				intent.putExtra("address", "");
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
		sp_search_type.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The hint text also acts as the search-mode flag: doInBackground compares it with
				// "姓名|地址|手机". Changing this string without changing that check would turn every
				// search into an abbreviation search.
				switch (position) {
				case 0:
					ed_sj_main.setHint("姓名|地址|手机");
					break;
				case 1:
					ed_sj_main.setHint("简码搜索");
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// 搜索按钮
		im_search_sj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				page_index=1;
				express_circularbar.setVisibility(View.VISIBLE);
				new Get_all_address().execute();
			}
		});
	}

	// 通过名字搜索
	class Get_all_address
			extends
			AsyncTask<String, ArrayList<Express_address_info_bean>, ArrayList<Express_address_info_bean>> {
		@Override
		protected ArrayList<Express_address_info_bean> doInBackground(
				String... params) {
			// The request signature is the 32-character MD5 of the stored code, a random string
			// and the time formatted with hh (12-hour), all concatenated. The random string and
			// time are also sent, presumably so the server can recompute it.
			String s = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Epress_select_js_address_activity.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			String str = UtilVoid.stringToMD5(ds_psd + s + date, 32);
			String huiyuan = "0";
			// The member library sends type "2" with huiyuanid. The public library sends type "1"
			// with member "0".
			if(rb_huiyuan.isChecked()){
				address_type = "2";
				huiyuan = huiyuanid ;//会员id
			}else{
				address_type = "1";
				huiyuan = "0";//会员id
			}
			// Exactly one of schkey and abbr carries the trimmed input text, and the other is sent
			// empty.
			if(ed_sj_main.getHint().equals("姓名|地址|手机")){
				schkey = ed_sj_main.getText().toString().trim();
				abbr = "";
			}else{
				abbr = ed_sj_main.getText().toString().trim();
				schkey = "";
			}
			// Only the sender-address title combined with the member library sends the stored
			// market area. Every other case sends area "0".
			if(tv_leftll.getText().toString().trim().equals("发件地址库")){
				if(address_type.equals("2")){
					baid = GetInfo.getMarket_area(Epress_select_js_address_activity.this);
				}else{
					baid = "0";
				}
			}else{
				baid = "0";
				
			}
			return web.GetExpPublicAddr(s, date, str, schkey, abbr, baid, address_type,huiyuan,page_index+"");
		}

		@Override
		protected void onPostExecute(ArrayList<Express_address_info_bean> result) {
			// The old list is emptied before the reference moves to the new result, and a fresh
			// adapter is built for every page.
			beans.removeAll(beans);
			beans = result;
			adapter = new province_city_area3_adapter(
					Epress_select_js_address_activity.this, beans);
			mPullRefreshListView.setAdapter(adapter);
			// An empty result switches to the public library, clears the search text and reloads
			// page 1, unless that was already the request just made. The toast shows at most once
			// until tips is reset in onResume.
			if (beans.size()==0) {
				//全部显示
				boolean reload = !rb_gongyong.isChecked() || page_index != 1
						|| ed_sj_main.getText().toString().trim().length() > 0;
				if(tips){
					Toast.makeText(Epress_select_js_address_activity.this, "没有找到会员", 2000).show();
					tips = false;
				}
				// The widgets are reset after reload was computed from their old values. Example:
				// the member library returns an empty page 1, so reload is true and the retry
				// fetches public page 1 with blank text. If that is also empty, reload is false
				// and fetching stops.
				rb_gongyong.setChecked(true);
				rb_huiyuan.setChecked(false);
				page_index = 1;
				ed_sj_main.setText("");
				if (reload) {
					new Get_all_address().execute();
				}
			}
			adapter.notifyDataSetChanged();
			// The spinner hides and the pull gesture ends even when a fallback fetch was just
			// started; that fetch hides them again when it finishes.
			express_circularbar.setVisibility(View.GONE);
			// 关闭下拉框
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so this fetch is the screen's first load as
		// well as the refresh on return. tips is reset first so the toast can appear again.
		tips = true;
		new Get_all_address().execute();
		super.onResume();
	}

	// 通过ID获取地址
	class Get_js_address extends AsyncTask<String, String, String> {
		/**
		 * Fetches addresses for the id in params[0]. The result is not returned; onPostExecute
		 * reads it back from web.
		 */
		@Override
		protected String doInBackground(String... params) {
			String s = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Epress_select_js_address_activity.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			String str = UtilVoid.stringToMD5(ds_psd + s + date, 32);
			web.GetExpAddr(s, date, str, params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The title picks the list: the sender list for "发件地址库", otherwise the receiver list.
			if (title.equals("发件地址库")) {
				beans = web.get_jj_bean();
			} else {
				beans = web.get_sj_bean();
			}
			adapter = new province_city_area3_adapter(
					Epress_select_js_address_activity.this, beans);
			mPullRefreshListView.setAdapter(adapter);
			Log.e("dizhi", beans.toString());
			adapter.notifyDataSetChanged();
			// With no addresses it switches to the public library and runs Get_all_address. This
			// path always shows its toast, without checking tips.
			if (beans.size()==0) {
				//全部显示
				rb_gongyong.setChecked(true);
				new Get_all_address().execute();
				Toast.makeText(Epress_select_js_address_activity.this, "当前会员没有默认地址，现从公用地址库搜索", 2000).show();
			}
			express_circularbar.setVisibility(View.GONE);
			// 关闭下拉框
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
