/*
 * Shows a read-only list of waybill codes handed over by the launching screen, together with a
 * warehouse label and the number of codes. onCreate binds the views through init, then reads the
 * intent's "beans" list and "ck" text and gives the list to an ItemAdapter on a plain ListView.
 * The back row, the button and the hardware back key all call exit() on the shared SysApplication
 * instance, which the activity registers itself with in onCreate.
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

public class Express_zz_three_activity2 extends Activity {
	private ScanManager mScanManager;
	private SoundPool soundpool = null;
	private int soundid;
	private Button mClose;
	private Button mScan;
	private Vibrator mVibrator;
	private String barcodeStr;
	private boolean isScaning = false;
	private CircularProgress express_circularbar_zz_two;
	private TextView tv_show_jianshu;
	private EditText ed_sj_main_zz_sm_two;
	private ImageView im_search_sj;
	private ListView lv_add_express_code;
	private Express_zz_info_adapter zz_adapter;
	private LinearLayout ly_back;
	private Intent i_pre_activity;
	private TextView tv_store_name;
	private TextView tv_kw;
	private boolean is_auto_get_jj = false;
	private boolean is_sk = false;
	private SysApplication ii;

	private TextView tv_zz_num;

	private int outPut;
	private Button btn;
	private SQLiteDatabase db;
	private Express_ck_bean ss;
	private boolean is_auto_info_complite = false;
	private boolean is_mannu_info_complite = false;
	private String store_name;
	private ListView slideCutListView;
	private int type;
	private Button btn_up_zz_three;
	private ItemAdapter adapter;
	private MediaPlayer mediaPlayer;
	private MediaPlayer mediaPlayer1;

	private Spinner spinner1_zz;

	private TextView tv_ck_show;
	private TextView tv_num_show;
	private Handler hh = new Handler();

	private String province = null;
	private String city = null;
	private String district = null;

	private ArrayList<String> beans = new ArrayList<String>();
	private ArrayList<Express_ck_bean> beanss = new ArrayList<Express_ck_bean>();

	private webutil wb_tool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_express_zz_three_activity);
		SystemBarUI.initSystemBar(Express_zz_three_activity2.this, R.color.aaa);
		UtilVoid.injectView(this);
		ii = SysApplication.getInstance();
		ii.addActivity(this);

		// init has to run before the extras are read, because tv_ck_show, tv_num_show and
		// slideCutListView are only looked up there; setting text earlier would hit null fields.
		init();
		Intent i = getIntent();
		// The intent must carry a serializable ArrayList<String> under "beans", since size() is
		// read on it right away with no null check.
		beans = (ArrayList<String>) i.getSerializableExtra("beans");
		tv_ck_show.setText(i.getStringExtra("ck"));
		// The count label is just the list size as text, e.g. three codes show "3".
		tv_num_show.setText(beans.size() + "");
		// The adapter is built over the same list object that came from the intent, so the rows
		// show exactly those codes in their given order.
		adapter = new ItemAdapter(Express_zz_three_activity2.this);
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
		// This layout reuses the btn_up_zz_two id; here the button does nothing but call exit(),
		// the same as the back row.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// After exit() the method still returns the default result from super.onKeyDown, so the
		// normal back handling runs as well.
		case KeyEvent.KEYCODE_BACK: // 捕捉返回键
			ii.exit();
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
}
