/*
 * Fills listview_menu rows from City_bean items, writing city name, id and number into three
 * TextViews. Each row is fixed at full width and 170 pixels high. Newly inflated rows get a
 * ViewHolder tag so reused rows skip the lookups. The caller's ArrayList is read directly, not
 * copied.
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
import com.cx.cxds.activity.express.City_bean;

import java.util.ArrayList;

public class province_city_area1_adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private int[] bitmap1;
	/**
	 * Scratch reference reset on each getView call; it points at the holder of the row currently
	 * being bound.
	 */
	private ViewHolder holder;
	private ArrayList<City_bean> lvb;
	public province_city_area1_adapter(Context context,
			ArrayList<City_bean> listviewbean) {
		super();
		this.context = context;
		this.lvb = listviewbean;
		this.inflater = LayoutInflater.from(context);
	}
	public province_city_area1_adapter(View.OnClickListener onClickListener,
			ArrayList<String> nameBeans) {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_menu, null);
			holder = new ViewHolder();
			holder.titlename = (TextView) convertView
					.findViewById(R.id.tv_titlename);
			holder.province_city_area_id = (TextView) convertView
					.findViewById(R.id.province_city_area_id);
			// tv_area_number is looked up here in addition to the two views that the other
			// listview_menu adapters use. The layout must contain it, or the setText call below
			// fails on a null view.
			holder.area_number = (TextView) convertView
					.findViewById(R.id.tv_area_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		City_bean lvb1 = lvb.get(position);
		holder.titlename.setText(lvb1.getCity_name());
		holder.province_city_area_id.setText(lvb1.getCity_id());
		holder.area_number.setText(lvb1.getCity_number());
		
		// Applied on every bind, so recycled rows keep the fixed 170-pixel height.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 170);
		convertView.setLayoutParams(lp);
		
        return convertView;
	}
	private final class ViewHolder {
		private TextView titlename;
		private TextView province_city_area_id;
		private TextView area_number;
		
	}

}
