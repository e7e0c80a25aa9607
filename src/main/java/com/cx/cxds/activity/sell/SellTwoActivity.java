/*
 * Builds the goods list for one member's sale. Goods can be picked in GoodsDialog by a typed
 * query, by the browse button or by a barcode from CaptureActivity, and each pick is merged into
 * choiseList, which ShowAdapter shows as editable rows. Every change to a quantity or price
 * recomputes the totals as the sum of sell times chonum. The result goes to the total views, the
 * totalMoney field and the static Info.list. The member must arrive as the "member" extra, and its
 * mclsid goes with each goods search. A Systitle, cached by GetInfo and refreshed by
 * SystitleAsyncTask, decides whether quantities are capped by stock; Next hands the list and
 * member to SellThreeActivity.
 */
package com.cx.cxds.activity.sell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.Info;
import com.cx.cxds.InjectView;
import com.cx.cxds.InputString;
import com.cx.cxds.R;
import com.cx.cxds.bean.Goods;
import com.cx.cxds.bean.Member;
import com.cx.cxds.bean.Systitle;
import com.cx.cxds.dialog.GoodsDialog;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.http.SystitleReturn;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.info.SetInfo;
import com.cx.cxds.uitl.UtilVoid;
import com.zf.myzxing.CaptureActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 销售
 * 
 */
public class SellTwoActivity extends Activity implements OnClickListener {

	@InjectView(id = R.id.member_query_ed)
	EditText member_query_ed; //商品搜索框

	@InjectView(id = R.id.sell_two_clear)
	Button sell_two_clear;     //清空按钮

	@InjectView(id = R.id.member_scan)
	TextView member_scan;
	@InjectView(id = R.id.total_money)
	TextView total_money; //总金额
	@InjectView(id = R.id.total_num)
	TextView total_num;   //总数量

	private ShowAdapter showAdapter;

	@InjectView(id = R.id.sell_two_liulan)
	Button sell_two_liulan; //商品浏览
	@InjectView(id = R.id.sell_two_list)
	ListView sell_two_list;

	@InjectView(id = R.id.sell_two_nextpage)
	Button sell_two_nextpage;

	/**
	 * Selected goods, newest first. The same list object is ShowAdapter's items, so index-based
	 * edits in rows and here change the same Goods objects.
	 */
	private List<Goods> choiseList = new ArrayList<Goods>();

	/**
	 * Sum of sell times chonum from the last recomputation; Next formats it with #.00 and sends it
	 * as the nnnn extra.
	 */
	private Double totalMoney = 0.0;
	private Member member;
	/**
	 * Read by row listeners on the UI thread and replaced by SystitleAsyncTask in the background;
	 * its isfunums value chooses between unlimited and stock-capped quantities.
	 */
	private Systitle systitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_sell_two);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_layout);
		UtilVoid.injectView(this);
		UtilVoid.setTitle(SellTwoActivity.this, "返回", "商品添加");
		// The cached Systitle is loaded before the network refresh starts, so row listeners have a
		// value to read while the fetch runs.
		systitle = GetInfo.getSystitle(this);
		new SystitleAsyncTask(this).execute();
		member_scan.setOnClickListener(this);
		member_query_ed.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//输入框里面的回车
		member_query_ed.setInputType(InputType.TYPE_CLASS_TEXT);
		member_query_ed.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN opens the dialog, so one Enter press opens one dialog, not one
				// for the down event and another for the up event. member is read when the key is
				// pressed, after onCreate has assigned it further down.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					Intent intent1 = new Intent(SellTwoActivity.this,
							GoodsDialog.class);
					intent1.putExtra("search", member_query_ed.getText().toString());
					intent1.putExtra("mclsid", member.getMclsid());
					startActivityForResult(intent1, 96);
					UtilVoid.hide(SellTwoActivity.this, v);
				}
				// Returning false lets the EditText go on handling the key itself.
				return false;
			}
		});
		// getExtras() must be non-null and hold a Member under "member"; the key listener, the
		// clicks and onActivityResult all dereference it.
		member = (Member) getIntent().getExtras().get("member");
		sell_two_liulan.setOnClickListener(this);
		sell_two_clear.setOnClickListener(this);
		sell_two_nextpage.setOnClickListener(this);
		showAdapter = new ShowAdapter(SellTwoActivity.this, choiseList);
		sell_two_list.setAdapter(showAdapter);
		
		/**
		 * 全选按钮设置
		 */
		member_query_ed.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Selecting only while unfocused makes the first tap highlight the old query, so
				// typing replaces it. Returning false keeps normal touch handling, so later taps
				// just place the cursor.
				if (!member_query_ed.hasFocus()) {
					member_query_ed.selectAll();
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		UtilVoid.hide(this, v);
		switch (v.getId()) {
		case R.id.member_scan:
			Intent intent = new Intent(this, CaptureActivity.class);
			startActivityForResult(intent, 99);
			break;
		case R.id.sell_two_liulan:
			Intent intent1 = new Intent(SellTwoActivity.this, GoodsDialog.class);
			intent1.putExtra("search", member_query_ed.getText().toString());
			intent1.putExtra("mclsid", member.getMclsid());
			startActivityForResult(intent1, 96);
			break;
		case R.id.sell_two_clear:
			setClean();
			break;
		case R.id.sell_two_nextpage:
			// An empty list blocks the move to the next step and only shows a toast.
			if (choiseList.size() == 0) {
				Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
			} else {
				// The goods list reaches SellThreeActivity through static Info fields rather than
				// the intent; Info.s also keeps a reference to this activity.
				Info.list = choiseList;
				Info.s = this;
				Intent intent2 = new Intent(SellTwoActivity.this,
						SellThreeActivity.class);
				intent2.putExtra("mclsid", member.getMclsid());
				intent2.putExtra("mnumber", member.getMnumber());
				intent2.putExtra("mname", member.getMname());
				intent2.putExtra("mmoneys", member.getMmoneys());
				intent2.putExtra("mintegral", member.getMintegral());
				intent2.putExtra("mclsname", member.getMclsname());
				Bundle bundle = new Bundle(); 
				bundle.putSerializable("member", member);
				intent2.putExtras(bundle);
				// #.00 always prints two decimals and drops a leading zero: 28.0 gives "28.00" and
				// 0.5 gives ".50".
				DecimalFormat df = new DecimalFormat("#.00");    
				intent2.putExtra("nnnn", df.format(totalMoney)+"");
				intent2.putExtra("merid", member.getMerid()+"");
				startActivity(intent2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 96:
			if (resultCode == Activity.RESULT_OK) {
				Goods goods = (Goods) data.getSerializableExtra("choisegoods");
				updateList(goods);
			}
			// Runs whether or not a goods was chosen, so the whole old text is selected and the
			// next query or scan replaces it.
			member_query_ed.requestFocus();
			member_query_ed.selectAll();
			break;
		case 99:
			if (resultCode == RESULT_OK) {
				// The scanned text replaces the query and starts a GoodsDialog search under
				// request 96, so a scan ends in the same merge as a typed search.
				String scanStr = data.getStringExtra("RESULT");				
				member_query_ed.setText(scanStr);
				Intent intent1 = new Intent(SellTwoActivity.this, GoodsDialog.class);
				intent1.putExtra("search", member_query_ed.getText().toString());
				intent1.putExtra("mclsid", member.getMclsid());
				startActivityForResult(intent1, 96);				
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(SellTwoActivity.this, "扫描取消", 0).show();
			} else {
				Toast.makeText(SellTwoActivity.this, "扫描异常", 0).show();
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 清空按钮方法
	 */
	private void setClean() {
		// Removing the list from itself empties it in place. The adapter and Info.list keep
		// pointing at the same list, now empty.
		choiseList.removeAll(choiseList);
		showAdapter.notifyDataSetChanged();
		total_money.setText("总金额：" + 0.0);
		total_num.setText("数量：" + 0);

	}

	/**
	 * Merges one goods picked in GoodsDialog. If a row with the same buyid exists, its chonum goes
	 * up by 1 (e.g. "2.0" becomes "3.0") and the incoming object is dropped. Otherwise the goods
	 * is inserted at index 0. The totals are then rebuilt over all rows.
	 */
	private void updateList(Goods goods) {
		int i = 0;
		boolean isAdd = false;
		// 最上面加选择商品
		while (i < choiseList.size()) {
			if (choiseList.get(i).getBuyid().equals(goods.getBuyid())) {
				System.err.println(choiseList.get(i).getBuyid());
				System.err.println(goods.getBuyid());
				choiseList.get(i).setChonum(
						(Double.valueOf(choiseList.get(i).getChonum()) + 1)
								+ "");
				isAdd = true;
				break;
			} else {
				i++;
			}
		}
		if (!isAdd) {
			choiseList.add(0, goods);
		}
		double sum = 0;
		float sumNum = 0;
		// Example: rows with sell 12.5 and chonum "2.0", and sell 3.0 and chonum "1.0", give sum
		// 28.0 and sumNum 3.0. Each chonum must parse as a number or Float.valueOf throws.
		for (int j = 0; j < choiseList.size(); j++) {
			double money = choiseList.get(j).getSell();
			sum = sum + money
					* Float.valueOf(choiseList.get(j).getChonum()).floatValue();
			sumNum = sumNum
					+ Float.valueOf(choiseList.get(j).getChonum()).floatValue();
		}
		total_money.setText("总金额：" + sum + "");
		total_num.setText("数量：" + sumNum + "");
		Info.list = choiseList;
		totalMoney = sum;
		showAdapter.notifyDataSetChanged();
	}

	// 显示数据
	class ShowAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		Context context;
		List<Goods> items;

		public ShowAdapter(Context context, List<Goods> items) {
			this.context = context;
			this.items = items;
			layoutInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int index = position;
			// A recycled row view is reused, so every view below is reset from the current item.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.item_sell_two_top, null);
			}
			LinearLayout changeLiner = (LinearLayout) convertView
					.findViewById(R.id.change_linear);

			changeLiner.setVisibility(View.VISIBLE);
			final TextView goods_nuyname = (TextView) convertView
					.findViewById(R.id.goods_nuyname);
			final TextView goods_buyid = (TextView) convertView
					.findViewById(R.id.goods_buyid);
			final TextView goods_danjia = (TextView) convertView
					.findViewById(R.id.goods_danjia);
			final TextView goods_stock = (TextView) convertView
					.findViewById(R.id.goods_stock);
			goods_stock.setText(items.get(position).getStock());
			goods_nuyname.setText(items.get(position).getNuyname());
			goods_buyid.setText(items.get(position).getBuyid());
			goods_danjia.setText(items.get(position).getDanjia());

			final TextView goods_chonum = (TextView) convertView
					.findViewById(R.id.goods_chonum);
			goods_chonum.setText(items.get(position).getChonum());

			final EditText tv_shuliang = (EditText) convertView
					.findViewById(R.id.tv_shuliang);
			// A recycled row still carries, as its tag, the watcher of the goods it showed before.
			// Removing that watcher before setText keeps the new text from being stored into the
			// old index.
			if (tv_shuliang.getTag() instanceof TextWatcher) {
				tv_shuliang.removeTextChangedListener((TextWatcher) tv_shuliang.getTag());
			}
			tv_shuliang.setText(items.get(position).getChonum());
			
			// 会员价
			final EditText huiyuanjia = (EditText) convertView
					.findViewById(R.id.goods_huiyuanjia);
			if (huiyuanjia.getTag() instanceof TextWatcher) {
				huiyuanjia.removeTextChangedListener((TextWatcher) huiyuanjia.getTag());
			}
			// sell is shown as its double text, so 12.5 becomes "12.5"; this setText runs before
			// the new watcher is attached.
			huiyuanjia.setText(items.get(index).getSell() + "");
			huiyuanjia.setFocusable(true);
			huiyuanjia.setFocusableInTouchMode(true);
			huiyuanjia.requestFocus();

			
			
			Button btn_add = (Button) convertView.findViewById(R.id.btn_add);
			btn_add.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Any isfunums value other than "false" adds without a stock check. With
					// "false", the add is allowed only while chonum + 1 stays at or below stock:
					// with chonum 4.0 and stock 5 it rises to 5.0, and a second press shows the
					// toast.
					if(!systitle.getIsfunums().equals("false")){
						goods_chonum.setText(""
								+ (Double.valueOf(items.get(index).getChonum()) + 1.0));
						items.get(index)
								.setChonum(
										(Double.valueOf(items.get(index).getChonum()) + 1)
												+ "");
						// Setting tv_shuliang fires its new watcher, which stores the same value
						// again and recomputes the totals.
						tv_shuliang.setText(Double.valueOf(items.get(index).getChonum())+"");
						

						double sum = 0;
						float sumNum = 0;
						for (int j = 0; j < choiseList.size(); j++) {
							double money = choiseList.get(j).getSell();
							sum = sum
									+ money
									* Float.valueOf(
											choiseList.get(j).getChonum())
											.floatValue();
							sumNum = sumNum
									+ Float.valueOf(
											choiseList.get(j).getChonum())
											.floatValue();
						}
						total_money.setText("总金额：" + sum + "");
						total_num.setText("数量：" + sumNum + "");
						Info.list = choiseList;
						totalMoney = sum;
					}else{
						if (Double.valueOf(items.get(index).getChonum()) 
								+ 1 > Double.valueOf(items.get(index).getStock())) {
							Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
						} else {
							goods_chonum.setText(""
									+ (Double.valueOf(items.get(index).getChonum()) + 1.0));
							items.get(index)
									.setChonum(
											(Double.valueOf(items.get(index).getChonum()) + 1)
													+ "");
							tv_shuliang.setText(Double.valueOf(items.get(index).getChonum())+"");
							double sum = 0;
							float sumNum = 0;
							for (int j = 0; j < choiseList.size(); j++) {
								double money = choiseList.get(j).getSell();
								sum = sum
										+ money
										* Float.valueOf(
												choiseList.get(j).getChonum())
												.floatValue();
								sumNum = sumNum
										+ Float.valueOf(
												choiseList.get(j).getChonum())
												.floatValue();
							}
							total_money.setText("总金额：" + sum + "");
							total_num.setText("数量：" + sumNum + "");
							Info.list = choiseList;
							totalMoney = sum;
						}
					}
				}
			});

			Button btn_remove = (Button) convertView.findViewById(R.id.btn_remove);
			btn_remove.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Decrements only when chonum is at least 1, so this button never takes the
					// quantity below zero; a quantity of 0.5 stays 0.5.
					if (Double.valueOf(items.get(index).getChonum()) >= 1) {
						goods_chonum.setText(""
								+ (Double.valueOf(items.get(index).getChonum()) - 1.0));
						items.get(index)
								.setChonum(
										(Double.valueOf(items.get(index).getChonum()) - 1)
												+ "");
						tv_shuliang.setText(Double.valueOf(items.get(index).getChonum())+"");

						double sum = 0;
						float sumNum = 0;
						for (int j = 0; j < choiseList.size(); j++) {
							double money = choiseList.get(j).getSell();
							sum = sum
									+ money
									* Float.valueOf(
											choiseList.get(j).getChonum())
											.floatValue();
							sumNum = sumNum
									+ Float.valueOf(
											choiseList.get(j).getChonum())
											.floatValue();
						}
						total_money.setText("总金额：" + sum + "");
						total_num.setText("数量：" + sumNum + "");
						Info.list = choiseList;
						totalMoney = sum;
					}
				}
			});
			
			
			// Parses the typed quantity. Text that does not parse returns early and leaves the
			// stored quantity unchanged, and an empty field counts as 0.
			TextWatcher shuliangWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}
				@Override
				public void afterTextChanged(Editable s) {
					double typedNum;
					try {
						typedNum = tv_shuliang.getText().toString().equals("") ? 0
								: Double.valueOf(tv_shuliang.getText().toString());
					} catch (NumberFormatException e) {
						return;
					}
					// In unlimited mode the typed value is stored as is, e.g. "3" is stored as
					// "3.0".
					if(!systitle.getIsfunums().equals("false")){
						if (tv_shuliang.getText().toString().equals("")) {
							choiseList.get(index).setChonum("0");
						} else {
							choiseList.get(index).setChonum(
									(Double.valueOf(tv_shuliang.getText().toString()))
											+ "");
						}
						Info.list = choiseList;
						double sum = 0;
						float sumNum = 0;
						for (int j = 0; j < choiseList.size(); j++) {
							double money = choiseList.get(j).getSell();
							sum = sum
									+ money
									* Float.valueOf(
											choiseList.get(j).getChonum())
											.floatValue();
							sumNum = sumNum
									+ Float.valueOf(
											choiseList.get(j).getChonum())
											.floatValue();
						}
						total_money.setText("总金额：" + sum + "");
						total_num.setText("数量：" + sumNum + "");
						totalMoney = sum;
					}else{
						// The stock check reads the text just typed, not the quantity already
						// stored on the item.
						if (typedNum > Double
								.valueOf(items.get(index).getStock())) {
							// Only goods whose protype is 0 are clamped to stock; with another
							// protype, a value above stock stays in the field without being
							// stored.
							if (Double.valueOf(
									items.get(index).getProtype()) == 0) {
								Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT)
										.show();
								// This setText re-enters the watcher. The text then equals stock, so
								// the else branch stores it.
								items.get(index).setChonum(
										items.get(index).getStock());
								tv_shuliang.setText(items.get(index).getStock() + "");
								Info.list = choiseList;

								double sum = 0;
								float sumNum = 0;
								for (int j = 0; j < choiseList.size(); j++) {
									double money = choiseList.get(j).getSell();
									sum = sum
											+ money
											* Float.valueOf(
													choiseList.get(j).getChonum())
													.floatValue();
									sumNum = sumNum
											+ Float.valueOf(
													choiseList.get(j).getChonum())
													.floatValue();
								}
								total_money.setText("总金额：" + sum + "");
								total_num.setText("数量：" + sumNum + "");
								totalMoney = sum;
								return;
							}
						}else {
							if (tv_shuliang.getText().toString().equals("")) {
								choiseList.get(index).setChonum("0");
							} else {
								choiseList.get(index).setChonum(
										(Double.valueOf(tv_shuliang.getText().toString()))
												+ "");
							}
							Info.list = choiseList;
							double sum = 0;
							float sumNum = 0;
							for (int j = 0; j < choiseList.size(); j++) {
								double money = choiseList.get(j).getSell();
								sum = sum
										+ money
										* Float.valueOf(
												choiseList.get(j).getChonum())
												.floatValue();
								sumNum = sumNum
										+ Float.valueOf(
												choiseList.get(j).getChonum())
												.floatValue();
							}
							total_money.setText("总金额：" + sum + "");
							total_num.setText("数量：" + sumNum + "");
							totalMoney = sum;
						}						
					}					
				}
			};
			// Tagging the watcher on the view lets the next getView for this recycled row find and
			// detach it.
			tv_shuliang.addTextChangedListener(shuliangWatcher);
			tv_shuliang.setTag(shuliangWatcher);
			//会员价输入使用
			TextWatcher huiyuanjiaWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}
				@Override
				public void afterTextChanged(Editable s) {
					// An empty price counts as 0 in the totals but leaves danjia unchanged. A
					// typed price updates both sell and danjia and is final: the discount becomes 1.
					if (huiyuanjia.getText().toString().equals("")) {
						choiseList.get(index).setSell(0.0);
					} else {
						try {
							choiseList.get(index).setSell(
									(Double.valueOf(huiyuanjia.getText().toString())));
						} catch (NumberFormatException e) {
							return;
						}
						choiseList.get(index).setDanjia(huiyuanjia.getText().toString());
						choiseList.get(index).setDiscount("1");
					}
					Info.list = choiseList;
					double sum = 0;
					float sumNum = 0;
					for (int j = 0; j < choiseList.size(); j++) {
						double money = choiseList.get(j).getSell();
						sum = sum
								+ money
								* Float.valueOf(
										choiseList.get(j).getChonum())
										.floatValue();
						sumNum = sumNum
								+ Float.valueOf(
										choiseList.get(j).getChonum())
										.floatValue();
					}
					total_money.setText("总金额：" + sum + "");
					total_num.setText("数量：" + sumNum + "");
					totalMoney = sum;
				}
			};
			// Attached after the setText above, so showing the price does not itself rewrite sell,
			// danjia or discount.
			huiyuanjia.addTextChangedListener(huiyuanjiaWatcher);
			huiyuanjia.setTag(huiyuanjiaWatcher);
			return convertView;
		}
	}
	
	/**
	 * Fetches the Systitle from InputString.systitle() with HttpUtil off the UI thread. Only a
	 * response whose PD is "OK" replaces the systitle field.
	 */
	class SystitleAsyncTask extends AsyncTask<String, Double, String> {
		Context context;

		public SystitleAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... params) {
			HttpUtil httpUtil = new HttpUtil(context, InputString.systitle());
			String str = httpUtil.getStr();
			String pd = null;
			// A null or empty response leaves pd null and systitle as loaded from GetInfo.
			if (str != null && !str.equals("")) {
				SystitleReturn systitleReturn = new SystitleReturn(str);
				pd = systitleReturn.getPD();
				if (pd.equals("OK")) {
					systitle = systitleReturn.getSystitle();
				}
			}
			return pd;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread and saves the current systitle whatever the result, so a
			// failed fetch writes the cached value back.
			SetInfo.setSystitle(context, systitle);
		}
	}

}
