/*
 * Lists Sj_info_bean records in sj_one_list_layout rows and reuses views through a ViewHolder kept
 * in each row's tag. Each bind fills name, phone, address, express code and time. It then maps the
 * status code to a display label, sets the sloper name, sloper id and type, colours the status red
 * for one status value and restores the original colours otherwise, and makes the phone number
 * dial on tap. An exception in that second part is logged, and the rest of the part is skipped.
 */
package com.cx.cxds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.bean.Sj_info_bean;

import java.util.ArrayList;

public class Express_sj_one_adapter extends BaseAdapter {
    private Context context;
    private ArrayList<Sj_info_bean> lvb;
    private LayoutInflater inflater;
    private ViewHolder holder;
    private int [] bitmap1;

    public Express_sj_one_adapter (Context context, ArrayList<Sj_info_bean> listviewbean) {
        this.context = context;
        lvb=listviewbean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lvb.size();
    }

    @Override
    public Object getItem(int i) {
        return lvb.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //显示控件
        if (view == null) {
            view = inflater.inflate(R.layout.sj_one_list_layout, null);
            holder = new ViewHolder();

            //绑定布局里定义的TextView组件
            holder.tv_sj_one_name = (TextView) view.findViewById(R.id.tv_sj_one_name);
            holder.tv_sj_one_phone = (TextView) view.findViewById(R.id.tv_sj_one_phone);
            holder.tv_sj_one_address = (TextView) view.findViewById(R.id.tv_sj_one_address);
            holder.tv_sj_one_code = (TextView) view.findViewById(R.id.tv_sj_one_code);
            holder.tv_sj_one_time = (TextView) view.findViewById(R.id.tv_sj_one_time);
            holder.tv_sj_one_type = (TextView) view.findViewById(R.id.tv_sj_one_type);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            // The colours from first inflation are kept so a recycled row can be set back after an
            // earlier item painted it red.
            holder.defaultStatusColors = holder.tv_status.getTextColors();
            holder.tv_slopername=(TextView)view.findViewById(R.id.tv_slopername);
            holder.tv_sloperid=(TextView)view.findViewById(R.id.tv_sloperid);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Sj_info_bean p= lvb.get(i);

        //显示数据
        if (p.getSj_name().toString().equals("anyType{}")){
            holder.tv_sj_one_name.setText("未填写姓名");
        }else {
            holder.tv_sj_one_name.setText(p.getSj_name().toString());
        }
        holder.tv_sj_one_phone.setText(p.getSj_phone().toString());
        holder.tv_sj_one_address.setText(p.getSj_address().toString());
        holder.tv_sj_one_code.setText(p.getSj_express_code().toString());
        holder.tv_sj_one_time.setText(p.getSj_time().toString());
        holder.tv_sj_one_address.requestFocus();
        try{
            // trim removes surrounding spaces before matching. Codes 1 to 6 each pick a label, and
            // the two text states are shown as they are. Any other value leaves zt empty, which
            // clears the status text.
            String status = p.getSj_status().toString().trim();
            String zt="";
            if (status.equals("1")) {
                zt = "揽件";
            }
            if (status.equals("2")) {
                zt = "疑难";
            }
            if (status.equals("3")) {
                zt = "签收";
            }
            if (status.equals("4")) {
                zt = "退件";
            }
            if (status.equals("5")) {
                zt = "派件";
            }
            if (status.equals("6")) {
                zt = "退回";
            }
            // The non-short-circuit | runs both equals calls and gives the same result as ||.
            if (status.equals("未接单") | status.equals("已接单")) {
                zt = status;
            }
            holder.tv_status.setText(zt);
            holder.tv_slopername.setText(p.getSj_slopername());
            holder.tv_sloperid.setText(p.getSj_sloperid());
            // This test uses the untrimmed status. A value with surrounding spaces still gets its
            // label above but is not coloured red.
            if (p.getSj_status().equals("未接单")){
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.red1));
            }else {
                holder.tv_status.setTextColor(holder.defaultStatusColors);
            }

            holder.tv_sj_one_type.setText(p.getSj_type());

            // A new listener replaces the one from the row's previous item on every bind, so a tap
            // dials the number of the current bean p.
            holder.tv_sj_one_phone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + p.getSj_phone().toString()));// 直接拨打
                    context.startActivity(intent);
                }
            });
        }catch(Exception e){
            // Because the catch sits here, a failure leaves a recycled row's status, sloper
            // fields, type and phone listener showing the previous item's values.
            Log.e("收件one adapter","变红快了");
        }


        return view;
    }

    class ViewHolder {
        //绑定各个显控件的holder
        TextView tv_sj_one_name;
        TextView tv_sj_one_address;
        TextView tv_sj_one_phone;
        TextView tv_sj_one_code;
        TextView tv_sj_one_time;
        TextView tv_sj_one_type;
        TextView tv_status;
        ColorStateList defaultStatusColors;
        TextView tv_slopername;
        TextView tv_sloperid;
    }
}
