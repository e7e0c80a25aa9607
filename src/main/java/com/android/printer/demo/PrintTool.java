package com.android.printer.demo;

import android.content.Context;

import com.bixolon.printer.BixolonPrinter;
import com.cx.cxds.bean.Express_all_info_bean;
import com.cx.cxds.info.GetInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description 打印工具类
 */
public class PrintTool {

	/**
	 * Not read by any shown method. The QR and shop-name calls pass it to GetInfo.
	 */
	private Context context;

	private Express_all_info_bean all_bean;


	/**
	 * Denominator of the "x/TotalPage" page marker. It starts at 1 and setTotalPage does not check
	 * the value.
	 */
	private int TotalPage = 1;
	/**
	 * When true, freight is printed on both copies, so getFreight() must hold text that
	 * Double.parseDouble accepts.
	 */
	private boolean isprintmoney = true;
	//勾
	private boolean ck_jjall=true,ck_jjphone=true,ck_jjaddress=true,ck_sj_name=true;

	private String printtime = "";

	public PrintTool(Context context,BixolonPrinter p) {
		this.context = context;
		this.bixolonPrinter=p;
		// The time is taken once, in the constructor. Every label printed through this instance
		// shows the same two-digit-year minute stamp, however late print() runs.
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
		printtime = sdf.format(new Date());
	}

	public void setck_jjall(boolean b){
		ck_jjall=b;
	}
	public void setck_jjphone(boolean b){
		ck_jjphone=b;
	}
	public void setck_jjaddress(boolean b){
		ck_jjaddress=b;
	}
	public void setck_sj_name(boolean b){
		ck_sj_name=b;
	}

	public void setisprintmoney(boolean b){
		isprintmoney=b;
	}

	public void setTotalPage(int i){
		TotalPage=i;
	}

	/**
	 * Must be set before print(), which dereferences the bean and its waybill, sender, receiver,
	 * payway and freight fields without null checks.
	 */
	public void setAllbean(Express_all_info_bean bean){
		all_bean=bean;
	}

	/**
	 * Assigned by the constructor and used directly by print().
	 */
	public BixolonPrinter bixolonPrinter;

	/**
	 * Lays out two copies of the same waybill in one page area: the first from y=170 to 535, the
	 * second from y=740 to 1120. x is the copy number shown as "x/TotalPage" on both.
	 */
	public void print(int x) {
		bixolonPrinter.setLabelMode();               // Sets the printing mode to the Label mode
		bixolonPrinter.setPageMode();               // Sets the printing mode to the Page mode
		// The area is 832 x 1124 dots. The lowest element, the second copy's waybill text at
		// y=1120, sits just inside it, so lower positions need a larger area.
		bixolonPrinter.setPrintArea(0, 0, 832,1124);
		bixolonPrinter.setAbsolutePrintPosition(10);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(170);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printNvImage(0, true);
		bixolonPrinter.setAbsolutePrintPosition(600);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(190);   // From here. Calculate y-direction coordinates per dots
		// The QR payload is the configured base URL plus the waybill query path and waybill
		// number, built again for the second copy.
		bixolonPrinter.printQrCode(GetInfo.getURL_new(context)+"mobile/query/waybill/?mailno="+all_bean.getWaybillno().toString(), 0, 50, 4, false);

		String qk1,qk2;
		// With both sender flags off, qk1 and qk2 are empty and the line still prints a single
		// space at y=195.
		if(ck_jjall){
			qk1="寄件人:"+all_bean.getSendname();
		}else{
			qk1="";
		}
		if(ck_jjphone){
			// The leading space here plus the " " joined at the print call puts two spaces between
			// name and phone.
			qk2=" 电话:"+all_bean.getSendmobile().toString().trim();
		}else{
			qk2="";
		}

		bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(195);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText(qk1+" "+qk2, 0, 0, 0, false);

		if(ck_jjaddress){
			bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
			bixolonPrinter.setAbsoluteVerticalPrintPosition(220);   // From here. Calculate y-direction coordinates per dots
			bixolonPrinter.printText("寄件地址:"+all_bean.getSendaddr().toString().trim(), 0, 0, 0, false );
		}
		if(ck_sj_name){
			bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
			bixolonPrinter.setAbsoluteVerticalPrintPosition(280);   // From here. Calculate y-direction coordinates per dots
			// One flag controls both the receiver name and the receiver phone.
			bixolonPrinter.printText("收件人:"+all_bean.getReceivename().toString().trim()+" 电话:"+all_bean.getReceivemobile().toString().trim(), 0, 0, 9, false );
		}
		bixolonPrinter.setAbsolutePrintPosition(700);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(290);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText(x+"/"+TotalPage, 0, 0, 17, false);

		bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(325);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText("地址:【"+all_bean.getReceivecity()+"】【"+all_bean.getReceivearea()+"】",
				0, 0, 17, false);
		// Drops province, city and area from the full address because city and area are already
		// printed above it. replace removes every occurrence, not only a prefix. Example:
		// "甲省乙市丙区丁路1号" with 甲省, 乙市 and 丙区 becomes "丁路1号".
		String addr=all_bean.getReceiveaddr().toString().trim().replace(all_bean.getReceiveprovince(), "");
		addr=addr.replace(all_bean.getReceivecity(), "");
		addr=addr.replace(all_bean.getReceivearea(), "");
		bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(365);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText(addr, 0, 0, 0, false );
		bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(425);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText("网点:"+GetInfo.getshopname(context), 0, 0, 17, false);

		// Payway codes 1, 2 and 3 map to a label. Any other value leaves paywayLabel empty and prints
		// "【】".
		String paywayLabel="";
		if (all_bean.getPayway().toString().trim().equals("1")) {
			paywayLabel = "寄件人付";
		}
		if (all_bean.getPayway().toString().trim().equals("2")) {
			paywayLabel = "收件人付";
		}
		if (all_bean.getPayway().toString().trim().equals("3")) {
			paywayLabel = "寄付月结";
		}
		// "#.00" always gives two decimals and omits a zero integer part: 12.5 gives "12.50", 0.5
		// gives ".50", 0 gives ".00".
		DecimalFormat df=new DecimalFormat("#.00");
		if(isprintmoney){
			bixolonPrinter.setAbsolutePrintPosition(630);           // From here. Calculate x-direction coordinates per dots
			bixolonPrinter.setAbsoluteVerticalPrintPosition(375);   // From here. Calculate y-direction coordinates per dots
			// A non-numeric freight throws NumberFormatException here, after earlier elements of
			// the first copy have already been issued.
			bixolonPrinter.printText(df.format(Double.parseDouble(all_bean.getFreight().toString().trim()))+"元", 0, 0, 17, false);

		}
		bixolonPrinter.setAbsolutePrintPosition(530);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(485);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText("【"+paywayLabel+"】", 0, 0, 17, false);

		bixolonPrinter.setAbsolutePrintPosition(550);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(535);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText(""+printtime, 0, 0, 9, false);

		bixolonPrinter.setAbsolutePrintPosition(20);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(425);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.print1dBarcode(all_bean.getWaybillno().toString(), 73,
				0,
				2,
				60, 0, false);
		bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(535);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText(all_bean.getWaybillno().toString(), 0, 0, 17, false);

		//第二联

		bixolonPrinter.setAbsolutePrintPosition(10);           // From here. Calculate x-direction coordinates per dots
		// The second copy's y positions are not a fixed shift of the first copy's (195→770,
		// 220→800, 280→855), so each line has to be moved on its own.
		bixolonPrinter.setAbsoluteVerticalPrintPosition(740);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printNvImage(0, true);
		bixolonPrinter.setAbsolutePrintPosition(600);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(760);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printQrCode(GetInfo.getURL_new(context)+"mobile/query/waybill/?mailno="+all_bean.getWaybillno().toString(), 0, 50, 4, false);
		bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(770);   // From here. Calculate y-direction coordinates per dots
		// qk1, qk2, addr, paywayLabel and df are computed once and reused, so both copies always show the
		// same text.
		bixolonPrinter.printText(qk1+" "+qk2, 0, 0, 0, false);
		if(ck_jjaddress){
			bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
			bixolonPrinter.setAbsoluteVerticalPrintPosition(800);   // From here. Calculate y-direction coordinates per dots
			bixolonPrinter.printText("寄件地址:"+all_bean.getSendaddr().toString().trim(), 0, 0, 0, false );
		}
		if(ck_sj_name){
			bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
			bixolonPrinter.setAbsoluteVerticalPrintPosition(855);   // From here. Calculate y-direction coordinates per dots
			bixolonPrinter.printText("收件人:"+all_bean.getReceivename().toString().trim()+" 电话:"+all_bean.getReceivemobile().toString().trim(), 0, 0, 9, false );
		}

		bixolonPrinter.setAbsolutePrintPosition(700);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(865);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText(x+"/"+TotalPage, 0, 0, 17, false);
		bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(900);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText("地址:【"+all_bean.getReceivecity()+"】【"+all_bean.getReceivearea()+"】",
				0, 0, 17, false);
		bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(930);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText(addr, 0, 0, 0, false );
		bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(990);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText("网点:"+GetInfo.getshopname(context), 0, 0, 17, false);

		if(isprintmoney){
			bixolonPrinter.setAbsolutePrintPosition(630);           // From here. Calculate x-direction coordinates per dots
			bixolonPrinter.setAbsoluteVerticalPrintPosition(940);   // From here. Calculate y-direction coordinates per dots
			bixolonPrinter.printText(df.format(Double.parseDouble(all_bean.getFreight().toString().trim()))+"元", 0, 0, 17, false);

		}
		bixolonPrinter.setAbsolutePrintPosition(530);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(1050);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText("【"+paywayLabel+"】", 0, 0, 17, false);
		bixolonPrinter.setAbsolutePrintPosition(550);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(1100);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText(""+printtime, 0, 0, 9, false);

		bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(1000);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.print1dBarcode(all_bean.getWaybillno().toString(), 73,
				0,
				2,
				60, 0, false);
		bixolonPrinter.setAbsolutePrintPosition(30);           // From here. Calculate x-direction coordinates per dots
		bixolonPrinter.setAbsoluteVerticalPrintPosition(1120);   // From here. Calculate y-direction coordinates per dots
		bixolonPrinter.printText(all_bean.getWaybillno().toString(), 0, 0, 17, false);

		// The method ends with two form feeds, both with the same argument, after both copies have
		// been laid out.
		bixolonPrinter.formFeed(false);
		bixolonPrinter.formFeed(false);
	}



}
