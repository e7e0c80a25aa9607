/*
 * Lists QiandaoTwo records in activity_qiandao_two_list_item rows, showing mnumber, mname, mmobile
 * and signtime, ordered by signtime parsed as yyyy-MM-dd HH:mm:ss. The constructor sorts the
 * caller's list in place. The overridden notifyDataSetChanged sorts it again before every redraw,
 * so a caller that changes the list and then notifies sees it re-ordered. Both comparators go
 * through stringToDate. getView writes an empty string for any null field, so a recycled row never
 * keeps text from an earlier item.
 */
package com.cx.cxds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.bean.QiandaoTwo;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class QiandaoTwoAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	
	List<QiandaoTwo> list = null;
	
	public QiandaoTwoAdapter(Context c, List<QiandaoTwo> list) {
		layoutInflater = LayoutInflater.from(c);
		this.list = list;
		
		// 按签到时间从新到旧排序
		Collections.sort(list, new Comparator<QiandaoTwo>() {  
            // A null or unparseable signtime becomes Long.MIN_VALUE, so that entry compares as the
            // oldest and ends up last. For example, times 1000 and 2000 give 1000 < 2000, which
            // returns 1, so the 2000 entry is placed first.
            public int compare(QiandaoTwo entity1, QiandaoTwo entity2) {  
                Date date1 = stringToDate(entity1.getSigntime() != null ? entity1.getSigntime() : "");  
                Date date2 = stringToDate(entity2.getSigntime() != null ? entity2.getSigntime() : "");  
                long time1 = date1 != null ? date1.getTime() : Long.MIN_VALUE;
                long time2 = date2 != null ? date2.getTime() : Long.MIN_VALUE;
                return time1 < time2 ? 1 : (time1 == time2 ? 0 : -1);
            }  
          });  
		
	}
	
	/**
	 * Parses from index 0 with a fresh SimpleDateFormat on each call. The ParsePosition overload
	 * returns null instead of throwing when the text does not match the pattern, and the
	 * constructor's comparator relies on that null.
	 */
	public static Date stringToDate(String dateStr) {  
        ParsePosition position = new ParsePosition(0);  
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        Date strtodate = dateFormat.parse(dateStr,position);  
        return strtodate;  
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
			convertView = layoutInflater.inflate(R.layout.activity_qiandao_two_list_item, null);
			
		}
		TextView mnumber = (TextView) convertView.findViewById(R.id.mnumber);
		TextView mname = (TextView) convertView.findViewById(R.id.mname);
		TextView mmobile = (TextView) convertView.findViewById(R.id.mmobile);
		TextView signtime = (TextView) convertView.findViewById(R.id.signtime);
		
		System.out.println("position"+position);
		
		if (list.get(position).getMnumber() != null) {
			mnumber.setText(list.get(position).getMnumber().toString());
		}else {
			// Each field is reset to empty when it is null, so a reused row view does not show the
			// previous item's value.
			mnumber.setText("");
		}
		if (list.get(position).getMname() != null) {
			mname.setText(list.get(position).getMname().toString());
		
			}else {
				mname.setText("");
			}
		if (list.get(position).getMmobile() != null) {
			mmobile.setText(list.get(position).getMmobile().toString());
		}else {
			mmobile.setText("");
		}
		if (list.get(position).getSigntime() != null) {
			signtime.setText(list.get(position).getSigntime().toString());
		}else {
			signtime.setText("");
		}
		
		return convertView;
	}

	@SuppressWarnings("unchecked")
	@Override
    public void notifyDataSetChanged() {  
		
		// This comparator parses signtime without the constructor's null fallback and puts later
		// dates first. It returns -1 whenever date1 is not before date2.
		Collections.sort(list, new Comparator<QiandaoTwo>() {  
            public int compare(QiandaoTwo entity1, QiandaoTwo entity2) {  
                Date date1 = stringToDate(entity1.getSigntime());  
                Date date2 = stringToDate(entity2.getSigntime());  
                if (date1.before(date2)) {  
                  return 1;  
                } else {  
                  return -1;  
                }  
            }  
          });  
		 // The base notify runs only after sorting, so the ListView rebinds its rows against the
		 // new order.
		 super.notifyDataSetChanged();  
    }  

	
}
