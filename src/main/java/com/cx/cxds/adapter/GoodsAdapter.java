/*
 * Displays each Goods item in dialog_goods_item with name, unit price, discount, member price,
 * quantity and amount. These values are worked out from the item's string fields on every bind.
 * getView also writes the member price back into the item through setSell, so the value is
 * refreshed each time the row is drawn.
 */
package com.cx.cxds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.bean.Goods;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsAdapter extends BaseAdapter{
	List<Goods> list  = null;
	private LayoutInflater layoutInflater;
	public GoodsAdapter(Context context, List<Goods> items) {
		this.layoutInflater = LayoutInflater.from(context);
		this.list = items;
	}

	/**
	 * 获取列表项的个数
	 */
	@Override
	public int getCount() {
		// A null list gives a count of zero, so the list view never asks for rows.
		return list != null ? list.size() : 0;
	}

	/**
	 * 获取列表项的内容
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 *获取列表项的id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取列表项的视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled view is reused, but no holder is stored, so all six TextViews are looked up
		// again on every call.
		if(convertView == null)
			convertView =layoutInflater.inflate(R.layout.dialog_goods_item,null);
		TextView pinming=(TextView) convertView.findViewById(R.id.pinming);
		TextView danjia=(TextView) convertView.findViewById(R.id.danjia);
		TextView zhekou=(TextView) convertView.findViewById(R.id.zhekou);
		TextView huiyuanjia=(TextView) convertView.findViewById(R.id.huiyuanjia);
		TextView shuliang=(TextView) convertView.findViewById(R.id.shuliang);
		TextView jine=(TextView) convertView.findViewById(R.id.jine);

		pinming.setText(list.get(position).getNuyname());
		danjia.setText("单价："+list.get(position).getDanjia());
		// A discount of exactly "1" is shown as none, but the price math below still multiplies by
		// it.
		if (list.get(position).getDiscount().equals("1")) {
			zhekou.setText("折扣：无");
		}else{
			zhekou.setText("折扣："+list.get(position).getDiscount());
		}
		// Unit price times discount, e.g. 20 × 0.8 gives 16.00. Any value that is not a number
		// throws NumberFormatException.
		DecimalFormat df = new DecimalFormat("0.00");
		huiyuanjia.setText("会员价："+df.format(Double.valueOf(list.get(position).getDanjia())*Double.valueOf(list.get(position).getDiscount())));
		shuliang.setText("数量："+list.get(position).getChonum());
		// Member price times chonum, e.g. 16.0 × 3 gives 48.00.
		jine.setText("金额："+df.format(Double.valueOf(list.get(position).getDanjia())*Double.valueOf(list.get(position).getDiscount())*Double.valueOf(list.get(position).getChonum())));
		// This stores the unrounded member price, not the two-decimal text shown. For example, 20
		// × 0.8 stores 16.0.
		list.get(position).setSell(Double.valueOf(list.get(position).getDanjia())*Double.valueOf(list.get(position).getDiscount()));
		return convertView;
	}
}
