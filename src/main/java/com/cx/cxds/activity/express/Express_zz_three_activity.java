/*
 * Final screen of the flow: shows the warehouse text and the list of collected codes passed in by
 * the previous screen, along with their count. On creation the activity registers with the shared
 * SysApplication. The back row, the bottom button and the hardware Back key all call its exit().
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.device.ScanManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.sunzn.scview.ItemAdapter;

import com.cx.cxds.R;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;
import com.example.exit.SysApplication;

import java.util.ArrayList;

import ryancheng.example.progressbar.CircularProgress;

public class Express_zz_three_activity extends Activity {

	private Button btn_up_zz_three;

	private int outPut, type;
	private boolean is_auto_get_jj;
	private boolean is_mannu_info_complite;
	private boolean is_auto_info_complite;
	private boolean is_sk;

	private Vibrator mVibrator;

	private TextView tv_kw, tv_store_name, tv_zz_num, tv_ck_show,
			tv_num_show, tv_show_jianshu;

	private Button mClose, btn, mScan;

	private ScanManager mScanManager;
	private static final String SCAN_ACTION = "urovo.rcv.message";
	private SoundPool soundpool = null;
	private int soundid;
	private boolean isScaning = false;
	private Handler hh = new Handler();

	private ImageView im_search_sj;

	private MediaPlayer mediaPlayer, mediaPlayer1;
	private SQLiteDatabase db;

	private EditText ed_sj_main_zz_sm_two;
	private String barcodeStr;

	private webutil wb_tool;

	private String province = null, city = null, district = null, store_name;

	private ArrayList<String> beans = new ArrayList<String>();

	private CircularProgress express_circularbar_zz_two;

	/**
	 * Shared application object this screen registers with; every way out of the screen goes
	 * through its exit().
	 */
	private SysApplication ii;

	private LinearLayout ly_back;
	private Intent i_pre_activity;

	private ListView slideCutListView, lv_add_express_code;

	private Express_zz_info_adapter zz_adapter;

	private ArrayList<Express_ck_bean> beanss = new ArrayList<Express_ck_bean>();

	private ItemAdapter adapter;

	private Express_ck_bean ss;

	private Spinner spinner1_zz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_express_zz_three_activity);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		UtilVoid.injectView(this); // 注入view和事件

		// ii must be set before any handler created in init() can run, because each of them calls
		// ii.exit().
		ii = SysApplication.getInstance();
		ii.addActivity(this);

		init();

		// The caller passes the codes as a Serializable ArrayList<String> under "beans" and the
		// warehouse text under "ck"; the count label shows the list size, for example "3" for
		// three codes.
		Intent i = getIntent();
		beans = (ArrayList<String>) i.getSerializableExtra("beans");
		tv_ck_show.setText(i.getStringExtra("ck"));
		tv_num_show.setText(beans.size() + "");

		// ItemAdapter gets the same list whose size fills the count label, so the rows and the
		// count agree.
		adapter = new ItemAdapter(this);
		adapter.setData(beans);
		slideCutListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	private void init() {
		slideCutListView = (ListView) findViewById(R.id.slideCutListView);
		tv_ck_show = (TextView) findViewById(R.id.tv_ck_show_three);
		tv_num_show = (TextView) findViewById(R.id.tv_num_show);

		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		ly_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ii.exit();
			}
		});

		btn_up_zz_three = (Button) findViewById(R.id.btn_up_zz_two);
		tv_show_jianshu = (TextView) findViewById(R.id.tv_show_jianshu);
		ed_sj_main_zz_sm_two = (EditText) findViewById(R.id.ed_sj_main_zz_sm_two);

		btn_up_zz_three.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				ii.exit();
			}
		});

	}

	/**
	 * Back calls exit() and then still passes the key to the default handling, whose result is
	 * returned; other keys get only the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ii.exit();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
