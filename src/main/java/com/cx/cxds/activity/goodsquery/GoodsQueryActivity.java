/*
 * Looks up a goods record, shows its details and prints them as a label over a Bluetooth socket
 * held by PrintUtils_argox. A query comes from typed text (Enter key or the browse button) or from
 * a barcode scan. In each case the text goes to the CopyOfGoodsDialog picker under request code
 * 96. onActivityResult then clears the form and, on success, fills it from the returned Goods.
 * setMember also copies each value into a set of preview TextViews and hides empty rows. The print
 * button builds a label string from the form, nine on/off flags and per-field offsets loaded in
 * onCreate, and writes it to the shared output stream.
 */
package com.cx.cxds.activity.goodsquery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.InjectView;
import com.cx.cxds.R;
import com.cx.cxds.activity.set.PrintUtils_argox;
import com.cx.cxds.bean.Goods;
import com.cx.cxds.dialog.CopyOfGoodsDialog;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.http.ImageService;
import com.cx.cxds.uitl.UtilVoid;
import com.printer.bluetooth.android.BluetoothPrinter;
import com.zf.myzxing.CaptureActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class GoodsQueryActivity extends Activity implements android.view.View.OnClickListener {
	@InjectView(id = R.id.ed_proid)
	EditText ed_proid;
	@InjectView(id = R.id.ed_class)
	EditText ed_class;
	@InjectView(id = R.id.ed_barcode)
	EditText ed_barcode;
	@InjectView(id = R.id.ed_chengben)
	EditText ed_chengben;
	@InjectView(id = R.id.ed_jinjia)
	EditText ed_jinjia;
	@InjectView(id = R.id.ed_stock)
	EditText ed_stock;
	@InjectView(id = R.id.view)
	ImageButton view;
	@InjectView(id = R.id.ed_danjia)
	EditText ed_danjia;
	@InjectView(id = R.id.ed_nuynamer)
	EditText ed_nuynamer;
	@InjectView(id = R.id.ed_unit)
	EditText ed_unit;
	private SharedPreferences ck_sp;
	/**
	 * Nine print flags. onCreate replaces this with the "nums" string from Save_check. Indexes 0
	 * to 8 gate bh, pm, tm, fl, dw, ckj, zdcb, bdcb and bdkc, in that order, in the print branch
	 * of onClick.
	 */
	private char[] ch = new char[] {

	};
	@InjectView(id = R.id.member_scan)
	TextView member_scan;
	private Button btn_print_goods;
	@InjectView(id = R.id.member_query_ed)
	EditText member_query_ed;
	@InjectView(id = R.id.btn_liulan)
	Button btn_liulan;
	private LinearLayout new_view, linar_bdkc, linar_bdcb, linar_cksj,
			linar_zdcb;
	private TextView tv_pm, tv_zdcb, tv_bdcb, tv_cksj, tv_bdkc, tv_pm_name,
			tv_tm, tv_fl, tv_dw, tv_bh;
	private TextView textView1, textView2, textView3;
	private ImageView im_new_view;
	public static BluetoothPrinter mPrinter;
	private SharedPreferences im_sp, pm_sp, fl_sp, xsj_sp, pfj_sp, bh_sp, dw_sp,
			zdcb_sp, bdkc_sp;
	/**
	 * Saved label offsets, one pair per field. Each is read as text from its own preferences file
	 * under "left" and "top", defaulting to "0". They are parsed and scaled only at print time.
	 */
	private String im_marginleft, im_margintop, size_marginleft,
			size_margintop, xsj_marginleft, xsj_margintop, pfj_marginleft,
			pfj_margintop, bh_marginleft, bh_margintop, fl_marginleft,
			fl_margintop, dw_marginleft, dw_margintop, zdcb_marginleft,
			zdcb_margintop, bdkc_marginleft, bdkc_margintop;
	private int locate_im_left, locate_im_top, locate_PM_left, locate_PM_top,
			locate_XSJ_top, locate_XSJ_left, locate_PFJ_top, locate_PFJ_left,
			locate_BH_top, locate_BH_left, locate_FL_top, locate_FL_left,
			locate_DW_top, locate_DW_left, locate_ZDCB_top, locate_ZDCB_left,
			locate_BDKC_top, locate_BDKC_left;
	/**
	 * Screen size in pixels, read once in onCreate. The width is the divisor when left offsets are
	 * converted to printer dots.
	 */
	private int mDisplay_W, mDisplay_H;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_goods_query);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_layout);
		UtilVoid.injectView(this);
		UtilVoid.setTitle(this, "返回", "商品查询");
		new_view = (LinearLayout) findViewById(R.id.new_view);
		DisplayMetrics dm = new DisplayMetrics();
		linar_bdkc = (LinearLayout) findViewById(R.id.linar_bdkc);
		linar_bdcb = (LinearLayout) findViewById(R.id.linar_bdcb);
		linar_cksj = (LinearLayout) findViewById(R.id.linar_cksj);
		linar_zdcb = (LinearLayout) findViewById(R.id.linar_zdcb);
		im_new_view = (ImageView) findViewById(R.id.im_new_view);
		tv_bh = (TextView) findViewById(R.id.tv_bh);
		tv_pm = (TextView) findViewById(R.id.tv_pm);
		tv_pm_name = (TextView) findViewById(R.id.tv_pm_name);
		tv_tm = (TextView) findViewById(R.id.tv_tm);
		tv_fl = (TextView) findViewById(R.id.tv_fl);
		tv_dw = (TextView) findViewById(R.id.tv_dw);
		tv_bdkc = (TextView) findViewById(R.id.tv_bdkc);
		tv_cksj = (TextView) findViewById(R.id.tv_cksj);
		tv_bdcb = (TextView) findViewById(R.id.tv_bdcb);
		tv_zdcb = (TextView) findViewById(R.id.tv_zdcb);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView3 = (TextView) findViewById(R.id.textView3);
		im_sp = this.getSharedPreferences("IM", Context.MODE_PRIVATE);
		pm_sp = this.getSharedPreferences("PM", Context.MODE_PRIVATE);
		xsj_sp = this.getSharedPreferences("XSJ", Context.MODE_PRIVATE);
		pfj_sp = this.getSharedPreferences("PFJ", Context.MODE_PRIVATE);
		bh_sp = this.getSharedPreferences("BH", Context.MODE_PRIVATE);
		fl_sp = this.getSharedPreferences("FL", Context.MODE_PRIVATE);
		dw_sp = this.getSharedPreferences("DW", Context.MODE_PRIVATE);
		zdcb_sp = this.getSharedPreferences("ZDCB", Context.MODE_PRIVATE);
		bdkc_sp = this.getSharedPreferences("BDKC", Context.MODE_PRIVATE);
		ck_sp = this.getSharedPreferences("Save_check", Context.MODE_PRIVATE);
		// With the default all-'0' string, every text and barcode field prints empty until a flag
		// string has been saved.
		String ch_str = ck_sp.getString("nums", "000000000");
		ch = ch_str.toCharArray();
		im_marginleft = im_sp.getString("left", "0");
		im_margintop = im_sp.getString("top", "0");
		size_marginleft = pm_sp.getString("left", "0");
		size_margintop = pm_sp.getString("top", "0");
		xsj_marginleft = xsj_sp.getString("left", "0");
		xsj_margintop = xsj_sp.getString("top", "0");
		pfj_marginleft = pfj_sp.getString("left", "0");
		pfj_margintop = pfj_sp.getString("top", "0");
		bh_marginleft = bh_sp.getString("left", "0");
		bh_margintop = bh_sp.getString("top", "0");
		fl_marginleft = fl_sp.getString("left", "0");
		fl_margintop = fl_sp.getString("top", "0");
		dw_marginleft = dw_sp.getString("left", "0");
		dw_margintop = dw_sp.getString("top", "0");
		zdcb_marginleft = zdcb_sp.getString("left", "0");
		zdcb_margintop = zdcb_sp.getString("top", "0");
		bdkc_marginleft = bdkc_sp.getString("left", "0");
		bdkc_margintop = bdkc_sp.getString("top", "0");

		btn_print_goods = (Button) findViewById(R.id.btn_print_goodss);
		btn_print_goods.setOnClickListener(this);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		mDisplay_W = mDisplay.getWidth();
		mDisplay_H = mDisplay.getHeight();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		member_scan.setOnClickListener(this);
		// The search IME action and the key listener below together make Enter start a query.
		member_query_ed.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		member_query_ed.setInputType(InputType.TYPE_CLASS_TEXT);
		member_query_ed.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN opens the picker, so one Enter press (down plus up) starts one
				// lookup. Returning false lets the key event continue to default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						UtilVoid.hide(GoodsQueryActivity.this, v);
						Intent intent1 = new Intent(GoodsQueryActivity.this,
								CopyOfGoodsDialog.class);
						intent1.putExtra("search", member_query_ed.getText()
								.toString().trim());
						intent1.putExtra("mclsid", "0");
						// The result comes back through case 96 of onActivityResult, which fills
						// the form.
						startActivityForResult(intent1, 96);
					}
				}

				return false;
			}
		});

		btn_liulan.setOnClickListener(this);
		member_query_ed.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On the first touch while unfocused, the old query is selected so new input
				// replaces it. Returning false keeps normal touch handling, so the field still
				// takes focus.
				if (!member_query_ed.hasFocus())// 得到焦点为true 失去焦点为false
					member_query_ed.selectAll();
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 99 is the barcode scanner and request 96 is the goods picker; both are started
		// from this class.
		switch (requestCode) {
		case 99:
			if (resultCode == RESULT_OK) {
				// The scanned text goes into the query box and is then sent untrimmed to the
				// picker, the same way a typed query is.
				String scanStr = data.getStringExtra("RESULT");
				member_query_ed.setText(scanStr);
				Intent intent1 = new Intent(GoodsQueryActivity.this,
						CopyOfGoodsDialog.class);
				intent1.putExtra("search", member_query_ed.getText().toString());
				intent1.putExtra("mclsid", "0");
				startActivityForResult(intent1, 96);
			} else if (resultCode == 0) {
				Toast.makeText(this, "扫描取消", Toast.LENGTH_SHORT).show();
			} else {

				Toast.makeText(this, "扫描异常", Toast.LENGTH_SHORT).show();
			}
			break;
		case 96:
			// The form is cleared before the result is read, so a cancelled pick leaves it empty.
			// Fields that setMember does not fill (the hidden cost fields) then stay "", which
			// hides their preview rows.
			setClean();
			if (resultCode == RESULT_OK) {
				Goods qgoods = (Goods) data.getSerializableExtra("choisegoods");
				setMember(qgoods);
			}
			// Focus returns to the query box with its text selected, ready for the next scan or
			// entry.
			member_query_ed.requestFocus();
			member_query_ed.selectAll();
			break;
		}
	}

	/**
	 * Fills the form from one Goods and then derives the preview rows from the form text, so the
	 * form must be filled first. getIsviewchengben and getIsviewjinjia must be non-null, because
	 * equals is called on them.
	 */
	private void setMember(Goods qgoods) {
		new_view.setVisibility(View.VISIBLE);
		ed_proid.setText(qgoods.getBcode());
		ed_nuynamer.setText(qgoods.getNuyname());
		ed_class.setText(qgoods.getClsname() + "-" + qgoods.getClsname1() + '-'
				+ qgoods.getClsname2());
		ed_barcode.setText(qgoods.getBarcode());
		// Cost and purchase values are written only when their flag is "1". Otherwise the field
		// keeps the "" set by setClean, and it prints and previews as empty.
		if (qgoods.getIsviewchengben().equals("1")) {
			((LinearLayout) findViewById(R.id.cb)).setVisibility(View.VISIBLE);
			ed_chengben.setText(qgoods.getChengben());
		} else
			((LinearLayout) findViewById(R.id.cb)).setVisibility(View.GONE);
		if (qgoods.getIsviewjinjia().equals("1")) {
			((LinearLayout) findViewById(R.id.cb2))
					.setVisibility(View.VISIBLE);
			ed_jinjia.setText(qgoods.getJinjia());
		} else
			((LinearLayout) findViewById(R.id.cb2)).setVisibility(View.GONE);

		ed_danjia.setText(qgoods.getDanjia());
		ed_unit.setText(qgoods.getUnit());
		ed_stock.setText(qgoods.getStock());
		if (qgoods.getPiclink() != null
				&& !qgoods.getPiclink().trim().equals("")) {

			String change = qgoods.getPiclink().toString().replace("http://", "");
			if (!change.startsWith("https://"))
				change = "http://" + change;
			new GetPic(GoodsQueryActivity.this, change)
					.execute(new String[][] {});
		}
		// Per-shop stock rows are rebuilt for each lookup. removeAllViews runs first so rows from
		// an earlier goods item do not pile up. Each map in the list adds one add_qgoods row from
		// its "shopname" and "ostock" entries.
		LinearLayout other = (LinearLayout) findViewById(R.id.other);
		other.removeAllViews();
		if (qgoods.getList() != null) {
			other.setVisibility(View.VISIBLE);
			ArrayList<HashMap<String, String>> ll = qgoods.getList();
			for (int i = 0; i < ll.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.add_qgoods, null);
				TextView tv_shopname = (TextView) view
						.findViewById(R.id.tv_shopname);
				TextView tv_ostock = (TextView) view
						.findViewById(R.id.tv_ostock);
				tv_shopname.setText(ll.get(i).get("shopname"));
				tv_ostock.setText(ll.get(i).get("ostock"));
				other.addView(view);
			}
		} else {
			other.setVisibility(View.GONE);
		}
		// The preview TextViews copy the form text. Each block below hides an empty value together
		// with its caption view or its whole row.
		tv_bh.setText(ed_proid.getText().toString());
		tv_pm_name.setText(ed_nuynamer.getText().toString());
		tv_tm.setText(ed_barcode.getText().toString());
		tv_fl.setText(ed_class.getText().toString());
		tv_dw.setText(ed_unit.getText().toString());
		tv_bdkc.setText(ed_stock.getText().toString());
		tv_cksj.setText(ed_danjia.getText().toString());
		tv_bdcb.setText(ed_jinjia.getText().toString());
		tv_zdcb.setText(ed_chengben.getText().toString());

		if (tv_bh.getText().toString().equals("")) {
			tv_bh.setVisibility(View.GONE);
		} else {
			tv_bh.setVisibility(View.VISIBLE);
		}

		if (tv_pm_name.getText().toString().equals("")) {
			tv_pm_name.setVisibility(View.GONE);
			tv_pm.setVisibility(View.GONE);
		} else {
			tv_pm_name.setVisibility(View.VISIBLE);
			tv_pm.setVisibility(View.VISIBLE);
		}

		if (tv_tm.getText().toString().equals("")) {
			tv_tm.setVisibility(View.GONE);
			textView2.setVisibility(View.GONE);
		} else {
			tv_tm.setVisibility(View.VISIBLE);
			textView2.setVisibility(View.VISIBLE);
		}

		if (tv_fl.getText().toString().equals("")) {
			tv_fl.setVisibility(View.GONE);
			textView1.setVisibility(View.GONE);
		} else {
			tv_fl.setVisibility(View.VISIBLE);
			textView1.setVisibility(View.VISIBLE);
		}

		if (tv_dw.getText().toString().equals("")) {
			tv_dw.setVisibility(View.GONE);
			textView3.setVisibility(View.GONE);
		} else {
			tv_dw.setVisibility(View.VISIBLE);
			textView3.setVisibility(View.VISIBLE);
		}

		// For stock, reference price and both costs, the enclosing LinearLayout row is hidden
		// rather than the single TextView.
		if (tv_bdkc.getText().toString().equals("")) {
			linar_bdkc.setVisibility(View.GONE);
		} else {
			linar_bdkc.setVisibility(View.VISIBLE);
		}

		if (tv_cksj.getText().toString().equals("")) {
			linar_cksj.setVisibility(View.GONE);
		} else {
			linar_cksj.setVisibility(View.VISIBLE);
		}

		if (tv_bdcb.getText().toString().equals("")) {
			linar_bdcb.setVisibility(View.GONE);
		} else {
			linar_bdcb.setVisibility(View.VISIBLE);
		}

		if (tv_zdcb.getText().toString().equals("")) {
			linar_zdcb.setVisibility(View.GONE);
		} else {
			linar_zdcb.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 清空
	 */
	private void setClean() {
		// Resets the form and hides the result area. The picture goes back to the placeholder, so
		// an image from the previous goods item does not stay when the new one has no link or its
		// download fails.
		LinearLayout other = (LinearLayout) findViewById(R.id.other);
		ed_proid.setText("");
		ed_nuynamer.setText("");
		ed_class.setText("");
		ed_barcode.setText("");
		ed_chengben.setText("");
		ed_jinjia.setText("");
		ed_stock.setText("");
		ed_danjia.setText("");
		ed_unit.setText("");
		other.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		new_view.setVisibility(View.GONE);
		im_new_view.setBackgroundResource(R.drawable.no_picture);
	}

	@Override
	public void onClick(View v) {
		// Closes the soft keyboard for every click handled here.
		UtilVoid.hide(this, v);
		switch (v.getId()) {
		case R.id.member_scan:
			UtilVoid.hide(this, v);
			Intent intents = new Intent(this, CaptureActivity.class);
			startActivityForResult(intents, 99);
			break;
		case R.id.btn_liulan:
			Intent intent1 = new Intent(this, CopyOfGoodsDialog.class);
			intent1.putExtra("search", member_query_ed.getText().toString());
			intent1.putExtra("mclsid", "0");
			startActivityForResult(intent1, 96);
			break;
		// Printing needs a socket that PrintUtils_argox has already opened; without one, only a
		// toast is shown.
		case R.id.btn_print_goodss:
			// 打印商品参数
			if (PrintUtils_argox.btSocket == null) {
				Toast.makeText(this, "打印机未连接，请链接打印机", 2000).show();
			} else {

				// Each label line starts as its caption and then gets the form value appended.
				// tm_string has no caption because it is the barcode data.
				bh_string = "编号:";
				pm_string = "品名:";
				tm_string = "";
				fl_string = "分类:";
				dw_string = "单位:";
				ckj_string = "参考价:";
				zdcb_string = "总店成本:";
				bdcb_string = "本店成本:";
				bdkc_string = "本店库存:";
				bh_string = bh_string + ed_proid.getText().toString();
				pm_string = pm_string + ed_nuynamer.getText().toString();
				tm_string = ed_barcode.getText().toString();
				fl_string = fl_string + ed_class.getText().toString();
				dw_string = dw_string + ed_unit.getText().toString();
				ckj_string = ckj_string + ed_danjia.getText().toString();
				zdcb_string = zdcb_string + ed_chengben.getText().toString();
				bdcb_string = bdcb_string + ed_jinjia.getText().toString();
				bdkc_string = bdkc_string + ed_stock.getText().toString();

				// A '0' flag blanks the text, but its field is still sent with empty data. For
				// example, ch = "110000001" prints only bh, pm and bdkc.
				if (ch[0] == '0')
					bh_string = "";
				if (ch[1] == '0')
					pm_string = "";
				if (ch[2] == '0')
					tm_string = "";
				if (ch[3] == '0')
					fl_string = "";
				if (ch[4] == '0')
					dw_string = "";
				if (ch[5] == '0')
					ckj_string = "";
				if (ch[6] == '0')
					zdcb_string = "";
				if (ch[7] == '0')
					bdcb_string = "";
				if (ch[8] == '0')
					bdkc_string = "";

				// Left offsets are scaled from screen width to a 550-wide range with integer
				// division. For example, "100" on a 1080-pixel screen gives 55000 / 1080 = 50. The
				// offset must parse as an int.
				locate_im_left = Integer.parseInt(im_marginleft) * 550
						/ mDisplay_W;
				// Top offsets are scaled by 0.93 and truncated by the cast, so "100" becomes 93
				// and "15" becomes 13.
				locate_im_top = (int) (Integer.parseInt(im_margintop) * 0.93);

				locate_PM_left = Integer.parseInt(size_marginleft) * 550
						/ mDisplay_W;
				locate_PM_top = (int) (Integer.parseInt(size_margintop) * 0.93);

				locate_XSJ_left = Integer.parseInt(xsj_marginleft) * 550
						/ mDisplay_W;
				locate_XSJ_top = (int) (Integer.parseInt(xsj_margintop) * 0.93);

				locate_PFJ_left = Integer.parseInt(pfj_marginleft) * 550
						/ mDisplay_W;
				locate_PFJ_top = (int) (Integer.parseInt(pfj_margintop) * 0.93);

				locate_BH_left = Integer.parseInt(bh_marginleft) * 550
						/ mDisplay_W;
				locate_BH_top = (int) (Integer.parseInt(bh_margintop) * 0.93);

				locate_FL_left = Integer.parseInt(fl_marginleft) * 550
						/ mDisplay_W;
				locate_FL_top = (int) (Integer.parseInt(fl_margintop) * 0.93);

				locate_DW_left = Integer.parseInt(dw_marginleft) * 550
						/ mDisplay_W;
				locate_DW_top = (int) (Integer.parseInt(dw_margintop) * 0.93);

				locate_ZDCB_left = Integer.parseInt(zdcb_marginleft) * 550
						/ mDisplay_W;
				locate_ZDCB_top = (int) (Integer.parseInt(zdcb_margintop) * 0.93);

				locate_BDKC_left = Integer.parseInt(bdkc_marginleft) * 550
						/ mDisplay_W;
				locate_BDKC_top = (int) (Integer.parseInt(bdkc_margintop) * 0.93);

				// The print button stays unclickable until the Runnable posted on clickHandler re-enables
				// it 2 seconds later. This keeps one tap from sending repeated labels while the
				// previous one is being written.
				btn_print_goods.setClickable(false);

				byte[] msgBuffer = null;
				// The stream is fetched from the socket only once and stored in the static
				// PrintUtils_argox.outStream, so later prints reuse it. If creation fails, it
				// stays null and the write below is skipped.
				if (PrintUtils_argox.outStream == null) {
					try {
						PrintUtils_argox.outStream = PrintUtils_argox.btSocket
								.getOutputStream();
						Toast.makeText(this, "3", 0).show();
					} catch (IOException e) {
						Log.e("mark.BT",
								"ON RESUME: Output stream creation failed.", e);
					}
				}

				// The label starts with ^XA and ends with ^XZ. Each text field is ^FO x,y (its
				// origin), then the ^A@ font selection, then ^FD data ^FS. The XSJ offsets carry
				// ckj_string and the PFJ offsets carry bdcb_string. The barcode uses the im
				// offsets: ^BY2,2 sets its defaults and BC,80 draws it with tm_string as data.
				String message = "^XA"

						// 商品名
						+ "^FO" + locate_PM_left + "," + locate_PM_top
						+ "^A@,26,26,B:967.ARF^FD" + pm_string + "^FS"

						// 本店销售价
						+ "^FO" + locate_XSJ_left + "," + locate_XSJ_top
						+ "^A@,26,26,B:967.ARF^FD" + ckj_string + "^FS"

						// 本店批发价
						+ "^FO" + locate_PFJ_left + "," + locate_PFJ_top
						+ "^A@,26,26,B:967.ARF^FD" + bdcb_string + "^FS"

						// 商品条码
						+ "^BY2,2" + "^FO" + locate_im_left + "," + locate_im_top
						+ "^"
						+ "BC,80" + "^FD" + tm_string + "^FS"

						// 编号
						+ "^FO" + locate_BH_left + "," + locate_BH_top
						+ "^A@,26,26,B:967.ARF^FD" + bh_string + "^FS"

						// 分类
						+ "^FO" + locate_FL_left + "," + locate_FL_top
						+ "^A@,26,26,B:967.ARF^FD" + fl_string + "^FS"

						// 单位
						+ "^FO" + locate_DW_left + "," + locate_DW_top
						+ "^A@,26,26,B:967.ARF^FD" + dw_string + "^FS"

						// 总店成本价
						+ "^FO" + locate_ZDCB_left + "," + locate_ZDCB_top
						+ "^A@,26,26,B:967.ARF^FD" + zdcb_string + "^FS"

						// 本店库存
						+ "^FO" + locate_BDKC_left + "," + locate_BDKC_top
						+ "^A@,26,26,B:967.ARF^FD" + bdkc_string + "^FS"

						// 结束标签
						+ "^XZ";

				// 获取标签语言的GB2312字节流
				try {
					// The label text, including its Chinese captions, is encoded as GB2312 bytes
					// before it is sent.
					msgBuffer = message.getBytes("GB2312");
				} catch (UnsupportedEncodingException e1) {
				}

				try {
					// The write runs only if a stream exists; otherwise the label is silently not
					// sent.
					if (PrintUtils_argox.outStream != null)
						PrintUtils_argox.outStream.write(msgBuffer);
				} catch (IOException e) {
					Log.e("mark.BT", "Write to printer failed.", e);
					Toast.makeText(this, "打印失败", Toast.LENGTH_SHORT).show();
					// Clearing the shared stream after a failure makes the next print fetch a
					// fresh one from the socket.
					PrintUtils_argox.outStream = null;
				}

				if (PrintUtils_argox.outStream != null) {
					try {
						PrintUtils_argox.outStream.flush();
					} catch (IOException e) {
						Log.e("mark.BT", "Flush to printer failed.", e);
						Toast.makeText(this, "打印失败", Toast.LENGTH_SHORT).show();
						PrintUtils_argox.outStream = null;
					}
				}

				// The re-enable is posted on every path through this branch, including failed
				// writes, so the button always comes back after two seconds.
				clickHandler.postDelayed(new Runnable() {
					public void run() {
						btn_print_goods.setClickable(true);
					}
				}, 2000);
			}
			break;
		}
	}

	private Context context;
	private float scaleWidth = 1, scaleHeight = 1;
	private BluetoothAdapter mBluetoothAdapter = null;
	private BluetoothDevice currentDevice;
	private static final int REQUEST_CONNECT_DEVICE = 1;
	private static final int REQUEST_ENABLE_BT = 2;
	MyProgressDialog ddd;
	private boolean re_pair = false;
	private MyProgressDialog pdialog;
	private IntentFilter boundFilter = new IntentFilter(
			"android.bluetooth.device.action.BOND_STATE_CHANGED");
	private boolean hasRegisteredBoundReceiver = false;
	private static final UUID SERIAL_PORT_SERVICE_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private int width_print_area = 550;
	private int height_print_area = 440;
	/**
	 * Label lines for the current print. All nine are rebuilt from captions and form text on every
	 * print click.
	 */
	private String bh_string = "", pm_string = "", tm_string = "",
			fl_string = "", dw_string = "", ckj_string = "", zdcb_string = "",
			bdcb_string = "", bdkc_string = "";
	/**
	 * Created during field initialisation on the main thread, so the delayed Runnable that touches
	 * the button runs on the UI thread.
	 */
	private Handler clickHandler = new Handler();

	/**
	 * Downloads a goods picture on a worker thread and shows it on the UI thread as the background
	 * of im_new_view. setMember starts one task for each lookup that has a link. execute gets an
	 * empty array because the URL comes from the constructor.
	 */
	class GetPic extends AsyncTask<String[], Integer, String> {
		byte[] data;
		public GetPic(Context context, String url2) {
			url = url2;
		}
		private String url;

		@Override
		protected String doInBackground(String[]... params) {
			try {
				// On IOException, data stays null and onPostExecute keeps the placeholder.
				data = ImageService.getImage(url);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			// the download failed, keep the placeholder picture
			if (data == null) {
				return;
			}
			// The bytes are decoded here in onPostExecute, which runs on the UI thread after
			// doInBackground finishes.
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			BitmapDrawable bd = new BitmapDrawable(bitmap);
			im_new_view.setBackgroundDrawable(bd);
		}
	}
}
