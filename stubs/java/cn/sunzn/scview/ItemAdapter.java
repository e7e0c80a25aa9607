/*
 * Stands in for the slide-to-delete list's adapter (cn.sunzn.scview), which no registry here serves:
 * one row per string of the list it is given (the same list, so the caller's changes show after
 * notifyDataSetChanged). A row is built in code: a red layer showing while the row is slid, the
 * coating over it (the app's id tv_coating, looked up by name as a library does), and the text.
 * Written from its callers.
 */
package cn.sunzn.scview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> data = new ArrayList<String>();

	public ItemAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
	}

	static int coatingId(Context context) {
		return context.getResources().getIdentifier("tv_coating", "id", context.getPackageName());
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout row = (FrameLayout) convertView;
		if (row == null) {
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			row = new FrameLayout(context);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			row.setBackgroundColor(Color.RED);
			TextView coating = new TextView(context);
			coating.setId(coatingId(context));
			coating.setBackgroundColor(Color.WHITE);
			row.addView(coating, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			TextView text = new TextView(context);
			text.setPadding(pad, pad, pad, pad);
			text.setTextColor(Color.BLACK);
			text.setGravity(Gravity.CENTER_VERTICAL);
			row.addView(text);
		}
		row.setTranslationX(0);
		((TextView) row.getChildAt(1)).setText(data.get(position));
		return row;
	}
}
