/*
 * Main screen after login. A bottom RadioGroup of five buttons swaps one of five fragments into
 * layout_content. A left sliding menu has entries for the award page, a login screen, an update
 * check and settings. The shop bean sent by the login screen is read from the "shop" extra. The
 * first tab is checked only on the first resume. Two events close this screen: a RESULT_OK return
 * from settings, and a new intent with closeType 1, which first opens New_land. The RadioGroup
 * sits in a public static field and is cleared in onDestroy only if it still holds this instance's
 * view.
 */
package com.cx.cxds.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.New_land;
import com.cx.cxds.R;
import com.cx.cxds.activity.express.Express_shop_bean;
import com.cx.cxds.activity.set.SettingActivity;
import com.cx.cxds.activity.webview.AwardActivity;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UpdateManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import fragment.Fragmentjc;
import fragment.Fragmentkc;
import fragment.Fragmentsy;
import fragment.Fragmenttj;
import fragment.Fragmentxs;

public class MainActivity extends FragmentActivity {
	private FrameLayout layout_content;
	/**
	 * Public static, so it outlives this instance; onDestroy clears it only when it still points
	 * at this activity's own bar.
	 */
	public static RadioGroup radioGroup;
	private SlidingMenu ls_menu;

	private RadioButton rb0;
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;
	private RadioButton rb4;
	/**
	 * Guards onResume so the first tab is forced only once per instance, not on every return to
	 * the screen.
	 */
	private boolean isInit= false;

	/**
	 * Each fragment is created once with the activity and reused on every tab switch.
	 */
	private Fragment f1=new Fragmentsy();
	private Fragment f2=new Fragmentxs();
	private Fragment f3=new Fragmentkc();
	private Fragment f4=new Fragmenttj();
	private Fragment f5=new Fragmentjc();
	
	private int index=0;
	/**
	 * Kept in step by the sliding menu's open, opened and closed listeners.
	 */
	private boolean menuIsClose = true;
	private RelativeLayout djgl3;
	private RelativeLayout rl_gx;
	private RelativeLayout djgl;
	private RelativeLayout award;
	private TextView tv_users_name_left,tv_user_left;

	
	/**
	 * Read from the "shop" extra in onCreate; it is null if the extra is missing.
	 */
	private Express_shop_bean shop;
	@Override
	protected void onNewIntent(Intent intent) { // 处理接收的消息
		super.onNewIntent(intent);
		// closeType 1 opens New_land and finishes this screen. Any other value, including the
		// default 0, leaves the screen as is.
		if (intent.getIntExtra("closeType", 0) == 1) { // 退出登录
			Intent intent1 = new Intent(MainActivity.this, New_land.class);
			startActivity(intent1);
			finish();
		}
	}

	/**
	 * Public so other code can open or close the side menu.
	 */
	public void toggle() {
		ls_menu.toggle(); // 控制侧滑菜单显示或关闭
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to be called before setContentView, as Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.activity_allmain);
		SystemBarUI.initSystemBar(this, R.color.aaa);
		shop = (Express_shop_bean)getIntent().getSerializableExtra("shop");
		// Shows the first fragment at once; onResume later checks the first button.
		initFragment(f1);
		
		createSlidingMenu(); // 侧滑菜单
		
		layout_content=(FrameLayout)findViewById(R.id.layout_content);
		radioGroup = (RadioGroup) findViewById(R.id.bottom_bar);
		rb0=(RadioButton)findViewById(R.id.radio0);
		rb1=(RadioButton)findViewById(R.id.radio1);
		rb2=(RadioButton)findViewById(R.id.radio2);
		rb3=(RadioButton)findViewById(R.id.radio3);
		rb4=(RadioButton)findViewById(R.id.radio4);
		
		// Converts 25 dp to pixels for the tab icons. For example, at a density of 2.0 this gives
		// 50 px.
		int mPxFrom25dp = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 25, getResources()
						.getDisplayMetrics());

		Drawable d1 = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_tab_sy, null);
		Drawable d2 = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_tab_xs, null);
		Drawable d3 = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_tab_kc, null);
		Drawable d4 = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_tab_tj, null);
		Drawable d5 = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_tab_jc, null);
		
		// setCompoundDrawables uses the drawable's own bounds, so each icon needs them set first,
		// here to a square of that size.
		d1.setBounds(0, 0, mPxFrom25dp, mPxFrom25dp);
		d2.setBounds(0, 0, mPxFrom25dp, mPxFrom25dp);
		d3.setBounds(0, 0, mPxFrom25dp, mPxFrom25dp);
		d4.setBounds(0, 0, mPxFrom25dp, mPxFrom25dp);
		d5.setBounds(0, 0, mPxFrom25dp, mPxFrom25dp);
		
		// Each icon goes in the top slot, above the button text.
		rb0.setCompoundDrawables(null, d1, null, null); 
		rb1.setCompoundDrawables(null, d2, null, null); 
		rb2.setCompoundDrawables(null, d3, null, null); 
		rb3.setCompoundDrawables(null, d4, null, null); 
		rb4.setCompoundDrawables(null, d5, null, null); 
		
		// Each checked id replaces the content with one fragment. An unknown id falls back to the
		// first fragment.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId){
				case R.id.radio0:
					initFragment(f1);
					break;
				case R.id.radio1:
					initFragment(f2);
					break;
				case R.id.radio2:
					initFragment(f3);
					break;
				case R.id.radio3:
					initFragment(f4);
					break;
				case R.id.radio4:
					initFragment(f5);
					break;
				default:
					initFragment(f1);
					break;
				}
			}
		});
		
		djgl3 = (RelativeLayout) findViewById(R.id.djgl3);
		rl_gx = (RelativeLayout) findViewById(R.id.rl_gx);
		djgl = (RelativeLayout) findViewById(R.id.djgl);
		award=(RelativeLayout) findViewById(R.id.award);
		award.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, AwardActivity.class);
				startActivity(i);
			}
		});
		djgl3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, New_land.class);
				startActivity(i);
			}
		});
		rl_gx.setOnClickListener(new View.OnClickListener() {
			// 检查更新
			@Override
			public void onClick(View v) {
				
				UpdateAsyncTask updateAsyncTask=new UpdateAsyncTask(MainActivity.this);
				updateAsyncTask.execute();
			}
		});
		djgl.setOnClickListener(new View.OnClickListener() {
			// 打开设置界面
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, SettingActivity.class);
				// Request code 0 is the one onActivityResult checks to decide whether to finish.
				startActivityForResult(intent, 0);
			}
		});
		

	}


	/**
	 * Builds the side menu, records its open and closed state in menuIsClose, and attaches it to
	 * this activity.
	 */
	private void createSlidingMenu() {
		ls_menu = new SlidingMenu(this);
		ls_menu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {
				menuIsClose = false;
			}
		});
		ls_menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				menuIsClose = false;
			}
		});
		ls_menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			@Override
			public void onClosed() {
				menuIsClose = true;
			}
		});

		ls_menu.setMode(0); // 设置从左边滑出
		ls_menu.setGravity(1);
		ls_menu.setFadeDegree(0.35f); // 设置SlidingMenu滑动时的渐入渐出程度，值为0.0f-1.0f
		ls_menu.setTouchModeAbove(1); // 设置要使菜单滑动，触碰屏幕的范围
		ls_menu.setMenu(R.layout.layout_menu); // 设置menu的布局文件
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Integer division of the screen width. For example, a 1080 px wide screen gives a 540 px
		// menu.
		ls_menu.setBehindWidth(wm.getDefaultDisplay().getWidth() / 2); // 侧滑菜单宽度为屏幕宽度的1/2
		ls_menu.setBehindScrollScale(0.0f);
		ls_menu.attachToActivity(this, 1); // 设置处于哪个页面之上
	}
	
//	新页面的时候激活第一个
	@Override
	protected void onResume() {
		super.onResume();
		// Checking rb0 fires the group listener, which shows the first fragment. isInit keeps
		// later resumes on whatever tab was chosen.
		if (!isInit) {
			rb0.setChecked(true);
			isInit = true;
		}
	}
	// 设置里改了店铺编号或账号（RESULT_OK）时关闭主界面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code or result leaves the screen open.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		// Compares the static field with this instance's own bar, so a newer instance's reference
		// is not cleared.
		if (radioGroup == findViewById(R.id.bottom_bar)) {
			radioGroup = null;
		}
		super.onDestroy();
	}
	/**
	 * Replaces whatever fragment is in layout_content and commits straight away; nothing is added
	 * to the back stack.
	 */
	private void initFragment(Fragment f){
		FragmentManager manager=getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.layout_content, f);  // 替换显示的Fragment
		transaction.commit();
	}
	/**
	 * Manual update check. Unlike the login screen's version, it shows a progress dialog and tells
	 * the user when there is no new version.
	 */
	class UpdateAsyncTask extends AsyncTask<String, Integer, String>{
		Context context;
		UpdateManager manager;
		MyProgressDialog pdialog;
		public UpdateAsyncTask(
				Context context){
			this.context=context;
			manager=new UpdateManager(context);
			pdialog=new MyProgressDialog(context);
			pdialog.show();
			
		}
		@Override
		protected String doInBackground(String... params) {
			return 	manager.isUpdate() ? "有新版本" :"无新版本";
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog closes before the outcome is shown.
			pdialog.dismiss();
			if (result.equals("有新版本")) {
				manager.showNoticeDialog(context); 
			}else {
				Toast.makeText(context, R.string.soft_update_no, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
