/*
 * Fills dialog_goods_item rows for a list of Goods and caches the six TextViews in a ViewHolder
 * set as each row's tag. Each bind formats the unit price and member price to two decimals and
 * shows either the discount or a no-discount label. It shows the stock as a whole number and the
 * amount from unit price, discount and chonum. The NumberFormat fields are shared by every bind
 * and set up again on each call.
 */
package com.cx.cxds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.bean.Goods;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class GoodsDialogAdapter extends BaseAdapter{
	List<Goods> list  = null;
	private LayoutInflater layoutInflater;
	private NumberFormat ddf1= NumberFormat.getNumberInstance() ; 
	/**
	 * This uses the default locale, so the stock text can include grouping separators. For
	 * example, 12345 shows as "12,345" in an English locale.
	 */
	private NumberFormat ddf2= NumberFormat.getNumberInstance() ; 
    private ViewHolder holder; 
	public GoodsDialogAdapter(Context context, List<Goods> list) {
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
	}
	@Override
	public int getCount() {
		// A null list gives a count of zero, so no rows are requested.
		return list != null ? list.size() : 0;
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
		//显示控件   
        if (convertView == null) {       
        	convertView = layoutInflater.inflate(R.layout.dialog_goods_item, null);   
        	holder = new ViewHolder();
        	
            //绑定布局里定义的TextView组件
        	holder.pinming = (TextView) convertView.findViewById(R.id.pinming);
        	holder.danjia= (TextView) convertView.findViewById(R.id.danjia); 
        	holder.zhekou = (TextView) convertView.findViewById(R.id.zhekou); 
        	holder.huiyuanjia = (TextView) convertView.findViewById(R.id.huiyuanjia); 
        	holder.shuliang= (TextView) convertView.findViewById(R.id.shuliang);
        	holder.jine=(TextView) convertView.findViewById(R.id.jine);
            convertView.setTag(holder);   
        } else {
        	holder = (ViewHolder) convertView.getTag();   
        } 
        ddf1.setMaximumFractionDigits(2) ; 
        // With no fraction digits the stock is rounded half-even. For example, 2.5 shows "2" and
        // 3.5 shows "4".
        ddf2.setMaximumFractionDigits(0) ; 
        // "0.00" always gives two decimals and keeps a leading zero, e.g. 12 gives "12.00" and 0.5
        // gives "0.50".
        DecimalFormat df1 = new DecimalFormat("0.00");
        DecimalFormat df2 = new DecimalFormat("#.00");
		holder.pinming.setText(list.get(position).getNuyname()+"");
		holder.danjia.setText(""+df1.format(Double.valueOf(list.get(position).getDanjia())));
		// The exact string "1" means no discount, and the member price below still multiplies by
		// 1.
		if (list.get(position).getDiscount().equals("1")) {
			holder.zhekou.setText("折扣：无");
		}else{
			holder.zhekou.setText("折扣："+list.get(position).getDiscount());
		}
		holder.huiyuanjia.setText(""+df1.format(Double.valueOf(list.get(position).getDanjia())*Double.valueOf(list.get(position).getDiscount())));
		// An empty stock string shows 0 here instead of reaching Double.valueOf, which would throw
		// NumberFormatException on it.
		if (list.get(position).getStock().equals("")) {
			holder.shuliang.setText("0");
		}else{
			holder.shuliang.setText(""+ddf2.format(Double.valueOf(list.get(position).getStock())));
		}
		// Two decimals, and it uses chonum, not stock. For example 17.0 × 2 shows "34.00".
		holder.jine.setText(""+df1.format(Double.valueOf(list.get(position).getDanjia())*Double.valueOf(list.get(position).getDiscount())*Double.valueOf(list.get(position).getChonum())));
		return convertView;
	}
	private final class ViewHolder {   
        //绑定各个显控件的holder   
    	private TextView pinming= null; 
    	private TextView danjia= null; 
    	private TextView zhekou= null; 
    	private TextView huiyuanjia= null; 
    	private TextView shuliang= null; 
    	private TextView jine= null; 
    }    
}
