/*
 * Prints one shipment waybill on the device's built-in printer from a background worker thread.
 * Each intent carries a serialized Express_all_info_bean under "SPRT" and five boolean extras that
 * hide or show row groups. onCreate creates the PrinterManager before any intent is handled.
 * onHandleIntent sets up a 384-wide page, draws a logo, a title and label/value rows in a font
 * under /system/fonts, then prints. It broadcasts the printer's return code under
 * "android.prnt.message".
 */
package com.android.printer.demo;

import android.app.IntentService;
import android.content.Intent;
import android.device.PrinterManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cx.cxds.R;
import com.cx.cxds.bean.Express_all_info_bean;

import java.text.SimpleDateFormat;
import java.util.Date;

//使用fonts文件夹下面的字体打印
public class PrintBillService extends IntentService {

	/**
	 * Created in onCreate, which runs before any onHandleIntent call, so it is never null while an
	 * intent is handled.
	 */
	private PrinterManager printer;

	/**
	 * These flags are overwritten from the extras of every intent, and a missing extra counts as
	 * true, so one intent's settings never carry over to the next.
	 */
	private boolean isprintmoney = true;
	private boolean print_jjall = true;
	private boolean print_jjphone = true;
	private boolean print_jjaddress = true;
	private boolean print_sj_name = true;

	public PrintBillService() {
		super("bill");
	}

	/**
	 * Replaced by the "SPRT" extra on every intent, so this initial instance is never printed.
	 */
	private Express_all_info_bean all_bean = new Express_all_info_bean();

	@Override
	public void onCreate() {
		super.onCreate();
		printer = new PrinterManager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		all_bean = (Express_all_info_bean) intent.getSerializableExtra("SPRT");

		isprintmoney = intent.getBooleanExtra("isprintmoney", true);
		print_jjall = intent.getBooleanExtra("print_jjall", true);
		print_jjphone = intent.getBooleanExtra("print_jjphone", true);
		print_jjaddress = intent.getBooleanExtra("print_jjaddress", true);
		print_sj_name = intent.getBooleanExtra("print_sj_name", true);
		// With no bean the method returns before page setup, so nothing is printed and no result
		// broadcast is sent.
		if (all_bean == null || all_bean.equals("")) {
			return;
		}

		// Any exception from page setup ends handling silently, again without a broadcast.
		try {
			printer.setupPage(384, 800);
		} catch (Exception e) {
			return;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		Bitmap img = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.test);
		printer.drawBitmap(img, 0, 0);
		// Rows below the title follow one grid: labels at x=0, values at x=120, 22-point text,
		// rows usually 30 apart in y.
		printer.drawTextEx("示例商铺", 150, 30, 384, -1,
				"/system/fonts/kaishu.ttf", 30, 0, 0, 0);
		printer.drawTextEx("运单号:",0, 90, 384, -1,
				"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		printer.drawTextEx(all_bean.getWaybillno(), 120, 90, 384, -1,
				"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		printer.drawTextEx("寄托物品:", 0, 120, 384, -1,
				"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		printer.drawTextEx(all_bean.getPackageinfo(), 120, 120, 384, -1,
				"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		if (print_jjall) {
			printer.drawTextEx("寄件人:", 0, 150, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
			printer.drawTextEx(all_bean.getSendname(), 120, 150, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		}
		if (print_jjphone) {
			printer.drawTextEx("寄件人手机:", 0, 180, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
			printer.drawTextEx(all_bean.getSendmobile(), 120, 180, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		}

		if (print_jjaddress) {
			// Address rows use width 250 instead of 384. The next group starts at y=320, which
			// leaves 110 units for the joined province, city, area and street text.
			printer.drawTextEx("寄件地址:", 0, 210, 250, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
			printer.drawTextEx(all_bean.getSendprovince()
					+ all_bean.getSendcity() + all_bean.getSendarea()
					+ all_bean.getSendaddr(), 120, 210, 250, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		}
		if (print_sj_name) {
			printer.drawTextEx("收件人:", 0, 320, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
			printer.drawTextEx(all_bean.getReceivename(), 120, 320, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		}
		// Receiver phone and address have no flag, so they are always printed.
		printer.drawTextEx("收件人手机:", 0, 350, 384, -1,
				"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		printer.drawTextEx(all_bean.getReceivemobile(), 120, 350, 384, -1,
				"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		printer.drawTextEx("收件地址:", 0, 380, 250, -1,
				"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		printer.drawTextEx(all_bean.getReceiveprovince()
				+ all_bean.getReceivecity() + all_bean.getReceivearea()
				+ all_bean.getReceiveaddr(), 120, 380, 250, -1,
				"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		// Number of extra lines the remark takes up ("0", "1" or "2")
		String line = "0";
		// java内使用时间转换工具
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		sDateFormat.format(new Date());
		String payway = "";
		// Maps pay-way codes "1", "2" and "3" to their labels. Any other code leaves payway empty,
		// so the row prints a blank value.
		if (all_bean.getPayway().equals("1")) {
			payway = "寄件人付";
		}
		if (all_bean.getPayway().equals("2")) {
			payway = "收件人付";
		}
		if (all_bean.getPayway().equals("3")) {
			payway = "寄付月结";
		}

		// A non-empty remark is drawn at y=490 and its length picks the layout of the rows below.
		// For example, 15 characters is over 11 but not over 24, so line becomes "1". 30
		// characters gives "2".
		if (!all_bean.getRemark().toString().equals("")) {
			printer.drawTextEx("订单备注:",0, 490, 384, -1, "/system/fonts/kaishu.ttf",
					22, 0, 0, 0);
			printer.drawTextEx(all_bean.getRemark(),120, 490, 384, -1, "/system/fonts/kaishu.ttf",
					22, 0, 0, 0);
			if (all_bean.getRemark().toString().length() > 11)
				line = "1";
			if (all_bean.getRemark().toString().length() > 24)
				line = "2";
		}
		// line only ever holds one of three string literals, so exactly one of these blocks runs.
		// With no long remark the rows are pay way 520, count 550, time 580 and amount 610.
		if (line == "0") {
			printer.drawTextEx("付款方式:",0, 520, 384, -1, "/system/fonts/kaishu.ttf",
					22, 0, 0, 0);
			printer.drawTextEx(payway, 120,520, 384, -1,"/system/fonts/kaishu.ttf",
					22, 0, 0, 0);
			
			printer.drawTextEx("订单时间:", 0,580, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
			printer.drawTextEx(all_bean.getPrintdate(),120, 580, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
			if (isprintmoney) {
				printer.drawTextEx("实付金额:", 0,610, 384, -1,
						"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
				printer.drawTextEx(all_bean.getFreight(),120, 610, 384, -1,
						"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
			}
			printer.drawTextEx("面单数量:",0, 550, 384, -1, "/system/fonts/kaishu.ttf",
					22, 0, 0, 0);
			printer.drawTextEx(all_bean.getPagenumber(), 120,550, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		}
		
		// Every row moves 30 units down (550/580/610/640) to leave room for a remark that runs
		// onto a second line.
		if (line == "1") {
			printer.drawTextEx("付款方式:",0, 550, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
			printer.drawTextEx(payway, 120,550, 384, -1, "/system/fonts/kaishu.ttf",
					22, 0, 0, 0);
			printer.drawTextEx("订单时间:", 0,610, 384, -1, "/system/fonts/kaishu.ttf",
					22, 0, 0, 0);
			printer.drawTextEx(all_bean.getPrintdate(), 120,610, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
			if (isprintmoney) {
				printer.drawTextEx("实付金额:", 0,640, 384, -1,
						"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
				printer.drawTextEx(all_bean.getFreight(), 120,640, 384, -1,
						"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
			}
			printer.drawTextEx("面单数量:",0, 580, 384, -1, "/system/fonts/kaishu.ttf",
					22, 0, 0, 0);
			printer.drawTextEx(all_bean.getPagenumber(), 120,580, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		}
		// Uses the same positions as the "1" layout, so a remark over 24 characters gets no extra
		// space.
		if (line == "2") {
			printer.drawTextEx("付款方式:",0, 550, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
			printer.drawTextEx(payway, 120,550, 384, -1, "/system/fonts/kaishu.ttf",
					22, 0, 0, 0);
			printer.drawTextEx("订单时间:", 0,610, 384, -1, "/system/fonts/kaishu.ttf",
					22, 0, 0, 0);
			printer.drawTextEx(all_bean.getPrintdate(), 120,610, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
			if (isprintmoney) {
				printer.drawTextEx("实付金额:", 0,640, 384, -1,
						"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
				printer.drawTextEx(all_bean.getFreight(), 120,640, 384, -1,
						"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
			}
			printer.drawTextEx("面单数量:", 0,580, 384, -1, "/system/fonts/kaishu.ttf",
					22, 0, 0, 0);
			printer.drawTextEx(all_bean.getPagenumber(), 120,580, 384, -1,
					"/system/fonts/kaishu.ttf", 22, 0, 0, 0);
		}
		
		// The printPage return code is passed on unchanged, so receivers of the broadcast decide
		// what it means.
		int ret = printer.printPage(0);
		Intent i = new Intent("android.prnt.message");
		i.putExtra("ret", ret);
		sendBroadcast(i);
		

	}

	/**
	 * Builds a string of i spaces by repeated concatenation. Zero or a negative i returns the
	 * empty string.
	 */
	private String makespace(int i) {
		String spa = "";
		for (int a = 0; a < i; a++) {
			spa = spa + " ";
		}
		return spa;
	}

	/**
	 * Pauses the calling thread for 50 ms. An interruption is printed and then ignored.
	 */
	private void sleep() {
		try {
			Thread.currentThread();
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
