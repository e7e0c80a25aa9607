/*
 * Adapter that shows a list of strings, one per row, in the tv_zz_code field of simple_layout. It
 * keeps the caller's list by reference, so the caller changes that list and then calls
 * notifyDataSetChanged. Each row view is reused through a ViewHolder stored as its tag.
 */
package com.cx.cxds.activity.express;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.cxds.R;

import java.util.ArrayList;

/**
 * 设置快递柜仓位编号
 * 
 */

public class Express_zz_info_adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private  ViewHolder holder;
	private int[] bitmap1;
	private ArrayList<String> lvb;
	public Express_zz_info_adapter(Context context,ArrayList<String> listviewbean) {
		this.context = context;
		this.lvb = listviewbean;
		 inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lvb.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		// Inflates and looks up the TextView only for new rows; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.simple_layout, null);
			holder = new ViewHolder();
			holder.tv_express_code = (TextView) convertView
					.findViewById(R.id.tv_zz_code);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String  lvb1 = lvb.get(position);
		holder.tv_express_code.setText(lvb1.toString());
		/** 设置条目高度 */
		android.widget.AbsListView.LayoutParams lp = new android.widget.AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 120);
		
		convertView.setLayoutParams(lp);

		return convertView;
	}

	private final class ViewHolder {

		private TextView tv_express_code;

	}
}
