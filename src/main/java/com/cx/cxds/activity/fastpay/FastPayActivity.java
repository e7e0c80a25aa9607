/*
 * Runs a quick checkout screen: a member is looked up by typed code, QR scan, NFC tag id or the
 * walk-in button (code "0000"), and QueryAsyncTask loads the result into the form through
 * setMember. Projects fetched by GetFastAsynctask fill a spinner, and choosing one writes its name
 * and price into the pay fields. A shared TextWatcher recomputes the points to earn from the card,
 * cash and points-pay amounts, using the settings flags in systitle and the member's rate. On
 * confirm, ShowDialog starts FastPayAsyncTask, which posts the payment, stores the reply in
 * payResponse and switches to a result panel. That reply is then printed either as a drawn bitmap
 * through PrinterManager (printContent) or as text lines through PrintUtils (ppp).
 */
package com.cx.cxds.activity.fastpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.PrinterManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.Info;
import com.cx.cxds.InjectView;
import com.cx.cxds.InputString;
import com.cx.cxds.R;
import com.cx.cxds.activity.set.SetActivity;
import com.cx.cxds.bean.FastPay;
import com.cx.cxds.bean.Member;
import com.cx.cxds.bean.PayResponse;
import com.cx.cxds.bean.Project;
import com.cx.cxds.bean.Systitle;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.http.FastPayResponse;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.http.MemberReturn;
import com.cx.cxds.http.ProjectReturn;
import com.cx.cxds.http.SystitleReturn;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.info.SetInfo;
import com.cx.cxds.uitl.PrintUtils;
import com.cx.cxds.uitl.UtilVoid;
import com.zf.myzxing.CaptureActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class FastPayActivity extends Activity implements View.OnClickListener {
	@InjectView(id = R.id.member_scan)
	TextView member_scan;
	@InjectView(id = R.id.btn_sanke)
	Button btn_sanke;
	@InjectView(id = R.id.btn_clear)
	Button btn_clear;
	@InjectView(id = R.id.btn_sure)
	Button btn_sure;
	@InjectView(id = R.id.title_linear)
	LinearLayout title_linear;

	@InjectView(id = R.id.member_query_ed)
	EditText member_query_ed;
	@InjectView(id = R.id.mname)
	EditText mname;
	@InjectView(id = R.id.mnumber)
	TextView mnumber;
	@InjectView(id = R.id.mmobile)
	TextView mmobile;
	@InjectView(id = R.id.mmoneys)
	TextView mmoneys;
	@InjectView(id = R.id.mintegral)
	TextView mintegral;
	@InjectView(id = R.id.ed_cardpay)
	EditText ed_cardpay;
	@InjectView(id = R.id.ed_cashpay)
	EditText ed_cashpay;
	@InjectView(id = R.id.ed_integralpay)
	EditText ed_integralpay;
	@InjectView(id = R.id.ed_payremarks)
	EditText ed_payremarks;
	@InjectView(id = R.id.integral)
	TextView integral;
	@InjectView(id = R.id.ed_paycount)
	EditText ed_paycount;

	@InjectView(id = R.id.fastpay_host_linear)
	LinearLayout fastpay_host_linear;
	@InjectView(id = R.id.no_info_relative)
	RelativeLayout no_info_relative;
	@InjectView(id = R.id.getjifen)
	TextView getjifen;

	@InjectView(id = R.id.paycount)
	TextView paycount;
	@InjectView(id = R.id.payamount)
	TextView payamount;
	@InjectView(id = R.id.payjifen)
	TextView payjifen;
	@InjectView(id = R.id.sell_three_print_again)
	Button sell_three_print_again;
	@InjectView(id = R.id.sell_three_over)
	Button sell_three_over;
	@InjectView(id = R.id.lastLinearLayout)
	LinearLayout lastLinearLayout;
	@InjectView(id = R.id.sp)
	Spinner sp;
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
	@InjectView(id = R.id.Li_jifen)
	LinearLayout Li_jifen;
	
	/**
	 * Built each time the project list loads successfully; its entries line up one-to-one with the
	 * indexes of list.
	 */
	private ArrayAdapter<String> adapter;
	/**
	 * Set true once projects load; onCreate checks it before asking for them, and it is still
	 * false at that point on every creation.
	 */
	private boolean allready = false;
	/**
	 * Points-per-yuan rate for paying with points, parsed from the settings' integralpayrio;
	 * ShowDialog divides points by it and setMember shows it as the "integ:1" hint.
	 */
	private float integ = 1f;
	/**
	 * Settings whose card, cash and points flags pick the points formula in textWatcher; reloaded
	 * and saved by SystitleAsyncTask when nothing is stored locally.
	 */
	private Systitle systitle;
	/**
	 * The current member's earning rate, set in setMember; textWatcher multiplies the paid amount
	 * by it.
	 */
	private float integralrio=1f;

	
	/**
	 * Action of the broadcast printContent sends with the printer's result code, received by
	 * mPrtReceiver while the activity is resumed.
	 */
	private static final String PRNT_ACTION = "android.prnt.message";
	/**
	 * Action codes passed to dialog() to choose what its buttons do; 0 is used for plain notices
	 * where both buttons only close the dialog.
	 */
	private static int GETSYS = 1;
	private static int GETPROJECT = 2;
	private static int CLEAR = 3;
	private static int PRINT = 4;

	/**
	 * Index 0 always holds the blank placeholder nop, and server projects are appended after it,
	 * so spinner position i maps to list.get(i).
	 */
	private List<Project> list = new ArrayList<Project>();
	private Project nop = new Project();
	/**
	 * Replaced on the background thread of QueryAsyncTask when a lookup returns OK; printing,
	 * setFastPay and the spinner all read it.
	 */
	private Member member = new Member();
	/**
	 * Replaced by FastPayAsyncTask after each payment; both printContent and ppp read the receipt
	 * data from it.
	 */
	private PayResponse payResponse = new PayResponse();

	private Button fp_sousuo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt can
		// only apply the title layout after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_fastpay);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_layout);
		// Fills the @InjectView-annotated fields; every use of those fields in this method comes
		// after this call.
		UtilVoid.injectView(this);
		UtilVoid.setTitle(this, "返回", "快速消费");
		printer = new PrinterManager();
		systitle = GetInfo.getSystitle(FastPayActivity.this);

		// Three empty fields mean no settings are stored yet, so they are fetched and
		// SystitleAsyncTask sets integ itself; otherwise integ comes straight from the saved rate
		// string.
		if (systitle.getCopyright().equals("")
				&& systitle.getIntegralpayrio().equals("")
				&& systitle.getSystitle().equals("")) {
			new SystitleAsyncTask(this).execute();
		} else {
			integ = Float.valueOf(systitle.getIntegralpayrio());
		}

		// The placeholder gets empty name and price, so selecting spinner position 0 writes empty
		// strings into the count and pay fields.
		nop.setProjname("");
		nop.setProjprice("");
		list.add(nop);
		if (allready == false) {
			new GetFastAsynctask(this).execute(InputString.project(Info.shop
					.getShopid()));
		}

		fp_sousuo = (Button) findViewById(R.id.fp_sousuo);
		fp_sousuo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The search runs on ACTION_UP, and returning false still lets the button handle
				// the touch as usual.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					new QueryAsyncTask(FastPayActivity.this).execute(InputString
							.query(member_query_ed.getText().toString()));
				}
				return false;
			}
		});
		member_scan.setOnClickListener(this);
		member_query_ed.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		member_query_ed.setInputType(InputType.TYPE_CLASS_TEXT);
		member_query_ed.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter starts a lookup, so one press sends one query;
				// returning false leaves the key to the EditText as well.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					new QueryAsyncTask(FastPayActivity.this)
							.execute(InputString.query(member_query_ed.getText()
									.toString()));
					UtilVoid.hide(FastPayActivity.this, v);
				}

				return false;
			}
		});
		btn_sanke.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		// Each of the three pay fields shares one watcher, so any edit recomputes the points
		// preview.
		ed_cardpay.addTextChangedListener(textWatcher);
		ed_cashpay.addTextChangedListener(textWatcher);
		ed_integralpay.addTextChangedListener(textWatcher);
		// Until a member is loaded the pay panel stays hidden and only the walk-in button shows.
		fastpay_host_linear.setVisibility(View.GONE);
		btn_sanke.setVisibility(View.VISIBLE);
		// Prepares the pending intent, filters and tech list that onResume passes to foreground
		// dispatch.
		getNFC();
	}

	@Override
	public void onClick(View v) {
		// Hides the soft keyboard before acting on any click.
		UtilVoid.hide(this, v);
		switch (v.getId()) {
		case R.id.member_scan:
			Intent intent = new Intent(FastPayActivity.this,
					CaptureActivity.class);
			// Request code 99 is matched in onActivityResult to read the scanned text.
			startActivityForResult(intent, 99);

			break;
		case R.id.btn_clear:
			dialog("是否清空", "确定", "取消", CLEAR);

			break;
		case R.id.btn_sanke:
			// "0000" is the walk-in code; setMember and textWatcher both treat it as a guest with
			// no card or points.
			member_query_ed.setText("0000");
			new QueryAsyncTask(this).execute(InputString.query(member_query_ed
					.getText().toString()));
			break;
		case R.id.btn_sure:
			// Compares typed amounts with the balance and points shown in the form, e.g. balance
			// "50" and card pay "60" gives the warning with action 0, so nothing else happens.
			if (ed_cardpay.getText().toString().equals("") == false
					&& Float.valueOf(mmoneys.getText().toString()) < Float
							.valueOf(ed_cardpay.getText().toString())) {
				dialog("卡内金额少于卡付金额", "确定", "取消", 0);
			} else if (ed_integralpay.getText().toString().equals("") == false
					&& Float.valueOf(mintegral.getText().toString()) < Float
							.valueOf(ed_integralpay.getText().toString())) {
				dialog("卡内积分少于积分支付", "确定", "取消", 0);
			} else {
				// Only when both checks pass is the confirmation shown; payment starts from its
				// pay button.
				ShowDialog payInfoDialog = new ShowDialog(FastPayActivity.this);
				payInfoDialog.setTitle("消费信息：");
				payInfoDialog.show();
			}
			break;
		// These two buttons receive this listener only after a payment succeeds in
		// FastPayAsyncTask.
		case R.id.sell_three_print_again:
			printContent();
			break;
		case R.id.sell_three_over:
			this.finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 99:// 扫描二维码页面返回
			// 0 matches RESULT_CANCELED; any other code is reported as a scan error.
			if (resultCode == -1) {// -1 为成功，是代码扫到了
				// The scanned text is put into the search field and read back from it as the
				// lookup key.
				String scanStr = data.getStringExtra("RESULT");
				member_query_ed.setText(scanStr);
				new QueryAsyncTask(this).execute(InputString.query(member_query_ed
					.getText().toString()));
			} else if (resultCode == 0) {
				dialog("扫描取消", "确定", "取消", 0);
			} else {
				dialog("扫描异常", "确定", "取消", 0);
			}
			break;

		// Runs only when printing is enabled in stored settings; an OK result prints the text
		// receipt and shows the reprint button, anything else hides it and tells the user the sale
		// went through without a receipt.
		case 97:// 打印页面
			if (GetInfo.getIsPrint(this)) {
				if (resultCode == -1) {
					ppp();
					sell_three_print_again.setVisibility(View.VISIBLE);
					break;
				} else {
					dialog("打印机未配置成功，已消费，无打印", "确定", "取消", 0);
					sell_three_print_again.setVisibility(View.GONE);
					break;
				}

			}
		}
	}

	/**
	 * Device printer created in onCreate and used only by printContent.
	 */
	PrinterManager printer;

	/**
	 * Draws the whole receipt onto one bitmap and sends it to PrinterManager; called right after a
	 * successful payment and from the reprint button.
	 */
	private void printContent() {
		// p1 (30) is for headers, p2 (23) for the body and p3 (16) for footers.
		Paint p1 = new Paint();
		p1.setStrokeWidth(2);
		p1.setColor(Color.BLACK);
		p1.setTextSize(30);
		Paint p2 = new Paint();
		p2.setColor(Color.BLACK);
		p2.setTextSize(23);
		Paint p3 = new Paint();
		p3.setColor(Color.BLACK);
		p3.setTextSize(16);
		// A 384-pixel-wide page matches the setupPage call below; every line is drawn at a fixed y
		// within the 900-pixel height, which grows by 40 for each header line past the first.
		Bitmap bitmap = Bitmap.createBitmap(384, 980, Bitmap.Config.ARGB_8888);// 初始化画布绘制的图像
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		// height is the baseline for the next header; it starts at 40 and grows by 40 for each
		// non-empty header.
		int height = 40;
		Systitle sys = GetInfo.getSystitle(this);
		if (sys.getHeader1().equals("") == false) {
			canvas.drawText(sys.getHeader1(), 0, height, p1);
			height += 40;
		}
		if (sys.getHeader2().equals("") == false) {
			canvas.drawText(sys.getHeader2(), 0, height, p1);
			height += 40;
		}
		if (sys.getHeader3().equals("") == false) {
			canvas.drawText(sys.getHeader3(), 0, height, p1);
			height += 40;
		}
		// Each header line past the first moves the rest of the receipt 40 pixels down.
		int shift = Math.max(0, height - 80);
		// With all three headers height ends at 160 and shift is 80; with one header or none it is
		// 0, since max clamps 80 - 80 and 40 - 80. The bitmap's 980 rows hold 900 plus the largest
		// shift.
		canvas.translate(0, shift);
		canvas.drawText("消费结账单", 120, 80, p2);
		canvas.drawText("店铺名称:" + Info.shop.getShopname(), 0, 120, p2);
		canvas.drawText("联系电话:" + Info.shop.getShoptel(), 0, 160, p2);
		canvas.drawText("消费单号:" + payResponse.getOrderid(), 0, 200, p2);
		canvas.drawText("会员编号:" + member.getMnumber(), 0, 240, p2);
		if (member.getMname().equals("散客")) {
			canvas.drawText("会员姓名:" + mname.getText().toString(), 0, 280, p2);
			canvas.drawText("------------------------------------------------",
					0, 320, p2);
			canvas.drawText("名称:" + payResponse.getTradename(), 0, 360, p2);
			canvas.drawText("单价             数量             金额", 0, 400, p2);
			// Multiplication binds before string concatenation, so the amount is price times count
			// as a double, e.g. price "12.5" and count "2" print 25.0.
			canvas.drawText(
					payResponse.getPrice()
							+ "              "
							+ payResponse.getNums()
							+ "              "
							+ Double.valueOf(payResponse.getPrice())
							* Integer.valueOf(payResponse.getNums()), 0, 440,
					p2);
			canvas.drawText("------------------------------------------------",
					0, 480, p2);
			canvas.drawText("合计支付:" + payResponse.getOrderamount(), 0, 520, p2);
			canvas.drawText("本次积分:" + payResponse.getGetintegral(), 0, 560, p2);
			canvas.drawText("卡内余额:" + payResponse.getBalance(), 0, 600, p2);
			canvas.drawText("操作人员:" + Info.shop.getName(), 0, 640, p2);
			canvas.drawText("时间:" + payResponse.getBuytime(), 0, 680, p2);
			canvas.drawText("备注:" + payResponse.getRemarks(), 0, 720, p2);
			canvas.drawText(sys.getFooter3(), 0, 760, p3);
			// The page is sized 384 by 900 plus shift, the bitmap is placed at the origin, and
			// printPage's return code is broadcast for mPrtReceiver.
			printer.setGrayLevel(4);
			printer.setupPage(384, 900 + shift);
			printer.prn_drawBitmap(bitmap, 0, 0);
			int ret = printer.printPage(0);
			Intent intent = new Intent(PRNT_ACTION);
			intent.putExtra("ret", ret);
			sendBroadcast(intent);
		} else {
			// Members print name and category, shifting the rest 40 pixels lower than the walk-in
			// layout, and each footer only if it is non-empty.
			canvas.drawText("会员姓名:" + member.getMname(), 0, 280, p2);
			canvas.drawText("会员类别:" + member.getMclsname(), 0, 320, p2);
			canvas.drawText("------------------------------------------------",
					0, 360, p2);
			canvas.drawText("名称:" + payResponse.getTradename(), 0, 400, p2);
			canvas.drawText("单价             数量             金额", 0, 440, p2);
			canvas.drawText(
					payResponse.getPrice()
							+ "                  "
							+ payResponse.getNums()
							+ "                  "
							+ Double.valueOf(payResponse.getPrice())
							* Integer.valueOf(payResponse.getNums()), 0, 480,
					p2);
			canvas.drawText("------------------------------------------------",
					0, 520, p2);
			canvas.drawText("合计支付:" + payResponse.getOrderamount(), 0, 560, p2);
			canvas.drawText("本次积分:" + payResponse.getGetintegral(), 0, 600, p2);
			canvas.drawText("卡内余额:" + payResponse.getBalance(), 0, 640, p2);
			canvas.drawText("操作人员:" + Info.shop.getName(), 0, 680, p2);
			canvas.drawText("时间:" + payResponse.getBuytime(), 0, 720, p2);
			canvas.drawText("备注:" + payResponse.getRemarks(), 0, 760, p2);
			if (sys.getFooter1().equals("") == false) {
				canvas.drawText(sys.getFooter1(), 0, 800, p3);
			}
			if (sys.getFooter2().equals("") == false) {
				canvas.drawText(sys.getFooter2(), 0, 840, p3);
			}
			if (sys.getFooter3().equals("") == false) {
				canvas.drawText(sys.getFooter3(), 0, 880, p3);
			}
			printer.setGrayLevel(4);
			printer.setupPage(384, 900 + shift);
			printer.prn_drawBitmap(bitmap, 0, 0);
			int ret = printer.printPage(0);
			Intent intent = new Intent(PRNT_ACTION);
			intent.putExtra("ret", ret);
			sendBroadcast(intent);
		}
	}

	/**
	 * Prints the receipt as text lines through PrintUtils.mPrinter, splitting long values when the
	 * stored paper size is "58"; reached from onActivityResult after the settings screen returns
	 * OK.
	 */
	private void ppp() {
		PrintUtils.mPrinter.init();
		PrintUtils.mPrinter.setPrinter(13, 0);
		Systitle sys = GetInfo.getSystitle(FastPayActivity.this);
		if (sys.getHeader1().equals("") == false) {
			PrintUtils.mPrinter.printText(sys.getHeader1() + "\n");
		}
		if (sys.getHeader2().equals("") == false) {
			PrintUtils.mPrinter.printText(sys.getHeader2() + "\n");
		}
		if (sys.getHeader3().equals("") == false) {
			PrintUtils.mPrinter.printText(sys.getHeader3() + "\n");
		}

		PrintUtils.mPrinter.setCharacterMultiple(0, 0);

		PrintUtils.mPrinter.setPrinter(13, 0);
		PrintUtils.mPrinter.printText("\n");
		// The title alone is printed with setPrinter(13, 1); the next call returns to (13, 0) for
		// the body.
		PrintUtils.mPrinter.setPrinter(13, 1);
		PrintUtils.mPrinter.printText("消费结账单" + "\n");
		PrintUtils.mPrinter.printText("\n");

		PrintUtils.mPrinter.setPrinter(13, 0);
		PrintUtils.mPrinter.printText("店铺名称:" + Info.shop.getShopname() + "\n");
		PrintUtils.mPrinter.printText("联系电话:" + Info.shop.getShoptel() + "\n");
		
		// On 58 paper an order id over 23 characters is split: the first 23 on one line, the rest
		// on the next after nine spaces, e.g. a 30-character id prints 23 then 7.
		if(GetInfo.getPrintSize(this).equals("58")&&payResponse.getOrderid().length()>23){
			PrintUtils.mPrinter.printText("消费单号:"+payResponse.getOrderid().substring(0,23)+"\n");
			PrintUtils.mPrinter.printText("         "+payResponse.getOrderid().substring(23,payResponse.getOrderid().length())+"\n");
		}else{
		PrintUtils.mPrinter.printText("消费单号:" + payResponse.getOrderid() + "\n");
		}
		PrintUtils.mPrinter.printText("会员编号:" + member.getMnumber() + "\n");
		// Walk-ins print the typed name; members also get a category and, when the settings'
		// isopencm is "1", an empty plate-number line.
		if (member.getMname().equals("散客")) {
			PrintUtils.mPrinter.printText("会员姓名:" + mname.getText().toString()
					+ "\n");
		} else {
			PrintUtils.mPrinter.printText("会员姓名:" + member.getMname() + "\n");
			PrintUtils.mPrinter.printText("会员类别:" + member.getMclsname() + "\n");
			if(sys.getIsopencm().equals("1")){
				PrintUtils.mPrinter.printText("车  牌  号:"+"\n");
			}
				
		}
		PrintUtils.mPrinter.setPrinter(13, 0);
		// 58 paper uses a 30-dash rule and every other size a 48-dash one.
		if(GetInfo.getPrintSize(this).equals("58")){
			PrintUtils.mPrinter.printText("------------------------------"
					+ "\n");}
		else{
			PrintUtils.mPrinter.printText("------------------------------------------------"
						+ "\n");
		}
		PrintUtils.mPrinter.setPrinter(13, 0);
		
		// Trade names over 13 characters on 58 paper break at 13, with the rest indented five
		// spaces, e.g. 20 characters print as 13 then 7.
		if(GetInfo.getPrintSize(this).equals("58")&&payResponse.getTradename().length()>13){
			PrintUtils.mPrinter.printText("名称:"+payResponse.getTradename().substring(0,13)+"\n");
			PrintUtils.mPrinter.printText("     "+payResponse.getTradename().substring(13,payResponse.getTradename().length())+"\n");
		}else{
		PrintUtils.mPrinter.printText("名称:" + payResponse.getTradename() + "\n");}
		PrintUtils.mPrinter.setPrinter(13, 0);
		// Column headers and values use tighter spacing on 58 paper than on wider paper.
		if(GetInfo.getPrintSize(this).equals("58")){
			PrintUtils.mPrinter.printText("单价"+"        数量"+"        金额"+"\n");
			PrintUtils.mPrinter.printText
			(
			payResponse.getPrice()+"         "+
			payResponse.getNums()+"         "+
			Double.valueOf(payResponse.getPrice())
			* Integer.valueOf(payResponse.getNums())+"\n");
		}else{
			PrintUtils.mPrinter.printText("单价             数量             金额\n");
			PrintUtils.mPrinter.printText(					
					payResponse.getPrice()
							+ "              "
							+ payResponse.getNums()
							+ "              "
							+ Double.valueOf(payResponse.getPrice())
							* Integer.valueOf(payResponse.getNums())+"\n");
		}
		
		PrintUtils.mPrinter.setPrinter(13, 0);
		// This rule checks for "80" explicitly, so a size that is neither "58" nor "80" prints no
		// line here, unlike the first rule.
		if(GetInfo.getPrintSize(this).equals("58")){
			System.out.println("58");
			PrintUtils.mPrinter.printText("------------------------------"
					+ "\n");}
		else if(GetInfo.getPrintSize(this).equals("80")){
			System.out.println("80");
			PrintUtils.mPrinter.printText("------------------------------------------------"
				+ "\n");
		}
		PrintUtils.mPrinter.printText("合计支付:" + payResponse.getOrderamount()
				+ "\n");
		PrintUtils.mPrinter.printText("本次积分:" + payResponse.getGetintegral()
				+ "\n");
		PrintUtils.mPrinter.printText("卡内余额:" + payResponse.getBalance() + "\n");
		PrintUtils.mPrinter.printText("操作人员:" + Info.shop.getName() + "\n");
		PrintUtils.mPrinter.printText("时间:" + payResponse.getBuytime() + "\n");
		// Remarks over 13 characters on 58 paper are split the same way as trade names.
		if(GetInfo.getPrintSize(this).equals("58")&&payResponse.getRemarks().length()>13){
			PrintUtils.mPrinter.printText("备注:"+payResponse.getRemarks().substring(0,13)+"\n");
			PrintUtils.mPrinter.printText("     "+payResponse.getRemarks().substring(13,payResponse.getRemarks().length())+"\n");
		}else{
		PrintUtils.mPrinter.printText("备注:" + payResponse.getRemarks() + "\n");}
		PrintUtils.mPrinter.setPrinter(13, 0);
		PrintUtils.mPrinter.printText("\n");
		if (sys.getFooter1().equals("") == false) {
			PrintUtils.mPrinter.printText(sys.getFooter1() + "\n");
		}
		if (sys.getFooter2().equals("") == false) {
			PrintUtils.mPrinter.printText(sys.getFooter2() + "\n");
		}
		if (sys.getFooter3().equals("") == false) {
			PrintUtils.mPrinter.printText(sys.getFooter3() + "\n");
		}
		// Four blank lines advance the paper after the last footer.
		PrintUtils.mPrinter.printText("\n");
		PrintUtils.mPrinter.printText("\n");
		PrintUtils.mPrinter.printText("\n");
		PrintUtils.mPrinter.printText("\n");

	}

	/**
	 * Called when a lookup returns OK: clears the form through setClean, then fills it; the
	 * walk-in code gets an editable name and hides the card, balance and points rows.
	 */
	public void setMember(Member member) {
		setClean();
		mname.setText(member.getMname());
		if (member.getMnumber().equals("0000")) {
			mname.setEnabled(true);
			mname.setBackgroundResource(R.drawable.settext_bg);
			Li_mnumber.setVisibility(View.GONE);
			Li_mmobile.setVisibility(View.GONE);
			Li_mmoneys.setVisibility(View.GONE);
			Li_mintegeral.setVisibility(View.GONE);
			Li_cardpay.setVisibility(View.GONE);
			Li_jifen.setVisibility(View.GONE);
		} else {
			mname.setEnabled(false);
			mname.setBackgroundResource(R.color.white);
			mnumber.setText(member.getMnumber());
			mmoneys.setText(member.getMmoneys() + "");
			mintegral.setText(member.getMintegral());
			// Shows the points rate as a hint, e.g. integ 10 gives "10.0:1" because the float is
			// concatenated.
			ed_integralpay.setHint(integ + ":" + "1");
			// The member's rate replaces the previous one and drives the points preview in
			// textWatcher.
			integralrio = Float.valueOf(member.getIntegralrio().toString());
			// Only 11-character mobiles are shown, as seven asterisks and the last four
			// characters; any other value leaves the field empty, as setClean left it.
			if (member.getMmobile() != null
					&& member.getMmobile().length() == 11) {
				mmobile.setText("*******"
						+ member.getMmobile().substring(7, 11));
			}
		}
		ed_cardpay.addTextChangedListener(textWatcher);
		ed_cashpay.addTextChangedListener(textWatcher);
		ed_integralpay.addTextChangedListener(textWatcher);
		// With a member loaded the pay panel shows and the walk-in button and no-info view hide.
		fastpay_host_linear.setVisibility(View.VISIBLE);
		btn_sanke.setVisibility(View.GONE);
		no_info_relative.setVisibility(View.GONE);
	}

	// 根据卡付、现付、积分支付和系统设置计算本次积分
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

			// Each change re-reads all three fields, not only the edited one; with card and cash
			// both empty the preview is cleared even if points pay is set.
			if (ed_cardpay.getText().toString().equals("")
					&& ed_cashpay.getText().toString().equals("")) {
				integral.setText("");
			} else {
				String mkafu;
				// Empty fields become "0" so each Float.valueOf below gets a number.
				if (!ed_cardpay.getText().toString().equals("")
						&& ed_cardpay.getText().toString() != null) {
					mkafu = ed_cardpay.getText().toString();
				} else {
					mkafu = "0";
				}
				String mxianfu;
				if (!ed_cashpay.getText().toString().equals("")
						&& ed_cashpay.getText().toString() != null) {
					mxianfu = ed_cashpay.getText().toString();
				} else {
					mxianfu = "0";
				}
				String mjifenzhifu;
				if (!ed_integralpay.getText().toString().equals("")
						&& ed_integralpay.getText().toString() != null) {
					mjifenzhifu = ed_integralpay.getText().toString();
				} else {
					mjifenzhifu = "0";
				}

				// Walk-in purchases always preview 0 points.
				if ("0000".equals(member.getMnumber())) {
					integral.setText("0");
				} else {

					// Points are given only when card + cash - points paid, truncated to int, is
					// above zero. Otherwise the field shows 0.
					if ((int) (Float.valueOf(mkafu) + Float.valueOf(mxianfu) - Float
							.valueOf(mjifenzhifu)) > 0) {
						
						// Flags for card, cash and points select the formula. With rate 1, card
						// 30, cash 20, points 10: 1,1,1 gives 50; 1,1,0 gives 40; 1,0,0 and 1,0,1
						// give 30; 0,1,0 gives 10; 0,1,1 gives 20; 0,0,x gives 0. Any flag other
						// than "0" or "1" matches no branch and leaves the field unchanged.
						if(systitle.getIscardintegral().equals("1")&&systitle.getIscashintegral().equals("1")&&systitle.getIsiintegral().equals("1")){
							integral.setText((Float.valueOf(mkafu) + Float
									.valueOf(mxianfu))
									* integralrio + "");
						}
						else if(systitle.getIscardintegral().equals("1")&&systitle.getIscashintegral().equals("1")&&systitle.getIsiintegral().equals("0")){
							integral.setText((Float.valueOf(mkafu) + Float
									.valueOf(mxianfu)-Float.valueOf(mjifenzhifu))
									* integralrio + "");
						}
						else if(systitle.getIscardintegral().equals("1")&&systitle.getIscashintegral().equals("0")&&systitle.getIsiintegral().equals("0")){
							integral.setText(Float.valueOf(mkafu)
									* integralrio + "");
						}
						else if(systitle.getIscardintegral().equals("0")&&systitle.getIscashintegral().equals("0")&&systitle.getIsiintegral().equals("0")){
							integral.setText(0 + "");
						}
						else if(systitle.getIscardintegral().equals("0")&&systitle.getIscashintegral().equals("1")&&systitle.getIsiintegral().equals("0")){
							integral.setText((Float.valueOf(mxianfu)-Float.valueOf(mjifenzhifu))
									* integralrio + "");
						}
						else if(systitle.getIscardintegral().equals("0")&&systitle.getIscashintegral().equals("0")&&systitle.getIsiintegral().equals("1")){
							integral.setText(0 + "");
						}
						else if(systitle.getIscardintegral().equals("1")&&systitle.getIscashintegral().equals("0")&&systitle.getIsiintegral().equals("1")){
							integral.setText(Float.valueOf(mkafu)
									* integralrio + "");
						}
						else if(systitle.getIscardintegral().equals("0")&&systitle.getIscashintegral().equals("1")&&systitle.getIsiintegral().equals("1")){
							integral.setText(Float.valueOf(mxianfu)
									* integralrio + "");
						}
						
						
					} else if ((int) (Float.valueOf(mkafu)
							+ Float.valueOf(mxianfu) - Float.valueOf(mjifenzhifu)) <= 0) {
						// For example card 0.5 alone truncates to 0 and lands here.
						integral.setText("0");
					}
				}
			}
		}
	};

	/**
	 * Returns the form to its no-member state: clears inputs and info, restores every row
	 * setMember may hide, and shows the walk-in button and no-info panel; the member field keeps
	 * its last value.
	 */
	private void setClean() {
		member_query_ed.setText("");
		Li_mnumber.setVisibility(View.VISIBLE);
		Li_mmobile.setVisibility(View.VISIBLE);
		Li_mmoneys.setVisibility(View.VISIBLE);
		Li_mintegeral.setVisibility(View.VISIBLE);
		Li_cardpay.setVisibility(View.VISIBLE);
		Li_jifen.setVisibility(View.VISIBLE);
		mnumber.setText("");
		mname.setText("");
		mmoneys.setText("");
		mintegral.setText("");
		ed_cardpay.setText("");
		ed_cashpay.setText("");
		ed_integralpay.setText("");
		ed_payremarks.setText("");
		ed_paycount.setText("");
		integral.setText("");
		ed_cardpay.setHint("");
		mmobile.setText("");
		fastpay_host_linear.setVisibility(View.GONE);
		btn_sanke.setVisibility(View.VISIBLE);
		no_info_relative.setVisibility(View.VISIBLE);

	}

	/**
	 * Snapshot of the submitted form, filled in doInBackground and read by onPostExecute for the
	 * result summary.
	 */
	FastPay fp = new FastPay();

	/**
	 * Shows a progress dialog from the constructor, posts the form on a background thread, and
	 * switches to the result panel when the server answers OK.
	 */
	class FastPayAsyncTask extends AsyncTask<String, Integer, String> {
		MyProgressDialog pdialog;

		public FastPayAsyncTask(Context context) {
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String P = null;
			// fp and the request are built by two separate setFastPay calls from the same form
			// fields.
			fp = setFastPay();
			HttpUtil httpUtil = new HttpUtil(FastPayActivity.this,
					InputString.fastPay(Info.shop.getShopid(),
							Info.shop.getAdminid(), setFastPay()));
			// A null or empty reply leaves P null, which onPostExecute reports as a network error.
			String str = httpUtil.getStr();
			if (str != null && !str.equals("")) {
				FastPayResponse fastPayResponse = new FastPayResponse(str);
				P = fastPayResponse.getPD();
				payResponse = fastPayResponse.getPayResponse();

			}
			return P;
		}

		@Override
		protected void onPostExecute(String result) {

			if (result == null || result.equals("")) {
				Toast.makeText(FastPayActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT)
						.show();

			} else {
				// On OK the pay panel and title hide, the result panel shows, and the summary is
				// filled from fp: paycount gets the project name, payamount the card pay, getjifen
				// the cash pay and payjifen the points pay; printing follows at once.
				if (result.equals("OK")) {
					ed_cardpay.setFocusable(true);
					ed_cardpay.setBackgroundResource(R.drawable.settext_bg);
					ed_integralpay.setFocusable(true);
					ed_integralpay.setBackgroundResource(R.drawable.settext_bg);
					fastpay_host_linear.setVisibility(View.GONE);
					title_linear.setVisibility(View.GONE);
					lastLinearLayout.setVisibility(View.VISIBLE);
					sell_three_print_again.setOnClickListener(FastPayActivity.this);
					sell_three_over.setOnClickListener(FastPayActivity.this);

					TextView lastname = (TextView) findViewById(R.id.lastname);
					lastname.setText(mname.getText().toString());
					paycount.setText(fp.getPaycont());
					payamount.setText(fp.getCardpay());
					getjifen.setText(fp.getCashpay());
					payjifen.setText(fp.getIntegralpay());
					printContent();

				} else {
					// Any other status is the server's message and is shown as is.
					Toast.makeText(FastPayActivity.this, result,
							Toast.LENGTH_SHORT).show();
				}
			}
			// The progress dialog is dismissed on every path, including network errors.
			pdialog.dismiss();
		}
	}

	/**
	 * Looks up a member from the request array built by InputString.query; on OK the member field
	 * is replaced in the background before onPostExecute loads it into the form.
	 */
	class QueryAsyncTask extends AsyncTask<String[], Integer, String> {
		Context context;
		MyProgressDialog pdialog;

		public QueryAsyncTask(Context context) {
			this.context = context;
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String[]... params) {
			String P = null;
			HttpUtil httpUtil = new HttpUtil(context, params[0]);
			String str = httpUtil.getStr();
			if (str != null && !str.equals("")) {
				MemberReturn memberReturn = new MemberReturn(str);
				P = memberReturn.getPD();
				if (P.equals("OK")) {
					member = memberReturn.getMember();
				}
			}
			return P;
		}

		@Override
		protected void onPostExecute(String result) {
			// The search field is cleared and the spinner reset on every outcome; position 0 is
			// the blank placeholder, so no project stays chosen.
			member_query_ed.setText("");
			sp.setSelection(0);
			if (result == null || result.equals("")) {

				setClean();
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();

			} else {
				if (result.equals("OK")) {

					setMember(member);
				} else {
					setClean();
					Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
				}
			}
			pdialog.dismiss();
		}

	}

	/**
	 * Builds the payment request from the form; empty amounts are sent as "0", and the member
	 * number comes from member, so walk-ins send "0000".
	 */
	private FastPay setFastPay() {
		FastPay fastPay = new FastPay();
		fastPay.setShopid(Info.shop.getShopid());
		fastPay.setAdminid(Info.shop.getAdminid());
		fastPay.setMnumber(member.getMnumber());
		fastPay.setMbname(mname.getText().toString());
		if (!ed_cardpay.getText().toString().equals("")
				&& ed_cardpay.getText().toString() != null) {
			fastPay.setCardpay(ed_cardpay.getText().toString());
		} else {
			fastPay.setCardpay("0");
		}
		if (!ed_cashpay.getText().toString().equals("")
				&& ed_cashpay.getText().toString() != null) {
			fastPay.setCashpay(ed_cashpay.getText().toString());
		} else {
			fastPay.setCashpay("0");
		}
		if (!ed_integralpay.getText().toString().equals("")
				&& ed_integralpay.getText().toString() != null) {
			fastPay.setIntegralpay(ed_integralpay.getText().toString());
		} else {
			fastPay.setIntegralpay("0");
		}
		fastPay.setMbname(mname.getText().toString());
		fastPay.setPaycont(ed_paycount.getText().toString());
		fastPay.setPayremarks(ed_payremarks.getText().toString());
		return fastPay;
	}

	/**
	 * Shows a two-button prompt whose action code picks the follow-up: retry projects, open
	 * settings with request 97, refetch settings, or clear the form. Cancel closes the activity
	 * only for GETSYS and GETPROJECT.
	 */
	protected void dialog(String message, String button1, String button2,
			final int action) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle("提示");
		builder.setPositiveButton(button1,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

						if (action == GETPROJECT) {
							new GetFastAsynctask(FastPayActivity.this)
									.execute(InputString.project(Info.shop
											.getShopid()));
						} else if (action == PRINT) {
							dialog.dismiss();
							Intent intent = new Intent(FastPayActivity.this,
									SetActivity.class);
							startActivityForResult(intent, 97);
						} else if (action == GETSYS) {
							new SystitleAsyncTask(FastPayActivity.this)
									.execute();
						} else if (action == CLEAR) {
							setClean();
						}
					}
				});
		builder.setNegativeButton(button2,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (action == GETSYS) {
							FastPayActivity.this.finish();
						} else if (action == GETPROJECT) {
							FastPayActivity.this.finish();
						}
					}
				});
		builder.create().show();
	}

	/**
	 * Confirmation dialog that reads the three pay fields when created, hides the line for each
	 * empty one, and starts the payment from its pay button.
	 */
	class ShowDialog extends Dialog implements android.view.View.OnClickListener {
		private TextView dtv_1;
		private TextView dtv_2;
		private TextView dtv_3;
		private TextView dtv_4;

		private Button d_btn_pay;
		private Button d_btn_back;
		private String card;
		private String cash;
		private String integer;

		public ShowDialog(Context context) {
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.activity_fastpay_dialog);
			dtv_1 = (TextView) this.findViewById(R.id.dtv_1);
			dtv_2 = (TextView) this.findViewById(R.id.dtv_2);
			dtv_3 = (TextView) this.findViewById(R.id.dtv_3);
			dtv_4 = (TextView) this.findViewById(R.id.dtv_4);
			if (!ed_cardpay.getText().toString().equals("")
					&& ed_cardpay.getText().toString() != null) {
				card = ed_cardpay.getText().toString();
			} else {
				card = "0";
				dtv_2.setVisibility(View.GONE);
			}
			if (!ed_cashpay.getText().toString().equals("")
					&& ed_cashpay.getText().toString() != null) {
				cash = ed_cashpay.getText().toString();
			} else {
				cash = "0";
				dtv_3.setVisibility(View.GONE);
			}
			if (!ed_integralpay.getText().toString().equals("")
					&& ed_integralpay.getText().toString() != null) {
				integer = ed_integralpay.getText().toString();
			} else {
				integer = "0";
				dtv_4.setVisibility(View.GONE);
			}
			// The total covers card plus cash only; points show separately as money, e.g. 100
			// points with integ 10 show as 10.0.
			dtv_1.setText("您一共支付了："
					+ (((Float.valueOf(card) + Float.valueOf(cash))) + "元"));
			dtv_2.setText("卡付：" + card + "元");
			dtv_3.setText("现付：" + cash + "元");
			dtv_4.setText("积分支付：" + integer + "，抵消" + Float.valueOf(integer)
					/ (integ) + "元");

			d_btn_pay = (Button) this.findViewById(R.id.d_btn_pay);
			d_btn_back = (Button) this.findViewById(R.id.d_btn_back);
			d_btn_pay.setOnClickListener(this);
			d_btn_back.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.d_btn_pay:
				dismiss();
				// Payment is refused only when card, cash and points add up to exactly zero;
				// FastPayAsyncTask then rereads the form itself rather than using these strings.
				if ((Float.valueOf(card) + Float.valueOf(cash) + Float
						.valueOf(integer)) == 0.0f) {
					dialog("支付金额和积分均为0，无法支付", "确定", "取消", 0);
				} else {
					new FastPayAsyncTask(FastPayActivity.this).execute();

				}
				break;
			case R.id.d_btn_back:
				dismiss();
				break;
			}

		}
	}

	/**
	 * Fetches the shop's projects, appends them after the placeholder in list, and builds the
	 * spinner from the whole list.
	 */
	class GetFastAsynctask extends AsyncTask<String[], Integer, String> {
		MyProgressDialog pdialog;

		public GetFastAsynctask(Context context) {
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String[]... params) {
			String P = null;
			HttpUtil httpUtil = new HttpUtil(FastPayActivity.this, params[0]);
			String str = httpUtil.getStr();
			if (str != null && !str.equals("")) {
				ProjectReturn projectReturn = new ProjectReturn(str);
				P = projectReturn.getPD();
				if (P.equals("OK")) {
					list.addAll(projectReturn.getProject());
				}
			}
			return P;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null || result.equals("")) {
				dialog("网络错误，是否重试", "重试", "取消", GETPROJECT);
			} else {
				if (result.equals("OK")) {
					allready = true;
					String[] projectnamelist = new String[list.size()];
					if (list.size() == 0) {
						projectnamelist[0] = "无项目，请在服务器中添加";
					} else {
						// Index 0 shows a prompt instead of the placeholder's empty name; the
						// other entries copy project names at matching indexes.
						projectnamelist[0] = "请选择项目";
						for (int i = 1; i < list.size(); i++) {
							projectnamelist[i] = list.get(i).getProjname();
						}
					}
					adapter = new ArrayAdapter<String>(FastPayActivity.this,
							android.R.layout.simple_spinner_item,
							projectnamelist);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp.setAdapter(adapter);
					// Selecting a project writes its name to ed_paycount and its price to the cash
					// field for walk-ins or a null number, otherwise to the card field; either
					// write triggers textWatcher.
					sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							ed_paycount.setText(list.get(position)
									.getProjname());
							if (member.getMnumber() == null
									|| member.getMnumber().equals("0000")) {
								ed_cashpay.setText(list.get(position)
										.getProjprice());
							} else {
								ed_cardpay.setText(list.get(position)
										.getProjprice());
							}

						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});

				} else {
					dialog(result, "重试", "取消", GETPROJECT);
				}
			}
			pdialog.dismiss();
		}
	}

	/**
	 * Fetches settings without a progress dialog; on OK it replaces systitle and saves it through
	 * SetInfo, so the next onCreate finds them stored.
	 */
	class SystitleAsyncTask extends AsyncTask<String, Integer, String> {
		Context context;

		public SystitleAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... params) {
			String P = null;
			HttpUtil httpUtil = new HttpUtil(context, InputString.systitle());
			String str = httpUtil.getStr();
			if (str != null && !str.equals("")) {
				SystitleReturn systitleReturn = new SystitleReturn(str);
				P = systitleReturn.getPD();
				if (P.equals("OK")) {
					systitle = systitleReturn.getSystitle();
					SetInfo.setSystitle(context, systitle);
				}
			}
			return P;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null || result.equals("")) {
				dialog("获取交易数据失败，请重试", "重试", "取消", GETSYS);

			} else {
				if (result.equals("OK")) {
					// integ is refreshed here because onCreate skipped parsing it when settings
					// were missing.
					integ = Float.valueOf(systitle.getIntegralpayrio());
					Toast.makeText(context, "获取信息成功", Toast.LENGTH_SHORT).show();
				} else {
					dialog(result, "重试", "取消", GETSYS);
				}
			}
		}
	}

	
	private IntentFilter[] mFilters;

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		// 界面隐藏之后就不让前台调度了，有前台调度的Activity是要比其他先截获NFC信号的
		super.onPause();
		// Unregisters the receiver registered in onResume, pairing each resume with this pause.
		unregisterReceiver(mPrtReceiver);
		if (mAdapter != null) {
			mAdapter.disableForegroundDispatch(this);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		// 还是上面的原因，有前台调度的Activity是要比其他先截获NFC信号的，所以在前台的要解析NFC的Intent
		super.onResume();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(PRNT_ACTION);
		registerReceiver(mPrtReceiver, mFilter);
		// Foreground dispatch runs only with an enabled adapter; a pending tag intent is resolved
		// once and then replaced by an empty intent so the next resume does not look it up again.
		if (mAdapter != null && mAdapter.isEnabled()) {
			mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters,
					mTechLists);
			String action = getIntent().getAction();
			if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
					|| NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
					|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
				resolveIntent(getIntent());
				setIntent(new Intent());
			}
		}
	}

	/**
	 * Shows a warning toast only when the printer's broadcast result is -1; the default for a
	 * missing extra is 0, which shows nothing.
	 */
	private BroadcastReceiver mPrtReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int ret = intent.getIntExtra("ret", 0);
			if (ret == -1) {
				Toast.makeText(FastPayActivity.this, "缺纸！！！",
						Toast.LENGTH_SHORT).show();
			}
		}

	};

	private NfcAdapter mAdapter;
	private PendingIntent mPendingIntent;
	private String[][] mTechLists;

	@SuppressLint("NewApi")
	private void getNFC() {
		// 获取NFC Adapter信息，就相当于这个返回的是个电信公司
		mAdapter = NfcAdapter.getDefaultAdapter(this);
		// SINGLE_TOP makes a dispatched tag reach this running instance through onNewIntent
		// instead of starting another.
		mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
				getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
		IntentFilter nde1f = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		IntentFilter nde2f = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
		try {
			// Each filter accepts any data type; a bad type would be rethrown as an unchecked
			// exception.
			ndef.addDataType("*/*");
			nde1f.addDataType("*/*");
			nde2f.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new RuntimeException("fail", e);
		}

		mFilters = new IntentFilter[] { ndef, nde1f, nde2f };
		// Each inner array holds one technology, so a tag offering any one of them matches.
		mTechLists = new String[][] { new String[] { NfcF.class.getName() },
				new String[] { NfcA.class.getName() },
				new String[] { NfcB.class.getName() },
				new String[] { NfcV.class.getName() },
				new String[] { MifareClassic.class.getName() },
				new String[] { MifareUltralight.class.getName() },
				new String[] { IsoDep.class.getName() },
				new String[] { Ndef.class.getName() },
				new String[] { NdefFormatable.class.getName() } };

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the tag intent so onResume, which follows when the activity returns to the
		// foreground, can resolve it.
		setIntent(intent);
	}

	// 不同的TAG信号有相同的地方，都是获取id，所以只解析一次就好了
	@SuppressLint("InlinedApi")
	void resolveIntent(Intent intent) {
		// 获取节点信息
		String action = intent.getAction();
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
				|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
			byte[] byte_id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
			// The tag id is read as hex, parsed as an unsigned base-16 number and sent as its decimal string.
			// Example: id bytes 12 34 56 78 give "12345678", which is 305419896 (9 digits), so
			// "0305419896" is queried. Ids with any other decimal length are sent unpadded.
			if (new BigInteger(UtilVoid.bytesToHexString(byte_id), 16).toString()
					.length() == 9) {
				new QueryAsyncTask(FastPayActivity.this).execute(InputString
						.query("0"
								+ new BigInteger(UtilVoid.bytesToHexString(byte_id), 16)
										.toString()));
			} else {
				new QueryAsyncTask(FastPayActivity.this).execute(InputString
						.query(""
								+ new BigInteger(UtilVoid.bytesToHexString(byte_id), 16)
										.toString()));
			}

		}
	}

	private MediaPlayer mediaplayer1;

	/**
	 * Releases any earlier player before creating a new one, so at most one is held, then plays
	 * the warning sound.
	 */
	private void playsound1() {
		if (mediaplayer1 != null) {
			mediaplayer1.release();
		}
		mediaplayer1 = MediaPlayer.create(FastPayActivity.this, R.raw.warning);

		mediaplayer1.start();

	}
}
