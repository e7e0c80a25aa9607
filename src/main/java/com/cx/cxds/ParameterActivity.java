/*
 * Shows the stored system parameters, read through GetInfo, as one block of text on the inherited
 * settings screen.
 */
package com.cx.cxds;

import android.os.Bundle;

import com.cx.cxds.activity.set.SetInfoActivity;
import com.cx.cxds.bean.Systitle;
import com.cx.cxds.info.GetInfo;

/**
 * 参数设置：显示服务器下发的系统参数（c2e0000，SetInfo.setSystitle 保存）
 */
public class ParameterActivity extends SetInfoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Systitle s = GetInfo.getSystitle(this);
		// The receipt header and footer each take three lines. The points-to-cash ratio comes from
		// a separate GetInfo call, not from the Systitle object.
		show("系统名称：" + s.getSystitle()
				+ "\n积分率：" + s.getIntegralpayrio()
				+ "\n积分抵现比例：" + GetInfo.getPayintergraio(this)
				+ "\n刷卡积分：" + s.getIscardintegral()
				+ "\n现金积分：" + s.getIscashintegral()
				+ "\n积分支付积分：" + s.getIsiintegral()
				+ "\n允许负库存：" + s.getIsfunums()
				+ "\nisopencm：" + s.getIsopencm()
				+ "\nmerfilesdis：" + s.getMerfilesdis()
				+ "\n小票头：" + s.getHeader1() + "\n" + s.getHeader2() + "\n" + s.getHeader3()
				+ "\n小票尾：" + s.getFooter1() + "\n" + s.getFooter2() + "\n" + s.getFooter3()
				+ "\n版权：" + s.getCopyright(), null);
	}
}
