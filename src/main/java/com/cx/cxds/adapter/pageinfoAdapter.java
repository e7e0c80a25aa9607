/*
 * Shows a list of strings, one per pageinfo_item row. A static ViewHolder stored as each row's tag
 * avoids repeated findViewById calls on recycled rows.
 */
package com.cx.cxds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.cxds.R;

import java.util.List;

public class pageinfoAdapter extends BaseAdapter {
private Context context;
private List<String> goodsname;
/**
 * Overwritten on every getView call, so it holds the string of whichever row was bound most
 * recently, not a selection.
 */
private String name;
 
	public pageinfoAdapter(Context context, List<String> goodsname) {
		super();
		this.context = context;
		this.goodsname = goodsname;
		}
					

@Override
public int getCount() {
	// Reads goodsname directly, so the constructor must receive a non-null list.
	return goodsname.size();
}


@Override
public Object getItem(int position) {
	return goodsname.get(position);
}

@Override
public long getItemId(int position) {
	return position;
}

@Override
public View getView(int position, View convertview, ViewGroup parent) {
	ViewHolder vh;
	if (convertview ==  null) {
		convertview = LayoutInflater.from(context).inflate(R.layout.pageinfo_item, null);
		vh = new ViewHolder();
		vh.name = (TextView) convertview.findViewById(R.id.name);
		convertview.setTag(vh);
		}else{
			vh = (ViewHolder)convertview.getTag();
		}
		this.name = goodsname.get(position);
		vh.name.setText(this.name);
	return convertview;
	}
static class ViewHolder{
	TextView name;
}
}
