/*
 * Shows Goods lines in selltwo_adapter rows with unit price, discount, member price, quantity and
 * amount. Prices are computed from the string fields danjia, discount and chonum through
 * Double.valueOf. Binding a row also writes the computed member price back into its Goods item
 * through setSell. As a result, sell is set only on items whose row has been bound at least once.
 */
package com.cx.cxds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.bean.Goods;

import java.util.ArrayList;
import java.util.List;

public class SellTwoAdapter extends BaseAdapter  {
	
	private LayoutInflater layoutInflater;
	
	private ArrayList<Goods> list=null;
	
	public SellTwoAdapter(Context c, List<Goods> list) {
        layoutInflater=LayoutInflater.from(c);   
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        this.list = (ArrayList<Goods>) list;
    } 

	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView==null) { 
			convertView = layoutInflater.inflate(R.layout.selltwo_adapter, null);
		}
		
			
			TextView pinming = (TextView) convertView.findViewById(R.id.pinming);
			TextView danjia = (TextView) convertView.findViewById(R.id.danjia);
			TextView zhekou = (TextView) convertView.findViewById(R.id.zhekou);
			TextView huiyuanjia = (TextView) convertView.findViewById(R.id.huiyuanjia);
			TextView shuliang = (TextView) convertView.findViewById(R.id.shuliang);
			TextView jine = (TextView) convertView.findViewById(R.id.jine);
		
		pinming.setText(list.get(position).getNuyname());
		danjia.setText("单价："+list.get(position).getDanjia());
		// A discount string of exactly "1" is shown as a fixed label instead of the number. Any
		// other value, such as "0.8", is shown as given after the prefix.
		if (list.get(position).getDiscount().equals("1")) {
			zhekou.setText("折扣：无");
			}else {
				zhekou.setText("折扣："+list.get(position).getDiscount());
		}
		// Member price is danjia times discount, so 10 and 0.8 give 8.0. The amount below
		// multiplies that by chonum, so 3 units give 24.0. If any of the three strings is not a
		// number, Double.valueOf throws NumberFormatException.
		huiyuanjia.setText("会员价："+Double.valueOf(list.get(position).getDanjia()).doubleValue()*Double.valueOf(list.get(position).getDiscount()).doubleValue()+"");
		shuliang.setText("数量："+list.get(position).getChonum());
		jine.setText("金额："+Double.valueOf(list.get(position).getDanjia()).doubleValue()*Double.valueOf(list.get(position).getDiscount()).doubleValue()*Double.valueOf(list.get(position).getChonum()).doubleValue()+"");
		list.get(position).setSell(Double.valueOf(list.get(position).getDanjia()).doubleValue()*Double.valueOf(list.get(position).getDiscount()).doubleValue());
		
		return convertView;
	
	}
}
