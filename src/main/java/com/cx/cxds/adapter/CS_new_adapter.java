/*
 * Supplies a ListView with one row per CS_info_bean, showing the bean's name and id in two
 * TextViews of the listview_menu layout. Rows are recycled: a row is inflated only when the list
 * passes no view to reuse, and its TextViews are kept in a ViewHolder stored as the row's tag.
 * Every row is given full width and a fixed height on each bind.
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
import com.cx.cxds.bean.CS_info_bean;

import java.util.ArrayList;

public class CS_new_adapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is held by reference, so the rows follow whatever the caller puts in it
     * once the list view is redrawn.
     */
    private ArrayList<CS_info_bean> lvb;
    private LayoutInflater inflater;
    /**
     * This holds the ViewHolder of the row being bound in the current getView call and is
     * reassigned on every call.
     */
    private ViewHolder holder;
    private int [] bitmap1;

    public CS_new_adapter(View.OnClickListener clickListener, ArrayList<String> listviewbean) {

    }

    public CS_new_adapter(Context context, ArrayList<CS_info_bean> listviewbean) {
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
            holder.province_city_area_id = (TextView) convertView.findViewById(R.id.province_city_area_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CS_info_bean p= lvb.get(i);

        //显示数据
        holder.titlename.setText(p.getName());
        holder.province_city_area_id.setText(p.getId());
        // The height of 170 is in pixels. It is set again on every bind, so recycled rows also get
        // it.
        android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
                android.widget.AbsListView.LayoutParams.MATCH_PARENT,
                170);//设置高度
        convertView.setLayoutParams(params);
        return convertView;
    }

    private final class ViewHolder {
        //绑定各个显控件的holder
        private TextView titlename;
        private TextView province_city_area_id;
    }

}
