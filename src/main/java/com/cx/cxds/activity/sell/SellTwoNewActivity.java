/*
 * Sets up a goods-sale screen. onCreate inflates activity_sell_two_new, and init binds the search
 * field, the confirm-sale button and the pull-to-refresh list to fields.
 */
package com.cx.cxds.activity.sell;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.cx.cxds.R;
import com.cx.cxds.adapter.SellTwoAdapter;
import com.cx.cxds.bean.Goods;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class SellTwoNewActivity extends Activity {

	private EditText ed_sj_main;//查询商品
	private Button btn_confir_sell;//确认销售
	private PullToRefreshListView pull_refresh_list;
	
	private ArrayList<Goods> GoodsBeans = new ArrayList<Goods>();
	private SellTwoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell_two_new);
		init();
	}

	/**
	 * Must run after setContentView, since findViewById looks these views up in the inflated
	 * layout.
	 */
	private void init() {
		ed_sj_main = (EditText) findViewById(R.id.ed_sj_main);
		btn_confir_sell = (Button) findViewById(R.id.btn_confir_sell);
		pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
	}

}
