/*
 * Lets the user enter a shop number and, on commit, looks it up in a list of id/URL pairs fetched
 * in the background. A match saves the URL and id through SetInfo and closes the screen with
 * RESULT_OK; otherwise a toast asks the user to check the number. The input starts with the id
 * saved under "id" in the "setting" preferences.
 */
package com.cx.cxds.activity.set;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cx.cxds.R;
import com.cx.cxds.bean.IDURL;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.info.SetInfo;
import com.cx.cxds.uitl.ConfigUpdate;
import com.cx.cxds.uitl.SystemBarUI;

import java.util.List;

public class NumberSettingActivity extends Activity{

	private ImageView img_back;
	private Button btn_commit;
	private EditText et_num;
	private SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_number_setting);
		 SystemBarUI.initSystemBar(this, R.color.abcd);
		initView();
		initData();
	}

	private void initData() {
		settings = getSharedPreferences("setting",MODE_PRIVATE);
		et_num.setText(settings.getString("id", ""));
		// Selecting the prefilled id lets typing replace it.
		et_num.selectAll();
	}

	private void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		et_num = (EditText) findViewById(R.id.et_num);
		
		btn_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new LandedAsyncTask(NumberSettingActivity.this).execute();
			}
		});

		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
	
	//异步线程：获取url列表并校验店铺编号
	class LandedAsyncTask extends AsyncTask<String, Integer, String> {
		Context context;
		List<IDURL> urlList;
		MyProgressDialog pdialog;
		/**
		 * Built on the UI thread in the click handler, so the dialog shows before the background
		 * work starts.
		 */
		public LandedAsyncTask(Context context) {
			this.context = context;
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}
		@Override
		protected String doInBackground(String... arg0) {
			ConfigUpdate configUpdate = new ConfigUpdate();
			// A null or empty list is reported as "" and a usable one as "1"; onPostExecute checks
			// only for the empty string.
			urlList = configUpdate.strUrl();//获取url列表
			if (urlList == null || urlList.isEmpty()) {
				return "";
			} else {
				return "1";
			}
		}
		@Override
        protected void onPostExecute(String result) {  

			if(!result.equals("")){
				System.out.println("111111111111");
				for (int i = 0; i < urlList.size(); i++) {
					// Drops the first character of each id in place before comparing, so "x123"
					// becomes "123" and matches a typed "123".
					urlList.get(i).setId(
							urlList.get(i).getId()
									.substring(1, urlList.get(i).getId().length()));
					System.out.println("id====="+urlList.get(i).getId());
					if (urlList.get(i).getId()
							.equals(et_num.getText().toString())) {
						// Both setters receive the same URL and id.
						SetInfo.setUrl(context, urlList.get(i).getUrl().toString(), urlList.get(i).getId().toString());
						SetInfo.setUrl_new(context, urlList.get(i).getUrl().toString(), urlList.get(i).getId().toString());
						Log.e("获取的url",urlList.get(i).getUrl().toString());
						pdialog.dismiss();
						Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
						NumberSettingActivity.this.setResult(Activity.RESULT_OK);
						finish();
						break;
					} else {
						// The not-found branch fires only at the last entry, so its toast appears
						// once, after the whole list has been compared.
						if (i == urlList.size() - 1) {
							pdialog.dismiss();
							Toast.makeText(context, "没有该店铺编号，请检查店铺编号", Toast.LENGTH_SHORT).show();
							break;
						}
					}
				}
			}else {
				Toast.makeText(context, "获取信息出错，请检查店铺编号或网络", Toast.LENGTH_SHORT).show();
				pdialog.dismiss();
			}
		}
	}
}
