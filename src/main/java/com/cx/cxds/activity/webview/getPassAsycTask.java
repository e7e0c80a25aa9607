/*
 * Checks which platform modules are enabled and then opens the requested screen. doInBackground
 * posts type=2 to wx/Login/handler.ashx on the demo or normal base URL. onPostExecute reads the
 * first three characters of the reply as flags, where '0' means the module is not enabled. If type
 * is 1 and the first flag is '0', only a toast is shown. Otherwise the switch opens the screen for
 * id, then id 5 with type 2 is gated by the second flag and id 6 with type 3 by the third.
 */
package com.cx.cxds.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cx.cxds.New_land;
import com.cx.cxds.activity.VshopActivity;
import com.cx.cxds.activity.express.Express_mian_activity;
import com.cx.cxds.http.httpUtil1;
import com.cx.cxds.info.GetInfo;

public class getPassAsycTask extends AsyncTask<String, Integer, String> {
	private Context context;
	private int id, type;
	private String id1;

	/**
	 * id chooses the screen to open and type chooses which flag gates it; context is used for the
	 * toasts and to start the activities.
	 */
	public getPassAsycTask(Context context, int id, int type) {
		this.context = context;
		this.id = id;
		this.type = type;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		// This local shadows the field, so the request always sends type=2 whatever type the task
		// was built with.
		String type = "type=2";
		if (New_land.isyanshi) {
			result = httpUtil1.sendPost(GetInfo
					.getURL_new_yanshi(context) + "wx/Login/handler.ashx",type);
		}else {
			result = httpUtil1.sendPost(GetInfo
					.getURL_new(context) + "wx/Login/handler.ashx",type);
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Flags default to '0'. A null or short reply makes charAt throw, and the catch leaves the
		// remaining flags at '0'; for example, "11" reads as 1, 1, 0.
		char result1 = '0', result2 = '0',result3='0';
		try {
			result1 = result.charAt(0);
			result2 = result.charAt(1);
			result3=result.charAt(2);
		} catch (Exception e) {
		}
		if (result1 == '0' && type == 1) {
			Toast.makeText(context, "移动平台未开通，请联系客服", 3000).show();
		} else {
			// Runs whenever the first check passes, including for type 2 and 3, so a listed id
			// opens its screen there as well; ids 5, 6 and unlisted ids open nothing here.
			switch (id) {
			case 1:
				Intent intent = new Intent(context, OrderActivity.class);
				context.startActivity(intent);
				break;
			case 2:
				Intent i = new Intent(context, KhglMainActivity.class);
				context.startActivity(i);
				break;
			case 3:
				Intent i1 = new Intent(context, ShopglMainActivity.class);
				context.startActivity(i1);
				break;
			case 4:
				Intent i2 = new Intent(context, XiaoshoudanActivity.class);
				context.startActivity(i2);
				break;
			case 7:
				Intent i3 = new Intent(context, KucuncxMainActivity.class);
				context.startActivity(i3);
				break;
			case 9:
				Intent i4 = new Intent(context, CaiwuActivity.class);
				context.startActivity(i4);
				break;
			case 10:
				Intent i5 = new Intent(context, YejiActivity.class);
				context.startActivity(i5);
				break;
			case 11:
				Intent i6 = new Intent(context, ChaigouActivity.class);
				context.startActivity(i6);
				break;
			case 12:
				Intent i7 = new Intent(context, XgmmActivity.class);
				context.startActivity(i7);
				break;
			case 13:
				Intent i8 = new Intent(context, PandianActivity.class);
				context.startActivity(i8);
				break;
			case 14:
				Intent i9 = new Intent(context, DuodianActivity.class);
				context.startActivity(i9);
				break;
			case 31:
				Intent i10 = new Intent(context, SearchMainActivity.class);
				context.startActivity(i10);
				break;
			}
			// With type 2 and the second flag '0', the toast shows even when id is not 5.
			if (result2 == '0' && type == 2) {
				Toast.makeText(context, "国内快递未开通，请联系客服", 3000).show();
			} else {
				if (id == 5&&type==2) {
					Intent intent1 = new Intent(context,
							Express_mian_activity.class);
					context.startActivity(intent1);
				}
			}
			if (type == 3&&result3=='0') {
				Toast.makeText(context, "潜在项目未开通，请联系客服", 3000).show();
			} else {
				if (id == 6&&type==3) {
					Intent intent2 = new Intent(context,
							VshopActivity.class);
					context.startActivity(intent2);
				}
			}
		}
		super.onPostExecute(result);
	}
}
