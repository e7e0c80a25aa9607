/*
 * Lets the user enter a shop number and resolves it to a server URL. The field starts from the
 * "id" entry in the "setting" preferences, or "95" when none is stored. Confirming runs
 * LandedAsyncTask, which fetches an IDURL list through ConfigUpdate off the main thread and then,
 * on the main thread, looks for an entry whose id matches the typed text. A match is stored with
 * SetInfo.setUrl and closes the dialog; any other outcome shows a toast and leaves the dialog
 * open.
 */
package com.cx.cxds.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cx.cxds.R;
import com.cx.cxds.bean.IDURL;
import com.cx.cxds.info.SetInfo;
import com.cx.cxds.uitl.ConfigUpdate;

import java.util.List;

public class SettingIDDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private EditText host_ed;
	private Button  default_btn, cancel_btn;
	public SettingIDDialog(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_setting_id);
	}

	protected void onStart() {
		super.onStart();
		host_ed = (EditText) findViewById(R.id.host_ed);
		default_btn = (Button) findViewById(R.id.default_btn);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		default_btn.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
		SharedPreferences settings = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		host_ed.setText(settings.getString("id", "95"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			dismiss();

			break;
		case R.id.default_btn:
	if(host_ed.getText().toString().equals("")){
		Toast.makeText(context, "店铺编号不能为空", Toast.LENGTH_SHORT).show();
	}else{
		// The text is passed to execute, but doInBackground ignores it; the match uses the field's
		// text as it stands when the result arrives.
		new LandedAsyncTask(context).execute(host_ed.getText().toString()); 
	}
			break;

		}

	}

	class LandedAsyncTask extends AsyncTask<String, Integer, String> {
		Context context;
		
		ProgressDialog MyDialog;
		List<IDURL> li;
		public LandedAsyncTask(Context context) {
			this.context=context;
			 MyDialog=ProgressDialog.show(context, " ", "服务器获取中...", true);
		}

		@Override
		protected String doInBackground(String... arg0) {
		   ConfigUpdate config = new ConfigUpdate();
			li=config.strUrl();
			// A null list maps to the empty-string result, which onPostExecute treats as a network
			// failure; any list, even an empty one, gives "1".
			if(li==null){
				return "";
			}else{
				return "1";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			if(!result.equals("")){
				System.out.println("111111111111");
				for(int i=0;i<li.size();i++){
					// Each id has its first character dropped before the comparison, e.g. a stored
					// id "X95" is compared as "95"; the shortened id is also what SetInfo saves.
					li.get(i).setId(li.get(i).getId().substring(1, li.get(i).getId().length()));
					System.out.println("id====="+li.get(i).getId());
					if(li.get(i).getId().equals(host_ed.getText().toString())){
						SetInfo.setUrl(context, li.get(i).getUrl().toString(), li.get(i).getId().toString());
						MyDialog.dismiss();
						dismiss();
						Toast.makeText(context, "获取成功.", Toast.LENGTH_SHORT).show();
						return;
					}else{
						// Reaching the last entry without a match ends the search with the
						// not-found toast, so the toast after the loop is reached only when the
						// list is empty.
						if(i==li.size()-1){
							
							MyDialog.dismiss();
							Toast.makeText(context, "没有该店铺编号，请检查店铺编号", Toast.LENGTH_SHORT).show();
							return;
						}
						
					}
				}
				MyDialog.dismiss();
				Toast.makeText(context, "没有该店铺编号，请检查店铺编号", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, "获取信息出错，请检查网络", Toast.LENGTH_SHORT).show();
				MyDialog.dismiss();
			}
			
		}
	}

}
