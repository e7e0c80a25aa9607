/*
 * Shows Sj_info_bean records as member rows in sj_feiweiixn_list_layout: name, phone, gs, card,
 * ye, jf and member id. Views are reused through a ViewHolder kept in each row's tag. The card
 * text decides which of two LinearLayouts is visible. Tapping the phone number calls it unless the
 * number equals a fixed placeholder text.
 */
package com.cx.cxds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.bean.Sj_info_bean;

import java.util.ArrayList;

public class Express_sj_one_pt_adapter extends BaseAdapter {
	private Context context;
	private ArrayList<Sj_info_bean> lvb;
	private LayoutInflater inflater;
	private ViewHolder holder;
	private int[] bitmap1;

	public Express_sj_one_pt_adapter(Context context,
			ArrayList<Sj_info_bean> listviewbean) {
		this.context = context;
		lvb = listviewbean;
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
		// 显示控件
		if (view == null) {
			view = inflater.inflate(R.layout.sj_feiweiixn_list_layout, null);
			holder = new ViewHolder();

			// 绑定布局里定义的TextView组件
			holder.tv_sj_one_name = (TextView) view
					.findViewById(R.id.tv_sj_one_name);
			holder.tv_sj_one_phone = (TextView) view
					.findViewById(R.id.tv_sj_one_phone);
			holder.tv_gs = (TextView) view.findViewById(R.id.tv_gs);
			holder.tv_card = (TextView) view.findViewById(R.id.tv_card);
			holder.tv_ye = (TextView) view.findViewById(R.id.tv_ye);
			holder.tv_jf = (TextView) view.findViewById(R.id.tv_jf);
			holder.tv_member_id = (TextView) view
					.findViewById(R.id.tv_member_id);
			holder.tv_sk = (TextView) view.findViewById(R.id.tv_sk);
			holder.ly_pt = (LinearLayout) view.findViewById(R.id.ly_pt);
			holder.ly_pt_sk = (LinearLayout) view.findViewById(R.id.ly_pt_sk);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final Sj_info_bean p = lvb.get(i);

		// 显示数据
		if (p.getSj_name().toString().equals("anyType{}")) {
			holder.tv_sj_one_name.setText("未填写姓名");
		} else {
			holder.tv_sj_one_name.setText(p.getSj_name().toString());
		}
		holder.tv_sj_one_phone.setText(p.getSj_phone().toString());
		// The listener is replaced on every bind, so a tap dials the number of the row's current
		// bean.
		holder.tv_sj_one_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!p.getSj_phone().toString().equals("未填写手机号")) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + p.getSj_phone().toString()));// 直接拨打
					context.startActivity(intent);
				}
			}
		});
		holder.tv_gs.setText(p.getGs().toString());
		holder.tv_card.setText(p.getCard().toString());
		// The value goes through Double.valueOf, so the label shows Java's double text. For
		// example, 12.5 gives "12.5" and 3 gives "3.0".
		holder.tv_ye.setText(Double.valueOf(p.getYe()).toString());
		holder.tv_jf.setText(p.getJf().toString());
		holder.tv_member_id.setText(p.getId().toString());
		// The check reads the trimmed text just set, not the bean. A card of "0000" hides ly_pt
		// and shows ly_pt_sk, and any other card does the reverse. Both branches set both layouts,
		// so a recycled row never keeps the previous item's visibility.
		if (holder.tv_card.getText().toString().trim().equals("0000")) {
			holder.ly_pt.setVisibility(View.GONE);
			holder.ly_pt_sk.setVisibility(View.VISIBLE);
		} else {
			holder.ly_pt.setVisibility(View.VISIBLE);
			holder.ly_pt_sk.setVisibility(View.GONE);
		}
		return view;
	}

	private final class ViewHolder {
		private TextView tv_sj_one_name;
		private TextView tv_sj_one_phone;
		private TextView tv_gs;
		private TextView tv_card;
		private TextView tv_ye;
		private TextView tv_jf;
		private TextView tv_member_id;
		private TextView tv_sk;
		private LinearLayout ly_pt;
		private LinearLayout ly_pt_sk;
	}
}
