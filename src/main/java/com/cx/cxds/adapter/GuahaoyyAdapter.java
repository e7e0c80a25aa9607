/*
 * Shows a list of plain strings, one per row, in the title TextView of listview_menu. Rows are
 * recycled: a view is inflated only when none is passed in, and its TextView is cached in a
 * ViewHolder set as the row's tag.
 */
package com.cx.cxds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.cxds.R;

import java.util.ArrayList;

public class GuahaoyyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> lvb;
    private LayoutInflater inflater;
    private ViewHolder holder;
    private int [] bitmap1;
    public GuahaoyyAdapter(View.OnClickListener clickListener, ArrayList<String> listviewbean) {

    }

    public GuahaoyyAdapter(Context context, ArrayList<String> listviewbean) {
        this.context = context;
        lvb=listviewbean;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return lvb.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        //显示控件
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_menu, null);
            holder = new ViewHolder();

            //绑定布局里定义的TextView组件
            holder.titlename = (TextView) convertView.findViewById(R.id.tv_titlename);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The index stays below getCount, so it is in range as long as the list is changed only
        // with notifyDataSetChanged following.
        String p= lvb.get(i);

        //显示数据
        holder.titlename.setText(p);
        return convertView;
    }

    private final class ViewHolder {
        //绑定各个显控件的holder
        private TextView titlename;
    }

}
