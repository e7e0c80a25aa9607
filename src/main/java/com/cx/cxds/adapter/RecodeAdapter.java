/*
 * Binds Record items to activity_recode_list_item rows, one row per list element, copying time,
 * project, amount, integral, orderid and skname into six TextViews. The adapter keeps the caller's
 * list reference and never changes it. getCount reports 0 for a null list.
 */
package com.cx.cxds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.bean.Record;

import java.util.List;

public class RecodeAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference from the constructor, so changes the caller makes to this list appear the
	 * next time rows are bound.
	 */
	List<Record> list = null; 
	
	
	public RecodeAdapter(Context c, List<Record> list) {
		layoutInflater = LayoutInflater.from(c);
		this.list = list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 第一次加载
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.activity_recode_list_item, null);
		}
		// No view holder is stored on the row, so these six lookups run on every bind, including
		// for recycled rows.
		TextView time_tv = (TextView) convertView.findViewById(R.id.time);
		TextView xiangmu_tv = (TextView) convertView.findViewById(R.id.xiangmu);
		TextView jine_tv = (TextView) convertView.findViewById(R.id.jine);
		TextView jifen_tv = (TextView) convertView.findViewById(R.id.jifen);
		TextView orderid_tv = (TextView) convertView.findViewById(R.id.orderid);
		TextView name_vt = (TextView) convertView.findViewById(R.id.name_tv);
		// Each getter result has toString called on it with no null check, so all six Record
		// fields must be non-null for a row to bind.
		time_tv.setText(list.get(position).getTime().toString());
		xiangmu_tv.setText(list.get(position).getProject().toString());
		jine_tv.setText(list.get(position).getAmount().toString());
		jifen_tv.setText(list.get(position).getIntegral().toString());
		orderid_tv.setText(list.get(position).getOrderid().toString());
		name_vt.setText(list.get(position).getSkname().toString());
		
		return convertView;
	}

	
	
}
