/*
 * Shows a fixed help screen for real-name registration with no title bar and a tinted system bar;
 * its only action is the back row, which closes the screen.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.cx.cxds.R;
import com.cx.cxds.uitl.SystemBarUI;

/***
 * 实名登记说明
 * 
 */
public class HelpmessageActivity extends Activity {
	private LinearLayout ly_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, since Android throws if it
		// is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_helpmessage);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		ly_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
