/*
 * Lists mMoreorder entries in moreorder_item rows, each with a position counter, the entry's
 * number and a checkbox image. The checkbox state lives in each entry's flag. Tapping the checkbox
 * toggles that flag and reports the position to OnPrintListener: onPrint when selecting,
 * ondelPrint when clearing. The six-argument constructor adds an OnwlListener and a LinearLayout.
 * When cx is 1, tapping the number passes it to onwl and toggles that layout between GONE and
 * VISIBLE.
 */
package com.cx.cxds.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.activity.express.mMoreorder;

import java.util.ArrayList;

public class moreorderAdapter extends BaseAdapter {

	private ArrayList<mMoreorder> ordernumber;
	private Context context;
	/**
	 * Stays 0 with the three-argument constructor, which leaves taps on the number unhandled.
	 */
	private int cx = 0;
	private LinearLayout linearLayout;

	public interface OnPrintListener {
		void onPrint(int position);

		void ondelPrint(int position);
	}

	private OnPrintListener mOnPrintListener;
	private OnwlListener mwlListener;

	public moreorderAdapter(Context context, ArrayList<mMoreorder> ordernumber,
			OnPrintListener mOnPrintListener) {
		super();
		this.context = context;
		this.ordernumber = ordernumber;
		this.mOnPrintListener = mOnPrintListener;
	}

	public moreorderAdapter(Context context, ArrayList<mMoreorder> ordernumber,
			OnPrintListener mOnPrintListener, OnwlListener mwlListener,
			int cx,LinearLayout lin) {
		super();
		this.context = context;
		this.ordernumber = ordernumber;
		this.mOnPrintListener = mOnPrintListener;
		this.mwlListener = mwlListener;
		this.cx = cx;
		this.linearLayout=lin;
		Log.e("nnnnnnnnnnnnnn", "nnnn");
	}

	@Override
	public int getCount() {
		return ordernumber == null ? 0 : ordernumber.size();
	}

	@Override
	public Object getItem(int position) {
		return ordernumber.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.moreorder_item, null);
			holder.id = (TextView) convertView.findViewById(R.id.id);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.checkBox = (ImageView) convertView
					.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Shows a 1-based counter over the total; for example, position 0 of 5 rows reads 1/5.
		holder.id.setText(new StringBuilder(position + 1 + "").append("/")
				.append(getCount()).toString());
		holder.number.setText(ordernumber.get(position).getNumber());

		// The background is set from the flag on every bind, so a recycled row does not keep the
		// previous entry's checked image.
		if (ordernumber.get(position).isFlag()) {
			holder.checkBox.setBackgroundResource(R.drawable.checkbox_pressed);
		} else {
			holder.checkBox.setBackgroundResource(R.drawable.checkbox_normal);
		}
		final ViewHolder newHolder = holder;
		// A new listener is attached on each bind, replacing the one from the row's earlier item,
		// so the captured position matches the entry currently shown.
		newHolder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ordernumber.get(position).isFlag()) {
					// Without an OnPrintListener, a tap changes nothing. When one is present, it
					// is called before the flag changes, so inside onPrint or ondelPrint the entry
					// still holds its previous flag.
					if (mOnPrintListener != null) {
						mOnPrintListener.ondelPrint(position);
						ordernumber.get(position).setFlag(false);
						newHolder.checkBox
								.setBackgroundResource(R.drawable.checkbox_normal);
					}
				} else {
					if (mOnPrintListener != null) {
						mOnPrintListener.onPrint(position);
						ordernumber.get(position).setFlag(true);
						newHolder.checkBox
								.setBackgroundResource(R.drawable.checkbox_pressed);
					}
				}
			}
		});

		if (cx == 1) {
			holder.number.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mwlListener != null) {
						mwlListener.onwl(ordernumber.get(position).getNumber());
					}
					// linearLayout is assigned only by the six-argument constructor. This branch
					// runs only when cx is 1, a value that only that constructor can set.
					if(linearLayout.isShown()){
						linearLayout.setVisibility(View.GONE);
					}else{
						linearLayout.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		return convertView;
	}

	private final class ViewHolder {
		private TextView id;
		private TextView number;
		private ImageView checkBox;
		private LinearLayout lin;
	}

	public interface OnwlListener {
		void onwl(String sn);
	}
}
