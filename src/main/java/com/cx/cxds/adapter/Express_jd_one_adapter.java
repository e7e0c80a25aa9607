/*
 * Builds one row per Sj_info_bean showing name, phone, address, express code, time and remark, and
 * wires three actions into each row. Tapping the phone starts a direct call. Tapping the accept
 * label stores that row's position, express code and name in adapter fields and then calls the
 * Myaccept callback, which can read them back through getposion, getorderid and getname. Tapping
 * the switch label opens a SwitchSqDialog and notifies the OnEditListener when the dialog is
 * dismissed.
 */
package com.cx.cxds.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.bean.Sj_info_bean;
import com.cx.cxds.dialog.SwitchSqDialog;
import com.cx.cxds.info.GetInfo;

import java.util.ArrayList;

public class Express_jd_one_adapter extends BaseAdapter {
	private Context context;
	private ArrayList<Sj_info_bean> lvb;
	private LayoutInflater inflater;
	private int[] bitmap1;
	private ViewHolder holder;
	/**
	 * These fields hold the position, order id and name of the row whose accept label was tapped
	 * last. Until a tap they are 0, an empty string and null, and each accept tap overwrites them.
	 */
	private int position_delete=0;
	private String orderid="";
	private String name;
	/**
	 * This may be null. It is checked before it is called on dialog dismiss.
	 */
	private OnEditListener mOnEditListener; 

	public interface OnEditListener { 
		public void onEdit(); 
	} 
	public Express_jd_one_adapter(Context context, ArrayList<Sj_info_bean> listviewbean,OnEditListener mOnEditListener) {
		this.context = context;
		lvb = listviewbean;
		inflater = LayoutInflater.from(context);
		this.mOnEditListener=mOnEditListener;
	}

	/**
	 * It is used without a null check, so setdelete must be called before any accept label is
	 * tapped.
	 */
	private Myaccept myaccept;

	public interface Myaccept {
		void method_accepte();
	}

	public void setdelete(Myaccept myaccept) {
		this.myaccept = myaccept;
	}

	@Override
	public int getCount() {
		return lvb.size();
	}

	@Override
	public Object getItem(int position) {
		return lvb.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored. Listeners and
		// visibility therefore always start from the layout's defaults and never carry over from
		// another item.
		View view = inflater.inflate(R.layout.layout_jd_adapter, null);
		holder = new ViewHolder();
		holder.tv_name = (TextView) view
				.findViewById(R.id.tv_name);
		holder.tv_phone = (TextView) view
				.findViewById(R.id.tv_phone);
		holder.tv_address = (TextView) view
				.findViewById(R.id.tv_address);
		holder.tv_code = (TextView) view
				.findViewById(R.id.tv_wx_code);
		holder.tv_accepet = (TextView) view.findViewById(R.id.tv_accepet);
		holder.tv_switch = (TextView) view.findViewById(R.id.tv_switch);
		holder.tv_time=(TextView) view.findViewById(R.id.tv_time);
		holder.tv_remark=(TextView) view.findViewById(R.id.tv_remark);
		// It is final so the click listeners below can capture this row's bean.
		final Sj_info_bean lvb1 = lvb.get(position);
		//显示数据
		holder.tv_name.setText(lvb1.getSj_name().toString());
		holder.tv_phone.setText(lvb1.getSj_phone().toString());
		holder.tv_address.setText(lvb1.getSj_address().toString());
		holder.tv_code.setText(lvb1.getSj_express_code().toString());
		holder.tv_time.setText(lvb1.getSj_time().toString());
		holder.tv_remark.setText(lvb1.getSj_remark().toString());
		holder.tv_phone.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				// ACTION_CALL dials at once instead of opening the dialer, and Android requires
				// the CALL_PHONE permission for it.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ lvb1.getSj_phone().toString()));// 直接拨打
				context.startActivity(intent);
			}
		});
		holder.tv_accepet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The values are stored before the callback runs so that the callback can fetch
				// them through the getters at the end of the class.
				position_delete=position;
				orderid=lvb1.getSj_express_code().toString();
				name=lvb1.getSj_name().toString();
				myaccept.method_accepte();
			}
		});
		// The permission string must have at least 51 characters or charAt throws. A '0' at that
		// index makes the switch label invisible while it keeps its space in the row.
		if (GetInfo.getPermission(context).charAt(50)=='0') {
			holder.tv_switch.setVisibility(View.INVISIBLE);
		}
		holder.tv_switch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog gets the express code and the area joined directly to the address
				// with no separator.
				SwitchSqDialog dialog= new SwitchSqDialog(context,R.style.StyleThreeInOneItemEditDialog,lvb1.getSj_express_code(),lvb1.getArea()+lvb1.getAddr());
				dialog.show();
				// The listener is set on the UI thread right after show(), so it is in place
				// before the dialog can be dismissed.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						if(mOnEditListener != null) {
							mOnEditListener.onEdit(); 
						}
					}
				});
			}
		});
		return view;
	}
	private final class ViewHolder {
		//绑定各个显控件的holder
		private TextView tv_name;
		private TextView tv_address;
		private TextView tv_phone;
		private TextView tv_code;
		private TextView tv_accepet;
		private TextView tv_switch;
		private TextView tv_time;
		private TextView tv_remark;
	}

	/**
	 * Returns the position of the last accepted row, or 0 if no accept tap has happened yet.
	 */
	public int getposion(){
		return position_delete;
	}
	public String getorderid(){return orderid;}
	public String getname(){return name;}
}
