/*
 * Shows a title-less screen using the activity_qian_zai layout, then styles the system bar with
 * the aaa color through SystemBarUI.
 */
package com.cx.cxds.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.cx.cxds.R;
import com.cx.cxds.uitl.SystemBarUI;

public class VshopActivity extends Activity {
	private String mCameraPhotoPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qian_zai);
		SystemBarUI.initSystemBar(this, R.color.aaa);
	}

}
