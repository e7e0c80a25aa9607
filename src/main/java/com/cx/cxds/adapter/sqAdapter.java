/*
 * Renders the transSq entries of the static Express_jd_activity.WX_sq list as
 * R.layout.sq_gridview_item cells. Each cell shows the sqname and is styled by its selected flag.
 * The list is shared with that activity rather than passed in. Selection changes made there
 * therefore show here after the adapter is refreshed.
 */
package com.cx.cxds.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.activity.express.Express_jd_activity;
import com.cx.cxds.bean.transSq;

import java.util.ArrayList;

public class sqAdapter extends BaseAdapter {
	public ArrayList<transSq> merList;
	Context context;

	public sqAdapter(Context context) {
		this.context = context;
		// Takes the static list's reference at construction. If WX_sq is later pointed at a new
		// list, this adapter keeps showing the old one.
		merList = Express_jd_activity.WX_sq;

	}

	@Override
	public int getCount() {
		return merList.size();
	}

	@Override
	public Object getItem(int position) {

		return merList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids are only stable while the list order stays
		// the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sq_gridview_item, null);
			holder.sqName = (TextView) convertView.findViewById(R.id.sqName);
			holder.lin=(LinearLayout) convertView.findViewById(R.id.lin);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is logged and the cell is returned as it stands, possibly
		// still showing a recycled item's text and colors.
		try {
				// Both branches set the background and the text color, so a recycled cell never
				// keeps the selected look of an earlier item.
				if(merList.get(position).isSelected()){
					holder.lin.setBackgroundResource(R.drawable.shape2);
					holder.sqName.setTextColor(Color.WHITE);
				}else{
					holder.lin.setBackgroundResource(R.drawable.shape1);
					holder.sqName.setTextColor(0xFFA19F9F);
				}
			Log.e("lize", merList.get(position).getSqname());
			holder.sqName.setText(merList.get(position).getSqname());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("holder", e.toString());
		}
		return convertView;
	}

	private class ViewHolder {
		TextView sqName;
		LinearLayout lin;
	}

}
