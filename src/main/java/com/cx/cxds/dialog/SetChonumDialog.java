/*
 * Edits a quantity: the activity shows the chonum passed in, and on confirm returns the typed
 * value and the unchanged position with RESULT_OK. It does this only when the value is non-empty,
 * not negative and within stock.
 */
package com.cx.cxds.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cx.cxds.R;

public class SetChonumDialog extends Activity implements View.OnClickListener {

	private Context context;
	private EditText host_ed;
	private Button default_btn, cancel_btn;
	private String chonum, stock;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_setting_id);
		context = this;
		
		// The three extras are read once here; the views are bound later in onStart, which also
		// resets the field to chonum each time the activity restarts.
		chonum = getIntent().getExtras().getString("chonum");
		stock=getIntent().getExtras().getString("stock");
		position=getIntent().getExtras().getInt("position");
	}

	@Override
	protected void onStart() {
		super.onStart();
		host_ed = (EditText) findViewById(R.id.host_ed);
		default_btn = (Button) findViewById(R.id.default_btn);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		default_btn.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
		host_ed.setText(chonum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			finish();

			break;
		case R.id.default_btn:
	if(host_ed.getText().toString().equals("")){
		Toast.makeText(context, "数量不能为空", Toast.LENGTH_SHORT).show();
	}else if(Integer.valueOf(host_ed.getText().toString())<0){
		Toast.makeText(context, "数量不能小于零", Toast.LENGTH_SHORT).show();
	}else{
		// The int is compared with stock parsed as a float, so a fractional stock works, e.g.
		// stock "4.5" allows 4 but rejects 5.
		if(Integer.valueOf(host_ed.getText().toString())>Float.valueOf(stock)){
			Toast.makeText(context, "数量不能超过库存", Toast.LENGTH_SHORT).show();
		}else{
			Intent intent = new Intent();
			 
			// The quantity goes back as the entered string, not as a number, and position lets the
			// caller find the row it belongs to.
			intent.putExtra("chonum", host_ed.getText().toString());
			intent.putExtra("position", position);
				setResult(Activity.RESULT_OK, intent);
				finish();

		}
	}
			break;

		}

	}



}
