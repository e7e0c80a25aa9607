/*
 * Runs the checkout step of a sale: it reads the member and amount extras and the shared goods
 * list in Info.list, then lets the operator split the payable amount across card, cash and points
 * inputs. One TextWatcher recomputes the total, the change and the points to be earned after every
 * edit. The pay button checks balances and shows ShowDialog, whose pay button starts PayAsyncTask
 * to post the order. On an "OK" reply the screen switches to the result layout and may print
 * through printReceipt. The payment strings mkafu, mxianfu and mjifenzhifu are written by the
 * watcher and read by the pay checks, the dialog and the task; orderid is written by the task and
 * read when printing.
 */
package com.cx.cxds.activity.sell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.Info;
import com.cx.cxds.InjectView;
import com.cx.cxds.InputString;
import com.cx.cxds.R;
import com.cx.cxds.activity.set.SetActivity;
import com.cx.cxds.adapter.GoodsAdapter;
import com.cx.cxds.bean.Goods;
import com.cx.cxds.bean.Member;
import com.cx.cxds.bean.Shop;
import com.cx.cxds.bean.Systitle;
import com.cx.cxds.dialog.GoodsInfoDialog;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.http.HttpPayUtil;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.http.PayAllResponse;
import com.cx.cxds.http.SystitleReturn;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.PrintUtils;
import com.cx.cxds.uitl.UtilVoid;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商品消费界面
 */
public class SellThreeActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Result container shown only after a successful payment, when mainLinearLayout is hidden.
	 */
	@InjectView(id = R.id.lastLinearLayout)
	LinearLayout lastLinearLayout;
	@InjectView(id = R.id.lastlist)
	ListView lastlist;
	@InjectView(id = R.id.mainLinearLayout)
	LinearLayout mainLinearLayout;
	@InjectView(id = R.id.sell_three_returnorder)
	Button sell_three_returnorder;

	@InjectView(id = R.id.ed_mnumber)
	EditText ed_mnumber;
	@InjectView(id = R.id.ed_mname)
	EditText ed_mname;
	@InjectView(id = R.id.ed_mmoneys)
	EditText ed_mmoneys;
	@InjectView(id = R.id.ed_mintegral)
	EditText ed_mintegral;

	/**
	 * Card-payment input; the watcher copies its text into mkafu, with empty meaning "0".
	 */
	@InjectView(id = R.id.et_searchtext_search)
	EditText kafu_ed;
	@InjectView(id = R.id.et_searchtext_search1)
	EditText xianfu_ed;
	/**
	 * Points input; the watcher turns the typed points into a money amount before storing it in
	 * mjifenzhifu.
	 */
	@InjectView(id = R.id.et_searchtext_search2)
	EditText ed_jifenzhifu;
	/**
	 * Remark text, sent with the payment request and printed on the receipt.
	 */
	@InjectView(id = R.id.et_searchtext_search3)
	EditText ed_beizhu;
	/**
	 * Total-paid label; its text is parsed again by the change check, the pay checks and
	 * PayAsyncTask, so it must always hold a plain number.
	 */
	@InjectView(id = R.id.hejizhifu_tv)
	TextView hejizhifu_tv;
	@InjectView(id = R.id.tv_xufujine)
	TextView tv_xufujine;
	/**
	 * Change label, either "0" or a two-decimal value; ShowDialog parses it back.
	 */
	@InjectView(id = R.id.zhaoyujine_tv)
	TextView zhaoyujine_tv;
	/**
	 * Points-earned label; ShowDialog and PayAsyncTask parse its text as a double.
	 */
	@InjectView(id = R.id.kehuojifen_tv)
	TextView kehuojifen_tv;
	/**金额格式化*/
	private DecimalFormat dcmFmt = new DecimalFormat("0.00");

	/**
	 * Values taken from the intent extras; payableAmount, mmoneys and mintegral are parsed with
	 * Double.valueOf in many places, so they must be numeric strings, and orderid stays null until
	 * PayAsyncTask reads a response.
	 */
	private String mclsname, mclsid, mname, mnumber, mmoneys, mintegral,
			payableAmount, merid, orderid;

	@InjectView(id = R.id.sell_three_clear)
	Button sell_three_clear;

	@InjectView(id = R.id.sell_three_pay)
	Button sell_three_pay;

	@InjectView(id = R.id.sell_three_print_again)
	Button sell_three_print_again;
	@InjectView(id = R.id.sell_three_over)
	Button sell_three_over;
	/**
	 * Shows how much money the typed points can offset, or is empty when no points are entered.
	 */
	@InjectView(id = R.id.kedi)
	TextView kedi;
	/**
	 * Member-only rows, hidden when the member number is "0000".
	 */
	@InjectView(id = R.id.Li_mnumber)
	LinearLayout Li_mnumber;
	@InjectView(id = R.id.Li_mmobile)
	LinearLayout Li_mmobile;
	@InjectView(id = R.id.Li_mmoneys)
	LinearLayout Li_mmoneys;
	@InjectView(id = R.id.Li_mintegeral)
	LinearLayout Li_mintegeral;
	@InjectView(id = R.id.Li_cardpay)
	LinearLayout Li_cardpay;

	/**
	 * Replaced in onCreate by the same list object as Info.list, so edits to either are seen by
	 * both; PayAsyncTask sends it with the order.
	 */
	private List<Goods> choiseList = new ArrayList<Goods>();
	/** 会员 */
	private Member member3;

	/** 系统 */
	private Systitle systitle;

	/** 卡幅金额 */
	private String mkafu = "0";
	/** 现幅金额 */
	private String mxianfu = "0";
	/** 积分支付 */
	private String mjifenzhifu = "0";

	/** 初始积分 */
	private Double initialIntegral;
	/** 本次获得积分 */
	private double earnedPoints;

	private double percent;

	/** 积分抵消比例 */
	private Double integ;

	/**
	 * The extras bundle must be present and carry every key read here, because getExtras() is
	 * dereferenced directly.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Custom-title windows must be requested before setContentView; setFeatureInt can only
		// follow it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_sell_three);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_layout);
		// 获取上已页面会员信息
		member3 = (Member) getIntent().getExtras().get("member");
		// Fills every @InjectView field, so no view field may be touched before this call.
		UtilVoid.injectView(this);
		UtilVoid.setTitle(this, "返回", "商品支付");

		// Local formatter with the same "0.00" pattern as the field; it is used only for the
		// points label below.
		DecimalFormat dcmFmt = new DecimalFormat("0.00");

		// 获取所需要数据
		mnumber = getIntent().getExtras().getString("mnumber");
		mname = getIntent().getExtras().getString("mname");
		mclsname = getIntent().getExtras().getString("mclsname");
		mmoneys = getIntent().getExtras().getString("mmoneys");
		mintegral = getIntent().getExtras().getString("mintegral");
		mclsid = getIntent().getExtras().getString("mclsid");
		// 需付金额
		payableAmount = getIntent().getExtras().getString("nnnn");
		merid = getIntent().getExtras().getString("merid");

		// Reference assignment: choiseList and Info.list are now one list, not a copy.
		choiseList = Info.list;
		// Throws NumberFormatException if the mintegral extra is not numeric.
		initialIntegral = Double.valueOf(mintegral);

		// 初始化界面
		ed_beizhu.setText("");

		ed_mnumber.setText(mnumber);
		ed_mname.setText(mname);

		ed_mmoneys.setText(mmoneys);
		ed_mintegral.setText(mintegral);

		// These clears run before the watcher is attached, so they do not trigger any
		// recalculation.
		kafu_ed.setText("");
		xianfu_ed.setText("");
		ed_jifenzhifu.setText("");

		tv_xufujine.setText(payableAmount);
		// 设置监听
		sell_three_returnorder.setOnClickListener(this);
		sell_three_clear.setOnClickListener(this);
		sell_three_pay.setOnClickListener(this);
		kafu_ed.setOnTouchListener(this);
		xianfu_ed.setOnTouchListener(this);
		ed_jifenzhifu.setOnTouchListener(this);
		// 获取系统类
		systitle = GetInfo.getSystitle(this);

		if (systitle.getCopyright().equals("")
				&& systitle.getIntegralpayrio().equals("")
				&& systitle.getSystitle().equals("")) {
			new SystitleAsyncTask(this).execute();
		} else {
			integ = Double.valueOf(systitle.getIntegralpayrio());
		}

		// 计算器监听
		kafu_ed.addTextChangedListener(textWatcher);
		xianfu_ed.addTextChangedListener(textWatcher);
		ed_jifenzhifu.addTextChangedListener(textWatcher);

		// 显示会员信息
		if (mnumber.equals("0000")) {
			Li_mnumber.setVisibility(View.GONE);
			Li_mmobile.setVisibility(View.GONE);
			Li_mmoneys.setVisibility(View.GONE);
			Li_mintegeral.setVisibility(View.GONE);
			Li_cardpay.setVisibility(View.GONE);
			xianfu_ed.setText(payableAmount + "");

			ed_mname.setBackgroundResource(R.drawable.settext_bg);

		} else {
			// For members the full amount is prefilled as card payment, which triggers the watcher
			// in the same way.
			kafu_ed.setText(payableAmount + "");
			Li_mnumber.setVisibility(View.VISIBLE);
			Li_mmobile.setVisibility(View.VISIBLE);
			Li_mmoneys.setVisibility(View.VISIBLE);
			Li_mintegeral.setVisibility(View.VISIBLE);
			Li_cardpay.setVisibility(View.VISIBLE);

			// 设置姓名 不可编辑
			ed_mname.setFocusable(false);
			ed_mname.setClickable(false);

			// 获得可获取的积分
			kehuojifen_tv.setText(""
					+ dcmFmt.format(Double.valueOf(payableAmount)
							* Double.valueOf(member3.getIntegralrio())));

		}

	}

	/**
	 * Shared by the card, cash and points fields. Only afterTextChanged does any work, and it
	 * rebuilds every derived label from all three fields on each edit.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			// 实时改变 卡 付 信 和 表格中金额
			if (kafu_ed.getText().toString().equals("")
					|| kafu_ed.getText().toString() == null) {
				mkafu = "0";
			} else {
				mkafu = kafu_ed.getText().toString();
			}
			if (xianfu_ed.getText().toString().equals("")
					|| xianfu_ed.getText().toString() == null) {
				mxianfu = "0";
			} else {
				mxianfu = xianfu_ed.getText().toString();
			}

			if (ed_jifenzhifu.getText().toString().equals("")
					|| ed_jifenzhifu.getText().toString() == null) {
				mjifenzhifu = "0";
				// 初始实时积分
				kedi.setText("");
			} else {
				mjifenzhifu = ed_jifenzhifu.getText().toString();
				// 计算出可抵用金额
				mjifenzhifu = Double.valueOf(mjifenzhifu) / integ + "";
				// 初始实时积分
				kedi.setText("可抵" + mjifenzhifu + "元");
			}

			// Plain double concatenation with no formatting; card 30, cash 20 and points money 2.0
			// show "52.0".
			hejizhifu_tv.setText(Double.valueOf(mkafu)
					+ Double.valueOf(mxianfu)
					+ Double.valueOf(mjifenzhifu) + "");

			// 计算找零金额
			if (Double.valueOf(hejizhifu_tv.getText().toString())
					- Double.valueOf(payableAmount) <= 0) {
				zhaoyujine_tv.setText("0");
			} else {
				zhaoyujine_tv.setText(""
						+ dcmFmt.format(Double.valueOf(hejizhifu_tv.getText()
								.toString()) - Double.valueOf(payableAmount)));
			}

			// Walk-in sales never earn points.
			if (mnumber.equals("0000")) {
				// 可获得积分
				kehuojifen_tv.setText("0");
			} else {
				// 获得积分计算获取积分数量
				// 可获得积分
				kehuojifen_tv.setText(""
						+ dcmFmt.format(Double.valueOf(payableAmount)
								* Double.valueOf(member3.getIntegralrio())));
				// 判断当需补多少
				if ((int) ((Double.valueOf(mkafu) + Double.valueOf(mxianfu)) - Double
						.valueOf(mjifenzhifu)) > 0) {
					// 本次产生的积分
					// 获得积分计算获取积分数量

					if (Double.valueOf(hejizhifu_tv.getText().toString())
							- Double.valueOf(payableAmount) <= 0) {
						if (systitle.getIscardintegral().equals("1")
								&& systitle.getIscashintegral().equals("1")
								&& systitle.getIsiintegral().equals("1")) {
							// 获得可获取的积分
							kehuojifen_tv.setText(""
									+ dcmFmt.format(Double
											.valueOf(payableAmount)
											* Double.valueOf(member3
													.getIntegralrio())));
						} else if (systitle.getIscardintegral().equals("1")
								&& systitle.getIscashintegral().equals("1")
								&& systitle.getIsiintegral().equals("0")) {
							// 获得可获取的积分
							kehuojifen_tv.setText(""
									+ dcmFmt.format(Double
											.valueOf(payableAmount)
											* Double.valueOf(member3
													.getIntegralrio())));
						} else if (systitle.getIscardintegral().equals("1")
								&& systitle.getIscashintegral().equals("0")
								&& systitle.getIsiintegral().equals("0")) {
							// 获得可获取的积分
							kehuojifen_tv.setText(""
									+ dcmFmt.format(Double
											.valueOf(payableAmount)
											* Double.valueOf(member3
													.getIntegralrio())));
						} else if (systitle.getIscardintegral().equals("0")
								&& systitle.getIscashintegral().equals("0")
								&& systitle.getIsiintegral().equals("0")) {
							// 获得可获取的积分
							kehuojifen_tv.setText(""
									+ dcmFmt.format(Double
											.valueOf(payableAmount)
											* Double.valueOf(member3
													.getIntegralrio())));
						} else if (systitle.getIscardintegral().equals("0")
								&& systitle.getIscashintegral().equals("1")
								&& systitle.getIsiintegral().equals("0")) {
							// 获得可获取的积分
							kehuojifen_tv.setText(""
									+ dcmFmt.format(Double
											.valueOf(payableAmount)
											* Double.valueOf(member3
													.getIntegralrio())));
						} else if (systitle.getIscardintegral().equals("0")
								&& systitle.getIscashintegral().equals("0")
								&& systitle.getIsiintegral().equals("1")) {
							// 获得可获取的积分
							kehuojifen_tv.setText(""
									+ dcmFmt.format(Double
											.valueOf(payableAmount)
											* Double.valueOf(member3
													.getIntegralrio())));
						} else if (systitle.getIscardintegral().equals("1")
								&& systitle.getIscashintegral().equals("0")
								&& systitle.getIsiintegral().equals("1")) {
							// 获得可获取的积分
							kehuojifen_tv.setText(""
									+ dcmFmt.format(Double
											.valueOf(payableAmount)
											* Double.valueOf(member3
													.getIntegralrio())));
						}
					} else {

						// Covers the case where the total exceeds the payable amount; each listed
						// combination writes the same value as in the branch above.
						if (systitle.getIscardintegral().equals("1")
								&& systitle.getIscashintegral().equals("1")
								&& systitle.getIsiintegral().equals("1")) {
							// 获得可获取的积分
							kehuojifen_tv.setText(""
									+ dcmFmt.format(Double
											.valueOf(payableAmount)
											* Double.valueOf(member3
													.getIntegralrio())));
						} else if (systitle.getIscardintegral().equals("1")
								&& systitle.getIscashintegral().equals("1")
								&& systitle.getIsiintegral().equals("0")) {
							// 获得可获取的积分
							kehuojifen_tv.setText(""
									+ dcmFmt.format(Double
											.valueOf(payableAmount)
											* Double.valueOf(member3
													.getIntegralrio())));
						} else if (systitle.getIscardintegral().equals("1")
								&& systitle.getIscashintegral().equals("0")
								&& systitle.getIsiintegral().equals("0")) {
							// 获得可获取的积分
							kehuojifen_tv.setText(""
									+ dcmFmt.format(Double
											.valueOf(payableAmount)
											* Double.valueOf(member3
													.getIntegralrio())));
						} else if (systitle.getIscardintegral().equals("0")
								&& systitle.getIscashintegral().equals("0")
								&& systitle.getIsiintegral().equals("0")) {
							// 获得可获取的积分
							kehuojifen_tv.setText(""
									+ dcmFmt.format(Double
											.valueOf(payableAmount)
											* Double.valueOf(member3
													.getIntegralrio())));
						} else if (systitle.getIscardintegral().equals("0")
								&& systitle.getIscashintegral().equals("1")
								&& systitle.getIsiintegral().equals("0")) {
							// 获得可获取的积分
							kehuojifen_tv.setText(""
									+ dcmFmt.format(Double
											.valueOf(payableAmount)
											* Double.valueOf(member3
													.getIntegralrio())));
						} else if (systitle.getIscardintegral().equals("0")
								&& systitle.getIscashintegral().equals("0")
								&& systitle.getIsiintegral().equals("1")) {
							// 获得可获取的积分
							kehuojifen_tv.setText(""
									+ dcmFmt.format(Double
											.valueOf(payableAmount)
											* Double.valueOf(member3
													.getIntegralrio())));
						} else if (systitle.getIscardintegral().equals("1")
								&& systitle.getIscashintegral().equals("0")
								&& systitle.getIsiintegral().equals("1")) {
							// 获得可获取的积分
							kehuojifen_tv.setText(""
									+ dcmFmt.format(Double
											.valueOf(payableAmount)
											* Double.valueOf(member3
													.getIntegralrio())));
						}
					}

				} else if ((int) ((Double.valueOf(mkafu) + Double
						.valueOf(mxianfu)) - Double.valueOf(mjifenzhifu)) < 0) {
					// Reached when the points money exceeds card plus cash by at least 1 after
					// truncation; for example, card 0, cash 0 and points money 5 gives −5, so 0
					// points are shown.
					kehuojifen_tv.setText("0");
				}
			}

		}

	};

	/**
	 * Returning false lets the touch continue to the field's own handling, such as focus and the
	 * keyboard.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * The reprint and finish buttons only get this listener in PayAsyncTask.onPostExecute, so
	 * their cases are reached only after a successful payment.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sell_three_print_again: {
			// 打印
			printReceipt();
			break;
		}
		case R.id.sell_three_over: {
			finish();
			break;
		}
		case R.id.sell_three_returnorder: {
			// 返回订单界面
			finish();
			break;
		}
		case R.id.sell_three_clear: {
			// 清空全部数据
			kafu_ed.setText("");
			xianfu_ed.setText("");
			ed_jifenzhifu.setText("");

			break;
		}
		// The checks run in order and the first that fails shows a mode-2 notice, which only
		// closes. For example, a balance of 30 with card 40 stops at the first check. Passing
		// every check opens the confirmation dialog.
		case R.id.sell_three_pay: {

			// 判断卡内付款与卡内余额 卡内余额不足
			if (Double.valueOf(mkafu) > 0
					&& Double.valueOf(mmoneys) < Double.valueOf(mkafu)) {
				dialog("卡内金额少于卡付金额", "确定", "取消", 2);
			}
			// 判断积分数是否足够
			else if (Double.valueOf(mjifenzhifu) * integ > Double.valueOf(mintegral)) {

				dialog("卡内积分少于积分支付", "确定", "取消", 2);
			}
			// 判断支付是否大于需付金额
			else if (Double.valueOf(mkafu) > Double.valueOf(payableAmount)) {
				dialog("卡内金额大于需付金额", "确定", "取消", 2);
			} else if (Double.valueOf(mjifenzhifu) > Double
					.valueOf(payableAmount)) {
				dialog("积分支付大于需付金额", "确定", "取消", 2);
			}
			// 积分与卡内支付大于需付金额
			else if (Double.valueOf(mjifenzhifu) + Double.valueOf(mkafu) > Double
					.valueOf(payableAmount)) {
				dialog("卡内支付+积分支付大于需付金额", "确定", "取消", 2);
			}
			// 判断合计支付是否小于需付金额
			else if (Double.valueOf(hejizhifu_tv.getText().toString()) < Double
					.valueOf(payableAmount)) {
				dialog("合计支付小于需付金额", "确定", "取消", 2);
			}

			else {

				// 消费结算
				// 支付自定义自定框架
				ShowDialog payInfoDialog = new ShowDialog(SellThreeActivity.this);
				payInfoDialog.setTitle("消费信息：");
				payInfoDialog.show();
			}

		}

		}

	}

	// 返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:

			// 判断是否开启打印
			if (GetInfo.getIsPrint(this)) {
				// 判断打印机是否配置成功
				if (resultCode == Activity.RESULT_OK) {
					// 打印
					printReceipt();
					sell_three_print_again.setVisibility(View.VISIBLE);
				} else {
					dialog("打印机未配置成功，已消费，无打印", "确定", "取消", 100);
				}
			}
			break;

		default:
			break;

		}

	}

	/**
	 * Mode selects the button actions. 0 retries the settings fetch or finishes; 1 returns to
	 * SellOneActivity with either button; 2 just closes. 999 opens settings or finishes this
	 * screen and Info.s; 99999 retries payment or closes; 99 opens settings. The negative button
	 * has no branch for 99, so the dialog simply closes.
	 */
	private void dialog(String string, String button1, String button2,
			final int mode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(string);
		builder.setTitle("提示");
		builder.setPositiveButton(button1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (mode == 0) {
					new SystitleAsyncTask(SellThreeActivity.this).execute();
					dialog.dismiss();
				} else if (mode == 1) {
					dialog.dismiss();
					Intent intent = new Intent(SellThreeActivity.this,
							SellOneActivity.class);
					// With CLEAR_TOP, an existing SellOneActivity in the task is brought forward
					// and the activities above it are removed.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else if (mode == 2) {
					dialog.dismiss();

				} else if (mode == 999) {
					// 设置
					dialog.dismiss();
					Intent intent = new Intent(SellThreeActivity.this,
							SetActivity.class);
					startActivityForResult(intent, 1);
				} else if(mode==99999){
					dialog.dismiss();
					new PayAsyncTask(SellThreeActivity.this).execute();
				}else if(mode == 99){
					// 设置
					dialog.dismiss();
					Intent intent = new Intent(SellThreeActivity.this,
							SetActivity.class);
					startActivityForResult(intent, 1);
				}

			}
		});
		builder.setNegativeButton(button2, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (mode == 0) {
					dialog.dismiss();
					finish();
				} else if (mode == 1) {
					dialog.dismiss();
					Intent intent = new Intent(SellThreeActivity.this,
							SellOneActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else if (mode == 2) {
					dialog.dismiss();

				} else if (mode == 999) {
					dialog.dismiss();
					finish();
					// Also finishes the activity held in Info.s, not just this one.
					Info.s.finish();
				}else if(mode==99999){
					dialog.dismiss();
				}

			}
		});
		builder.create().show();
	}

	// 打印
	@SuppressLint("SimpleDateFormat")
	private void printReceipt() {
		PrintUtils.mPrinter.init();
		PrintUtils.mPrinter.setPrinter(13, 0);

		Systitle sys = GetInfo.getSystitle(this);

		// Header lines print only when set in the stored settings; empty ones are skipped.
		if (!sys.getHeader1().equals("")) {
			PrintUtils.mPrinter
					.printText(sys.getHeader1() + "\n");
		}
		if (!sys.getHeader2().equals("")) {
			PrintUtils.mPrinter
					.printText(sys.getHeader2() + "\n");
		}
		if (!sys.getHeader3().equals("")) {
			PrintUtils.mPrinter
					.printText(sys.getHeader3() + "\n");
		}

		PrintUtils.mPrinter.setCharacterMultiple(0, 0);

		PrintUtils.mPrinter.setPrinter(13, 0);
		PrintUtils.mPrinter.setPrinter(13, 1);
		PrintUtils.mPrinter.printText("消费结账单" + "\n");
		// 空行
		PrintUtils.mPrinter.printText("\n");

		PrintUtils.mPrinter.setPrinter(13, 0);

		PrintUtils.mPrinter.printText("店铺名称:"
				+ Info.shop.getShopname() + "\n");

		PrintUtils.mPrinter.printText("联系电话:"
				+ Info.shop.getShoptel() + "\n");

		PrintUtils.mPrinter.printText("消费单号:" + orderid + "\n");

		// The name "散客" marks a walk-in, which prints only the typed name; members get number,
		// name and class.
		if (!mname.equals("散客")) {
			PrintUtils.mPrinter.printText("会员编号:" + mnumber
					+ "\n");

			PrintUtils.mPrinter.printText("会员姓名:" + mname
					+ "\n");

			PrintUtils.mPrinter.printText("会员类别:" + mclsname
					+ "\n");
			// 判断是否开启车牌号
			if (sys.getIsopencm().equals("1")) {
				PrintUtils.mPrinter.printText("车  牌  号:" + "\n");
			}
		} else {
			PrintUtils.mPrinter.printText("会员姓名:"
					+ ed_mname.getText().toString() + "\n");
		}

		PrintUtils.mPrinter.setPrinter(13, 0);
		// 获取尺寸设置样式
		if (GetInfo.getPrintSize(this).equals("58")) {
			PrintUtils.mPrinter.printText("------------------------------"
					+ "\n");
		} else {
			PrintUtils.mPrinter
					.printText("------------------------------------------------"
							+ "\n");
		}

		// One block per chosen item: name, column titles, then price, quantity and line amount,
		// with spacing set by paper width.
		for (int i = 0; i < Info.list.size(); i++) {
			PrintUtils.mPrinter.setPrinter(13, 0);
			PrintUtils.mPrinter.printText("名称:"
					+ Info.list.get(i).getNuyname() + "\n");
			if (GetInfo.getPrintSize(this).equals("58")) {
				PrintUtils.mPrinter.printText("售价        数量        金额"
						+ "\n");

				// The line amount is sell × quantity with two decimals. For example, 12.5 ×
				// 2 prints "25.00".
				PrintUtils.mPrinter
						.printText(dcmFmt.format(Info.list.get(i).getSell()) + "         "
								+ Info.list.get(i).getChonum() + "         "
								+ dcmFmt.format(Double.valueOf(Info.list.get(i).getSell())
								* Double.valueOf(Info.list.get(i).getChonum()))
								+ "\n");
			} else {
				PrintUtils.mPrinter.printText("单价             数量             金额"
						+ "\n");

				PrintUtils.mPrinter
						.printText(dcmFmt.format(Info.list.get(i).getSell())
								+ "              "
								+ Info.list.get(i).getChonum()
								+ "              "
								+ dcmFmt.format(Double.valueOf(Info.list.get(i).getSell())
								* Double.valueOf(Info.list.get(i).getChonum()))
								+ "\n");
			}
		}

		PrintUtils.mPrinter.setPrinter(13, 0);
		if (GetInfo.getPrintSize(this).equals("58")) {
			PrintUtils.mPrinter.printText("------------------------------"
					+ "\n");
		} else {
			PrintUtils.mPrinter
					.printText("------------------------------------------------"
							+ "\n");
		}
		PrintUtils.mPrinter.setPrinter(13, 0);

		PrintUtils.mPrinter.printText("合计支付:"
				+ hejizhifu_tv.getText().toString() + "\n"); // 合计支付
		// 获取本次积分
		PrintUtils.mPrinter.printText("本次积分:"
				+ kehuojifen_tv.getText().toString() + "\n");
		// Unformatted subtraction; a balance of 100 minus card 30 prints "70.0".
		PrintUtils.mPrinter.printText("卡内余额:"
				+ (Double.valueOf(mmoneys) - Double.valueOf(mkafu)) + "\n");
		PrintUtils.mPrinter.printText("操作人员:"
				+ Info.shop.getName() + "\n");
		// "HH" is a 24-hour clock, so no AM/PM field is needed.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy/MM/dd   HH:mm:ss");
		String date = sDateFormat.format(new Date());
		PrintUtils.mPrinter.printText("时间:" + date + "\n");

		// 58 纸宽时备注超过 13 个字分两行打印
		if (GetInfo.getPrintSize(this).equals("58")) {
			if (ed_beizhu.getText().toString().length() > 13) {
				// A 20-character remark prints 13 characters here and the other 7 on an indented
				// second line.
				PrintUtils.mPrinter.printText("备注:"+ed_beizhu.getText().toString().substring(0, 13)+"\n");
				PrintUtils.mPrinter.printText("     "+ed_beizhu.getText().toString().substring(13)+"\n");

			} else {
				PrintUtils.mPrinter.printText("备注:"
						+ ed_beizhu.getText().toString() + "\n");
			}
		} else {
			PrintUtils.mPrinter.printText("备注:"
					+ ed_beizhu.getText().toString() + "\n");
		}

		PrintUtils.mPrinter.setPrinter(13, 0);
		// 小票页脚
		if (!sys.getFooter1().equals("")) {
			PrintUtils.mPrinter.printText(sys.getFooter1()
					+ "\n");
		}
		if (!sys.getFooter2().equals("")) {
			PrintUtils.mPrinter.printText(sys.getFooter2()
					+ "\n");
		}
		if (!sys.getFooter3().equals("")) {
			PrintUtils.mPrinter.printText(sys.getFooter3()
					+ "\n");
		}

		// Four blank lines leave empty space after the footer.
		PrintUtils.mPrinter.printText("\n");
		PrintUtils.mPrinter.printText("\n");
		PrintUtils.mPrinter.printText("\n");
		PrintUtils.mPrinter.printText("\n");
	}

	/**
	 * Confirmation summary built from the activity's current payment state. Rows with a zero value
	 * are hidden, and Pay starts PayAsyncTask.
	 */
	class ShowDialog extends Dialog implements View.OnClickListener {
		private TextView dtv_1;
		private TextView dtv_2;
		private TextView dtv_3;
		private TextView dtv_4;
		private TextView dtv_5;
		private TextView dtv_6;
		private Button d_btn_pay;

		private Button d_btn_back;

		public ShowDialog(Context context) {
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_three_dialog_three_pay);
			dtv_1 = (TextView) findViewById(R.id.dtv_1);
			dtv_2 = (TextView) findViewById(R.id.dtv_2);
			dtv_3 = (TextView) findViewById(R.id.dtv_3);
			dtv_4 = (TextView) findViewById(R.id.dtv_4);
			dtv_5 = (TextView) findViewById(R.id.dtv_5);
			dtv_6 = (TextView) findViewById(R.id.dtv_6);

			// Only card and cash are added here, without the points money; 30 + 20 shows "50.0元".
			dtv_1.setText("您一共支付了："
					+ (Double.valueOf(mkafu) + Double.valueOf(mxianfu)) + "元");
			dtv_2.setText("卡付：" + mkafu + "元");
			dtv_3.setText("现付：" + mxianfu + "元");
			// Shows the points as typed, next to the money they offset.
			dtv_4.setText("积分支付：" + ed_jifenzhifu.getText() + "，"+"抵消"
					+ mjifenzhifu + "元");
			dtv_5.setText("可获积分：" + kehuojifen_tv.getText().toString());
			dtv_6.setText("找余金额：" + dcmFmt.format(Double.valueOf(zhaoyujine_tv.getText().toString()))
					+"元");
			// 判断
			if (Double.valueOf(mkafu) == 0) {
				dtv_2.setVisibility(View.GONE);
			}
			if (Double.valueOf(mxianfu) == 0) {
				dtv_3.setVisibility(View.GONE);
			}
			if (Double.valueOf(mjifenzhifu) == 0) {
				dtv_4.setVisibility(View.GONE);
			}
			// Parses the points label, which must hold a number such as "50.00" or "0".
			if (Double.valueOf(kehuojifen_tv.getText().toString()) == 0) {
				dtv_5.setVisibility(View.GONE);
			}
			if (Double.valueOf(zhaoyujine_tv.getText().toString()) == 0) {
				dtv_6.setVisibility(View.GONE);
			}

			d_btn_pay = (Button) findViewById(R.id.d_btn_pay);
			d_btn_back = (Button) findViewById(R.id.d_btn_back);

			d_btn_pay.setOnClickListener(this);
			d_btn_back.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.d_btn_back: {
				dismiss();
				break;
			}
			case R.id.d_btn_pay: {
				// The dialog is closed before the task starts, and the task's own progress dialog
				// then takes over.
				dismiss();
				new PayAsyncTask(SellThreeActivity.this).execute();
				break;
			}

			default:
				break;
			}

		}

	}

	/**
	 * Fetches the system settings. The progress dialog is shown in the constructor, so the task
	 * must be created on the UI thread.
	 */
	class SystitleAsyncTask extends AsyncTask<String, Integer, String> {

		Context context;
		MyProgressDialog pdialog;

		public SystitleAsyncTask(Context context) {
			this.context = context;
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String status = null;

			HttpUtil httpUtil = new HttpUtil(context, InputString.systitle());
			String str = httpUtil.getStr();

			if (str != null && !str.equals("")) {
				SystitleReturn systitleReturn = new SystitleReturn(str);
				status = systitleReturn.getPD();
				// On "OK" the field systitle is replaced from the worker thread and is read after
				// onPostExecute runs.
				if (status.equals("OK")) {
					systitle = systitleReturn.getSystitle();
				}
			}
			return status;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null && !result.equals("")) {
				if (result.equals("OK")) {
					// On success the points ratio comes from the fetched settings. Any failure
					// sets it to 1.0 and offers a retry or leaving through a mode-0 dialog.
					integ = Double.valueOf(systitle.getIntegralpayrio());
					// Duration 0 is Toast.LENGTH_SHORT.
					Toast.makeText(context, "获取信息成功", 0).show();
				} else {
					dialog(result, "重试", "取消", 0);
					integ = 1.0;
				}
			} else {
				dialog("获取交易数据失败，请重试", "重试", "取消", 0);
				integ = 1.0;
			}
			pdialog.dismiss();
		}
	}

	/**
	 * Posts the sale. The request is built from the current inputs, the response is parsed for a
	 * status and an order id, and an "OK" status switches the screen to the result layout.
	 */
	class PayAsyncTask extends AsyncTask<String, Integer, String> {

		MyProgressDialog pdialog;
		Shop shop;
		Context context;

		public PayAsyncTask(Context context) {
			this.context = context;
			pdialog = new MyProgressDialog(context);
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			String status = null;
			HttpPayUtil payUtil;
			shop = GetInfo.getShop(SellThreeActivity.this);
			mname.toString();

			// Walk-ins use the request with the typed name; the points fields get mjifenzhifu /
			// integ and mjifenzhifu. The last argument in both requests is the unformatted change,
			// total minus payable.
			if (mname.equals("散客")) {
				payUtil = new HttpPayUtil(context, InputString.payAllSanke(
						Info.shop.getShopid(), Info.shop.getAdminid(),
						Info.shop.getAdminname(), merid, mnumber, ed_mname
								.getText().toString(), mclsid, kafu_ed
								.getText().toString(), xianfu_ed.getText()
								.toString(), (Double.valueOf(mjifenzhifu) / integ)
								+ "", mjifenzhifu + "", Double
								.valueOf(kehuojifen_tv.getText().toString())
								+ "", ed_beizhu.getText().toString(), Double
								.valueOf(hejizhifu_tv.getText().toString())
								- Double.valueOf(payableAmount) + ""), choiseList);

			} else {
				// 从页面中获取获得积分数
				earnedPoints = Double.valueOf(kehuojifen_tv.getText()
						.toString());

				// For members both points arguments are the stored money times integ, that is, the
				// points as typed.
				payUtil = new HttpPayUtil(context, InputString.payAll(
						Info.shop.getShopid(), Info.shop.getAdminid(),
						Info.shop.getAdminname(), merid, mnumber, mclsid,
						kafu_ed.getText().toString(), xianfu_ed.getText()
								.toString(), (Double.valueOf(mjifenzhifu)* integ)
								+"", (Double.valueOf(mjifenzhifu)* integ)+"",
						earnedPoints + "", ed_beizhu.getText().toString(),
						Double.valueOf(hejizhifu_tv.getText().toString())
								- Double.valueOf(payableAmount) + ""), choiseList);
			}
			String str = payUtil.getStr();

			System.out.println("str:" + str);
			if (str != null && !str.equals("")) {
				// orderid is written here on the worker thread and read by printReceipt after
				// onPostExecute.
				PayAllResponse payXmlUtil = new PayAllResponse(str);
				status = payXmlUtil.getPD();
				orderid = payXmlUtil.getID();
			}
			return status;
		}

		// 支付消费结算
		@Override
		protected void onPostExecute(String result) {
			// Three outcomes: "OK" shows the result page, any other status opens a mode-99999
			// dialog that can resend, and no reply shows a toast.
			if (result != null && !result.equals("")) {
				if (result.equals("OK")) {
					// 支付成功，进入打印界面。
					pdialog.dismiss();
					// With these buttons invisible, the pay handler cannot be reached again from
					// this screen.
					sell_three_returnorder.setVisibility(View.INVISIBLE);
					sell_three_clear.setVisibility(View.INVISIBLE);
					sell_three_pay.setVisibility(View.INVISIBLE);

					// The activity held in Info.s is finished as soon as the sale is confirmed.
					Info.s.finish();

					// 获取shop类信息
					shop = GetInfo.getShop(context);
					mainLinearLayout.setVisibility(View.GONE);
					lastLinearLayout.setVisibility(View.VISIBLE);

					sell_three_print_again.setOnClickListener(SellThreeActivity.this);
					sell_three_over.setOnClickListener(SellThreeActivity.this);

					TextView lastname = (TextView) findViewById(R.id.lastname);
					lastname.setText(ed_mname.getText().toString());
					// 开启lastlist来显示商品
					GoodsAdapter goodsadapter = new GoodsAdapter(context,
							Info.list);
					lastlist.setAdapter(goodsadapter);
					// Tapping a sold item opens its details from Info.list at the same position.
					lastlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapter,
								View view, int position, long id) {
							GoodsInfoDialog infoDialog = new GoodsInfoDialog(
									context, Info.list.get(position));
							infoDialog.show();
						}
					});
					// 如果打开了打印功能，那么进行判断是否配置或者连接
					if (GetInfo.getIsPrint(context)) {
						// 连接成功,　然后进行打印处理
						if (PrintUtils.mPrinter != null
								&& GetInfo.getPrintConnect(context)) {
							printReceipt();
						} else {
							dialog("打印机未连接,请连接打印机", "确定", "取消", 99);
						}
					} else {
						sell_three_print_again.setVisibility(View.GONE);
					}

				} else {
					// 重试
					pdialog.dismiss();
					dialog(result, "重试", "取消", 99999);
				}
			} else {
				pdialog.dismiss();
				Toast.makeText(context, "网络拥堵，请重试", 0).show();
			}

		}

	}

}
