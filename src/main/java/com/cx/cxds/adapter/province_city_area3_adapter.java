/*
 * Binds Express_address_info_bean records to rows inflated from R.layout.adapter_sj_layout. The
 * Context constructor keeps the list and creates the inflater. getCount reports the list size.
 * getView reuses recycled rows through a ViewHolder kept in each row's tag. It then fills in the
 * name, mobile, joined address, id and a sqname line whose color depends on the value.
 */
package com.cx.cxds.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.bean.Express_address_info_bean;

import java.util.ArrayList;

public class province_city_area3_adapter extends BaseAdapter {
	private ArrayList<Express_address_info_bean> lvb;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it only points to the holder of the row being bound at
	 * that moment.
	 */
	private ViewHolder holder;
	private Context context;
	private int[] bitmap1;
	/**
	 * The list reference is stored as given, not copied, so later edits to it are seen by getCount
	 * and getView.
	 */
	public province_city_area3_adapter(Context context,ArrayList<Express_address_info_bean> listviewbean){
		this.context = context;
		lvb = listviewbean;
		inflater = LayoutInflater.from(context);
	}
	public province_city_area3_adapter(View.OnClickListener onClickListener,ArrayList<String> infoBeans){
	}
	private final class ViewHolder{
		private TextView name,phone,address,id,tv_sqname;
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
		// With no recycled row, inflate one and cache its five TextView lookups in the tag, so a
		// reused row skips findViewById.
		if (convertView == null) {  
	          convertView = inflater.inflate(R.layout.adapter_sj_layout, null); 
	          holder = new ViewHolder();  
	          holder.name=(TextView) convertView.findViewById(R.id.tv_address_name);
	          holder.phone=(TextView) convertView.findViewById(R.id.tv_address_phone);
	          holder.address=(TextView) convertView.findViewById(R.id.tv_address_address);
	          holder.id=(TextView) convertView.findViewById(R.id.tv_address_id);
	          holder.tv_sqname=(TextView) convertView.findViewById(R.id.tv_sqname);
	          convertView.setTag(holder);     
	      }
	      else {  
	          holder = (ViewHolder)convertView.getTag();
	          
	      }
		Express_address_info_bean lvb1 = lvb.get(position);
	    holder.name.setText(lvb1.getName());
	    holder.phone.setText(lvb1.getMobile());
	    // The four parts are joined with no separator, e.g. "A", "B", "C" and "D" become "ABCD".
	    holder.address.setText(lvb1.getProvince()+lvb1.getCity()+lvb1.getArea()+lvb1.getAddr());
	    holder.id.setText(lvb1.getId());
	  
	  
	    //"anyType{}" means the address has no business district; show that in red
	    String sqname=lvb1.getSqname().trim().toString();
		  // The value was trimmed first, so the marker still matches with surrounding spaces. Both
		  // branches set a color because a recycled row may still be red from an earlier item.
		  if(sqname.equals("anyType{}")){
			  sqname="该地址没有所属商圈";
			  holder.tv_sqname.setTextColor(Color.RED);
		  }  else{
			  holder.tv_sqname.setTextColor(Color.BLACK);
		  }
		  holder.tv_sqname.setText(sqname);
	    Log.e("收寄址province_city_area3_adapter", "jinlail");
		return convertView;
	} 
}
