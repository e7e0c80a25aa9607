/*
 * Adapts a list of Express_info_bean records to list rows, each showing a code, name, phone and
 * address. getView inflates express_cj_info_layout only when no recycled view is given. It caches
 * the row's four text views in a ViewHolder stored as the view's tag. Each call then refills those
 * views from the record at the requested position.
 */
package com.cx.cxds.activity.express;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.cxds.R;

import java.util.ArrayList;

public class Express_cx_info_adapter extends BaseAdapter {
	
		private LayoutInflater inflater;
		private ArrayList<Express_info_bean> lvb;
		private Context context;
		/**
		 * Shared across calls and reassigned on every getView, so it only reflects the row bound
		 * last.
		 */
		private ViewHolder holder;
		
		@SuppressWarnings("unused")
		private int[] bitmap1;
		public Express_cx_info_adapter(Context context,ArrayList<Express_info_bean> listviewbean) {
			super();
			this.context = context;
			this.lvb = listviewbean;
			inflater= LayoutInflater.from(context);
		
		}
		
		@Override
		public int getCount() {
			// The list given to the constructor is used as is, with no copy or check, so a null
			// list makes this throw NullPointerException.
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
		public View getView(int position, View convertView, ViewGroup parent){
			if(convertView==null){
				convertView = inflater.inflate(R.layout.express_cj_info_layout, null);
				holder = new ViewHolder();
				holder.tv_express_code = (TextView) convertView.findViewById(R.id.tv_express_code);
				holder.tv_express_name = (TextView) convertView.findViewById(R.id.tv_express_name);
				holder.tv_express_phone = (TextView) convertView.findViewById(R.id.tv_express_phone);
				holder.tv_express_address = (TextView) convertView.findViewById(R.id.tv_express_address);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			Express_info_bean lvb1 = lvb.get(position);
			holder.tv_express_code.setText(lvb1.getExpress_code());
			holder.tv_express_name.setText(lvb1.getSj_name());
			holder.tv_express_phone.setText(lvb1.getSj_phone());
			holder.tv_express_address.setText(lvb1.getSj_dz());
			
			// Forces every row to full width and a fixed height of 120. LayoutParams treats this
			// as pixels, so row height does not scale with screen density.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 120);
			convertView.setLayoutParams(lp);
			return convertView;
		}
	
		private final class ViewHolder {
			private TextView tv_express_code;
			private TextView tv_express_name;
			private TextView tv_express_phone;
			private TextView tv_express_address;
		}
	}
