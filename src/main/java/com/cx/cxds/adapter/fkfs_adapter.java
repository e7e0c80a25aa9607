/*
 * Fills listview_menu rows from Express_fkfs_bean items, showing each bean's name and id. Every
 * row is forced to full width and a height of 170 pixels. A ViewHolder is created with each newly
 * inflated row and stored as its tag, so recycled rows skip the findViewById lookups.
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
import com.cx.cxds.bean.Express_fkfs_bean;

import java.util.ArrayList;

public class fkfs_adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private int[] bitmap1;
	/**
	 * Used only inside getView as scratch for the row being bound, and overwritten on every call.
	 */
	private fkfs_adapter.ViewHolder holder;
	private ArrayList<Express_fkfs_bean> lvb;
	public fkfs_adapter(Context context,
			ArrayList<Express_fkfs_bean> listviewbean) {
		super();
		this.context = context;
		this.lvb = listviewbean;
		this.inflater = LayoutInflater.from(context);
	}
	public fkfs_adapter(View.OnClickListener onClickListener,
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
			// The holder is created only alongside a freshly inflated row. The else branch's cast
			// therefore assumes every recycled row came from this same inflate path.
			holder = new fkfs_adapter.ViewHolder();
			holder.titlename = (TextView) convertView
					.findViewById(R.id.tv_titlename);
			holder.province_city_area_id = (TextView) convertView
					.findViewById(R.id.province_city_area_id);
			convertView.setTag(holder);
		} else {
			holder = (fkfs_adapter.ViewHolder) convertView.getTag();
		}
		Express_fkfs_bean lvb1 = lvb.get(position);
		holder.titlename.setText(lvb1.getName());
		holder.province_city_area_id.setText(lvb1.getId());
		// Set on every bind, so recycled rows also get the fixed 170-pixel height, whatever the
		// layout file declares.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 170);
		convertView.setLayoutParams(lp);
        return convertView;
	}
	private final class ViewHolder {
		private TextView titlename;
		private TextView province_city_area_id;
	}

}
