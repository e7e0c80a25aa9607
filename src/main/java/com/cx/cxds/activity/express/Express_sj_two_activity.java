/*
 * Second step of taking in a parcel. The user enters a waybill number plus sender and receiver
 * details, and each side is an Addr that owns its input views and four levels of region ids.
 * Tapping a region field loads that level with Get_list. Areas open in a dialog and the other
 * levels in picker activities, whose results come back through onActivityResult to the Addr tapped
 * last (cur). For type WX the order is loaded first and both sides are prefilled. nextto checks
 * the input, copies it into all_bean and starts Express_sj_three.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.R;
import com.cx.cxds.adapter.province_city_area2_adapter;
import com.cx.cxds.bean.Express_address_info_bean;
import com.cx.cxds.bean.Express_all_info_bean;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;
import com.example.exit.SysApplication;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ryancheng.example.progressbar.CircularProgress;

/***
 * 收件第二步：寄件人和收件人
 * 
 */
public class Express_sj_two_activity extends Activity {
	private LinearLayout ly_back;
	private CircularProgress express_circularbar;
	private EditText ed_waybill;// 运单号
	private Button btn_next;
	private webutil wb_tool;
	private Express_all_info_bean all_bean;// 邮寄信息类
	/**
	 * type is one of the codes compared here: HY, SK or WX. id is the order id, or empty when
	 * there is none.
	 */
	private String id, card, huiyuanid, type;
	/**
	 * cur is set at the start of every Addr click, so an async list or a picker result lands on
	 * the side that asked for it.
	 */
	private Addr jj, sj, cur;// 寄件人、收件人、正在选地址的一方

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_express_sj_two_activity);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Registers with the shared activity list kept by SysApplication.
		SysApplication.getInstance().addActivity(this);
		wb_tool = new webutil(this);
		Intent i = getIntent();
		id = i.getStringExtra("id");// 微信订单号
		card = i.getStringExtra("card");
		huiyuanid = i.getStringExtra("huiyuanid");
		type = i.getStringExtra("type");
		all_bean = (Express_all_info_bean) i.getSerializableExtra("all_bean");
		// A fresh bean is used when the caller passed none, so the setters in nextto always have a
		// target.
		if (all_bean == null) {
			all_bean = new Express_all_info_bean();
		}
		// 会员列表里的0000是散客
		if (type.equals("HY") && card.equals("0000")) {
			type = "SK";
		}
		express_circularbar = (CircularProgress) findViewById(R.id.express_circularbar);
		ed_waybill = (EditText) findViewById(R.id.ed_waybill);
		jj = new Addr("发件地址库", R.id.tv_jj_dzk, R.id.ed_jj_name, R.id.ed_jj_phone,
				R.id.tv_jj_province, R.id.tv_jj_city, R.id.tv_jj_area, R.id.tv_jj_street, R.id.ed_jj_address);
		sj = new Addr("收件地址库", R.id.tv_sj_dzk, R.id.ed_sj_name, R.id.ed_sj_phone,
				R.id.tv_sj_province, R.id.tv_sj_city, R.id.tv_sj_area, R.id.tv_sj_street, R.id.ed_sj_address);
		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		ly_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nextto();
			}
		});
		// Only WX orders are prefilled from the server; the other types start with empty fields.
		if (type.equals("WX")) {
			express_circularbar.setVisibility(View.VISIBLE);
			new Get_wx_info().execute(id);
		}
	}

	private void nextto() {
		String waybill = ed_waybill.getText().toString().trim();
		if (waybill.equals("")) {
			Toast.makeText(this, "运单号不能为空", 2000).show();
			return;
		}
		// Short-circuit order: when the sender fails, the receiver is not checked, so at most one
		// message appears per tap.
		if (!jj.isok("寄件人") || !sj.isok("收件人")) {
			return;
		}
		all_bean.setCard(card);
		all_bean.setWaybillno(waybill);
		all_bean.setOrderid2(id.equals("") ? waybill : id);// 扫码支付的订单号：微信订单号，柜台收件用运单号
		all_bean.setSendname(jj.text(jj.name));
		all_bean.setSendmobile(jj.text(jj.mobile));
		// An id left at "0" means that level was never chosen. Area and street can still be "0"
		// here, because isok only requires the city.
		all_bean.setSendprovinceid(jj.ids[0]);
		all_bean.setSendprovince(jj.text(jj.tv[0]));
		all_bean.setSendcityid(jj.ids[1]);
		all_bean.setSendcity(jj.text(jj.tv[1]));
		all_bean.setSendareaid(jj.ids[2]);
		all_bean.setSendarea(jj.text(jj.tv[2]));
		all_bean.setSendstreetid(jj.ids[3]);
		all_bean.setSendstreet(jj.text(jj.tv[3]));
		all_bean.setSendaddr(jj.text(jj.addr));
		all_bean.setReceivename(sj.text(sj.name));
		all_bean.setReceivemobile(sj.text(sj.mobile));
		all_bean.setReceiveprovinceid(sj.ids[0]);
		all_bean.setReceiveprovince(sj.text(sj.tv[0]));
		all_bean.setReceivecityid(sj.ids[1]);
		all_bean.setReceivecity(sj.text(sj.tv[1]));
		all_bean.setReceiveareaid(sj.ids[2]);
		all_bean.setReceivearea(sj.text(sj.tv[2]));
		all_bean.setReceivestreetid(sj.ids[3]);
		all_bean.setReceivestreet(sj.text(sj.tv[3]));
		all_bean.setReceiveaddr(sj.text(sj.addr));
		Intent i = new Intent(this, Express_sj_three.class);
		// The two city ids are also passed on their own, beside the full bean.
		i.putExtra("jj_city_id", jj.ids[1]);
		i.putExtra("sj_city_id", sj.ids[1]);
		i.putExtra("type", type);
		i.putExtra("all_bean", all_bean);
		startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns without a result and leaves the current side unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1:// 地址库
			Express_address_info_bean b = (Express_address_info_bean) data.getSerializableExtra("address");
			// An address-book entry carries no street, so the street id is reset to "0" and its
			// text to empty while the other levels are copied.
			cur.set(b.getName(), b.getMobile(), b.getProvinceid(), b.getProvince(), b.getCityid(), b.getCity(),
					b.getAreaid(), b.getArea(), "0", "", b.getAddr());
			break;
		// Request codes are level + 2 from Get_list: 2 for province, 3 for city and 5 for street.
		// Areas never use code 4, because they are chosen in a dialog.
		case 2:
			Province_bean p = (Province_bean) data.getSerializableExtra("province");
			cur.pick(0, p.getProvince_id(), p.getProvince_name());
			break;
		case 3:
			City_bean c = (City_bean) data.getSerializableExtra("city");
			cur.pick(1, c.getCity_id(), c.getCity_name());
			break;
		case 5:
			Street_bean s = (Street_bean) data.getSerializableExtra("street");
			cur.pick(3, s.getStreet_id(), s.getStreet_name());
			break;
		}
	}

	/***
	 * 一方（寄件人或收件人）的输入框；省市区街道 0-3
	 */
	class Addr implements OnClickListener {
		String title;
		TextView dzk;
		EditText name, mobile, addr;
		TextView[] tv = new TextView[4];
		/**
		 * Index 0 to 3 is province, city, area, street. "0" marks a level as unchosen, which
		 * blocks opening the level below it.
		 */
		String[] ids = { "0", "0", "0", "0" };

		Addr(String title, int dzk, int name, int mobile, int province, int city, int area, int street, int addr) {
			this.title = title;
			this.dzk = (TextView) findViewById(dzk);
			this.name = (EditText) findViewById(name);
			this.mobile = (EditText) findViewById(mobile);
			this.addr = (EditText) findViewById(addr);
			tv[0] = (TextView) findViewById(province);
			tv[1] = (TextView) findViewById(city);
			tv[2] = (TextView) findViewById(area);
			tv[3] = (TextView) findViewById(street);
			this.dzk.setOnClickListener(this);
			for (int k = 0; k < 4; k++) {
				tv[k].setOnClickListener(this);
			}
		}

		@Override
		public void onClick(View v) {
			// Setting cur before any branch makes the pending result belong to this side, even if
			// the other side was tapped earlier.
			cur = this;
			if (v == dzk) {
				Intent i = new Intent(Express_sj_two_activity.this, Epress_select_js_address_activity.class);
				i.putExtra("title", title);
				i.putExtra("card", card);
				i.putExtra("huiyuanid", huiyuanid);
				startActivityForResult(i, 1);
				return;
			}
			for (int k = 0; k < 4; k++) {
				if (v == tv[k]) {
					// For example, tapping the area field (k = 2) while the city id is still "0"
					// only shows 请先选择上一级 and loads nothing.
					if (k > 0 && ids[k - 1].equals("0")) {
						Toast.makeText(Express_sj_two_activity.this, "请先选择上一级", 2000).show();
					} else {
						express_circularbar.setVisibility(View.VISIBLE);
						// Each level is loaded by its parent's id; provinces use "0".
						new Get_list(k).execute(k == 0 ? "0" : ids[k - 1]);
					}
				}
			}
		}

		// 选中第k级，清空下级
		void pick(int k, String id, String name) {
			// Changing a level invalidates everything below it. For example, a new province resets
			// city, area and street to "0" and empty text.
			ids[k] = id;
			tv[k].setText(name);
			for (int x = k + 1; x < 4; x++) {
				ids[x] = "0";
				tv[x].setText("");
			}
		}

		void set(String n, String m, String pid, String p, String cid, String c, String aid, String a,
				String sid, String s, String ad) {
			name.setText(n);
			mobile.setText(m);
			// pick(0) first clears the lower levels, and the lines below then overwrite them with
			// the supplied ids and names, so all four levels end up set as given.
			pick(0, pid, p);
			ids[1] = cid;
			tv[1].setText(c);
			ids[2] = aid;
			tv[2].setText(a);
			ids[3] = sid;
			tv[3].setText(s);
			addr.setText(ad);
		}

		String text(TextView v) {
			return v.getText().toString().trim();
		}

		/**
		 * Only name, mobile and city are required; the city must have both a non-"0" id and
		 * visible text.
		 */
		boolean isok(String who) {
			String msg = null;
			if (text(name).equals("")) {
				msg = who + "姓名不能为空";
			} else if (text(mobile).equals("")) {
				msg = who + "手机号不能为空";
			} else if (ids[1].equals("0") || text(tv[1]).equals("")) {
				msg = "请选择" + who + "城市";
			}
			if (msg != null) {
				Toast.makeText(Express_sj_two_activity.this, msg, 2000).show();
			}
			return msg == null;
		}
	}

	/***
	 * 微信订单详情，填好寄件人和收件人
	 */
	class Get_wx_info extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_sj_two_activity.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			return wb_tool.GetExpWxOrderInfo(random, date, token, params[0], "1");
		}

		@Override
		protected void onPostExecute(String result) {
			express_circularbar.setVisibility(View.GONE);
			// Anything other than "ok" leaves the form empty apart from the toast, and all_bean
			// keeps its earlier value.
			if (!result.equals("ok")) {
				Toast.makeText(Express_sj_two_activity.this, "获取订单信息失败", 2000).show();
				return;
			}
			// Replaces all_bean with the order bean held by wb_tool, so nextto later fills in and
			// forwards that object.
			all_bean = wb_tool.get_wx_bean();
			String waybill = all_bean.getWaybillno();
			// A waybill containing "anyType" is treated as missing and left blank for the user to
			// enter.
			ed_waybill.setText(waybill.contains("anyType") ? "" : waybill);
			jj.set(all_bean.getSendname(), all_bean.getSendmobile(), all_bean.getSendprovinceid(),
					all_bean.getSendprovince(), all_bean.getSendcityid(), all_bean.getSendcity(),
					all_bean.getSendareaid(), all_bean.getSendarea(), all_bean.getSendstreetid(),
					all_bean.getSendstreet(), all_bean.getSendaddr());
			sj.set(all_bean.getReceivename(), all_bean.getReceivemobile(), all_bean.getReceiveprovinceid(),
					all_bean.getReceiveprovince(), all_bean.getReceivecityid(), all_bean.getReceivecity(),
					all_bean.getReceiveareaid(), all_bean.getReceivearea(), all_bean.getReceivestreetid(),
					all_bean.getReceivestreet(), all_bean.getReceiveaddr());
			super.onPostExecute(result);
		}
	}

	/***
	 * 省0 市1 区2 街道3 列表，区在本页选，其余到选择页
	 */
	class Get_list extends AsyncTask<String, String, ArrayList<?>> {
		private int level;

		Get_list(int level) {
			this.level = level;
		}

		@Override
		protected ArrayList<?> doInBackground(String... params) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_sj_two_activity.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			// level 3, the street, falls to default; every other level has its own case.
			switch (level) {
			case 0:
				return wb_tool.GetProvince(random, date, token);
			case 1:
				return wb_tool.GetCity(random, date, token, params[0]);
			case 2:
				return wb_tool.GetArea(random, date, token, params[0]);
			default:
				return wb_tool.GetStreet(random, date, token, params[0]);
			}
		}

		@Override
		protected void onPostExecute(ArrayList<?> result) {
			express_circularbar.setVisibility(View.GONE);
			// An empty list only shows a message, and no dialog or picker opens.
			if (result.size() == 0) {
				Toast.makeText(Express_sj_two_activity.this, "没有可选的地区", 2000).show();
			} else if (level == 2) {
				final ArrayList<Area_bean> areas = (ArrayList<Area_bean>) result;
				new AlertDialog.Builder(Express_sj_two_activity.this)
						.setAdapter(new province_city_area2_adapter(Express_sj_two_activity.this, areas),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// A dialog choice goes straight to cur, and the street
										// below it is cleared.
										cur.pick(2, areas.get(which).getArea_id(), areas.get(which).getArea_name());
									}
								}).show();
			} else {
				// The arrays are indexed by level. Slot 2 is null because areas are handled in the
				// branch above and never reach here.
				Class<?>[] cls = { Epress_select_province.class, Epress_select_city.class, null,
						Epress_select_street.class };
				String[] key = { "province", "city", null, "street" };
				Intent i = new Intent(Express_sj_two_activity.this, cls[level]);
				i.putExtra(key[level], (Serializable) result);
				// The request code is level + 2, which is how onActivityResult tells province (2),
				// city (3) and street (5) apart.
				startActivityForResult(i, level + 2);
			}
			super.onPostExecute(result);
		}
	}
}
