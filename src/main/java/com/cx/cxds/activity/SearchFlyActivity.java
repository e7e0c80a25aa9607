/*
 * Main menu drawn as a flying-keyword screen. Each resume feeds the six keywords into a
 * KeywordsFlow view. Clicking a keyword's TextView opens the activity matched by its exact text.
 */
package com.cx.cxds.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.activity.deposit.DepositActivity;
import com.cx.cxds.activity.fastpay.FastPayActivity;
import com.cx.cxds.activity.goodsquery.GoodsQueryActivity;
import com.cx.cxds.activity.manager.MemberManagerActivity;
import com.cx.cxds.activity.qiandao.QiandaoActivity;
import com.cx.cxds.activity.sell.SellOneActivity;
import com.cx.cxds.uitl.UtilVoid;

/**
 * 主菜单
 * @desc 飞屏菜单
 */

public class SearchFlyActivity extends Activity implements View.OnClickListener{
	private KeywordsFlow keywordsFlow;
	/**
	 * onClick compares against these exact strings, so renaming an entry here also means changing
	 * the matching branch there.
	 */
	public static final String[] keywords = {"会员管理", "快速消费", "商品销售", "会员充值", "会员签到", "商品查询"}; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 自定义标题栏
		setContentView(R.layout.activity_custom_serch_fly_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_layout);
		UtilVoid.injectView(this);
		// Must come after injectView and the custom title layout, since it fills that title.
		UtilVoid.setTitle(this, "退出", "主        页");
		keywordsFlow = (KeywordsFlow) findViewById(R.id.frameLayout1);
		// Keyword animation duration, in milliseconds.
		keywordsFlow.setDuration(800l);
		//监听每个关键字的点击
		keywordsFlow.setOnItemClickListener(this);
	}
	@Override
	protected void onResume() {
		keywordsFlow.go2Show(1);
		// The keywords are fed again on every resume, after go2Show is called on the view.
		feedKeywordsFlow(keywordsFlow, keywords);
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// Clicks on anything other than a TextView are ignored, and text matching no keyword does
		// nothing.
		if(v instanceof TextView){
			String keyword = ((TextView)v).getText().toString();
			if(keyword.equals("会员管理")){
				Intent intent=new Intent(SearchFlyActivity.this,MemberManagerActivity.class);
				startActivity(intent);
			}else if(keyword.equals("快速消费")){
				Intent intent=new Intent(SearchFlyActivity.this,FastPayActivity.class);
				startActivity(intent);
			}else if(keyword.equals("商品销售")){
				Intent intent=new Intent(SearchFlyActivity.this,SellOneActivity.class);
				startActivity(intent);
			}else if(keyword.equals("会员签到")){
				Intent intent=new Intent(SearchFlyActivity.this,QiandaoActivity.class);
				startActivity(intent);
			}else if(keyword.equals("会员充值")){
				Intent intent=new Intent(SearchFlyActivity.this,DepositActivity.class);
				startActivity(intent);
			}else if(keyword.equals("商品查询")){
				Intent intent=new Intent(SearchFlyActivity.this,GoodsQueryActivity.class);
				startActivity(intent);
			}
		}
	}
	
	
	/**
	 * 将关键字依次添加到KeywordsFlow
	 * 
	 * @param keywordsFlow
	 * @param arr
	 */
	private static void feedKeywordsFlow(KeywordsFlow keywordsFlow, String[] arr) {
		// Prints the keyword count to standard error before feeding.
		System.err.println(arr.length);
		for (int i = 0; i < arr.length; i++) {
			String tmp = arr[i];
			keywordsFlow.feedKeyword(tmp);
		}
	}
	
	
	
	

}
