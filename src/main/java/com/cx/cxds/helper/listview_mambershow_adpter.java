/*
 * Binds a list of listview_membershow_bean rows to a layout with an item label, a content text and
 * a "more" image whose visibility depends on content length. Inflated rows are reused through a
 * ViewHolder stored in the view's tag.
 */
package com.cx.cxds.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.bean.listview_membershow_bean;

import java.util.ArrayList;

public class listview_mambershow_adpter extends BaseAdapter {

	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	private ViewHolder holder;
	private LayoutInflater inflater;
	private ArrayList<listview_membershow_bean> itenmbeans;
	private Boolean once;
	private Context context;	
	public listview_mambershow_adpter(Context context,ArrayList<listview_membershow_bean> listview_membershow_beansaa){
		this.context = context;
		this.itenmbeans = listview_membershow_beansaa;
		inflater = LayoutInflater.from(context);
	}
	
	public listview_mambershow_adpter(View.OnClickListener instance,
			ArrayList<listview_membershow_bean> infoBeans) {
	}

	@Override
	public int getCount() {
		return itenmbeans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; callers needing the bean must index the list
		// themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row id is simply the position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_show_member_adapter, null);
			holder = new ViewHolder();
			holder.item = (TextView) convertView.findViewById(R.id.tv_item);
			holder.content = (TextView) convertView.findViewById(R.id.tv_show);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		listview_membershow_bean infoBean = itenmbeans.get(position);
		holder.item.setText(infoBean.getItem());
		holder.content.setText(infoBean.getContent());
		// Content longer than 15 characters hides im_more. For shorter content, im_more is shown.
		holder.im_more=(ImageView) convertView.findViewById(R.id.im_more);
		// For example, a 16-character content hides the image, while exactly 15 characters still
		// shows it.
		if (infoBean.getContent().length()>15) {
			holder.im_more.setVisibility(View.GONE);
		} else {
			holder.im_more.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	private final class ViewHolder {
		private ImageView im_more;
		private TextView item,content;
	}
}
