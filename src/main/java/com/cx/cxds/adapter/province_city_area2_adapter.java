/*
 * Fills listview_menu rows from Area_bean items, showing each area's name and id. It uses the same
 * holder-tag reuse and fixed 170-pixel row height as the City_bean adapter.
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
import com.cx.cxds.activity.express.Area_bean;

import java.util.ArrayList;

public class province_city_area2_adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private int[] bitmap1;
	/**
	 * Overwritten on every getView call and meaningful only during that call.
	 */
	private ViewHolder holder;
	private ArrayList<Area_bean> lvb;
	public province_city_area2_adapter(Context context,
			ArrayList<Area_bean> listviewbean) {
		super();
		this.context = context;
		this.lvb = listviewbean;
		this.inflater = LayoutInflater.from(context);
	}
	public province_city_area2_adapter(View.OnClickListener onClickListener,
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
		// The holder is created only with a new row, and recycled rows carry it as their tag. The
		// getTag cast therefore relies on each reused row having been inflated by this method.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_menu, null);
			holder = new ViewHolder();
			holder.titlename = (TextView) convertView
					.findViewById(R.id.tv_titlename);
			holder.province_city_area_id = (TextView) convertView
					.findViewById(R.id.province_city_area_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Area_bean lvb1 = lvb.get(position);
		holder.titlename.setText(lvb1.getArea_name());
		holder.province_city_area_id.setText(lvb1.getArea_id());
		// Row height is set in raw pixels on every bind, so a recycled row gets the same size as a
		// new one.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 170);
		convertView.setLayoutParams(lp);
        return convertView;
	}
	private final class ViewHolder {
		private TextView titlename;
		private TextView province_city_area_id;
	}

}
