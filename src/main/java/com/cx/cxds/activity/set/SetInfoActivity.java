/*
 * Base for the settings info screens. onCreate inflates the shared layout and wires the back
 * control, and a subclass then calls show after super.onCreate with its text and an optional
 * button label. The button runs onOk, sets RESULT_OK and finishes so the caller can react, while
 * back finishes without setting a result.
 */
package com.cx.cxds.activity.set;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.uitl.SystemBarUI;

/**
 * 设置里的信息界面（activity_set_info）：返回键关闭；子类用 show 显示信息和按钮
 */
public abstract class SetInfoActivity extends Activity {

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
	}

	/** info 显示在 tv_info；ok 不为 null 时显示按钮 btn_ok，点击后 onOk()，再 RESULT_OK 关闭 */
	protected void show(String info, String ok) {
		((TextView) findViewById(R.id.tv_info)).setText(info);
		// With a null label the button keeps its layout state and no click handler is attached.
		if (ok == null)
			return;
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setText(ok);
		btn_ok.setVisibility(View.VISIBLE);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOk();
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * Empty by default; subclasses override it for work that must happen before the screen closes
	 * with RESULT_OK.
	 */
	protected void onOk() {
	}
}
