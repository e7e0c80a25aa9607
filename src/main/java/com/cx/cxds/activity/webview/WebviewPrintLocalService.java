/*
 * Prints a sales receipt on a built-in thermal printer as a background job. Each incoming Intent
 * supplies the header, footer, order details and amounts as extras, while the goods list comes
 * from the static util.goods. The service sizes a page 384 dots wide from the goods count and
 * draws each line with drawTextEx, moving a y cursor down in fixed steps. It then prints the page
 * and broadcasts the printer's result code as "android.prnt.message". onCreate must run before any
 * intent is handled, because it creates the PrinterManager that every draw call uses.
 */
package com.cx.cxds.activity.webview;

import android.app.IntentService;
import android.content.Intent;
import android.device.PrinterManager;
import android.graphics.Paint;
import android.util.Log;

import java.util.List;

public class WebviewPrintLocalService extends IntentService{
	
	/**
	 * These fields are overwritten for each handled intent, and IntentService handles intents one
	 * at a time on its worker thread.
	 */
	private List<Mer> goods;
	private String goodsinfo,head,last,order,time,paytype,cheph,name;
	private Double total,qk,pay,bcjf,syjf,knye,jifenpay;
	
	public WebviewPrintLocalService() {
		// "bill" becomes the name of the worker thread that IntentService creates.
		super("bill");
	}
	
	private PrinterManager printer;  
	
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
	
		// goods is read from the static util.goods list rather than from the intent, so that list
		// must be filled before the intent is sent. Its size drives both the page height and the
		// item loop.
		goods=util.goods;
		head=intent.getStringExtra("head");
		last=intent.getStringExtra("last");
		// A header or footer that has not been fetched is printed as empty text.
		if (head == null) head = "";
		if (last == null) last = "";
		Log.e("head...last...", "head"+head+"last"+last);
		order=intent.getStringExtra("order");
		time=intent.getStringExtra("time");
		paytype=intent.getStringExtra("paytype");
		cheph=intent.getStringExtra("cheph");
		name=intent.getStringExtra("name");
		// Missing numeric extras default to 0, which also hides the optional zero-checked lines
		// further down.
		total=intent.getDoubleExtra("total", 0);
		jifenpay=intent.getDoubleExtra("jifenpay", 0);
		pay=intent.getDoubleExtra("pay", 0);
		qk=intent.getDoubleExtra("qk", 0);
		bcjf=intent.getDoubleExtra("bcjf", 0);
		syjf=intent.getDoubleExtra("syjf", 0);
		knye=intent.getDoubleExtra("knye", 0);
		
		Paint p = new Paint();
		p.setTextSize(25);
		// 纸张大小
		int high = 0;
		int hang = 0;
		for (int i = 0; i < goods.size(); i++) {
			hang += 2;
		}
		// Page height is 70 dots per goods item plus 600 fixed; for example, 3 items give hang 6,
		// so 6 × 35 + 600 = 810.
		high = hang * 35; // 根据商品数增减的高度
		high += 600;

		try {
			printer.setupPage(384, high);
		} catch (Exception e) {
			// If page setup throws, the method returns without printing and without sending the
			// result broadcast.
			return;
		}
		
		int y = 30;									// 标题文字 消费结帐单
		Paint titlePaint = new Paint();
		titlePaint.setTextSize(30);
		int textLenTop = (int) titlePaint.measureText("消费结帐单");
		// Centres the title on the 384-dot width by taking half the measured text from 192; a
		// 150-dot title starts at x 192 - 75 = 117.
		textLenTop = 192 - textLenTop / 2;
		printer.drawTextEx("消费结帐单", textLenTop, y, 384, -1,
				"/system/fonts/kaishu.ttf", 30, 0, 0, 0);
		
		y += 35;									// 抬头，过宽时分两行
		int textlen = (int) p.measureText(head);
		if(textlen > 384){
			int countFirst = 1,countFirstLen=0;
			int headLen = head.length();
			// The loop stops at the first prefix wider than 384 dots, and that prefix less its last
			// character becomes the first line. Everything after it goes centred on a single second line, so the header
			// never takes more than two lines.
			for(;countFirst < headLen; countFirst++){
				String first = head.substring(0, countFirst);
				countFirstLen = (int) p.measureText(first);
				if(countFirstLen > 384)
					break;
			}
			// Steps back one character so the first line stays within 384 dots.
			countFirst--;
			printer.drawTextEx(head.substring(0, countFirst), 0, y, 384, -1,
					"/system/fonts/kaishu.ttf", 25, 0, 0, 0);
			y += 35;
			int textlen1 = (int) p.measureText(head.substring(countFirst));
			textlen1 = textlen1 / 2;
			printer.drawTextEx(head.substring(countFirst), 192 - textlen1, y,
					384, -1, "/system/fonts/kaishu.ttf", 25, 0, 0, 0);
			
		}else{
			// A header that fits is centred by halving the leftover width, so a 284-dot header
			// starts at x 50.
			printer.drawTextEx(head, (384 - textlen) / 2, y, 384, -1, "/system/fonts/kaishu.ttf", 25, 0, 0, 0);
		}
		
		y += 35;									// 订单号
		printer.drawTextEx("订单号:" + order, 0, y, 384, -1,"/system/fonts/kaishu.ttf", 25, 0, 0, 0);
		
		y += 35;									// 时间
		printer.drawTextEx("时间:" + time, 0, y, 384, -1,"/system/fonts/kaishu.ttf", 25, 0, 0, 0);

		y += 35;									// 会员姓名
		printer.drawTextEx("会员姓名:" + name, 0, y, 384, -1,"/system/fonts/kaishu.ttf", 25, 0, 0, 0);
		
		// The plate line is drawn only for a non-empty value, and it shifts every later line down
		// by 35 dots.
		if(!cheph.equals("")){						// 车牌号
			y += 35;
			printer.drawTextEx("车牌号:" + cheph, 0, y, 384, -1,"/system/fonts/kaishu.ttf", 25, 0, 0, 0);
		}

		y += 35;									// 商品
		printer.drawTextEx("商品:", 0, y, 384, -1, "/system/fonts/kaishu.ttf", 30, 0, 0, 0);
		
		// A step of 38 instead of 35 leaves room under the larger size-30 heading.
		y += 38;
		// Each item takes two 35-dot rows: the name, then the unit price at x 0 and the line total
		// at x 200 on the same row. This matches the 70 dots per item that the page height
		// reserves.
		for (int i = 0; i < goods.size(); i++) {	// 商品名字
			printer.drawTextEx(goods.get(i).getName(), 0, y, 384, -1, "/system/fonts/kaishu.ttf", 25, 0, 0, 0);
			y += 35;
			printer.drawTextEx("￥"+goods.get(i).getPrice(), 0, y, 384, -1, "/system/fonts/kaishu.ttf", 25, 0, 0, 0);
			printer.drawTextEx("金额:￥"+goods.get(i).getHeji(), 200, y, 384, -1, "/system/fonts/kaishu.ttf", 25, 0, 0, 0);
			y += 35;
		}

		printer.drawTextEx("合计金额:"+ total, 0, y, 384, -1,"/system/fonts/kaishu.ttf", 25, 0, 0, 0);
		y += 35;

		printer.drawTextEx("付款方式:"+ paytype, 0, y, 384, -1,"/system/fonts/kaishu.ttf", 25, 0, 0, 0);
		
		// When points were used, the paid line also shows the deducted amount in brackets.
		if(jifenpay > 0){
			y += 35;
			printer.drawTextEx("实付金额:￥"+ pay+"(抵扣￥"+jifenpay+")", 0, y, 384, -1,"/system/fonts/kaishu.ttf", 25, 0, 0, 0);
		
		}else{
			y += 35;
			printer.drawTextEx("实付金额:￥"+ pay, 0, y, 384, -1,"/system/fonts/kaishu.ttf", 25, 0, 0, 0);
		}
		
		// Each of the next four lines is printed only when its value is nonzero, so negative
		// values still appear.
		if(qk != 0){
			y += 35;
			printer.drawTextEx("本次欠款:￥"+ qk, 0, y, 384, -1,"/system/fonts/kaishu.ttf", 25, 0, 0, 0);
		}
	
		if(bcjf != 0){
			y += 35;
			printer.drawTextEx("本次积分:"+ bcjf, 0, y, 384, -1,"/system/fonts/kaishu.ttf", 25, 0, 0, 0);
		}
		if(syjf != 0){
			y += 35;
			printer.drawTextEx("剩余积分:"+ syjf, 0, y, 384, -1,"/system/fonts/kaishu.ttf", 25, 0, 0, 0);
		}
	
		if(knye != 0){
			y += 35;
			printer.drawTextEx("卡内余额:"+ knye, 0, y, 384, -1,"/system/fonts/kaishu.ttf", 25, 0, 0, 0);
		}
	
		
		y += 35;									// 结束语
		textlen = (int) p.measureText(last);
		// The footer is split over at most two lines, using the same rule as the header.
		if(textlen > 384){
			int countFirst = 1,countFirstLen=0;
			int lastLen = last.length();
			for(;countFirst < lastLen; countFirst++){
				String first = last.substring(0, countFirst);
				countFirstLen = (int) p.measureText(first);
				if(countFirstLen > 384)
					break;
			}
			countFirst--;
			printer.drawTextEx(last.substring(0, countFirst), 0, y, 384, -1,
					"/system/fonts/kaishu.ttf", 25, 0, 0, 0);
			y += 35;
			int textlen1 = (int) p.measureText(last.substring(countFirst));
			textlen1 = textlen1 / 2;
			printer.drawTextEx(last.substring(countFirst), 192 - textlen1, y,
					384, -1, "/system/fonts/kaishu.ttf", 25, 0, 0, 0);
			
		}else{
			printer.drawTextEx(last, (384 - textlen) / 2, y, 384, -1, "/system/fonts/kaishu.ttf", 25, 0, 0, 0);
		}

		y += 35;

		printer.drawTextEx("\n\n", 0, y, 384, -1, "/system/fonts/kaishu.ttf", 25, 0, 0, 0);
		
		// The return code of printPage is passed in the "ret" extra, so any receiver of the
		// broadcast can learn the outcome.
		int ret = printer.printPage(0);  
		Intent i = new Intent("android.prnt.message");
		i.putExtra("ret", ret);
		sendBroadcast(i);
	}

	private String makespace(int num) {
		String space = "";
		for (int i = 0; i < num; i++) {
			space += " ";
		}
		return space;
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
