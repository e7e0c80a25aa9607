/*
 * Fills six text views from the Goods passed to the constructor and closes when its cancel button
 * is pressed.
 */
package com.cx.cxds.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.bean.Goods;

import java.text.DecimalFormat;

public class GoodsInfoDialog extends Dialog implements View.OnClickListener {
	
	private Button cancel_btn;
	private TextView mingcheng,danjia,zhekou,huiyuanjia,shuliang,jine;
	Goods goods;
	public GoodsInfoDialog(Context context, Goods goods) {
		super(context);
		this.goods=goods;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_goodsinfo);
		 setTitle("商品详情：");
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(this);
		mingcheng = (TextView) findViewById(R.id.mingcheng);
		danjia = (TextView) findViewById(R.id.danjia);
		zhekou=(TextView) findViewById(R.id.zhekou);
		huiyuanjia=(TextView) findViewById(R.id.huiyuanjia);
		shuliang = (TextView) findViewById(R.id.shuliang);
		jine = (TextView) findViewById(R.id.jine);
		mingcheng.setText(goods.getNuyname());
		danjia.setText(goods.getDanjia());
		// Only a discount that is exactly the string "1" is shown as 无; "1.0" or any other text is
		// shown as it is.
		if(goods.getDiscount().equals("1")){
			zhekou.setText("无");
		}
		else{
			zhekou.setText(""+goods.getDiscount());
		}
		// Both money values use two decimals, e.g. a sell of 8 shows as 8.00; huiyuanjia shows the
		// stored getSell() value rather than recomputing it.
		DecimalFormat df = new DecimalFormat("0.00");
		huiyuanjia.setText(""+df.format(goods.getSell()));
		shuliang.setText(""+goods.getChonum());
		// Amount is recomputed as danjia × discount × chonum, e.g. 10 × 0.9 × 3 = 27.00, rather
		// than read from getSell().
		jine.setText(""+df.format(Double.valueOf(goods.getDanjia())*Double.valueOf(goods.getDiscount())
		*Double.valueOf(goods.getChonum())));
	}

	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			dismiss();
			break;

		}
	}

}
