/*
 * Sends a fixed penalty decision notice to the Bluetooth printer held in the static mPrinter
 * field, section by section: header lines, a barcode of the notice number, the body text, then
 * signature and remark lines. mPrinter starts null, so it must be assigned before printXDJANote is
 * called. Each setPrinter or setCharacterMultiple call changes the settings used by the text
 * printed after it.
 */
package com.cx.cxds.uitl;

import android.bluetooth.BluetoothDevice;
import android.content.res.Resources;

import com.printer.bluetooth.android.BluetoothPrinter;

public class PrintUtils {
	public static BluetoothPrinter mPrinter = null;
	public static BluetoothDevice device = null;

	public static void printXDJANote(Resources resource){
		mPrinter.init();
		mPrinter.setPrinter(13, 1);
		String temp;
		temp="郑州市公安局交通巡逻警察支队";
		mPrinter.printText(temp+"\n");
		// Applied to the title only and reset with (0, 0) before the notice number, so it does not
		// carry into later lines.
		mPrinter.setCharacterMultiple(0, 1);
		temp="公安交通管理简易程序处罚决定书";
		mPrinter.printText(temp);
		mPrinter.setCharacterMultiple(0, 0);
		temp="决定书编号：4101051700000012";
		mPrinter.printText("\n"+temp+"\n");
		// These barcode settings govern the next printBarCode, which encodes the same number
		// printed above so the text and barcode match.
		mPrinter.setBarCode(2,
				70,
				0, 
				(byte) 73);
		mPrinter.printBarCode("4101051700000012");
		
		mPrinter.setPrinter(13, 0);
		StringBuffer content = new StringBuffer();
		content.append("\n被处罚人：张三\n");
		content.append("机动车驾驶证档案编号：123456789012\n");
		content.append("机动车驾驶证/居民身份证号码：110101199001010011\n");
		content.append("准驾车型：C1E\n");
		content.append("联系方式：12345678911\n");
		content.append("车辆牌号：豫A00000\n");
		content.append("车辆类型：小型轿车\n");
		content.append("发证机关：豫A\n");
		content.append("　　被处罚人：于2012年05月25日16时39分河南省郑州市解放路实施机动车不安交通信号灯规定同行的违法行为（代码13022）。违反了【违法规定】。根据：【中华人民共和国道路安全法】之规定，决定处以200元罚款。\n");
		content.append("　　请持本决定书在十五日内到本市市区工商银行缴纳罚款。逾期不缴纳的，每日按罚款数额的百分之三加处罚款。\n");
		content.append("　　如不服本决定，可以在收到本决定书之日起六十日内向郑州市公安局或郑州市人民政府申请行政复议；或者依照《中华人民共和国行政诉讼法》在三个月内向郑州市二七区人民法院提起行政诉讼。处罚地点：河南省郑州市解放路");
		mPrinter.printText(content+"\n");

		mPrinter.setPrinter(13, 0);
		temp="交通警察:";
		mPrinter.printText(temp+"\n");
		mPrinter.setPrinter(13, 2);
		temp="2012年05月25日";
		mPrinter.printText(temp+"\n\n");

		mPrinter.setPrinter(13, 0);
		temp="被处罚人签名：____________";
		mPrinter.printText(temp+"\n");
		mPrinter.setPrinter(13, 2);
		temp="   年    月    日";
		mPrinter.printText(temp+"\n\n");
		mPrinter.setPrinter(13, 0);
		temp="备注：_______________";
		mPrinter.printText(temp+"\n\n");

		mPrinter.setPrinter(13, 1);
		temp="根据《机动车驾驶证申领和使用规定》记3分";
		mPrinter.printText(temp+"\n");
		mPrinter.setPrinter(13, 1);  
		temp="-----------------------\n第一联：送达被处罚人";
		// The four trailing newlines advance the paper past the last line.
		mPrinter.printText(temp+"\n\n\n\n");
	}
}
