/*
 * Shows a shop's check-in activities as a list and opens QiandaoTwoActivity for the tapped one,
 * passing its id in the "id" extra. onCreate starts a QueryAsyncTask with the request built by
 * InputString.qiandao for Info.shop's shop id. The task shows a progress dialog from its
 * constructor and parses the reply on a worker thread. On "OK" it hands the list to the adapter;
 * any other reply opens dialog(), whose positive button starts the same query again.
 */
package com.cx.cxds.activity.qiandao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cx.cxds.Info;
import com.cx.cxds.InjectView;
import com.cx.cxds.InputString;
import com.cx.cxds.R;
import com.cx.cxds.adapter.QiandaoAdapter;
import com.cx.cxds.bean.Qiandao;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.http.QiandaoReturn;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;

import java.util.ArrayList;
import java.util.List;

public class QiandaoActivity extends Activity {
	@InjectView(id = R.id.list)
	ListView list;
	private List<Qiandao> listQiandao  = new ArrayList<Qiandao>();
	private QiandaoAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_qiandao);
		// 沉浸式状态栏
				SystemBarUI.initSystemBar(this, R.color.aaa);
				// 取消标题设置自定义标题栏
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
						R.layout.title_layout);
				UtilVoid.injectView(this);
				UtilVoid.setTitle(this, "返回", "活动签到");
				
				// The task starts before adapter exists. onPostExecute runs on the main thread,
				// which cannot process it until onCreate has returned and the adapter is set.
				new QueryAsyncTask(QiandaoActivity.this)
				.execute(
						InputString.qiandao(Info.shop.getShopid())
						);
				adapter = new QiandaoAdapter(this, listQiandao);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent intent = new Intent(QiandaoActivity.this, QiandaoTwoActivity.class);
						// The tapped position indexes the listQiandao field, which a successful
						// query replaced with the list returned by the server.
						intent.putExtra("id", listQiandao.get(arg2).getId());
						startActivity(intent);
					}
				});
				
	}
	/**
	 * str1 is the message, str2 labels a retry button that reruns the list query, and str3 labels
	 * a button that only closes the dialog.
	 */
	protected void dialog(String str1, String str2,String str3) {
		AlertDialog.Builder builder = new AlertDialog.Builder(QiandaoActivity.this);
		builder.setMessage(str1);
		builder.setTitle("提示");
		
		builder.setPositiveButton(str2, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new QueryAsyncTask(QiandaoActivity.this)
				.execute(
						InputString.qiandao(Info.shop.getShopid())
						);
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(str3, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	class QueryAsyncTask extends AsyncTask<String[], Integer, String> {
		Context context;
		MyProgressDialog pdialog;
		public QueryAsyncTask(Context context) {
			this.context = context;
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}

		protected String doInBackground(String[]... params) {
			String result = null;
			HttpUtil httpUtil = new HttpUtil(context, params[0]);

			String str = httpUtil.getStr();
			// An empty or missing body leaves result null, which onPostExecute reports as a
			// network error.
			if (str == null || str.equals("")) {

			} else {
				QiandaoReturn ret = new QiandaoReturn(str);
				result = ret.getPD();
				
				if (result.equals("OK")) {
					// The field is replaced on the worker thread, and onPostExecute then passes it
					// to the adapter on the main thread.
					listQiandao = ret.getProject();
					System.out.println(listQiandao.size());
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null || result.equals("")) {
				dialog("网络错误", "重试", "取消");
			} else if (result.equals("OK")) {
				adapter.addDatas(listQiandao);
			} else {
				dialog(result, "重试", "取消");
			}
			// The progress dialog opened by the constructor is closed on every branch.
			pdialog.dismiss();

		}
	}
}
