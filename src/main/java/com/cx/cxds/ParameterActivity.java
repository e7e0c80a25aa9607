package com.cx.cxds;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cx.cxds.bean.Systitle;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;

/**
 * 参数设置：显示服务器下发的系统参数（c2e0000，SetInfo.setSystitle 保存）
 */
public class ParameterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_info);
		SystemBarUI.initSystemBar(this, R.color.abcd);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Systitle s = GetInfo.getSystitle(this);
		TextView tv_info = (TextView) findViewById(R.id.tv_info);
		tv_info.setText("系统名称：" + s.getSystitle()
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
				+ "\n版权：" + s.getCopyright());
	}
}
