/*
 * Lets the user pick one goods name from a list the caller passes in, and returns that name to the
 * caller. The caller supplies the names under the "goodsname" extra, and a tapped row is sent back
 * under "resultgoodsname" with RESULT_OK. The back row closes without setting a result.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cx.cxds.R;
import com.cx.cxds.adapter.pageinfoAdapter;
import com.cx.cxds.uitl.SystemBarUI;

import java.util.ArrayList;

/***
 * 选择寄托物品名称，结果放在 resultgoodsname
 * 
 */
public class PageInfoActivity extends Activity {
	private LinearLayout ly_back;
	private ListView lv_pageinfo;
	private ArrayList<String> goodsname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_page_info);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		// The list is read once and used by both the adapter and the click handler, so a row
		// position indexes the same entry in both; a missing extra leaves it null.
		goodsname = getIntent().getStringArrayListExtra("goodsname");
		lv_pageinfo = (ListView) findViewById(R.id.lv_pageinfo);
		lv_pageinfo.setAdapter(new pageinfoAdapter(this, goodsname));
		lv_pageinfo.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// For example, tapping row 2 returns goodsname.get(2), the third name shown.
				intent.putExtra("resultgoodsname", goodsname.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		ly_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
