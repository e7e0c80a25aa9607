/*
 * Shows the print settings screen, with rows for bill, mark, receipt and Bluetooth printer, plus a
 * back image. onCreate registers this activity as the click listener for all five views, and
 * onClick picks the action by view id. Each row opens its own screen. Only the Bluetooth search is
 * started for a result, and onActivityResult puts the address it returns into the bluename label.
 */
package com.cx.cxds.activity.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.uitl.SystemBarUI;

/**
 * 打印设置
 * 
 */
public class PrintSettingActivity extends Activity implements OnClickListener {
	private ImageView img_back;
	private RelativeLayout rl_bill;
	private RelativeLayout rl_mark;
	private RelativeLayout rl_receipt;
	private RelativeLayout rl_bluetooth;
	private TextView bluename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the feature
		// is requested after content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_print_setting);
		SystemBarUI.initSystemBar(PrintSettingActivity.this, R.color.abcd);
		img_back = (ImageView) findViewById(R.id.img_back);
		rl_bill = (RelativeLayout) findViewById(R.id.rl_bill);
		rl_mark = (RelativeLayout) findViewById(R.id.rl_mark);
		rl_receipt = (RelativeLayout) findViewById(R.id.rl_receipt);
		rl_bluetooth = (RelativeLayout) findViewById(R.id.rl_bluetooth);
		bluename = (TextView) findViewById(R.id.bluename);

		img_back.setOnClickListener(this);
		rl_bill.setOnClickListener(this);
		rl_mark.setOnClickListener(this);
		rl_receipt.setOnClickListener(this);
		rl_bluetooth.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.rl_receipt:
			Intent receipt = new Intent(PrintSettingActivity.this, ReceiptActivity.class);
			startActivity(receipt);
			break;
		case R.id.rl_mark:
			Intent mark = new Intent(PrintSettingActivity.this, MarkActivity.class);
			startActivity(mark);
			break;
		case R.id.rl_bill:
			Intent bill = new Intent(PrintSettingActivity.this, BillActivity.class);
			startActivity(bill);
			break;
		case R.id.rl_bluetooth:
			Intent bluetooth = new Intent(PrintSettingActivity.this, SearchBTActivity.class);
			// Request code 801 must match the check in onActivityResult, or the returned address
			// is never shown.
			startActivityForResult(bluetooth, 801);
			break;
		default:
			break;
		}

	}

	/**
	 * 处理返回信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On success SearchBTActivity puts the connected address under "result". A back press
		// returns no RESULT_OK, so the label keeps its previous text.
		if (requestCode == 801 && resultCode == RESULT_OK) {
			String result = data.getStringExtra("result");
			bluename.setText(result);
		}
	}
}
