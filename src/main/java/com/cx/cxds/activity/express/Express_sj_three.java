/*
 * Drives one step of an order flow for a shipment: it shows the waybill and package details
 * carried in an Express_all_info_bean, fetches a unit price, member points and a goods-name list
 * from the server, and keeps the amount fields in step as the user edits them. The amount shown in
 * ed_shishou_jine is yunfei minus jifendixian, and change() recomputes it whenever the piece
 * count, the ed_yunfei amount, the points checkbox or the payment method changes. The next button
 * either submits the order through SubmitOrderTask, or, for the 支付宝微信支付 method, takes a barcode
 * from a hardware scanner broadcast or a camera capture screen and then runs Pay, Pay2 and
 * SubmitAlipayOrderTask in turn. When more than one waybill is requested, extra order numbers are
 * fetched first and passed along with the order. Each successful submission opens
 * Express_sj_four_activity with the updated bean.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.InjectView;
import com.cx.cxds.R;
import com.cx.cxds.bean.Express_all_info_bean;
import com.cx.cxds.bean.Express_fkfs_bean;
import com.cx.cxds.bean.Normal_member_bean;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;
import com.example.exit.SysApplication;
import com.zf.myzxing.CaptureActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import ryancheng.example.progressbar.CircularProgress;

/**
 * Activity whose fields hold the bean being built, the amount state shared by the watchers and
 * AsyncTasks, and the scanner resources that onResume and onPause open and release.
 */
public class Express_sj_three extends Activity implements OnClickListener {
	private TextView tv_jifenbili_three;
	private EditText tv_sj_three_pageinfo,
			tv_sj_three_pageinfo_sl, tv_sj_three_pageinfo_mdsl,
			tv_sj_three_pageinfo_zl;
	private LinearLayout ly_shishoujinge;
	private LinearLayout ly_back, ly_is_HY,ly_fkfs;
	@InjectView(id = R.id.ly_fkfssss)
	LinearLayout ly_fkfssss;
	@InjectView(id = R.id.ly_jifentishi)
	LinearLayout ly_jifentishi;
	@InjectView(id = R.id.im_jifen_three_split)
	ImageView im_jifen_three_split;
	@InjectView(id = R.id.ly_zjqk)
	LinearLayout ly_zjqk;
	@InjectView(id = R.id.ly_qk)
	LinearLayout ly_qk;
	@InjectView(id = R.id.ly_jfdx)
	LinearLayout ly_jfdx;
	private ImageView gogo;
	private TextView tv_xyjf_sj_three, tv_zffs, tv_xyjf_sj_thredde,tv_show_fkfs;
	private TextView ed_danwei_jf;
	private Button btn_next_express_three_new;
	private static final String SCAN_ACTION = "urovo.rcv.message";
	@InjectView(id = R.id.ly_fkfs_hide)
	LinearLayout ly_fkfs_hide;

	@InjectView(id = R.id.tv_order_id_three)
	TextView tv_order_id_three;
	private Intent intent;
	@InjectView(id = R.id.ed_jifen_three)
	EditText ed_jifen_three;
	@InjectView(id = R.id.ed_danwei)
	TextView ed_danwei;
	private Express_all_info_bean all_bean;
	@InjectView(id = R.id.express_ck_jf)
	CheckBox express_ck_jf;
	/**
	 * Member records from the last member lookup; Getdata_asy_by_code replaces this list with the
	 * one parsed by wb_tool.
	 */
	private ArrayList<Normal_member_bean> normail_beans = new ArrayList<Normal_member_bean>();
	private webutil wb_tool;
	/**
	 * City ids come from the launching intent and are sent both to the unit-price lookup and with
	 * the submitted order.
	 */
	private String jj_city_id = "";
	private String sj_city_id = "";
	/**
	 * Order type from the intent; setdata maps WX, HY and SK to ordertype "1", "2" and "3", and
	 * the WX and HY cases make the points and payment-method controls available.
	 */
	private String type = "";
	private CircularProgress express_circularbar;
	private String pre_select_zffs = "";
	private TextView tv_fkfs,tv_yue;
	/**
	 * Id of the payer option returned by the chooser under request code 10; "1", "2" and "3" each
	 * set a different layout of the amount rows.
	 */
	private String select_payway_id;
	private EditText ed_shishou_jine, ed_yunfei;
	private ArrayList<Express_fkfs_bean> beans_fkfs = new ArrayList<Express_fkfs_bean>();
	private TextView tv_package_info;
	private SysApplication sysApp;
	private TextView tv_kforxf;
	private String current_jf = "";
	private DecimalFormat df;
	/**
	 * jifendixian is the amount covered by points, yunfei the total for all pieces, shishoujine
	 * the parsed value of ed_shishou_jine; the displayed amount is yunfei - jifendixian.
	 */
	private double jifendixian = 0, shishoujine = 0, yunfei = 0;
	/**
	 * Set only when the points checkbox becomes checked; unchecking does not reset it.
	 */
	private boolean is_can_jf = false;
	private int page_num = 0;
	/**
	 * Unit price from Get_yunfei_asy; the piece-count watcher multiplies it by the count to
	 * rebuild yunfei.
	 */
	private double single_price = 0;
	/**
	 * Points ratio read in Getdata_asy_by_code; member points divided by it gives the money value
	 * of the points.
	 */
	private String jfbl = "";
	/**
	 * Card balance taken from the incoming bean; compared with yunfei whenever the payment method
	 * contains 卡付.
	 */
	private String card_money = "";
	/**
	 * Goods names filled by Getpageinfo and handed to PageInfoActivity so the user can pick
	 * package contents.
	 */
	private ArrayList<String> GoodsName = new ArrayList<String>();
	private Vibrator mVibrator;
	private ScanManager mScanManager;
	/**
	 * Set in nextto when the wait dialog is shown; mScanReceiver starts a payment only while this
	 * is true.
	 */
	private boolean isAliPay = false;
	private SoundPool soundpool = null;
	private int soundid;
	private boolean isScaning = false;
	private String barcodeStr;
	/**
	 * Becomes true when opening the scanner or registering its receiver throws; nextto then opens
	 * the camera capture screen instead of waiting for a hardware scan.
	 */
	private boolean isphone;
	/**
	 * Extra order numbers from Get_OrderNumber; each successful submit appends them after the
	 * waybill, separated by a comma.
	 */
	private String moreordernumber = "";
	/**
	 * Passed on as "singledouble": 1 for a single waybill, 2 once the multi-waybill count exceeds
	 * one.
	 */
	private int singledouble = 1;
	private String payResultString;
	private MyDialog dialog;

	/**
	 * Reads the bean and city ids from the intent, binds views, wires the listeners, then starts
	 * the unit-price, member-info and goods-name tasks in parallel.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_express_sj_three);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		df = new DecimalFormat("0.00");
		wb_tool = new webutil(this);
		sysApp = SysApplication.getInstance();
		sysApp.addActivity(this);
		intent = getIntent();
		jj_city_id = intent.getStringExtra("jj_city_id");
		sj_city_id = intent.getStringExtra("sj_city_id");
		type = intent.getStringExtra("type");
		Log.e("TYPE", type);
		Log.e("cityid", jj_city_id + "||" + sj_city_id);
		all_bean = (Express_all_info_bean) intent
				.getSerializableExtra("all_bean");
		// getCard_money is read before any network call, so the balance shown and checked is the
		// one carried in from the previous screen.
		card_money = all_bean.getCard_money();

		Log.e("three", all_bean.toString());
		// init must run before setlisener and seteditlistener, because both dereference the view
		// fields that init assigns.
		init();
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		setlisener();
		seteditlistener();
		tv_yue.setText("卡内余额:" + card_money + "元");
		// Get_yunfei_asy sets yunfei and single_price, Getdata_asy_by_code sets jfbl and the
		// member points before calling setdata, and Getpageinfo fills GoodsName; none of them
		// waits on another.
		new Get_yunfei_asy().execute();
		new Getdata_asy_by_code().execute();
		new Getpageinfo().execute();
	}

	/**
	 * Opens the device scanner and loads the scan beep; any previous scanner or sound pool is
	 * released first, so repeated onResume calls keep only one instance of each.
	 */
	private void initScan() {
		if (mScanManager != null) mScanManager.closeScanner();
		if (soundpool != null) soundpool.release();
		mScanManager = new ScanManager();
		mScanManager.openScanner();
		mScanManager.switchOutputMode(0);
		soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
		soundid = soundpool.load("/etc/Scan_new.ogg", 1);
	}

	/**
	 * Stops decoding and unregisters the scan receiver; a Throwable here marks the device as
	 * lacking the scanner, as onResume does.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (mScanManager != null) {
				mScanManager.stopDecode();
				isScaning = false;
			}
			unregisterReceiver(mScanReceiver);
		} catch (Throwable e) {
			isphone = true;
		}
	}

	/**
	 * Installs watchers that keep the piece count, the multi-waybill count and the ed_yunfei
	 * amount in step with yunfei, and makes each numeric field select its whole text on tap.
	 */
	private void seteditlistener() {
		tv_sj_three_pageinfo_sl.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Rebuilds yunfei from the piece count and single_price and writes the piece count
			// back into the bean before change() recomputes the amount.
			@Override
			public void afterTextChanged(Editable s) {
				// An empty count sets yunfei to 0 but still stores "1" as the bean's piece count.
				if (s.toString().equals("")) {
					yunfei = 0;
					all_bean.setPagenumber("1");
				} else {
					// A count below 1 is treated as one piece: with single_price 12 and input
					// "0.5", the bean gets "1" and yunfei becomes 12; input "3" gives yunfei 36.
					if (Double.parseDouble(s.toString()) < 1) {
						all_bean.setPagenumber("1");
						Toast.makeText(Express_sj_three.this, "数量必须大于等于1",
								2000).show();
						yunfei = single_price;
					} else {
						all_bean.setPagenumber(s.toString());
						yunfei = Double.parseDouble(s.toString())
								* single_price;
					}
				}
				// If the card balance cannot cover the new yunfei, the label switches to 现付金额,
				// which moves later amount splits to the cash branch.
				if (tv_show_fkfs.getText().toString().trim().contains("卡付")) {
					if (Double.parseDouble(card_money) < yunfei) {
						Toast.makeText(Express_sj_three.this, "卡付金额不足",
								2000).show();
						tv_show_fkfs.setText("现付金额");
					}
				}
				// Setting ed_yunfei also fires its own watcher, which parses the text back into
				// yunfei and calls change() once more.
				ed_yunfei.setText(yunfei + "");
				ed_shishou_jine.setText((yunfei - jifendixian) + "");
				change();
			}
		});
		tv_sj_three_pageinfo_mdsl.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Clamps the multi-waybill count to the range 1 to 20; each setText inside the watcher
			// fires it again with the clamped value.
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().equals("")) {
					// Empty input is replaced by "1", so the Integer.valueOf read in the
					// next-button handler normally sees a number.
					tv_sj_three_pageinfo_mdsl.setText("1");
				} else {
					if (Double.parseDouble(s.toString()) > 20) {
						Toast.makeText(Express_sj_three.this, "数量最大20", 0)
								.show();
						tv_sj_three_pageinfo_mdsl.setText("20");
					}
					if (Double.parseDouble(s.toString()) < 1) {
						Toast.makeText(Express_sj_three.this, "数量必须大于等于1", 0)
								.show();
						tv_sj_three_pageinfo_mdsl.setText("1");
					}
				}

			}
		});
		ed_yunfei.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Keeps yunfei equal to whatever the user types as the amount, rechecks the card
			// balance, and recomputes the displayed amount; parse errors are swallowed so partial
			// input such as "." leaves yunfei unchanged.
			@Override
			public void afterTextChanged(Editable s) {
				try {
					if (s.toString().equals("")) {
						yunfei = 0;
					} else
						yunfei = Double.parseDouble(s.toString().trim());

					if (tv_show_fkfs.getText().toString().trim().contains("卡付")) {
						if (Double.parseDouble(card_money) < yunfei) {
							Toast.makeText(Express_sj_three.this, "卡付金额不足",
									2000).show();
							tv_show_fkfs.setText("现付金额");
						}
					}
					// With points unticked jifendixian is zeroed here, so the displayed amount is
					// the full yunfei.
					if (!express_ck_jf.isChecked())
						jifendixian = 0;
					change();
				} catch (Exception e) {
				}
			}
		});
		// Select-all on focus, plus resetting the text and calling selectAll on click, lets a tap
		// replace the whole value even when the field already has focus.
		ed_jifen_three.setSelectAllOnFocus(true);
		ed_jifen_three.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_jifen_three.setText(ed_jifen_three.getText().toString());
				ed_jifen_three.selectAll();
			}
		});
		tv_sj_three_pageinfo_sl.setSelectAllOnFocus(true);
		tv_sj_three_pageinfo_sl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_sj_three_pageinfo_sl.setText(tv_sj_three_pageinfo_sl
						.getText().toString());
				tv_sj_three_pageinfo_sl.selectAll();
			}
		});

		tv_sj_three_pageinfo_mdsl.setSelectAllOnFocus(true);
		tv_sj_three_pageinfo_mdsl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_sj_three_pageinfo_mdsl.setText(tv_sj_three_pageinfo_mdsl
						.getText().toString());
				tv_sj_three_pageinfo_mdsl.selectAll();
			}
		});

		tv_sj_three_pageinfo_zl.setSelectAllOnFocus(true);
		tv_sj_three_pageinfo_zl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_sj_three_pageinfo_zl.setText(tv_sj_three_pageinfo_zl
						.getText().toString());
				tv_sj_three_pageinfo_zl.selectAll();
			}
		});
	}

	/**
	 * Fills the screen from the bean once member info has arrived, and sets which rows are visible
	 * for the payer option ("1", "2" or "3") and the order type.
	 */
	private void setdata() {
		tv_order_id_three.setText(all_bean.getWaybillno().toString());
		tv_sj_three_pageinfo.setText(all_bean.getPackageinfo());
		tv_order_id_three.setText(all_bean.getWaybillno().toString().trim());
		tv_sj_three_pageinfo.setText(all_bean.getPackageinfo().toString()
				.trim());
		tv_sj_three_pageinfo_sl.setText(all_bean.getPagenumber().toString()
				.trim());
		// For payer option "2" or "3" the points row is hidden and jifendixian is forced to 0;
		// ly_is_HY is hidden at the end of the block whatever the inner branch set.
		if (all_bean.getPayway().equals("2")) {
			tv_fkfs.setText("收件人付");
			if (type.equals("WX") | type.equals("HY")) {
				ly_is_HY.setVisibility(View.VISIBLE);
				ly_fkfs_hide.setVisibility(View.VISIBLE);
				tv_kforxf.setClickable(true);
			} else {
				ly_is_HY.setVisibility(View.GONE);
				ly_fkfs_hide.setVisibility(View.VISIBLE);
				tv_kforxf.setClickable(false);
				tv_kforxf.setText("现付");
				ed_shishou_jine.setVisibility(View.GONE);
			}
			ly_fkfssss.setVisibility(View.GONE);
			jifendixian = 0;
			ly_jfdx.setVisibility(View.GONE);
			ly_is_HY.setVisibility(View.GONE);
		}
		if (all_bean.getPayway().equals("3")) {
			tv_fkfs.setText("寄付月结");
			if (type.equals("WX") | type.equals("HY")) {
				ly_is_HY.setVisibility(View.VISIBLE);
				ly_fkfs_hide.setVisibility(View.VISIBLE);
				tv_kforxf.setClickable(true);
			} else {
				ly_is_HY.setVisibility(View.GONE);
				ly_fkfs_hide.setVisibility(View.VISIBLE);
				tv_kforxf.setClickable(false);
				tv_kforxf.setText("现付");
				ed_shishou_jine.setVisibility(View.GONE);
			}
			ly_fkfssss.setVisibility(View.GONE);
			jifendixian = 0;
			ly_jfdx.setVisibility(View.GONE);
			ly_is_HY.setVisibility(View.GONE);
		}
		// Option "1" only sets labels here; its row layout comes from the check that follows.
		if (all_bean.getPayway().equals("1")) {
			tv_fkfs.setText("寄件人付");
			tv_kforxf.setText("现付");
		}
		// Only payer option "1" shows the received-amount row; every other option hides the
		// ly_is_HY block.
		if (!all_bean.getPayway().toString().trim().equals("1")) {
			ly_is_HY.setVisibility(View.GONE);
		} else {
			ly_shishoujinge.setVisibility(View.VISIBLE);
		}
		// For WX the ratio text is 1000 divided by jfbl, formatted to two decimals: jfbl "100"
		// gives "1000积分可抵 10.00元"; a blank or non-numeric jfbl throws and is caught after
		// ordertype and the points text are set.
		if (type.equals("WX")) {
			try {
				all_bean.setOrdertype("1");
				tv_xyjf_sj_thredde.setText("现有积分"
						+ all_bean.getMerintegral());
				tv_xyjf_sj_thredde.setText("现有积分"
						+ all_bean.getMerintegral());
				tv_kforxf.setClickable(true);
				tv_jifenbili_three.setText("1000积分可抵 "
						+ df.format(1000 / Double.parseDouble(jfbl))
						+ "元");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The HY case prints the same ratio without DecimalFormat, so jfbl "100" shows "10.0".
		if (type.equals("HY")) {
			try {
				all_bean.setOrdertype("2");
				tv_order_id_three.setText(all_bean.getWaybillno().toString()
						.trim());
				tv_xyjf_sj_thredde.setText("现有积分"
						+ all_bean.getMerintegral());
				tv_kforxf.setClickable(true);
				tv_jifenbili_three.setText("1000积分可抵 " + 1000 / Double.parseDouble(jfbl)
						+ "元");
			} catch (Exception e) {
			}
		}
		// SK orders get ordertype "3", a fixed 现付 method and no points or cash-summary rows.
		if (type.equals("SK")) {
			try {
				all_bean.setOrdertype("3");
				ed_shishou_jine.setEnabled(true);
				tv_kforxf.setClickable(false);
				tv_fkfs.setEnabled(false);
				tv_kforxf.setText("现付");
				ly_fkfssss.setVisibility(View.VISIBLE);
				ly_jfdx.setVisibility(View.GONE);
				ly_zjqk.setVisibility(View.GONE);
				ly_qk.setVisibility(View.GONE);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Wires the payer chooser, points checkbox, goods picker, payment-method chooser, next button
	 * and back button.
	 */
	private void setlisener() {
		ly_fkfs.setOnClickListener(this);
		tv_fkfs.setOnClickListener(this);
		// Ticking shows the points input and hides the hint; unticking resets the points field to
		// "0" and zeroes jifendixian; both end in change(), which sets the final amount.
		express_ck_jf.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					is_can_jf = isChecked;
					ly_jifentishi.setVisibility(View.GONE);
					im_jifen_three_split.setVisibility(View.VISIBLE);
					ed_jifen_three.setVisibility(View.VISIBLE);
					ed_danwei.setVisibility(View.VISIBLE);
					ed_danwei_jf.setVisibility(View.GONE);
					ed_danwei_jf.requestFocus();
					ed_shishou_jine.setText(yunfei - jifendixian + "");
				} else {
					ed_jifen_three.setText("0");
					ed_danwei.setVisibility(View.GONE);
					ly_jifentishi.setVisibility(View.VISIBLE);
					im_jifen_three_split.setVisibility(View.INVISIBLE);
					ed_jifen_three.setVisibility(View.GONE);
					ed_danwei_jf.setVisibility(View.GONE);
					jifendixian = 0;
					ed_shishou_jine.setText(yunfei - jifendixian + "");
				}
				change();
			}
		});
		// Request code 106 returns the chosen goods name in "resultgoodsname".
		gogo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.e("goodsnamne", GoodsName.toString());
				Intent intent = new Intent(Express_sj_three.this,
						PageInfoActivity.class);
				intent.putStringArrayListExtra("goodsname", GoodsName);
				startActivityForResult(intent, 106);
			}
		});
		// Opens the payment-method chooser; its answer arrives under request code 11 and is shown
		// through tv_zffs.
		tv_kforxf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Express_sj_three.this,
						Epress_select_zffs.class);
				startActivityForResult(i, 11);
			}
		});
		// Refuses to continue when GetNetype reports no active network (-1).
		btn_next_express_three_new.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (GetNetype(Express_sj_three.this) == -1) {
					Toast.makeText(Express_sj_three.this, "网络状态差，请重试", 0)
							.show();
				} else {
					// A count of 3 waybills sets singledouble to 2 and first fetches extra order
					// numbers; Get_OrderNumber calls nextto only when it gets a non-empty number.
					if (Integer
							.valueOf(tv_sj_three_pageinfo_mdsl.getText()
									.toString().trim()) > 1) {
						singledouble = 2;
						new Get_OrderNumber().execute(tv_sj_three_pageinfo_mdsl.getText().toString().trim());
					}else
					nextto();
				}
			}
		});
		ed_yunfei.setSelectAllOnFocus(true);
		ed_yunfei.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ed_yunfei.setText(ed_yunfei.getText().toString());
				ed_yunfei.selectAll();
			}
		});
		ed_shishou_jine.setSelectAllOnFocus(true);
		ed_shishou_jine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ed_shishou_jine.setText(ed_shishou_jine.getText().toString());
				ed_shishou_jine.selectAll();
			}
		});
		// Back simply finishes the activity without saving edits to the bean.
		ly_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	private void init() {
		UtilVoid.injectView(this);
		tv_yue = (TextView) findViewById(R.id.tv_yue);
		tv_show_fkfs = (TextView) findViewById(R.id.tv_show_fkfs);
		gogo = (ImageView) findViewById(R.id.image_gogo);
		express_circularbar = (CircularProgress) findViewById(R.id.express_circularbar);
		tv_sj_three_pageinfo_sl = (EditText) findViewById(R.id.tv_sj_three_pageinfo_sl);
		tv_sj_three_pageinfo_mdsl = (EditText) findViewById(R.id.tv_sj_three_pageinfo_mdsl);
		tv_sj_three_pageinfo_zl = (EditText) findViewById(R.id.tv_sj_three_pageinfo_zl);
		tv_sj_three_pageinfo_zl.addTextChangedListener(watcher);
		tv_kforxf = (TextView) findViewById(R.id.tv_kforxf);
		tv_xyjf_sj_thredde = (TextView) findViewById(R.id.tv_xyjf_sj_thredde);
		// tv_zffs and tv_kforxf are bound to the same view, so text set through either one shows
		// in that single widget.
		tv_zffs = (TextView) findViewById(R.id.tv_kforxf);
		tv_sj_three_pageinfo = (EditText) findViewById(R.id.tv_sj_three_pageinfo);
		ly_shishoujinge = (LinearLayout) findViewById(R.id.ly_shishoujinge);
		ed_shishou_jine = (EditText) findViewById(R.id.ed_shishou_jine_new);
		tv_jifenbili_three = (TextView) findViewById(R.id.tv_jifenbili_three);
		ed_danwei_jf = (TextView) findViewById(R.id.ed_danwei_jf);
		tv_xyjf_sj_three = (TextView) findViewById(R.id.tv_xyjf_sj_three);
		ly_is_HY = (LinearLayout) findViewById(R.id.ly_is_HY);
		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		btn_next_express_three_new = (Button) findViewById(R.id.btn_next_express_three_new);
		ed_yunfei = (EditText) findViewById(R.id.ed_yunfei);
		tv_fkfs = (TextView) findViewById(R.id.tv_fkfs_three);
		ly_fkfs = (LinearLayout) findViewById(R.id.ly_fkfs_select);
	}

	/**
	 * Validates the amounts and goods before a non-QR submit and returns true only if the card
	 * balance covers ed_yunfei (when paying by card), ed_yunfei is not empty or one of the listed
	 * zero spellings, and the goods field is not blank.
	 */
	private boolean isok() {
		boolean b = false;
		shishoujine = Double.parseDouble(ed_shishou_jine.getText().toString()
				.trim());
		// The card check compares the bean's card balance with the ed_yunfei text, not with
		// yunfei.
		if (tv_zffs.getText().toString().trim().equals("卡付")
				&& Double.parseDouble(all_bean.getCard_money().toString()
						.trim()) < Double.parseDouble(ed_yunfei.getText()
						.toString().trim())) {
			Toast.makeText(
					this,
					"卡内月为" + all_bean.getCard_money().toString().trim()
							+ "不足以支付运费", 2000).show();

		} else if (ed_yunfei.getText().toString().equals("")
				| ed_yunfei.getText().toString().equals("0")
				| ed_yunfei.getText().toString().equals("0.0")
				| ed_yunfei.getText().toString().equals(".00")) {
			Toast.makeText(this, "运费不能为了0", 2000).show();
		} else {
			// A shortfall such as yunfei 20, shishoujine 10, jifendixian 5 leaves 5 unpaid: with
			// ly_is_HY visible this rejects the order, otherwise the received amount is reset to
			// "0" and validation goes on.
			if (yunfei - shishoujine - jifendixian > 0) {
				if (ly_is_HY.getVisibility() == View.VISIBLE) {
					Toast.makeText(this, "总计付款金额小于运费", 2000).show();
					return b;
				} else {
					ed_shishou_jine.setText("0");
				}
			}
			if (tv_sj_three_pageinfo.getText().toString().trim().equals("")) {
				Toast.makeText(this, "寄托物品为空", 2000).show();
			} else
				b = true;
		}
		return b;
	}

	/**
	 * Handles results from the goods picker (106), camera barcode capture (2 and 233), payer
	 * chooser (10) and payment-method chooser (11).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 106:
			if (resultCode == RESULT_OK) {
				tv_sj_three_pageinfo.setText(data.getStringExtra("resultgoodsname"));
			}
			break;
		// The 233 branch reads "RESULT" without checking resultCode, stores it in payResultString
		// and starts Pay.
		case 233:
			payResultString = data.getStringExtra("RESULT");
			Log.d("tag", "帐号：" + payResultString);
			new Pay().execute();
			break;
		// A non-empty camera result becomes barcodeStr, the code that Pay sends with the order's
		// orderid2.
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				if (!data.getStringExtra("RESULT").equals("")) {
					barcodeStr = data.getStringExtra("RESULT");
					new Pay().execute();
				}
			}
			break;
		// Payer chooser result: shows the chosen name in tv_fkfs and sets the amount rows by its
		// id, using the same row rules as setdata.
		case 10:
			if (resultCode == RESULT_OK) {
				tv_zffs.setEnabled(true);
				Express_fkfs_bean scanStr = (Express_fkfs_bean) data.getSerializableExtra("payway");
				select_payway_id = scanStr.getId();
				scanStr.getName().toString().trim();
				tv_fkfs.setText(scanStr.getName().toString().trim());
				// Id "1" also shows the points row for WX and HY orders and the payment-method row
				// for every order type.
				if (select_payway_id.equals("1")) {
					if (type.equals("WX") | type.equals("HY")) {
						ly_is_HY.setVisibility(View.VISIBLE);
						ly_fkfs_hide.setVisibility(View.VISIBLE);
						tv_kforxf.setClickable(true);
						ly_jfdx.setVisibility(View.VISIBLE);
					} else {
						ly_is_HY.setVisibility(View.GONE);
						ly_fkfs_hide.setVisibility(View.VISIBLE);
						tv_kforxf.setClickable(false);
						tv_kforxf.setText("现付");
					}
					ly_fkfssss.setVisibility(View.VISIBLE);
				}
				// Ids "2" and "3" hide the points and payment-method rows and zero jifendixian.
				if (select_payway_id.equals("2")) {
					if (type.equals("WX") | type.equals("HY")) {
						ly_is_HY.setVisibility(View.VISIBLE);
						ly_fkfs_hide.setVisibility(View.VISIBLE);
						tv_kforxf.setClickable(true);
					} else {
						ly_is_HY.setVisibility(View.GONE);
						ly_fkfs_hide.setVisibility(View.VISIBLE);
						tv_kforxf.setClickable(false);
						ed_shishou_jine.setVisibility(View.GONE);
						tv_kforxf.setText("现付");
					}
					ly_fkfssss.setVisibility(View.GONE);
					ly_jfdx.setVisibility(View.GONE);
					jifendixian = 0;
					ly_is_HY.setVisibility(View.GONE);
				}
				if (select_payway_id.equals("3")) {
					if (type.equals("WX") | type.equals("HY")) {
						ly_is_HY.setVisibility(View.VISIBLE);
						ly_fkfs_hide.setVisibility(View.VISIBLE);
						tv_kforxf.setClickable(true);
					} else {
						ly_is_HY.setVisibility(View.GONE);
						ly_fkfs_hide.setVisibility(View.VISIBLE);
						tv_kforxf.setClickable(false);
						tv_kforxf.setText("现付");
						ed_shishou_jine.setVisibility(View.GONE);
					}
					ly_fkfssss.setVisibility(View.GONE);
					jifendixian = 0;
					ly_jfdx.setVisibility(View.GONE);
					ly_is_HY.setVisibility(View.GONE);
				}

			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "未选取", 2000).show();
			} else
				Toast.makeText(this, "未选取", 2000).show();
			break;
		// Payment-method result: the chosen name goes into tv_zffs, and tv_show_fkfs gets the
		// matching label that nextto, change and the submit tasks branch on.
		case 11:
			if (resultCode == RESULT_OK) {
				Express_fkfs_bean scanStr = (Express_fkfs_bean) data
						.getSerializableExtra("payway");
				scanStr.getId();
				String show = scanStr.getName().toString().trim();
				tv_zffs.setText(scanStr.getName().toString().trim());
				if (show.equals("卡付")) {
					tv_yue.setVisibility(View.VISIBLE);
					ed_shishou_jine.setText(ed_yunfei.getText().toString());
					shishoujine = Double.parseDouble(ed_yunfei.getText()
							.toString());
					Log.e("yunfei", String.valueOf(yunfei));
					// When the card balance is below yunfei the choice falls back to 现付, e.g.
					// balance 30 against yunfei 36 shows the shortage toast and both labels switch
					// to 现付.
					if (Double.parseDouble(card_money) < yunfei) {
						Toast.makeText(
								this,
								"你卡上的余额只有" + card_money + "不足以支付本次运费，只能选现付",
								2000).show();
						tv_show_fkfs.setText("现付金额");
						tv_zffs.setText("现付");
					} else {
						tv_show_fkfs.setText("卡付金额");
					}
				} else if (show.equals("支付宝微信支付")) {
					tv_yue.setVisibility(View.GONE);
					tv_show_fkfs.setText("支付宝微信支付");

				} else {
					tv_yue.setVisibility(View.GONE);
					tv_show_fkfs.setText("现付金额");
				}
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "未选取", 2000).show();
			} else
				Toast.makeText(this, "未选取", 2000).show();
			// change() runs for cancelled results too, so the amount is always recomputed after
			// the chooser closes.
			change();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens the payer chooser with the cached beans_fkfs list; pre_select_zffs keeps the label
	 * shown before the choice.
	 */
	@Override
	public void onClick(View v) {
		Intent is;
		switch (v.getId()) {
		case R.id.ly_fkfs_select:
		case R.id.tv_fkfs_three:
			pre_select_zffs = tv_fkfs.getText().toString();
			is = new Intent(this, Epress_select_fkfs.class);
			is.putExtra("payway", beans_fkfs);
			startActivityForResult(is, 10);
			break;
		}
	}

	/**
	 * Hides any leftover progress indicator and reopens the scanner and its receiver each time the
	 * screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		if (wb_tool == null) wb_tool = new webutil(this);
		try {
			express_circularbar.setVisibility(View.GONE);
		} catch (Exception e) {

		}
		// If the scanner API is absent or fails, isphone is set and barcode entry later goes
		// through the camera screen.
		try {
			initScan();
			IntentFilter filter = new IntentFilter();
			filter.addAction(SCAN_ACTION);
			registerReceiver(mScanReceiver, filter);
		} catch (Throwable e) {
			isphone = true;
		}
		super.onResume();
	}

	/**
	 * Recomputes jifendixian and the displayed amount: with points ticked, jifendixian is the
	 * smaller of ed_yunfei and the member points' money value.
	 */
	private void change() {
		if (express_ck_jf.isChecked()) {
			// Worked case: merintegral 500 and jfbl 100 give 5.0; ed_yunfei 12 is larger, so the
			// points field shows 5.0, jifendixian is 5.0 and the amount becomes "7.00".
			if (Double.parseDouble(ed_yunfei.getText().toString().trim()) > Double
							.parseDouble(all_bean.getMerintegral())/ Double.parseDouble(jfbl)) {
				ed_jifen_three.setText(Double.parseDouble(all_bean.getMerintegral())/ Double.parseDouble(jfbl)+"");
				jifendixian = Double.parseDouble(ed_jifen_three.getText().toString().trim());
				ed_danwei_jf.setText("已抵" + jifendixian + "元");
			} else {
				ed_jifen_three.setText(ed_yunfei.getText().toString().trim());
				jifendixian = Double.parseDouble(ed_jifen_three.getText().toString().trim());
				ed_danwei_jf.setText("已抵" + jifendixian + "元");
			}
			// The amount uses yunfei, not the ed_yunfei text, so the two can differ until the
			// ed_yunfei watcher has run.
			ed_shishou_jine.setText(df.format(yunfei - jifendixian) + "");
		} else {
			jifendixian = 0;
			ed_jifen_three.setText("0");
			ed_shishou_jine.setText(df.format(yunfei - jifendixian) + "");
		}
		// Every inner branch under 寄件人 writes the same yunfei - jifendixian, so points only stay
		// applied when tv_fkfs contains 寄件人; any other payer zeroes them.
		if (tv_fkfs.getText().toString().trim().contains("寄件人")) {
			if (tv_show_fkfs.getText().toString().trim().contains("现付")) {
				if (is_can_jf) {
					ed_shishou_jine.setText(df.format(yunfei - jifendixian)
							+ "");
				} else {
					ed_shishou_jine.setText(df.format(yunfei - jifendixian)
							+ "");
				}
			} else {
				if (is_can_jf) {
					ed_shishou_jine.setText(df.format(yunfei - jifendixian)
							+ "");
				} else {
					ed_shishou_jine.setText(df.format(yunfei - jifendixian)
							+ "");
				}
			}
		} else if (tv_fkfs.getText().toString().trim().contains("收件人")) {
			jifendixian = 0;
			ed_shishou_jine.setText(df.format(yunfei - jifendixian) + "");
		} else {
			jifendixian = 0;
			ed_shishou_jine.setText(df.format(yunfei - jifendixian) + "");
		}

	}

	/**
	 * Final step before submission: checks goods, then either starts the barcode payment path for
	 * 支付宝微信支付 or validates with isok and runs SubmitOrderTask.
	 */
	private void nextto() {
		if (tv_sj_three_pageinfo.getText().toString().trim().equals("")) {
			Toast.makeText(this, "寄托物品不能为空", 0).show();
		} else if (tv_show_fkfs.getText().toString().equals("支付宝微信支付")) {
			// The QR path accepts any non-zero ed_yunfei text without the card and shortfall
			// checks that isok applies.
			if (ed_yunfei.getText().toString().equals("") | ed_yunfei.getText().toString().equals("0")
					| ed_yunfei.getText().toString().equals("0.0") | ed_yunfei.getText().toString().equals(".00")) {
				Toast.makeText(this, "运费不能为了0", 2000).show();
			} else {
				express_circularbar.setVisibility(View.VISIBLE);
				tv_kforxf.setClickable(false);
				tv_fkfs.setEnabled(false);
				Log.d("tag", "tv_show_fkfs: "+ tv_show_fkfs.getText().toString());
				Log.d("fffffffff", all_bean.toString());
				// Payway is stored as the display label here; the submit tasks map the label back
				// to "1", "2" or "3" before sending.
				all_bean.setPayway(tv_fkfs.getText().toString().trim());
				all_bean.setAdminid(GetInfo.getadminid(this));
				all_bean.setShopid(GetInfo.getshopid(this));
				all_bean.setFreight(ed_yunfei.getText().toString().trim());
				all_bean.setReceivecityid(sj_city_id);
				all_bean.setPackageinfo(tv_sj_three_pageinfo.getText().toString());
				all_bean.setWeight(tv_sj_three_pageinfo_zl.getText().toString()
						.trim());
				all_bean.setPagenumber(tv_sj_three_pageinfo_sl.getText()
						.toString().trim());
				all_bean.setSendcityid(jj_city_id);
				all_bean.setIntegralpay(jifendixian + "");
				// Without the hardware scanner the barcode comes from the camera screen (request
				// 2); otherwise a dialog waits while mScanReceiver delivers the scan.
				if (isphone) {
					Intent intent = new Intent(Express_sj_three.this,
							CaptureActivity.class);
					startActivityForResult(intent, 2);
				} else {
					isAliPay = true;
					btn_next_express_three_new.setEnabled(false);
					dialog = new MyDialog(Express_sj_three.this);
					dialog.show();
				}
			}
		} else if (isok()) {
			// Non-QR path: the bean's amount fields are filled from the payer and method labels,
			// then overwritten again inside SubmitOrderTask.
			express_circularbar.setVisibility(View.VISIBLE);
			all_bean.setPayway(tv_fkfs.getText().toString().trim());
			// tv_fkfs.getText() returns a CharSequence, so this equals call compares against a
			// String.
			if (tv_fkfs.getText().equals("寄件人付")) {
				if (tv_zffs.getText().toString().trim().equals("卡付")) {
					all_bean.setCashpay("0");
					all_bean.setIntegralpay("0");
					all_bean.setCardpay("" + ed_shishou_jine.getText().toString().trim());
				} else {
					all_bean.setCashpay("0");
					all_bean.setIntegralpay(jifendixian + "");
					all_bean.setCashpay("" + ed_shishou_jine.getText().toString().trim());
				}
			} else {
				// Payers other than 寄件人付 send zero cash and zero points from this step.
				all_bean.setCashpay("0");
				all_bean.setIntegralpay("0");
				all_bean.setCashpay("0");
			}
			all_bean.setAdminid(GetInfo.getadminid(this));
			all_bean.setShopid(GetInfo.getshopid(this));
			all_bean.setFreight(ed_yunfei.getText().toString().trim());
			all_bean.setReceivecityid(sj_city_id);
			all_bean.setPackageinfo(tv_sj_three_pageinfo.getText().toString());
			all_bean.setWeight(tv_sj_three_pageinfo_zl.getText().toString().trim());
			express_circularbar.setVisibility(View.VISIBLE);
			btn_next_express_three_new.setEnabled(false);
			// Disabling the button stops a second submit; SubmitOrderTask re-enables it when it
			// finishes.
			new SubmitOrderTask().execute();
		}
	}

	/**
	 * Maps the active network to -1 for none, 1 for Wi-Fi, 3 for a mobile network whose extra info
	 * is "cmnet" in any case, and 2 for any other mobile network; other network types also return
	 * -1.
	 */
	public static int GetNetype(Context context) {
		int netType = -1;
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			if (networkInfo.getExtraInfo() != null && networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
				netType = 3;
			} else {
				netType = 2;
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = 1;
		}
		return netType;
	}

	/**
	 * Submits the order for the QR method with the mode argument "1" and opens the next screen
	 * when the server answers "0".
	 */
	class AliPay extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			// Each request is signed with an MD5 of the stored code, a random string and a
			// yyyyMMddhhmmss stamp; all three are sent along so the server can rebuild it.
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_sj_three.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			// Converts the payer label stored by nextto into its code; a value already in code
			// form passes through unchanged.
			if (all_bean.getPayway().equals("寄件人付")) {
				all_bean.setPayway("1");
			}
			if (all_bean.getPayway().equals("收件人付")) {
				all_bean.setPayway("2");
			}
			if (all_bean.getPayway().equals("寄付月结")) {
				all_bean.setPayway("3");
			}
			if (tv_fkfs.getText().equals("寄件人付")) {
				all_bean.setCashpay("0");
				all_bean.setIntegralpay(jifendixian + "");
			} else {
				all_bean.setCashpay("0");
				all_bean.setIntegralpay("0");
				all_bean.setCashpay("0");
			}
			// The amount sent is the current ed_shishou_jine text, and moreordernumber carries any
			// extra waybills.
			String result = wb_tool.ExpPayDo(random, date, token, all_bean, ed_shishou_jine.getText().toString(), "zfb", "1", moreordernumber);
			Log.e("payid", String.valueOf(all_bean.getId()));
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("ExpPayDo11", result);
			express_circularbar.setVisibility(View.GONE);
			tv_kforxf.setClickable(false);
			tv_fkfs.setEnabled(false);
			ed_yunfei.setEnabled(false);
			// The joined order list is the waybill, a comma and moreordernumber, e.g. "A1,B2,B3",
			// or "A1," with no extras.
			if (result.equals("0")) {
				StringBuffer sb = new StringBuffer();
				sb.append(tv_order_id_three.getText().toString());
				sb.append(",");
				sb.append(moreordernumber);
				String allordernumber = sb.toString();
				Intent i = new Intent(Express_sj_three.this, Express_sj_four_activity.class);
				i.putExtra("all_bean", all_bean);
				i.putExtra("singledouble", singledouble);
				i.putExtra("allordernumber", allordernumber);
				i.putExtra("type", type);
				startActivity(i);
			} else {
				Toast.makeText(Express_sj_three.this, "支付宝微信支付确认失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Looks up the member by card and shop, then stores the points ratio and the first member's
	 * points before filling the screen.
	 */
	class Getdata_asy_by_code extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_sj_three.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			Log.e("3_id", all_bean.getMerid());
			// The lookup result is kept inside wb_tool and read back in onPostExecute through
			// get_normal_member.
			wb_tool.GetMebmberInfo(random, date, token, all_bean.getCard(),"", GetInfo.getshopid(Express_sj_three.this)+"", "1");
			return "";
		}
		@Override
		protected void onPostExecute(String result) {
			normail_beans.removeAll(normail_beans);
			normail_beans = wb_tool.get_normal_member();
			// jfbl must be set before setdata runs, since the WX and HY branches divide 1000 by
			// it.
			jfbl = GetInfo.getPayintergraio(Express_sj_three.this).trim();
			try {
				// An empty member list throws here and only shows a toast; the bean keeps its
				// previous points value.
				all_bean.setMerintegral(normail_beans.get(0).getJifen());
			} catch (Exception e) {
				Toast.makeText(Express_sj_three.this, "未获取积分", 2000).show();
			}
			// setdata runs only from here, so the screen stays unfilled until this lookup returns.
			setdata();
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches the unit price for the city pair and multiplies it by the bean's piece count.
	 */
	class Get_yunfei_asy extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_sj_three.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			wb_tool.GetExpfreight(random, date, token, jj_city_id, sj_city_id);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// An empty price sets yunfei to 0 and leaves single_price at its previous value.
			if (wb_tool.get_yunfei().toString().trim().equals("")) {
				yunfei = 0;
			} else {
				// Price "12" with piece count "3" gives yunfei 36.0 and single_price 12.0.
				yunfei = Double.parseDouble(wb_tool.get_yunfei().toString())* Double.parseDouble(all_bean.getPagenumber().toString().trim());
				single_price = Double.parseDouble(wb_tool.get_yunfei().toString());
			}
			// Writing ed_yunfei fires its watcher, which calls change() and reformats the
			// displayed amount.
			ed_yunfei.setText(yunfei + "");
			ed_shishou_jine.setText(yunfei + "");
			super.onPostExecute(result);
		}
	}

	/**
	 * Submits a non-QR order: maps the payer label to its code, refreshes counts and cities,
	 * splits the unpaid part between card and cash, then calls ExpPayDo.
	 */
	class SubmitOrderTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_sj_three.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			if (all_bean.getPayway().equals("寄件人付")) {
				all_bean.setPayway("1");
			}
			if (all_bean.getPayway().equals("收件人付")) {
				all_bean.setPayway("2");
			}
			if (all_bean.getPayway().equals("寄付月结")) {
				all_bean.setPayway("3");
			}
			// Piece count, sender city and points are read again from the screen at send time.
			all_bean.setPagenumber(tv_sj_three_pageinfo_sl.getText().toString().trim());
			all_bean.setSendcityid(jj_city_id);
			all_bean.setIntegralpay(jifendixian + "");
			// A tv_show_fkfs label containing 卡 puts the remainder on the card, any other label
			// puts it on cash; points at or above yunfei leave both at "0".
			if (tv_show_fkfs.getText().toString().trim().contains("卡")) {
				if (jifendixian >= yunfei) {
					all_bean.setCardpay("0");
					all_bean.setCashpay("0");
				} else {
					// yunfei 36 and jifendixian 5 send cardpay "31.0" and cashpay "0".
					all_bean.setCardpay((yunfei - jifendixian) + "");
					all_bean.setCashpay("0");
				}
			} else {
				if (jifendixian >= yunfei) {
					all_bean.setCardpay("0");
					all_bean.setCashpay("0");
				} else {
					all_bean.setCashpay((yunfei - jifendixian) + "");
					all_bean.setCardpay("0");
				}
			}
			// The three "0" arguments mark a non-QR submission, unlike the "zfb" arguments in the
			// QR tasks.
			return wb_tool.ExpPayDo(random, date, token, all_bean, "0","0", "0",moreordernumber);
		}
		@Override
		protected void onPostExecute(String result) {
			// Any answer other than "0" shows the server's error message when it has one, and the
			// button is re-enabled for a retry.
			if (result.equals("0")) {
				StringBuffer sb = new StringBuffer();
				sb.append(tv_order_id_three.getText().toString());
				sb.append(",");
				sb.append(moreordernumber);
				String allordernumber = sb.toString();
				Intent i = new Intent(Express_sj_three.this,
						Express_sj_four_activity.class);
				i.putExtra("all_bean", all_bean);
				i.putExtra("singledouble", singledouble);
				i.putExtra("allordernumber", allordernumber);
				i.putExtra("type", type);
				startActivity(i);
			} else {
				if (!wb_tool.get_error_msg().equals(""))
					Toast.makeText(Express_sj_three.this,
							wb_tool.get_error_msg(), 2000).show();
			}
			express_circularbar.setVisibility(View.GONE);
			btn_next_express_three_new.setEnabled(true);
			super.onPostExecute(result);
		}
	}



	/**
	 * Same amount split and payer mapping as SubmitOrderTask, but sends ed_shishou_jine with "zfb"
	 * and mode "0"; it runs after Pay2 reports the barcode payment succeeded.
	 */
	class SubmitAlipayOrderTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_sj_three.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			if (all_bean.getPayway().equals("寄件人付")) {
				all_bean.setPayway("1");
			}
			if (all_bean.getPayway().equals("收件人付")) {
				all_bean.setPayway("2");
			}
			if (all_bean.getPayway().equals("寄付月结")) {
				all_bean.setPayway("3");
			}
			all_bean.setPagenumber(tv_sj_three_pageinfo_sl.getText().toString().trim());
			all_bean.setSendcityid(jj_city_id);
			all_bean.setIntegralpay(jifendixian + "");
			if (tv_show_fkfs.getText().toString().trim().contains("卡")) {
				if (jifendixian >= yunfei) {
					all_bean.setCardpay("0");
					all_bean.setCashpay("0");
				} else {
					all_bean.setCardpay((yunfei - jifendixian) + "");
					all_bean.setCashpay("0");
				}
			} else {
				if (jifendixian >= yunfei) {
					all_bean.setCardpay("0");
					all_bean.setCashpay("0");
				} else {
					all_bean.setCashpay((yunfei - jifendixian) + "");
					all_bean.setCardpay("0");
				}
			}
			// The amount text sent is the one on screen at run time, not the split values written
			// to the bean above.
			return wb_tool.ExpPayDo(random, date, token, all_bean,ed_shishou_jine.getText().toString(), "zfb", "0",moreordernumber);
		}
		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				StringBuffer sb = new StringBuffer();
				sb.append(tv_order_id_three.getText().toString());
				sb.append(",");
				sb.append(moreordernumber);
				String allordernumber = sb.toString();
				Intent i = new Intent(Express_sj_three.this, Express_sj_four_activity.class);
				i.putExtra("all_bean", all_bean);
				i.putExtra("singledouble", singledouble);
				i.putExtra("allordernumber", allordernumber);
				i.putExtra("type", type);
				startActivity(i);
			} else {
				if (!wb_tool.get_error_msg().equals(""))
					Toast.makeText(Express_sj_three.this,wb_tool.get_error_msg(), 2000).show();
			}
			express_circularbar.setVisibility(View.GONE);
			btn_next_express_three_new.setEnabled(true);
			super.onPostExecute(result);
		}
	}

	/**
	 * Requests the extra order numbers needed for a multi-waybill order, one fewer than the
	 * entered count.
	 */
	class Get_OrderNumber extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			// The existing waybill counts as one, so an entry of "3" asks the server for "2" more
			// numbers.
			params[0] = String.valueOf(Integer.valueOf(params[0]) - 1);
			return wb_tool.PullOrderNumber(Express_sj_three.this, params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				Log.e("@id", result.toString());
				// Expects a JSON object with an "ordernumber" string; an empty value or
				// unparseable answer blocks nextto and shows a toast.
				JSONObject jo = new JSONObject(result);
				moreordernumber = jo.getString("ordernumber");
				if (moreordernumber.equals("")) {
					Toast.makeText(Express_sj_three.this, "运单号获取失败,请添加新的运单号",0).show();
				} else {
					nextto();
				}
			} catch (Exception e) {
				// Clearing moreordernumber on failure keeps a stale list out of the joined order
				// numbers.
				moreordernumber = "";
				Toast.makeText(Express_sj_three.this, "运单号获取失败,请添加新的运单号",0).show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the payer options and shows the first one's name; the list is what onClick passes to
	 * the payer chooser.
	 */
	class Get_fkfs_asy extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_sj_three.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			return wb_tool.GetExpPayWay(random, date, token);
		}

		@Override
		protected void onPostExecute(String result) {
			// beans_fkfs is replaced by whatever wb_tool parsed, and an empty list leaves tv_fkfs
			// unchanged.
			beans_fkfs = wb_tool.Get_payway();
			try {
				tv_fkfs.setText(beans_fkfs.get(0).getName().toString().trim());
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the goods-name list used by the goods picker; entries are appended, so each run adds
	 * to GoodsName.
	 */
	class Getpageinfo extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return wb_tool.GetExpgoods(Express_sj_three.this);
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			try {
				// Expects a JSON array of objects with a "name" key; a parse failure keeps the
				// names added before it.
				JSONArray array = new JSONArray(s);
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = (JSONObject) array.get(i);
					GoodsName.add(jo.getString("name"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Limits the weight field to two decimal places and rejects a leading dot.
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			String temp = s.toString().trim();
			// A leading "." clears the field; posDot > 0 below excludes that case from trimming.
			if (s.toString().startsWith(".")) {
				tv_sj_three_pageinfo_zl.setText("");
			}
			int posDot = temp.indexOf(".");
			// "3.456" has its dot at 1 and three digits after it, so the character at index 4 is
			// deleted, giving "3.45"; the watcher fires again and stops once two decimals remain.
			if (posDot > 0 && (temp.length() - posDot - 1) > 2) {
				s.delete(posDot + 1 + 2, posDot + 1 + 3);

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}
	};

	/**
	 * Charges the scanned barcode for the order's orderid2 with the amount on screen; a reply
	 * "0;type" passes the type to Pay2.
	 */
	class Pay extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			String random = UtilVoid.myRandom();
			String ds_psd = GetInfo.getCode(Express_sj_three.this);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String date = sDateFormat.format(new Date());
			String token = UtilVoid.stringToMD5(ds_psd + random + date, 32);
			// barcodeStr is set either by mScanReceiver or by the camera result under request code
			// 2 before this task starts.
			String result = wb_tool.alibarcodepay(random, date, token,all_bean.getOrderid2(), ed_shishou_jine.getText().toString(), barcodeStr);
			Log.e("alipay", all_bean.getOrderid2() + "|"+ ed_shishou_jine.getText().toString() + "|" + barcodeStr);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("payresult11", result);
			if (result.equals("error")) {
				express_circularbar.setVisibility(View.GONE);
				Toast.makeText(Express_sj_three.this, "支付失败！", Toast.LENGTH_SHORT).show();
			} else {
				try {
					// A reply such as "0;X" starts Pay2 with "X"; any other first field, or
					// "error", hides the progress indicator and shows a failure toast.
					String[] aStrings = result.split(";");
					if (aStrings[0].equals("0")) {
						String paytype = aStrings[1];
						new Pay2().execute(paytype);
					} else {
						express_circularbar.setVisibility(View.GONE);
						Toast.makeText(Express_sj_three.this, "支付失败！",Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Confirms the barcode payment for orderid2 using the type from Pay; "0" means confirmed and
	 * starts SubmitAlipayOrderTask.
	 */
	class Pay2 extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			return wb_tool.barcodepay2(all_bean.getOrderid2(), arg0[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("payresult12", result);
			if (result.equals("error")) {
				express_circularbar.setVisibility(View.GONE);
				Toast.makeText(Express_sj_three.this, "支付失败！", Toast.LENGTH_SHORT).show();
			} else {
				try {
					// The button is re-enabled before the submit task starts, and that task
					// re-enables it again when done.
					if (result.equals("0")) {
						express_circularbar.setVisibility(View.GONE);
						btn_next_express_three_new.setEnabled(true);
						new SubmitAlipayOrderTask().execute();
					} else {
						express_circularbar.setVisibility(View.GONE);
						Toast.makeText(Express_sj_three.this, "支付失败！",Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Wait dialog shown while the hardware scanner is expected to deliver a barcode; its cancel
	 * button only dismisses it and leaves isAliPay set.
	 */
	private class MyDialog extends Dialog implements View.OnClickListener {
		private Button btn_cancle;

		public MyDialog(Context context) {
			super(context);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_express);
			btn_cancle = (Button) findViewById(R.id.btn_cancle);
			btn_cancle.setOnClickListener(this);
		}
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
				case R.id.btn_cancle:
					dismiss();
					break;
			}
		}
	}

	/**
	 * Receives scanner broadcasts registered in onResume; plays the beep and vibrates on every
	 * scan, then pays only while isAliPay is set.
	 */
	private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			isScaning = false;
			soundpool.play(soundid, 1, 1, 0, 0, 1);
			mVibrator.vibrate(100);
			byte[] barcode = intent.getByteArrayExtra("barocode");
			int barocodelen = intent.getIntExtra("length", 0);
			// A missing byte array or a length outside 0 to the array size ends handling, after
			// the beep and vibration have already run.
			if (barcode == null || barocodelen < 0 || barocodelen > barcode.length) {
				return;
			}
			byte temp = intent.getByteExtra("barcodeType", (byte) 0);
			Log.i("debug", "----codetype--" + temp);
			// Decodes only the first length bytes, using the platform default charset.
			barcodeStr = new String(barcode, 0, barocodelen);
			// dialog exists only after nextto showed it, which is also where isAliPay is set to
			// true.
			if (isAliPay) {
				Log.d("tag", "帐号：" + barcodeStr);
				dialog.dismiss();
				express_circularbar.setVisibility(View.VISIBLE);
				new Pay().execute();
			} else {
				Toast.makeText(Express_sj_three.this, "当前不是支付宝微信支付！",Toast.LENGTH_SHORT).show();
			}
		}
	};

}
