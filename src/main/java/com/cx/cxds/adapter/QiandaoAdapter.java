/*
 * Feeds a ListView with one row per Qiandao entry, writing six of its fields into the TextViews of
 * activity_qiandao_list_item. The list reference is held, not copied. addDatas swaps it for a
 * whole new list and then asks the view to redraw. getCount treats a null list as empty, so the
 * adapter can be built before any data arrives.
 */
package com.cx.cxds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.bean.Qiandao;

import java.util.List;

public class QiandaoAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	
	/**
	 * Shared by getCount, getItem and getView. Only getCount tolerates null here, because getItem
	 * and getView index the list directly.
	 */
	List<Qiandao> list = null;
	public QiandaoAdapter(Context c, List<Qiandao> list) {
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
			// A recycled convertView is reused as it is. No holder is stored on the row, so the
			// six findViewById lookups below run on every bind, whether the row is new or
			// recycled.
			convertView = layoutInflater.inflate(R.layout.activity_qiandao_list_item, null);
		}
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView starttime = (TextView) convertView.findViewById(R.id.starttime);
			TextView overtime = (TextView) convertView.findViewById(R.id.overtime);
			TextView preselectnums = (TextView) convertView.findViewById(R.id.preselectnums);
			TextView signednums = (TextView) convertView.findViewById(R.id.signednums);
			TextView jifen = (TextView) convertView.findViewById(R.id.jifen);
		
		System.out.println("position"+position);
		
		// Every getter result has toString called on it with no null check, so all six displayed
		// Qiandao fields must be non-null for a row to bind.
		title.setText(list.get(position).getTitle().toString());
		starttime.setText(list.get(position).getStarttime().toString());
		overtime.setText(list.get(position).getOvertime().toString());
		preselectnums.setText(list.get(position).getPreselectnums().toString());
		signednums.setText(list.get(position).getSignednums().toString());
		jifen.setText(list.get(position).getIntegral().toString());
		
		return convertView;
	}

	/**
	 * 添加数据，然后刷新数据
	 * @param list 新的数据
	 */
	public void addDatas(List<Qiandao> list){
		// The new list replaces the old one rather than being appended to it. The debug prints
		// below read only its first element and are skipped for a null or empty list.
		this.list = list;
		
		if (list != null && !list.isEmpty()) {
			System.out.println(list.get(0).getId());
			System.out.println(list.get(0).getTitle());
			System.out.println(list.get(0).getStarttime());
			System.out.println(list.get(0).getOvertime());
			System.out.println(list.get(0).getPreselectnums());
			System.out.println(list.get(0).getSignednums());
		}
		
		// Redraw is requested even when the new list is null; getCount then reports 0 rows.
		this.notifyDataSetChanged();
		
	}
	
	
}
