/*
 * Lists Street_bean entries using the same R.layout.listview_menu row as the province list. The
 * title shows the street name and the second TextView shows the street id. Rows are recycled
 * through a ViewHolder kept in the view tag. Each bound row is resized to a fixed 170-pixel
 * height.
 */
package com.cx.cxds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.activity.express.Street_bean;

import java.util.ArrayList;

public class province_city_area_street_adapter extends BaseAdapter {
	private ArrayList<Street_bean> lvb;
	private LayoutInflater inflater;
	private ViewHolder holder;
	private Context context;
	private int[] bitmap1;
	/**
	 * Stores the list reference and prepares the inflater; getView and getCount both depend on
	 * these two fields.
	 */
	public province_city_area_street_adapter(Context context,ArrayList<Street_bean> listviewbean){
		this.context = context;
		lvb = listviewbean;
		inflater = LayoutInflater.from(context);
	}
	public province_city_area_street_adapter(View.OnClickListener onClickListener,ArrayList<String> infoBeans){
	}
	private final class ViewHolder{
		private TextView titlename;
		private TextView province_city_area_id;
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
		// A recycled row already carries its holder in the tag, so only a brand-new row is
		// inflated and searched for its two TextViews.
		if (convertView == null) {  
	          convertView = inflater.inflate(R.layout.listview_menu, null);
	          holder = new ViewHolder();  
	          holder.titlename=(TextView) convertView.findViewById(R.id.tv_titlename);
	          holder.province_city_area_id=(TextView) convertView.findViewById(R.id.province_city_area_id);
	          convertView.setTag(holder);     
	      }
	      else {  
	          holder = (ViewHolder)convertView.getTag(); 
	      }
		Street_bean lvb1 = lvb.get(position);
	    holder.titlename.setText(lvb1.getStreet_name());
	    holder.province_city_area_id.setText(lvb1.getStreet_id());
	    // Applied on each bind so rows reused from the recycler also get the fixed 170 px height
	    // across the full parent width.
	    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 170);  
        convertView.setLayoutParams(lp);
		return convertView;
	} 
}
