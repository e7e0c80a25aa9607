/*
 * Lets the user choose whether receipts print on this device or on a Bluetooth printer. initView
 * reads the stored two-character code through GetInfo, checks the matching radio button and sets
 * two one-character flags. The radio group listener keeps the flags in step with the selection.
 * Confirm joins the flags and saves them through SetInfo, while back closes without saving.
 */
package com.cx.cxds.activity.set;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cx.cxds.R;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.info.SetInfo;
import com.cx.cxds.uitl.SystemBarUI;

/**
 * 小票设置
 * 
 * 
 */
public class ReceiptActivity extends Activity implements OnClickListener {
	private RadioGroup radio;
	private RadioButton cb_self_device;
	private RadioButton cb_buletooth_device;
	private ImageView img_back;
	private Button btn_confirm;
	private SharedPreferences ck_sp;
	/**
	 * Each flag holds "1" or "0". Both stay empty until a stored code or a radio change sets them,
	 * so confirming with neither saves an empty string.
	 */
	String self_device = "";
	String buleteeth = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_receipt);
		SystemBarUI.initSystemBar(ReceiptActivity.this, R.color.abcd);

		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {

		cb_self_device = (RadioButton) findViewById(R.id.cb_self_device);
		cb_buletooth_device = (RadioButton) findViewById(R.id.cb_buletooth_device);
		radio = (RadioGroup) findViewById(R.id.radio);

		img_back = (ImageView) findViewById(R.id.img_back);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);

		btn_confirm.setOnClickListener(this);
		img_back.setOnClickListener(this);

		String printDevice = GetInfo.getPrintDevice(ReceiptActivity.this);

		// "10" 本机打印, "01" 蓝牙打印
		if (printDevice.equals("10")) {
			cb_self_device.setChecked(true);
			cb_buletooth_device.setChecked(false);
			self_device = "1";
			buleteeth = "0";
		}

		if (printDevice.equals("01")) {
			cb_self_device.setChecked(false);
			cb_buletooth_device.setChecked(true);
			self_device = "0";
			buleteeth = "1";
		}

		ck_sp = getSharedPreferences("Save_check", Activity.MODE_PRIVATE);
		// The listener is attached after the initial setChecked calls, so those calls fire no
		// callback. It fires only when the user changes the selection.
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.cb_self_device:
					self_device = "1";
					buleteeth = "0";
					break;
				case R.id.cb_buletooth_device:
					self_device = "0";
					buleteeth = "1";
					break;
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.btn_confirm:
			// 将修改后的值存入sp
			SetInfo.setPrintDevice(ReceiptActivity.this, self_device + buleteeth);
			finish();
			break;
		default:
			break;
		}
	}
}
