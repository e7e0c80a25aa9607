/*
 * Activity that shows a pull-to-refresh list of goods fetched from the server and returns the
 * picked one to its caller. onCreate reads mclsid and search from the starting intent, loads the
 * shop and Systitle settings, and starts a DGoodsAsynctask for page 1 with page size 10; each
 * refresh requests the current page. The task fetches on a worker thread, then on the main thread
 * appends results to the shared list, advances page and refreshes the adapter. Picking an item, or
 * a load that leaves exactly one item, sets its sell price and finishes with RESULT_OK and the
 * goods under "choisegoods".
 */
package com.cx.cxds.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CopyOfGoodsDialog extends Activity implements android.view.View.OnClickListener
{
	@InjectView(id = R.id.goods_return)
	Button goods_return;
	@InjectView(id = R.id.abPullListView)
	AbPullListView abPullListView;
	@InjectView(id = R.id.tip)
	TextView tip;
	/**
	 * Shared by the adapter, the item click handler and the task. Clicked positions index this
	 * list, and it only grows, since onPostExecute appends to it.
	 */
	private List<Goods> list = new ArrayList<Goods>();
	
	
	private GoodsDialogAdapter adapter;

	private String mclsid;
	private String search;
	private Shop shop;
	private Systitle sys;
	/**
	 * Next page to request. It starts at 1 and is incremented only after an OK response, so a
	 * failed load is requested again with the same page number on the next refresh.
	 */
	int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_goods);
		UtilVoid.injectView(this);
		goods_return.setOnClickListener(this);
		adapter = new GoodsDialogAdapter(this, list);
		abPullListView.setAdapter(adapter);
		// The tip stays visible and the list hidden until the first OK response swaps them; an
		// error response writes its code into the tip instead.
		tip.setVisibility(View.VISIBLE);
		abPullListView.setVisibility(View.INVISIBLE);
		shop = GetInfo.getShop(this);
		sys = GetInfo.getSystitle(this);
		// getExtras() returns null when the intent carries no extras, so the caller must start
		// this activity with a bundle; a missing key only yields a null string.
		mclsid = this.getIntent().getExtras().getString("mclsid");
		search = this.getIntent().getExtras().getString("search");
		new DGoodsAsynctask(CopyOfGoodsDialog.this)
		.execute(new String[][] { InputString.queryGoods(shop.getShopid(), mclsid, shop.getAdminname(), page + "", "10" , search)});
		abPullListView.setOnRefreshListener(new AbPullListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				new DGoodsAsynctask(CopyOfGoodsDialog.this)
				.execute(new String[][] { InputString.queryGoods(shop.getShopid(), mclsid, shop.getAdminname(), page + "", "10" , search)});
			}
		});
		abPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				if(sys.getIsfunums().equals("false")){
					// The sell price is danjia times discount, each parsed with Double.valueOf.
					// For example, danjia "20" and discount "0.8" give 16.0; a non-numeric value
					// throws NumberFormatException.
					list.get(position).setSell(Double.valueOf(list.get(position).getDanjia()) * Double.valueOf(list.get(position).getDiscount()));
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The cast requires the Goods object to be Serializable. The caller reads it
					// back from the result intent under this key.
					bundle.putSerializable("choisegoods", (Serializable) list.get(position));
					intent.putExtras(bundle);
					CopyOfGoodsDialog.this.setResult(RESULT_OK, intent);
					CopyOfGoodsDialog.this.finish();
				}else{
					
					list.get(position).setSell(Double.valueOf(list.get(position).getDanjia()) * Double.valueOf(list.get(position).getDiscount()));
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("choisegoods", (Serializable) list.get(position));
					intent.putExtras(bundle);
					CopyOfGoodsDialog.this.setResult(RESULT_OK, intent);
					CopyOfGoodsDialog.this.finish();
					


					
				}
				}
			
		});
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.goods_return:
			CopyOfGoodsDialog.this.finish();
			break;
		}
	}
	
	/**
	 * Takes the request parameters as arg0[0] and returns the response's PD code, or null when no
	 * non-empty response came back. The progress dialog is shown as soon as the task is
	 * constructed, before execute runs.
	 */
	class DGoodsAsynctask extends AsyncTask<String[], Integer, String>
	{
		Context context;
		MyProgressDialog pdialog;
		List<Goods> loaded = new ArrayList<Goods>();
		public DGoodsAsynctask(Context context)
		{
			this.context = context;
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String[]... arg0)
		{
			String str = null;//http返回内容
			String pd = null;//http返回query参数
			HttpUtil httpUtil = new HttpUtil(context, arg0[0]);
			str = httpUtil.getStr();
			if (str != null)
			{
				if(!str.equals("")){
					GoodsReturn goodsReturn = new GoodsReturn(str);
					pd = goodsReturn.getPD();
					if (pd.equals("OK"))
					{
						// Items are collected on the worker thread and appended to list, with the
						// adapter told, in onPostExecute.
						loaded.addAll(goodsReturn.getGoods());
					}
				}
			}
			return pd;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			// A null or empty result means no usable response was received. Any other code that is
			// not "OK" is shown in the tip and in a toast.
			if (result != null && !result.equals(""))
			{
					if(result.equals("OK")){
						tip.setVisibility(View.GONE);
						abPullListView.setVisibility(View.VISIBLE);
						pdialog.dismiss();
						list.addAll(loaded);
						adapter.notifyDataSetChanged();
						page++;
						// This tests the size of the whole list after appending, not of this page.
						// For example, a first load that returns one goods picks it at once, but a
						// later page of one item added to earlier items does not.
						if(list.size()==1){
							if(sys.getIsfunums().equals("false")){

								
								list.get(0).setSell(Double.valueOf(list.get(0).getDanjia()) * Double.valueOf(list.get(0).getDiscount()));
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("choisegoods", (Serializable) list.get(0));
								intent.putExtras(bundle);
								CopyOfGoodsDialog.this.setResult(RESULT_OK, intent);
								CopyOfGoodsDialog.this.finish();
							}else{
								list.get(0).setSell(Double.valueOf(list.get(0).getDanjia()) * Double.valueOf(list.get(0).getDiscount()));
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("choisegoods", (Serializable) list.get(0));
								intent.putExtras(bundle);
								CopyOfGoodsDialog.this.setResult(RESULT_OK, intent);
								CopyOfGoodsDialog.this.finish();
							}
						}
					}else{
						tip.setText(result);
						Toast.makeText(context, result, Toast.LENGTH_SHORT).show();	
						pdialog.dismiss();
					}
			}else{
				// The progress dialog is dismissed on every branch, so each task closes the dialog
				// it opened.
				pdialog.dismiss();
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();				
			}
			
		}
		
	}

}
