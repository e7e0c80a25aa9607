/*
 * Prints a list of failed submissions, one text row per Error_Bean, followed by the current time.
 * onCreate creates the PrinterManager. onHandleIntent reads the list from the "SPRT" extra, sizes
 * the page from the list length, draws a logo and a title, prints, and broadcasts the return code
 * under "android.prnt.message".
 */
package com.android.printer.demo;

import android.app.IntentService;
import android.content.Intent;
import android.device.PrinterManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.cx.cxds.R;
import com.cx.cxds.bean.Error_Bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//使用fonts文件夹下面的字体打印
public class PrintBillService_Error extends IntentService {

	private PrinterManager printer;

	private boolean isprintmoney = true;
	private boolean print_jjall = true;
	private boolean print_jjphone = true;
	private boolean print_jjaddress = true;
	private ArrayList<Error_Bean> beans = new ArrayList<Error_Bean>();

	public PrintBillService_Error() {
		super("bill");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		printer = new PrinterManager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onHandleIntent(Intent intent) {
		beans = (ArrayList<Error_Bean>) intent.getSerializableExtra("SPRT");
		// The page height grows by 100 per entry. For example, 3 entries give 3*100+100 = 400.
		printer.setupPage(384, beans.size() * 100 + 100);
		
		Log.e("个数",beans.size()+"");
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		Bitmap img = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.luu_bill);
		printer.drawBitmap(img, 0, 0);
		printer.drawTextEx("提交失败详情", 150, 30, 384, -1,
				"/system/fonts/kaishu.ttf", 30, 0, 0, 0);
		int height = 0;
		// Rows sit 40 apart starting at y=90. height keeps the y of the last row, so 3 entries
		// leave height at 170 and the timestamp at 210. With an empty list the timestamp is drawn
		// at y=40.
		for (int i = 0; i < beans.size(); i++) {
			printer.drawTextEx(
					beans.get(i).getCode()
							+ "     "
							+ beans.get(i).getMsg()
							+ "     "
									.substring(0, 5),
					0, 90 + i * 40, 384, -1, "/system/fonts/kaishu.ttf", 22,
					0, 0, 0);
			height = 90 + i * 40;
		}
		printer.drawTextEx(maketime(), 0, height + 40, 384, -1,
				"/system/fonts/kaishu.ttf", 30, 0, 0, 0);

		int ret = printer.printPage(0);
		Intent i = new Intent("android.prnt.message");
		i.putExtra("ret", ret);
		sendBroadcast(i);
	}

	/**
	 * Formats the current time in 24-hour form, such as year-month-day hours:minutes:seconds.
	 */
	private String maketime() {
		// java内使用时间转换工具
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		new SimpleDateFormat("yyyyMM");
		String date = sDateFormat.format(new Date());
		return date;
	}

	private String makespace(int i) {
		String spa = "";
		for (int a = 0; a < i; a++) {
			spa = spa + " ";
		}
		return spa;
	}

	private void sleep() {
		try {
			Thread.currentThread();
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
