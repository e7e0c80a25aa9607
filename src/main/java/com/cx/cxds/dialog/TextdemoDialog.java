/*
 * Dialog whose layout is built in code: a vertical LinearLayout holding one message TextView and
 * one button that dismisses the dialog. The text is chosen once in onCreate from the which value
 * passed to the constructor.
 */
package com.cx.cxds.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 文字提示框：which 1 为实名登记填写说明，2 为实名信息与寄件人姓名不一致的提醒
 */
public class TextdemoDialog extends Dialog implements View.OnClickListener {
	private int which;

	public TextdemoDialog(Context context, int theme, int which) {
		super(context, theme);
		this.which = which;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// setPadding works in pixels, so the 40-pixel insets look smaller on denser screens.
		layout.setPadding(40, 40, 40, 20);
		TextView text = new TextView(getContext());
		text.setTextSize(16);
		if (which == 1) {
			text.setText("实名登记说明：\n"
					+ "1. 点击证件正面、反面框，拍摄寄件人身份证，自动识别姓名、证件号、性别、民族、地址、有效期和签发机关；\n"
					+ "2. 识别不全时请按证件手动填写；\n"
					+ "3. 填写寄件人手机号后点击上传。");
		} else {
			// Any which other than 1 lands here, not only 2; for example, 0 or 3 also shows this
			// message.
			text.setText("实名认证的姓名与寄件人姓名不一致，请核对寄件人信息。");
		}
		layout.addView(text);
		Button ok = new Button(getContext());
		ok.setText("知道了");
		ok.setOnClickListener(this);
		layout.addView(ok);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
