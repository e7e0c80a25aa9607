/*
 * Lists goods from a query and returns the one the user taps to the calling activity. onCreate
 * reads mclsid and search from the launching intent, then starts DGoodsAsynctask for page 1 with
 * 20 rows. Each pull-to-refresh starts another task for the current page, and its rows are
 * appended to the shared list that the adapter displays. A pick sets the item's sell price to
 * danjia × discount and finishes with RESULT_OK, with the Goods under "choisegoods". When the
 * Systitle flag isfunums is "false", an item with stock below 1 and protype 0 is refused with a
 * toast instead.
 */
package com.cx.cxds.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.InjectView;
import com.cx.cxds.InputString;
import com.cx.cxds.R;
import com.cx.cxds.adapter.GoodsDialogAdapter;
import com.cx.cxds.bean.Goods;
import com.cx.cxds.bean.Shop;
import com.cx.cxds.bean.Systitle;
import com.cx.cxds.http.GoodsReturn;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.listview.AbPullListView;
import com.cx.cxds.uitl.UtilVoid;

import java.util.ArrayList;
import java.util.List;

public class GoodsDialog extends Activity implements View.OnClickListener {

	/**
	 * Backing list shared with the adapter; this class only appends rows to it.
	 */
	private List<Goods> list = new ArrayList<Goods>();
	@InjectView(id = R.id.tip)
	TextView tip;
	@InjectView(id = R.id.abPullListView)
	AbPullListView abPullListView;
	private Shop shop;

	private Handler handler = new Handler();
	private GoodsDialogAdapter adapter;
	/**
	 * Next page to request; it starts at 1 and advances only after a response with PD "OK", so a
	 * failed load asks for the same page on the next refresh.
	 */
	int page = 1;

	private String mclsid;
	private String search;
	private Systitle sys;
	@InjectView(id = R.id.goods_return)
	Button goods_return;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_goods);
		UtilVoid.injectView(GoodsDialog.this);
		goods_return.setOnClickListener(this);

		adapter = new GoodsDialogAdapter(this, list);
		abPullListView.setAdapter(adapter);

		// The tip stays shown and the list hidden until the first successful load swaps them.
		tip.setVisibility(View.VISIBLE);
		abPullListView.setVisibility(View.INVISIBLE);
		shop = GetInfo.getShop(this);
		sys = GetInfo.getSystitle(this);
		// getExtras() must be non-null, so the launcher has to add at least one extra; a missing
		// key leaves mclsid or search null.
		mclsid = getIntent().getExtras().getString("mclsid");
		search = getIntent().getExtras().getString("search");
		new DGoodsAsynctask(this).execute(InputString.queryGoods(
				shop.getShopid(), mclsid, shop.getAdminname(), page + "", "20",
				search));

		abPullListView.setOnRefreshListener(new AbPullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				new DGoodsAsynctask(GoodsDialog.this).execute(InputString
						.queryGoods(shop.getShopid(), mclsid, shop
								.getAdminname(), page + "", "20", search));

				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						adapter.notifyDataSetChanged();
					}
				}, 0);
			}
		});
		adapter.notifyDataSetChanged();
		abPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Stock is checked only when isfunums is "false". Then stock below 1 with protype
				// 0 blocks the pick, while stock below 1 with any other protype, or stock of 1 or
				// more, is accepted. Both values are parsed as doubles, e.g. "0.5" counts as below
				// 1.
				if (sys.getIsfunums().equals("false")) {
					if (Double.valueOf(list.get(arg2).getStock()) < 1) {
						if (Double.valueOf(list.get(arg2).getProtype()) == 0) {
							Toast.makeText(GoodsDialog.this, "库存不足，无法添加",
									Toast.LENGTH_SHORT).show();

						} else {
							// Sell is the unit price times the discount, e.g. danjia "10" and
							// discount "0.8" give 8.0; the caller receives this value inside the
							// returned Goods.
							list.get(arg2)
									.setSell(
											Double.valueOf(Double.valueOf(list
													.get(arg2).getDanjia())
													* Double.valueOf(list.get(
															arg2).getDiscount())));
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("choisegoods", list
									.get(arg2));
							intent.putExtras(bundle);
							GoodsDialog.this.setResult(Activity.RESULT_OK,
									intent);
							finish();
						}

					} else {
						list.get(arg2).setSell(
								Double.valueOf(Double.valueOf(list.get(arg2)
										.getDanjia())
										* Double.valueOf(list.get(arg2)
												.getDiscount())));
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("choisegoods", list.get(arg2));
						intent.putExtras(bundle);
						GoodsDialog.this
								.setResult(Activity.RESULT_OK, intent);
						finish();
					}

				} else {
					list.get(arg2).setSell(
							Double.valueOf(Double.valueOf(list.get(arg2)
									.getDanjia())
									* Double.valueOf(list.get(arg2)
											.getDiscount())));
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("choisegoods", list.get(arg2));
					intent.putExtras(bundle);
					GoodsDialog.this.setResult(Activity.RESULT_OK, intent);
					finish();
				}

			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_return:
			finish();
			break;
		}
	}

	class DGoodsAsynctask extends AsyncTask<String[], Integer, String> {

		Context context;
		/**
		 * Each task shows its own progress dialog from its constructor, which runs on the calling
		 * main thread; every onPostExecute branch dismisses it.
		 */
		com.cx.cxds.dialog.MyProgressDialog pdialog;
		/**
		 * Rows parsed off the main thread are held here and merged into list in onPostExecute, so
		 * the shared list changes only on the main thread.
		 */
		List<Goods> loaded = new ArrayList<Goods>();

		public DGoodsAsynctask(Context context) {
			this.context = context;
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String[]... params) {
			HttpUtil httpUtil = new HttpUtil(context, params[0]);
			String str = httpUtil.getStr();
			// Returns null for an absent or empty response and otherwise the PD status; rows are
			// kept only when PD is "OK".
			String pd = null;
			if (str != null && !str.equals("")) {
				GoodsReturn goodsReturn = new GoodsReturn(str);
				pd = goodsReturn.getPD();

				if (pd.equals("OK")) {
					loaded.addAll(goodsReturn.getGoods());
				}

			}
			return pd;
		}

		@Override
		protected void onPostExecute(String result) {
			// There are three outcomes: "OK" appends the rows and shows the list, any other
			// non-empty PD is shown in the tip and in a toast, and null or empty is reported as a
			// network error.
			if (result != null && !result.equals("")) {
				if (result.equals("OK")) {
					list.addAll(loaded);
					adapter.notifyDataSetChanged();
					tip.setVisibility(View.GONE);
					abPullListView.setVisibility(View.VISIBLE);
					pdialog.dismiss();

					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							adapter.notifyDataSetChanged();

						}
					}, 0);
					page++;
					// a single result is picked right away
					if (list.size() == 1) {

						// The count covers the whole accumulated list, so this runs only while
						// exactly one row has been loaded in total; it repeats the tap handler's
						// stock check and pricing for index 0.
						if (sys.getIsfunums().equals("false")) {
							if (Double.valueOf(list.get(0).getStock()) < 1) {
								if (Double.valueOf(list.get(0).getProtype()) == 0) {
									Toast.makeText(GoodsDialog.this,
											"库存不足，无法添加", Toast.LENGTH_SHORT).show();

								} else {
									list.get(0)
											.setSell(
													Double.valueOf(Double
															.valueOf(list
																	.get(0)
																	.getDanjia())
															* Double
																	.valueOf(list
																			.get(0)
																			.getDiscount())));
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putSerializable("choisegoods",
											list.get(0));
									intent.putExtras(bundle);
									GoodsDialog.this.setResult(
											Activity.RESULT_OK, intent);
									finish();
								}

							} else {
								list.get(0).setSell(
										Double.valueOf(Double.valueOf(list.get(
												0).getDanjia())
												* Double.valueOf(list.get(0)
														.getDiscount())));
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("choisegoods",
										list.get(0));
								intent.putExtras(bundle);
								GoodsDialog.this.setResult(Activity.RESULT_OK,
										intent);
								finish();
							}

						} else {
							list.get(0).setSell(
									Double.valueOf(Double.valueOf(list.get(0)
											.getDanjia())
											* Double.valueOf(list.get(0)
													.getDiscount())));
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("choisegoods", list.get(0));
							intent.putExtras(bundle);
							GoodsDialog.this.setResult(Activity.RESULT_OK,
									intent);
							finish();
						}

					}
				} else {
					// The list stays hidden on this path, so the server's message replaces the tip
					// text.
					tip.setText(result);
					Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
					pdialog.dismiss();
				}
			} else {
				pdialog.dismiss();
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
