/*
 * A dialog lets the user pick one entry from the shared list Express_jd_activity.WX_sq in a grid
 * and, on confirm, sends the stored id, the chosen sqid and the alert text through
 * webutil.GetExpSwitch on a background task. On creation it sizes its window from the screen size
 * and preselects the entry whose sqid equals GetInfo.getMarket_area. Grid taps move the single
 * selection and update the static isSelector, which the task reads when it runs. A result of "1"
 * shows the success message and closes the dialog; any other result shows the failure message and
 * leaves it open.
 */
package com.cx.cxds.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cx.cxds.R;
import com.cx.cxds.activity.express.Express_jd_activity;
import com.cx.cxds.adapter.sqAdapter;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.webutil;

public class SwitchSqDialog extends Dialog implements
View.OnClickListener{

	private Button bt;
	private ImageView im;
Context context;
String id;
private GridView sq_gridview;
/**
 * Static, so every instance shares it; holds the sqid of the current selection, written in
 * onCreate and on each tap and read in doInBackground.
 */
public static String isSelector;
private sqAdapter adapter;
private webutil wb_tool;
String alert;
public SwitchSqDialog(Context context, int theme,String id,String alert) {
super(context, theme);
this.context=context;
this.id=id;
this.alert=alert;
}

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
	View view =LayoutInflater.from(context).inflate(R.layout.switchsq, null);
	setContentView(view);
	
	Window dialogWindow = getWindow();
	WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	DisplayMetrics d = context.getResources().getDisplayMetrics(); 
	// Window is a fraction of the screen: a 1080x1920 display gives 1026 pixels wide and 864
	// pixels high.
	lp.width = (int) (d.widthPixels * 0.95); 
	lp.height = (int) (d.heightPixels * 0.45); 
	dialogWindow.setAttributes(lp);
	bt = (Button) findViewById(R.id.sure);
	bt.setOnClickListener(this);
	im=(ImageView) findViewById(R.id.cancle);
	im.setOnClickListener(this);
	wb_tool=new webutil(context);
	isSelector=GetInfo.getMarket_area(context);
	//默认选择
	for (int i = 0; i < Express_jd_activity.WX_sq.size(); i++) {
		// Entries are marked by comparing sqid with the stored market area; if none matches, every
		// entry ends up unselected.
		if (Express_jd_activity.WX_sq.get(i).getSqid().equals(isSelector)) {
			Express_jd_activity.WX_sq.get(i).setSelected(true);
		}else {
			Express_jd_activity.WX_sq.get(i).setSelected(false);
		}
	}
	
	sq_gridview=(GridView) findViewById(R.id.sq_gridview);
	adapter=new sqAdapter(context);
	adapter.notifyDataSetChanged();
	sq_gridview.setAdapter(adapter);
	sq_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {
			// Clearing all flags before setting the tapped one keeps exactly one entry selected.
			for (int i = 0; i < Express_jd_activity.WX_sq.size(); i++) {
				Express_jd_activity.WX_sq.get(i).setSelected(false);
			}
			Express_jd_activity.WX_sq.get(position).setSelected(true);
			isSelector=Express_jd_activity.WX_sq.get(position).getSqid();;
			adapter.notifyDataSetChanged();
		}
	});
}



@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.sure:
		//转投，GetExpSwitch
		new Get_Switch().execute();
		break;
	case R.id.cancle:
		dismiss();
		break;
	}
}

//转投请求
class Get_Switch extends AsyncTask<String, Integer, String> {
	/**
	 * Runs off the UI thread, so isSelector is read at execution time, not at the moment the
	 * button was pressed.
	 */
	protected String doInBackground(String... params) {
		Log.e("alert", alert);
		String va=wb_tool.GetExpSwitch(context,id, isSelector,alert);
		return va;
	}
	protected void onPostExecute(String result) {
		// A null result throws on equals and falls into the empty catch, so no message appears and
		// the dialog stays open.
		try {
			if (result.equals("1")) {
			Toast.makeText(context, "转投成功", Toast.LENGTH_SHORT).show();
			dismiss();
			}else {
				Toast.makeText(context, "转投失败", Toast.LENGTH_SHORT).show();
			}
			Log.e("switch", result);
		} catch (Exception e) {
		}
		super.onPostExecute(result);
	}
}
}
