/*
 * Shows the last confirmation screen for a waybill and prints its labels on whichever printer is
 * available. onCreate reads the serialized waybill bean, the copy count and the single or
 * multi-waybill mode from the Intent. It fills the text views through set_data and wires the
 * checkboxes and buttons in init. onResume starts background lookups for the express code and QR
 * text, the routing codes, the real-name status and the photo status, and stores the results in
 * fields that the print routines read later. The label button runs Get_Isrealname, then optionally
 * GetMerCardInfo1, then dayin, which picks a print path by checking which printer is connected. On
 * the MAC-address path, MyThread, the handler and two broadcast receivers share printIndex,
 * isprint and starttime to print one copy at a time and to prompt the user when a copy takes 8
 * seconds or more.
 */
package com.cx.cxds.activity.express;

import HPRTAndroidSDK.HPRTPrinterHelper;
import HPRTAndroidSDK.PublicFunction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.PrinterManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.printer.demo.PrintBillService;
import com.android.printer.demo.PrintTool;
import com.bixolon.printer.BixolonPrinter;
import com.cx.cxds.InjectView;
import com.cx.cxds.New_land;
import com.cx.cxds.R;
import com.cx.cxds.adapter.moreorderAdapter;
import com.cx.cxds.bean.Express_all_info_bean;
import com.cx.cxds.dialog.TextdemoDialog;
import com.cx.cxds.http.httpUtil1;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;
import com.example.exit.SysApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jpos.POSPrinter;

import org.json.JSONObject;

import ryancheng.example.progressbar.CircularProgress;

import solvivia.Config;
import solvivia.CustomAlertDialog;

public class Express_sj_four_activity extends Activity {
	private static final int DEF_SPINNER_SELECT_POSITION = 6;
	/**
	 * Action that mPrtReceiver is registered for between onResume and onPause. Only an intent
	 * whose int extra "ret" is -1 produces a toast.
	 */
	private static final String PRNT_ACTION = "android.prnt.message";
	private static final String SPINNER_PREFERENCES_FILE = "Sp rinterPrefs";
	private static final String SPINNER_SELECT_POSITION_KEY = "spinnerPositions";
	private static final String SPINNER_SELECT_VAULE_KEY = "spinnerValue";
	private Handler uiHandler = new Handler();
	@InjectView(id = R.id.listview)
	ListView listview;
	/**
	 * The value 2 selects multi-waybill mode, which shows the list and prints one label per
	 * flagged entry. Any other value, including the default of 1, prints the single waybill shown
	 * on screen.
	 */
	private int singledouble;
	/**
	 * Read only by the real-name button: "SK" sends a merchant id of "0", and any other value
	 * sends all_bean.getMerid(). A null value throws when that button is tapped.
	 */
	private String type;
	/**
	 * Filled by Get_QR from the info service and drawn as a QR code in both halves of print_one.
	 * It stays null until that request succeeds.
	 */
	private String qrcode;
	private Button btn_exoress_js;
	private LinearLayout ly_back, btn_next_express_four_print_local,
			btn_next_express_four_print_miandan;
	@InjectView(id = R.id.btn_next_express_four_print_photo)
	LinearLayout btn_next_express_four_print_photo;
	@InjectView(id = R.id.photo_image)
	ImageView photo_image;
	@InjectView(id = R.id.photo_text)
	TextView photo_text;
	/**
	 * Set by GetMerCardInfo (true only when the service returns card JSON) and passed to
	 * RealnameActivity as the "IsIDcard" extra.
	 */
	private boolean IsIDcard;
	private boolean isIdcardTips = false;
	private CircularProgress express_circularbar_js;
	/**
	 * Routing codes filled by GetBighead. Only the sendPrintData1 and sendhmData1 layouts print
	 * them, so a label printed before the request returns gets "null" text there.
	 */
	private String cbddm, ydm, dtbbs;
	private webutil wb_tool;
	private moreorderAdapter adapter;
	/**
	 * Comma-separated waybill numbers from the Intent, used only in multi mode to build list and
	 * orderlist.
	 */
	private String allordernumber;
	/**
	 * The default instance is replaced in onCreate by the "all_bean" extra. Every set_data and
	 * print routine reads this replacement.
	 */
	private Express_all_info_bean all_bean = new Express_all_info_bean();
	@InjectView(id = R.id.tv_sj_four_code)
	TextView tv_sj_four_code;
	@InjectView(id = R.id.tv_sj_four_pageinfo)
	TextView tv_sj_four_pageinfo;
	@InjectView(id = R.id.tv_sj_four_jjname)
	TextView tv_sj_four_jjname;
	@InjectView(id = R.id.tv_sj_four_jj_phone)
	TextView tv_sj_four_jj_phone;
	@InjectView(id = R.id.tv_sj_four_sj_name)
	TextView tv_sj_four_sj_name;
	@InjectView(id = R.id.tv_sj_four_sj_phone)
	TextView tv_sj_four_sj_phone;
	@InjectView(id = R.id.tv_sj_four_sj_address)
	TextView tv_sj_four_sj_address;
	@InjectView(id = R.id.tv_sj_four_jj_address)
	TextView tv_sj_four_jj_address;
	@InjectView(id = R.id.tv_sj_four_fkfs)
	TextView tv_sj_four_fkfs;
	@InjectView(id = R.id.tv_sj_four_ss)
	TextView tv_sj_four_ss;
	@InjectView(id = R.id.tv_sj_four_remark)
	TextView tv_sj_four_remark;
	@InjectView(id = R.id.realname)
	TextView realname;
	private TextView tv_show_fkfs;
	private CheckBox ck_jjall;
	private CheckBox ck_jjphone;
	private CheckBox ck_jjaddress;
	private CheckBox ck_sj_name;
	private CheckBox ck_is_print_money;
	@InjectView(id = R.id.lin01)
	LinearLayout lin01;
	/**
	 * Static, so it is shared by every instance of this screen. Get_QR sets it from "expcode",
	 * GetBighead sends it as a query parameter, and dayin compares it with one fixed code to
	 * choose between the two layouts of each printer family.
	 */
	private static String expName;
	/**
	 * Static and public, so the last choice survives when this screen is opened again. init
	 * restores the checkbox from it. doprintwork and the MAC path hand it to the print service or
	 * to PrintTool.
	 */
	public static boolean isprintmoney = true;

	/**
	 * Progress dialog whose maximum is pagenumber. It is shown only on the MAC path of dayin, and
	 * the change broadcast advances it.
	 */
	private CustomAlertDialog pd;

	private MediaPlayer mp;

	private SysApplication sysApp;

	/**
	 * Filled by dayin from GetInfo.getMac. An empty string means no printer address is stored, and
	 * dayin then asks the user to connect a printer instead of starting MyThread.
	 */
	private String mac = "";
	PrinterManager printer = new PrinterManager();
	Bundle data1 = new Bundle();
	/**
	 * Total copies to print, parsed from the bean in onCreate. It bounds MyThread, sets the dialog
	 * maximum and forms the "i/n" text in print_one.
	 */
	private int pagenumber = 1;
	/**
	 * Reset to 0 at the start of dayin and only logged when a print finishes.
	 */
	private int dycs = 0;
	private String isprint_over = "";
	private boolean isprint = false;// 判断是否打印的标记
	private boolean istimeover = false;// 判断是否超出时间的标记
	/**
	 * 1-based number of the copy being printed. MyThread, the handler, the timeout dialog and the
	 * change receiver all read or write it. dayin sets it to 1 before a run, and the "already
	 * printed" dialog choice advances it.
	 */
	private int printIndex = 0;
	/**
	 * Captured once in onCreate as "yyyy-MM-dd HH:mm", so every copy from print_one carries the
	 * time this screen opened, not the time of printing.
	 */
	private String print_time = "";
	/**
	 * While true, a finished-print message does not set isprint. restart_Thread clears it before a
	 * new MyThread starts.
	 */
	private boolean ishowdialog = false;
	/**
	 * Wall-clock times in milliseconds. MyThread resets starttime for each copy and treats a
	 * difference of 8000 or more against aftertime as a timeout.
	 */
	private long starttime = 0;
	private long aftertime = 0;

	/**
	 * These four flags follow the checkboxes in init and start true. They reach the output only
	 * through doprintwork extras or the printtool setters in dayin.
	 */
	private boolean print_jjall = true;
	private boolean print_jjphone = true;
	private boolean print_jjaddress = true;
	private boolean print_sj_name = true;
	private BixolonPrinter bixolonPrinter;
	private POSPrinter posPrinter;
	/**
	 * Receives msg.obj through the handler1 that GetExpName installs.
	 */
	private String bm = "";
	private Handler handler1 = new Handler();
	/**
	 * Shared "0.00" formatter used by doprintwork and by the multi-mode threads in dayin.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Plain copy of the split waybill numbers in multi mode.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private PublicFunction PFun = null;
	/**
	 * One mMoreorder per waybill number in multi mode. Only entries whose flag is true are
	 * printed, and the list position decides which entry carries the freight.
	 */
	private ArrayList<mMoreorder> orderlist = new ArrayList<mMoreorder>();

	/**
	 * Created in onCreate, acquired in onResume and released in onPause, so the screen stays
	 * dim-on only while this activity is in front.
	 */
	private PowerManager.WakeLock mWakeLock;
	private BixolonPrinter bxlConfigLoader;
	private ImageView imageView1;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 唤醒当前手机
		PowerManager pm = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		// A dim-screen wake lock keeps the device awake during long print runs. The tag is only a
		// label for debugging.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

		// Build.VERSION.SDK is the deprecated string form of the API level, which is why the
		// method suppresses deprecation warnings. Integer.valueOf turns it into the int Config
		// expects.
		Config.VersionCode = Integer.valueOf(Build.VERSION.SDK);
		Config.ScreenMap = Config.getScreenSize(this, this);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		print_time = sdf.format(new Date());
		// Android only accepts a window feature request before content is added, so this line has
		// to stay above setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_express_sj_four_activity);

		// 設置狀態欄顏色
		SystemBarUI.initSystemBar(this, R.color.aaa);
		// Binds the @InjectView fields. It runs after setContentView so that the annotated ids
		// exist in the inflated layout.
		UtilVoid.injectView(this);
		sysApp = SysApplication.getInstance();
		// Registering with SysApplication lets the back button and ly_back close this screen
		// together with the others through sysApp.exit().
		sysApp.addActivity(this);
		Intent intent = getIntent();
		singledouble = intent.getIntExtra("singledouble", 1);
		type = intent.getStringExtra("type");
		// Multi mode swaps the single-order block for the list and builds one selectable entry per
		// waybill number.
		if (singledouble == 2) {
			listview.setVisibility(View.VISIBLE);
			lin01.setVisibility(View.GONE);
			allordernumber = intent.getStringExtra("allordernumber");
			// Each number gets an id of position over count and starts selected. For example,
			// "A,B,C" yields ids "1/3", "2/3" and "3/3", all flagged for printing.
			String s[] = allordernumber.split(",");
			for (int j = 0; j < s.length; j++) {
				list.add(s[j]);
				mMoreorder m = new mMoreorder();
				m.setFlag(true);
				m.setId((j + 1) + "/" + s.length);
				m.setNumber(s[j]);
				orderlist.add(m);
			}
			// The adapter calls onPrint to select and ondelPrint to deselect the entry at the
			// given position. Both loops touch only that entry's flag and log every entry's state.
			adapter = new moreorderAdapter(this, orderlist,
					new moreorderAdapter.OnPrintListener() {

						@Override
						public void onPrint(int position) {

							for (int i = 0; i < orderlist.size(); i++) {
								if (i == position) {
									orderlist.get(i).setFlag(true);
								}
								Log.e("mmmmmmmm",
										orderlist.get(i).getNumber() + "|"
												+ orderlist.get(i).isFlag());
							}
						}

						@Override
						public void ondelPrint(int position) {
							for (int i = 0; i < orderlist.size(); i++) {
								if (i == position) {
									orderlist.get(i).setFlag(false);
								}
								Log.e("mmmmmmmm",
										orderlist.get(i).getNumber() + "|"
												+ orderlist.get(i).isFlag());
							}
						}
					});
			adapter.notifyDataSetChanged();
			listview.setAdapter(adapter);

		}
		all_bean = (Express_all_info_bean) intent
				.getSerializableExtra("all_bean");
		// The bean's page number must be a numeric string after trimming. Otherwise parseInt
		// throws and onCreate stops before init runs.
		pagenumber = Integer.parseInt(all_bean.getPagenumber().trim()
				.toString());
		pd = new CustomAlertDialog(this, "打印份数", pagenumber);
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		init();
		set_data();
		// The receivers are only created here. onResume registers them and onPause unregisters
		// them.
		mybroadcast = new Mybrodcast();
		mybroadcast_not_print = new Mybrodcast_not_print();
		posPrinter = new POSPrinter(this);
		printtool = new PrintTool(this, bixolonPrinter);
		printtool.setTotalPage(pagenumber);

	}

	private PrintTool printtool;

	private void set_data() {
		// Builds a short place name by joining the recipient's province, city and area and
		// removing every 省, 市 and 区. For example, "广东省"+"深圳市"+"南山区" becomes "广东深圳南山". Any such
		// character inside a name is removed too. sendPrintData and sendhmData center this text on
		// the label.
		company = all_bean.getReceiveprovince() + all_bean.getReceivecity()
				+ all_bean.getReceivearea();
		company = company.replace("省", "");
		company = company.replace("市", "");
		company = company.replace("区", "");
		tv_sj_four_code.setText(all_bean.getWaybillno());
		tv_sj_four_pageinfo.setText(all_bean.getPackageinfo());
		tv_sj_four_jjname.setText(all_bean.getSendname());
		tv_sj_four_jj_phone.setText(all_bean.getSendmobile());
		tv_sj_four_jj_address.setText(all_bean.getSendprovince()
				+ all_bean.getSendcity() + all_bean.getSendarea()
				+ all_bean.getSendstreet() + all_bean.getSendaddr());
		tv_sj_four_sj_name.setText(all_bean.getReceivename());
		tv_sj_four_sj_phone.setText(all_bean.getReceivemobile());
		tv_sj_four_sj_address.setText(all_bean.getReceiveprovince()
				+ all_bean.getReceivecity() + all_bean.getReceivearea()
				+ all_bean.getReceivestreet() + all_bean.getReceiveaddr());
		// Payway "1", "2" and "3" map to three payment labels. Any other value leaves whatever
		// text the layout defines.
		if (all_bean.getPayway().equals("1")) {
			tv_sj_four_fkfs.setText("寄件人付");
		}
		if (all_bean.getPayway().equals("2")) {
			tv_sj_four_fkfs.setText("收件人付");
		}
		if (all_bean.getPayway().equals("3")) {
			tv_sj_four_fkfs.setText("寄付月结");
		}
		// Freight is shown as received. Every print path later parses this view's text as a
		// double, so non-numeric text makes that parse throw.
		tv_sj_four_ss.setText(all_bean.getFreight());
	}

	private void init() {
		tv_show_fkfs = (TextView) findViewById(R.id.tv_show_fkfs);
		ck_jjall = (CheckBox) findViewById(R.id.ck_jjall);
		ck_jjphone = (CheckBox) findViewById(R.id.ck_jjphone);
		ck_jjaddress = (CheckBox) findViewById(R.id.ck_jjaddress);
		ck_sj_name = (CheckBox) findViewById(R.id.ck_sj_name);
		// Checking or unchecking the "all" box sets the other three boxes the same way. Their own
		// listeners then update their flags, so all four flags follow this one box.
		ck_jjall.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				print_jjall = isChecked;
				if (isChecked) {
					ck_jjphone.setChecked(true);
					ck_jjaddress.setChecked(true);
					ck_sj_name.setChecked(true);
				} else {
					ck_jjphone.setChecked(false);
					ck_jjaddress.setChecked(false);
					ck_sj_name.setChecked(false);
				}
			}
		});
		// Opens the real-name screen with the sender phone as currently shown, the verification
		// state from GetMerCardInfo and the waybill number.
		realname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Express_sj_four_activity.this,
						RealnameActivity.class);
				if (type.equals("SK")) {
					intent.putExtra("huiyuanid", "0");

				} else {
					intent.putExtra("huiyuanid", all_bean.getMerid());
				}
				intent.putExtra("phone", tv_sj_four_jj_phone.getText()
						.toString());
				intent.putExtra("IsIDcard", IsIDcard);
				intent.putExtra("WaybillNo", all_bean.getWaybillno());
				startActivity(intent);
			}
		});
		ck_sj_name.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				print_sj_name = arg1;

			}
		});

		ck_jjphone.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				print_jjphone = isChecked;
			}
		});
		ck_jjaddress.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				print_jjaddress = isChecked;
			}
		});

		ck_is_print_money = (CheckBox) findViewById(R.id.ck_is_print_money);
		// setChecked runs before the listener is attached, so this line shows the last choice
		// without touching isprintmoney.
		ck_is_print_money.setChecked(isprintmoney);
		// This listener is attached after the restoring setChecked call above. Only user taps
		// change the static flag, and each tap shows a toast confirming whether amounts will be
		// printed.
		ck_is_print_money.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isprintmoney = isChecked;
				if (isChecked) {
					Toast.makeText(Express_sj_four_activity.this,
							"将在面单和小票上打印金额", 2000).show();
				} else {
					Toast.makeText(Express_sj_four_activity.this,
							"不在面单和小票上打印金额", 2000).show();
				}
			}
		});
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		// The handler field is initialized when the activity is constructed, so it already exists
		// here. The Bixolon printer reports connection and completion to it, and that drives
		// MyThread through isprint.
		bixolonPrinter = new BixolonPrinter(this, handler, null);
		btn_next_express_four_print_miandan = (LinearLayout) findViewById(R.id.btn_next_express_four_print_miandan);
		btn_next_express_four_print_miandan
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The label button does not print directly. Get_Isrealname first decides
						// whether real-name verification must pass, and only then calls dayin.
						new Get_Isrealname().execute();
					}
				});
		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		ly_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves through SysApplication, which closes the activities registered with it
				// rather than only this one.
				sysApp.exit();
			}
		});
		// 本地打印
		btn_next_express_four_print_local = (LinearLayout) findViewById(R.id.btn_next_express_four_print_local_cx);
		btn_next_express_four_print_local
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Any error or exception from starting the print service, including a
						// freight parse failure, becomes a toast asking for the device's built-in
						// printer.
						try {
							doprintwork();
						} catch (Throwable e) {
							Toast.makeText(Express_sj_four_activity.this,
									"请使用pda自带打印机", 1000).show();

						}

					}
				});

		// Opens the package photo screen for this waybill. GetExpImg decides whether this button
		// reads as "take photo" or "view photo".
		btn_next_express_four_print_photo
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent photoIntent = new Intent(
								Express_sj_four_activity.this,
								PackagePhotoActivity.class);
						photoIntent.putExtra("waybillno", all_bean
								.getWaybillno());
						startActivity(photoIntent);

					}
				});

	}

	/**
	 * Shown when MyThread reports a timeout. The cancel button means the copy did print, so
	 * printIndex advances and that copy is skipped. The confirm button retries the same copy. Both
	 * dismiss the dialog and start a new MyThread.
	 */
	private void showdialog_isprint() {
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("打印机失去响应")
				.setContentText("第" + printIndex + "份面单打印了么？")
				.setCancelText("已经打印").setConfirmText("还未打印")
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						printIndex++;
						sDialog.dismiss();
						restart_Thread();
					}
				})
				.setConfirmClickListener(
						new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								restart_Thread();
							}
						}).show();

	}

	/**
	 * The new thread resumes from the current printIndex instead of starting from 1. The flags and
	 * starttime are cleared first so that a stale completion or old timestamp cannot end its first
	 * wait at once.
	 */
	private void restart_Thread() {
		isprint = false;
		ishowdialog = false;
		starttime = System.currentTimeMillis();
		MyThread mm = new MyThread(pagenumber);
		mm.start();

	}

	/**
	 * Lays out one Bixolon page of 832 by 1124 dots holding the same label twice. The upper copy
	 * sits at y 170 to 535 and the lower at y 740 to 1100, each with logo, QR code, sender,
	 * recipient, copy number i over pagenumber, branch name, amount, payment label, time and
	 * barcode.
	 */
	private void print_one(int i) {

		// Label mode and page mode are set before the print area so that the absolute positions
		// below are measured inside that page. Label mode is set again at the end, before the form
		// feeds.
		bixolonPrinter.setLabelMode();
		bixolonPrinter.setPageMode();
		bixolonPrinter.setPrintArea(0, 0, 832, 1124);

		bixolonPrinter.setAbsolutePrintPosition(10);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(170);
		bixolonPrinter.printNvImage(0, true);
		bixolonPrinter.setAbsolutePrintPosition(380);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(200);

		bixolonPrinter.setAbsolutePrintPosition(600);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(190);
		bixolonPrinter.printQrCode(qrcode, 0, 50, 4, false);// 寄件人二维码

		// 寄件人姓名和电话
		bixolonPrinter.setAbsolutePrintPosition(30);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(195);
		bixolonPrinter.printText("\u5bc4\u4ef6\ufffd?" + all_bean.getSendname() + " 电话:"
				+ all_bean.getSendmobile(), 0, 0, 0, false);

		// 寄件地址
		bixolonPrinter.setAbsolutePrintPosition(30);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(220);
		bixolonPrinter.printText("寄件地址:" + all_bean.getSendaddr(), 0, 0, 0,
				false);

		// 收件人
		bixolonPrinter.setAbsolutePrintPosition(30);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(280);
		bixolonPrinter.printText("\u6536\u4ef6\ufffd?" + all_bean.getReceivename() + " 电话:"
				+ all_bean.getReceivemobile(), 0, 0, 9, false);

		// 打印第几单和总单数
		bixolonPrinter.setAbsolutePrintPosition(700);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(290);
		bixolonPrinter.printText(i + "/" + pagenumber, 0, 0, 17, false);

		// 收件人地址
		bixolonPrinter.setAbsolutePrintPosition(30);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(325);
		bixolonPrinter.printText("地址:【" + all_bean.getReceivecity() + "】【"
				+ all_bean.getReceivearea() + "】", 0, 0, 17, false);
		// The recipient street address drops its province, city and area parts because the line
		// above already prints city and area. For example, "广东省深圳市南山区科技路1号" becomes "科技路1号". Any
		// other occurrence of those strings is removed too.
		String address = all_bean.getReceiveaddr();
		address = address.replace(all_bean.getReceiveprovince(), "");
		address = address.replace(all_bean.getReceivecity(), "");
		address = address.replace(all_bean.getReceivearea(), "");
		bixolonPrinter.setAbsolutePrintPosition(30);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(365);
		bixolonPrinter.printText(address, 0, 0, 0, false);
		bixolonPrinter.setAbsolutePrintPosition(30);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(425);
		bixolonPrinter.printText("网点:" + GetInfo.getshopname(this), 0, 0, 17,
				false);

		// 付款方式
		String payway = "";
		if (all_bean.getPayway().equals("1")) {
			payway = "寄件人付";
		}
		if (all_bean.getPayway().equals("2")) {
			payway = "收件人付";
		}
		if (all_bean.getPayway().equals("3")) {
			payway = "寄付月结";
		}
		// Local formatter with the same "0.00" pattern as the field. A freight of 8 prints as
		// "8.00元".
		DecimalFormat df = new DecimalFormat("0.00");

		// The amount is printed only when the static flag is on, and it is parsed again from the
		// on-screen freight for each half of the page.
		if (isprintmoney) {
			bixolonPrinter.setAbsolutePrintPosition(630);
			bixolonPrinter.setAbsoluteVerticalPrintPosition(365);
			bixolonPrinter.printText(
					df.format(Double.parseDouble(tv_sj_four_ss.getText()
							.toString().trim()))
							+ "元", 0, 0, 17, false);
		}
		bixolonPrinter.setAbsolutePrintPosition(530); // 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(485);
		bixolonPrinter.printText("【" + payway + "】", 0, 0, 17, false);

		bixolonPrinter.setAbsolutePrintPosition(550); // 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(535);
		bixolonPrinter.printText(print_time + "", 0, 0, 9, false);

		// 运单号打印
		bixolonPrinter.setAbsolutePrintPosition(20);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(435);
		bixolonPrinter.print1dBarcode(all_bean.getWaybillno().toString(), 73,
				0, 3, 60, 2, false);

		/*********** 分割线 ***************/
		bixolonPrinter.setAbsolutePrintPosition(10);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(740);
		bixolonPrinter.printNvImage(0, true);

		bixolonPrinter.setAbsolutePrintPosition(380);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(760);

		bixolonPrinter.setAbsolutePrintPosition(600);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(760);
		bixolonPrinter.printQrCode(qrcode, 0, 50, 4, false);// 寄件人二维码

		// 寄件人姓名和电话
		bixolonPrinter.setAbsolutePrintPosition(30);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(770);
		bixolonPrinter.printText("\u5bc4\u4ef6\ufffd?" + all_bean.getSendname() + " 电话:"
				+ all_bean.getSendmobile(), 0, 0, 0, false);

		// 寄件地址
		bixolonPrinter.setAbsolutePrintPosition(30);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(800);
		bixolonPrinter.printText("寄件地址:" + all_bean.getSendaddr(), 0, 0, 0,
				false);

		// 收件人
		bixolonPrinter.setAbsolutePrintPosition(30);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(855);
		bixolonPrinter.printText("\u6536\u4ef6\ufffd?" + all_bean.getReceivename() + " 电话:"
				+ all_bean.getReceivemobile(), 0, 0, 9, false);

		// 打印第几单和总单数
		bixolonPrinter.setAbsolutePrintPosition(700);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(865);
		bixolonPrinter.printText(i + "/" + pagenumber, 0, 0, 17, false);

		// 收件人地址
		bixolonPrinter.setAbsolutePrintPosition(30);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(900);
		bixolonPrinter.printText("地址:【" + all_bean.getReceivecity() + "】【"
				+ all_bean.getReceivearea() + "】", 0, 0, 17, false);

		bixolonPrinter.setAbsolutePrintPosition(30);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(930);
		bixolonPrinter.printText(address, 0, 0, 0, false);

		bixolonPrinter.setAbsolutePrintPosition(30);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(990);
		bixolonPrinter.printText("网点:" + GetInfo.getshopname(this), 0, 0, 17,
				false);

		// 付款方式
		if (isprintmoney) {

			bixolonPrinter.setAbsolutePrintPosition(630);
			bixolonPrinter.setAbsoluteVerticalPrintPosition(950);
			bixolonPrinter.printText(
					df.format(Double.parseDouble(tv_sj_four_ss.getText()
							.toString().trim()))
							+ "元", 0, 0, 17, false);
		}
		bixolonPrinter.setAbsolutePrintPosition(530); // 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(1050);
		bixolonPrinter.printText("【" + payway + "】", 0, 0, 17, false);

		bixolonPrinter.setAbsolutePrintPosition(550); // 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(1100);
		bixolonPrinter.printText(print_time + "", 0, 0, 9, false);

		// 运单号打印
		bixolonPrinter.setAbsolutePrintPosition(30);// 横坐标
		bixolonPrinter.setAbsoluteVerticalPrintPosition(1000);
		bixolonPrinter.print1dBarcode(all_bean.getWaybillno().toString(), 73,
				0, 3, 60, 2, false);

		// Two form feeds after returning to label mode push the finished page out.
		bixolonPrinter.setLabelMode();
		bixolonPrinter.formFeed(false);
		bixolonPrinter.formFeed(false);
	}

	/**
	 * Hands printing to PrintBillService. The bean and the four field flags plus the money flag go
	 * as extras. The bean also gets the current time as "yy-MM-dd HH:mm:ss" and the freight
	 * reformatted as "0.00", for example "5" becomes "5.00".
	 */
	void doprintwork() {
		Log.e("daying", "dada");
		Intent intentService = new Intent(this, PrintBillService.class);
		intentService.putExtra("SPRT", all_bean);
		intentService.putExtra("isprintmoney", isprintmoney);
		intentService.putExtra("print_jjall", print_jjall);
		intentService.putExtra("print_jjphone", print_jjphone);
		intentService.putExtra("print_jjaddress", print_jjaddress);
		intentService.putExtra("print_sj_name", print_sj_name);
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		all_bean.setPrintdate(sdf.format(new Date()));
		all_bean.setFreight(df.format(Double.parseDouble(tv_sj_four_ss
				.getText().toString().trim())));

		startService(intentService);
	}

	@Override
	protected void onResume() {
		// Everything here runs on each return to the screen, so the lookups refresh after the
		// real-name or photo screens close.
		super.onResume();
		// wb_tool must be created before the tasks below, because their background methods call
		// it.
		wb_tool = new webutil(this);
		// GetBighead runs twice per resume: once directly with whatever expName holds now, which
		// is null on the first visit, and once from Get_QR after the express code arrives.
		new GetExpName().execute();
		new Get_QR().execute();
		// Each receiver registered here is unregistered in onPause, so the calls stay paired
		// across pause and resume.
		IntentFilter printerfilter = new IntentFilter();
		printerfilter.addAction(PRNT_ACTION);
		registerReceiver(mPrtReceiver, printerfilter);
		// The wake lock is held only while resumed. onPause releases it.
		mWakeLock.acquire();
		IntentFilter change = new IntentFilter();
		change.addAction("change");
		registerReceiver(mybroadcast, change);

		IntentFilter not_print = new IntentFilter();
		not_print.addAction("not_print");
		registerReceiver(mybroadcast_not_print, not_print);
		new GetMerCardInfo().execute();
		new GetExpImg().execute();

		new GetBighead().execute();
	}

	@Override
	protected void onPause() {
		if (mPrtReceiver != null) {
			unregisterReceiver(mPrtReceiver);
		}
		mWakeLock.release();
		unregisterReceiver(mybroadcast);
		unregisterReceiver(mybroadcast_not_print);
		super.onPause();
	}

	/**
	 * The previous player is released before a new one is created, so repeated timeouts do not
	 * pile up open players.
	 */
	private void play_sound() {
		if (mp != null) {
			mp.release();
		}
		mp = MediaPlayer.create(this, R.raw.error);
		mp.start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sysApp.exit();
		}
		return super.onKeyDown(keyCode, event);
	}

	private String company;

	/**
	 * Draws a three-part label with the New_land printer on a 576 by 1400 page: a delivery copy at
	 * y 8 to 656, a customer copy at y 688 to 944 and a sender copy at y 1003 to 1385. jine is the
	 * amount text, ordernumber feeds the barcodes, and numberid is the "i/n" marker.
	 */
	void sendPrintData(String jine, String ordernumber, String numberid) {

		int mWidth = 576;
		int mHeight = 1400;
		int toleftx = 0;

		String address = all_bean.getReceiveaddr().toString().trim();
		address = address.replace(all_bean.getReceiveprovince(), "");
		address = address.replace(all_bean.getReceivecity(), "");
		address = address.replace(all_bean.getReceivearea(), "");

		// 获取当前日期
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String str_date = sDateFormat.format(new java.util.Date());

		// pageSetup must come before any draw call. All coordinates below are in printer dots
		// inside this 576-wide page.
		New_land.iPrinter.pageSetup(mWidth, mHeight);

		// 画线以及框

		// 大框
		New_land.iPrinter.drawBox(2, toleftx, 8, mWidth, 656);
		New_land.iPrinter.drawLine(2, toleftx, 123, mWidth, 123, true);
		New_land.iPrinter.drawLine(2, toleftx, 230, mWidth, 230, true);
		New_land.iPrinter.drawLine(2, toleftx, 394, 528, 394, true);
		New_land.iPrinter.drawLine(2, toleftx, 525, 528, 525, true);

		New_land.iPrinter.drawLine(2, 48, 230, 48, 525, true);
		New_land.iPrinter.drawLine(2, 88, 525, 88, 656, true);
		New_land.iPrinter.drawLine(2, 528, 230, 528, 656, true);

		// The "i/n" marker is drawn only in multi mode, once in each of the three sections, so
		// every tear-off part shows which piece it belongs to.
		if (singledouble == 2) {
			New_land.iPrinter.drawText(535, 50, numberid, 2, 0, 0, false, false);
			New_land.iPrinter.drawText(535, 726, numberid, 2, 0, 0, false, false);
			New_land.iPrinter.drawText(535, 1031, numberid, 2, 0, 0, false, false);
		}

		// 条形码
		New_land.iPrinter.drawBarCode(326, 13, ordernumber, 1, 0, 2, 80);
		New_land.iPrinter.drawText(326, 93, ordernumber, 2, 0, 0, false, false);

		// Centers the place name, assuming 48 dots per character. For a 6-character name, x is
		// (576 - 288) / 2 = 144. Names longer than 12 characters give a negative x.
		New_land.iPrinter.drawText((mWidth - 48 * company.length()) / 2, 153, mWidth, 107, company, 4, 0, 0, false, false);
		// 收件
		New_land.iPrinter.drawText(80, 262, tv_sj_four_sj_name.getText()
				.toString() + " 电话:" + tv_sj_four_sj_phone.getText().toString(),
				3, 0, 1, false, false);
		New_land.iPrinter.drawText(80, 298, 400, 96, tv_sj_four_sj_address.getText().toString(),
				3, 0, 1, false, false);
		// 发件
		New_land.iPrinter.drawText(80, 406, tv_sj_four_jjname.getText().toString() + " 电话:" + tv_sj_four_jj_phone.getText().toString(),
				2, 0, 0, false, false);
		New_land.iPrinter.drawText(80, 430, 400, 72, tv_sj_four_jj_address.getText().toString(),
				2, 0, 0, false, false);

		// 竖着的汉字
		New_land.iPrinter.drawText(12, 276, 24, 72, "收  件",
				2, 0, 0, false, false);
		New_land.iPrinter.drawText(12, 424, 24, 72, "发  件",
				2, 0, 0, false, false);

		New_land.iPrinter.drawText(2, 545, "打印日期",
				1, 0, 0, false, false);
		New_land.iPrinter.drawText(2, 565, 72, 60, str_date,
				1, 0, 0, false, false);
		New_land.iPrinter.drawText(96, 533, "签收人/签收时间",
				2, 0, 0, false, false);
		New_land.iPrinter.drawText(96, 561, 392, 56,
				"您的签字代表您已验收此包裹，并已确认商品信息无误，包装完好，没有划痕，破损等表面质量问题",
				1, 0, 0, false, false);
		New_land.iPrinter.drawText(400, 606, "月     日", 2, 0, 1, false, false);
		New_land.iPrinter.drawText(540, 359, 24, 168, "派    件    联",
				2, 0, 0, false, false);

		// 第二大框
		New_land.iPrinter.drawBox(2, toleftx, 688, mWidth, 944);
		// Second section: the customer copy, with a shorter barcode and smaller text for recipient
		// and sender side by side.
		New_land.iPrinter.drawLine(2, toleftx, 786, mWidth, 786, true);
		New_land.iPrinter.drawLine(2, toleftx, 890, 528, 890, true);
		New_land.iPrinter.drawLine(2, 264, 786, 264, 890, true);
		New_land.iPrinter.drawLine(2, 112, 890, 112, 944, true);
		New_land.iPrinter.drawLine(2, 528, 786, 528, 944, true);

		// 条形码
		New_land.iPrinter.drawBarCode(326, 696, ordernumber, 1, 0, 2, 67);
		New_land.iPrinter.drawText(326, 763, ordernumber, 2, 0, 0, false, false);

		// 收件
		New_land.iPrinter.drawText(4, 788, "收件:", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(4, 812, tv_sj_four_sj_name.getText()
				.toString() + "电话:" + tv_sj_four_sj_phone.getText().toString(),
				1, 0, 0, false, false);
		New_land.iPrinter.drawText(4, 828, 250, 48, tv_sj_four_sj_address.getText().toString(),
				1, 0, 0, false, false);
		// 发件
		New_land.iPrinter.drawText(268, 788, "发件:", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(268, 812, tv_sj_four_jjname.getText()
				.toString() + "电话:" + tv_sj_four_jj_phone.getText().toString(),
				1, 0, 0, false, false);
		New_land.iPrinter.drawText(268, 828, 250, 48, tv_sj_four_jj_address.getText().toString(),
				1, 0, 0, false, false);

		// 竖着的汉字
		New_land.iPrinter.drawText(544, 820, 24, 120, "客  户  联",
				2, 0, 0, false, false);

		// The amount prints as "已收" with a dashed line, for example "已收\n---12.00元". Every
		// multi-mode piece after the first passes "0" here.
		New_land.iPrinter.drawText(4, 892, 98, 68, "已收\n" + "---" + jine + "元",
				2, 0, 0, false, false);
		New_land.iPrinter.drawText(124, 905, "物品:  "
				+ tv_sj_four_pageinfo.getText().toString()
				+ all_bean.getWeight() + "(kg)",
				2, 0, 0, false, false);
		New_land.iPrinter.drawBox(2, 408, 896, 520, 940);
		New_land.iPrinter.drawText(428, 906, "已验视", 2, 0, 0, false, false);

		// 第三大框
		New_land.iPrinter.drawBox(2, toleftx, 1003, mWidth, 1385);
		New_land.iPrinter.drawLine(2, toleftx, 1075, mWidth, 1075, true);
		New_land.iPrinter.drawLine(2, toleftx, 1211, 528, 1211, true);
		New_land.iPrinter.drawLine(2, toleftx, 1347, 528, 1347, true);

		New_land.iPrinter.drawLine(2, 48, 1075, 48, 1347, true);
		New_land.iPrinter.drawLine(2, 112, 1347, 112, 1385, true);
		New_land.iPrinter.drawLine(2, 528, 1075, 528, 1385, true);

		// 条形码
		New_land.iPrinter.drawBarCode(328, 1011, ordernumber, 1, 0, 2, 40);
		New_land.iPrinter.drawText(328, 1051, ordernumber, 2, 0, 0, false, false);

		// 竖着的汉字
		New_land.iPrinter.drawText(12, 1107, 24, 72, "收  件",
				2, 0, 0, false, false);
		New_land.iPrinter.drawText(12, 1243, 24, 72, "发  件 ",
				2, 0, 0, false, false);

		New_land.iPrinter.drawText(64, 1099, tv_sj_four_sj_name.getText()
				.toString() + " 电话:" + tv_sj_four_sj_phone.getText().toString(),
				2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 1123, 432, 72, tv_sj_four_sj_address.getText()
				.toString(), 2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 1235, tv_sj_four_jjname.getText().toString() + " 电话:" + tv_sj_four_jj_phone.getText().toString(),
				2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 1259, 432, 72, tv_sj_four_jj_address.getText()
				.toString(), 2, 0, 0, false, false);

		// 第三大框里面的字“寄件联”
		New_land.iPrinter.drawText(544, 1160, 24, 168, "寄    件    联",
				2, 0, 0, false, false);
		// 已收
		New_land.iPrinter.drawText(4, 1349, 98, 52, "已收\n" + "-------" + jine + "元",
				1, 0, 0, false, false);
		New_land.iPrinter.drawText(124, 1354, "物品:  "
				+ tv_sj_four_pageinfo.getText().toString()
				+ all_bean.getWeight() + "(kg)",
				2, 0, 0, false, false);
		// 已验视
		New_land.iPrinter.drawBox(2, 408, 1353, 520, 1381);
		New_land.iPrinter.drawText(428, 1354, "已验视", 2, 0, 0, false, false);

		// Nothing reaches paper until this call, which sends the whole page built above.
		New_land.iPrinter.print(0, 1);

	}

	/**
	 * Layout used for the one express code tested in dayin. It has the same three sections and
	 * page size as sendPrintData, but the top part carries the routing codes cbddm, ydm and dtbbs
	 * from GetBighead and a full-width main barcode. The amount, count and weight sit in a
	 * three-cell row.
	 */
	void sendPrintData1(String jine, String ordernumber, String numberid) {

		int mWidth = 576;
		int mHeight = 1400;
		int toleftx = 0;

		String address = all_bean.getReceiveaddr().toString().trim();
		address = address.replace(all_bean.getReceiveprovince(), "");
		address = address.replace(all_bean.getReceivecity(), "");
		address = address.replace(all_bean.getReceivearea(), "");
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String str_date = sDateFormat.format(new java.util.Date());

		New_land.iPrinter.pageSetup(mWidth, mHeight);

		// 画线以及框

		// 大框
		New_land.iPrinter.drawBox(2, toleftx, 8, mWidth, 656);
		New_land.iPrinter.drawLine(2, toleftx, 103, mWidth, 103, true);
		New_land.iPrinter.drawLine(2, toleftx, 192, mWidth, 192, true);
		New_land.iPrinter.drawLine(2, toleftx, 336, mWidth, 336, true);
		New_land.iPrinter.drawLine(2, toleftx, 500, 528, 500, true);

		New_land.iPrinter.drawLine(2, 48, 336, 48, 656, true);
		New_land.iPrinter.drawLine(2, 380, 500, 380, 656, true);
		New_land.iPrinter.drawLine(2, 528, 336, 528, 656, true);

		// 条形码
		New_land.iPrinter.drawBarCode(380, 16, cbddm, 1, 0, 2, 50);
		// The cbddm barcode drawn just above and this caption under it share x around 380 to 400
		// at the top right.
		New_land.iPrinter.drawText(400, 68, cbddm, 3, 0, 0, false, false);

		// ydm and dtbbs print in large font 5 at the top. Both are null until GetBighead succeeds.
		New_land.iPrinter.drawText(128, 123, ydm + "   " + dtbbs,
				5, 0, 0, false, false);

		// 条形码
		New_land.iPrinter.drawBarCode(0, 210, 576, 290, ordernumber, 1, 0, 2, 80, 1);

		// Centers the barcode number, assuming 16 dots per character. A 12-digit number gives x =
		// (576 - 192) / 2 = 192.
		int tm = ordernumber.length();
		New_land.iPrinter.drawText((576 - tm * 16) / 2, 295, ordernumber,
				3, 0, 0, false, false);

		// 竖着的汉字
		New_land.iPrinter.drawText(540, 460, 24, 72, "派件联",
				2, 0, 0, false, false);

		New_land.iPrinter.drawText(8, 370, 32, 96, "收件人",
				3, 0, 0, false, false);

		New_land.iPrinter.drawText(8, 542, 24, 72, "寄件人",
				2, 0, 0, false, false);

		// 收件信息
		New_land.iPrinter.drawText(64, 372, 460, 32, tv_sj_four_sj_name.getText()
				.toString() + " 电话:" + tv_sj_four_sj_phone.getText().toString(),
				3, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 404, 460, 32, tv_sj_four_sj_address.getText().toString(),
				3, 0, 0, false, false);
		// 寄件姓名和电话
		New_land.iPrinter.drawText(64, 530, 310, 24, tv_sj_four_jjname.getText()
				.toString() + " 电话:" + tv_sj_four_jj_phone.getText().toString(),
				2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 555, 310, 24, tv_sj_four_jj_address.getText()
				.toString(), 2, 0, 0, false, false);
		// 签收人
		New_land.iPrinter.drawText(388, 510, "签收人：", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(388, 580, "日期：", 2, 0, 0, false, false);

		// 第二大框
		New_land.iPrinter.drawBox(2, toleftx, 688, mWidth, 946);
		New_land.iPrinter.drawLine(2, toleftx, 720, mWidth, 720, true);
		New_land.iPrinter.drawLine(2, toleftx, 825, 528, 825, true);
		New_land.iPrinter.drawLine(2, 48, 900, 528, 900, true);

		New_land.iPrinter.drawLine(2, 48, 720, 48, 946, true);
		New_land.iPrinter.drawLine(2, 208, 900, 208, 946, true);
		New_land.iPrinter.drawLine(2, 368, 900, 368, 946, true);
		New_land.iPrinter.drawLine(2, 528, 720, 528, 946, true);

		New_land.iPrinter.drawText(48, 692, "运单号：" + ordernumber, 2, 0, 0, false, false);

		// 竖着的汉字
		New_land.iPrinter.drawText(540, 797, 24, 72, "收件联",
				2, 0, 0, false, false);
		New_land.iPrinter.drawText(8, 736, 24, 72, "收件人",
				2, 0, 0, false, false);

		// 内容品名
		New_land.iPrinter.drawText(8, 837, 24, 72, "内容品名",
				2, 0, 0, false, false);

		// 品名名称
		New_land.iPrinter.drawText(64, 840, 460, 24, tv_sj_four_pageinfo
				.getText().toString(), 2, 0, 0, false, false);
		// 收件
		New_land.iPrinter.drawText(64, 725, 460, 24, tv_sj_four_sj_name
				.getText().toString()
				+ " 电话:"
				+ tv_sj_four_sj_phone.getText().toString(), 2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 750, 460, 24, tv_sj_four_sj_address
				.getText().toString(), 2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 910, "金额：" + jine + "元", 2, 0, 0, false, false);
		// The count here is the bean's raw page number string, not the index of this piece.
		New_land.iPrinter.drawText(224, 910, "数量：" + all_bean.getPagenumber(), 2, 0, 0, false, false);
		New_land.iPrinter.drawText(384, 910, "重量：" + all_bean.getWeight() + "(kg)", 2, 0, 0, false, false);

		// 第三大框
		New_land.iPrinter.drawBox(2, toleftx, 987, mWidth, 1393);
		New_land.iPrinter.drawLine(2, toleftx, 1083, mWidth, 1083, true);
		New_land.iPrinter.drawLine(2, toleftx, 1173, 528, 1173, true);
		New_land.iPrinter.drawLine(2, toleftx, 1263, 528, 1263, true);
		New_land.iPrinter.drawLine(2, 48, 1353, 528, 1353, true);
		New_land.iPrinter.drawLine(2, 48, 1083, 48, 1393, true);
		New_land.iPrinter.drawLine(2, 208, 1353, 208, 1393, true);
		New_land.iPrinter.drawLine(2, 368, 1353, 368, 1393, true);
		New_land.iPrinter.drawLine(2, 528, 1083, 528, 1393, true);

		New_land.iPrinter.drawBarCode(328, 1019, ordernumber, 1, 0, 2, 40);
		New_land.iPrinter.drawText(328, 1059, ordernumber, 2, 0, 0, false, false);

		// 竖着的汉字
		New_land.iPrinter.drawText(540, 1202, 24, 72, "寄件联",
				2, 0, 0, false, false);

		New_land.iPrinter.drawText(8, 1092, 24, 72, "收件人",
				2, 0, 0, false, false);
		New_land.iPrinter.drawText(8, 1182, 24, 72, "寄件人",
				2, 0, 0, false, false);
		New_land.iPrinter.drawText(8, 1280, 24, 96, "内容品名",
				2, 0, 0, false, false);

		New_land.iPrinter.drawText(64, 1273, 460, 24, tv_sj_four_pageinfo
				.getText().toString(), 2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 1092, 460, 24, tv_sj_four_sj_name
				.getText().toString()
				+ " 电话:"
				+ tv_sj_four_sj_phone.getText().toString(), 2, 0, 0, false, false);

		New_land.iPrinter.drawText(64, 1116, 460, 24, tv_sj_four_sj_address
				.getText().toString(), 2, 0, 0, false, false);

		New_land.iPrinter.drawText(64, 1182, 460, 24, tv_sj_four_jjname
				.getText().toString()
				+ " 电话:"
				+ tv_sj_four_jj_phone.getText().toString(), 2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 1206, 460, 24, tv_sj_four_jj_address
				.getText().toString(), 2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 1361, "金额：" + jine + "元", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(224, 1361, "数量：" + all_bean.getPagenumber(), 2, 0, 0, false, false);
		New_land.iPrinter.drawText(384, 1361, "重量：" + all_bean.getWeight() + "(kg)", 2, 0, 0, false, false);

		// Prints with a first argument of 1, where sendPrintData uses 0. Those values are passed
		// to the printer library as they stand.
		New_land.iPrinter.print(1, 1);

	}

	/**
	 * Draws the same three-part layout as sendPrintData through the HPRT library in CPCL mode,
	 * with every coordinate passed as a string. The place name is centered as 288 - 24 times its
	 * length, so 6 characters give 144. Any exception is logged and swallowed, so a failure
	 * partway sends nothing for that label.
	 */
	void sendhmData(String jine, String ordernumber, String numberid) {
		try {
			String address = all_bean.getReceiveaddr().toString().trim();
			address = address.replace(all_bean.getReceiveprovince(), "");
			address = address.replace(all_bean.getReceivecity(), "");
			address = address.replace(all_bean.getReceivearea(), "");
			// 获取当前日期
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String str_date = sDateFormat.format(new java.util.Date());

			// Selects CPCL paper type 1 and also stores "papertype" = "1" in shared preferences
			// through PublicFunction, so other code reading that preference sees the same mode.
			HPRTPrinterHelper.papertype_CPCL(1);
			PFun = new PublicFunction(this);
			PFun.WriteSharedPreferencesData("papertype", "1");
			int mWidth = 576;
			int mHeight = 1400;
			int toleftx = 2;
			// The print area height is 1400. Every Box, Line and Text call after it must stay
			// within that height.
			HPRTPrinterHelper.printAreaSize("0", "0", "0",
					String.valueOf(mHeight), "1");
			// 大框
			HPRTPrinterHelper.Box(String.valueOf(toleftx), "8",
					String.valueOf(mWidth), "656", "2");
			HPRTPrinterHelper.Line(String.valueOf(toleftx), "123",
					String.valueOf(mWidth), "123", "2");
			HPRTPrinterHelper.Line(String.valueOf(toleftx), "230",
					String.valueOf(mWidth), "230", "2");
			HPRTPrinterHelper.Line(String.valueOf(toleftx), "394",
					String.valueOf(528), "394", "2");

			HPRTPrinterHelper.Line(String.valueOf(toleftx), "525",
					String.valueOf(528), "525", "2");

			HPRTPrinterHelper.Line("48", "230", "48", "525", "2");

			HPRTPrinterHelper.Line("88", "525", "88", "656", "2");

			HPRTPrinterHelper.Line(String.valueOf(528), "230", String
					.valueOf(528), "656", "2");

			// 条形码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE,
					HPRTPrinterHelper.code128, "1", "1", "80", "326", "13",
					true, "7", "0", "2", ordernumber);

			// 画文字
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "4", "0", String
					.valueOf(288 - company.length() * 24), "153", company);
			// 收件信息
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "80",
					"262", tv_sj_four_sj_name.getText().toString() + " 电话:"
							+ tv_sj_four_sj_phone.getText().toString());
			// 自动换行收件地址
			HPRTPrinterHelper.AutLine("80", "298", 400, 8, tv_sj_four_sj_address
					.getText().toString());
			// 寄件信息
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "80",
					"406", tv_sj_four_jjname.getText().toString() + " 电话:"
							+ tv_sj_four_jj_phone.getText().toString());

			HPRTPrinterHelper.AutLine("80", "430", 400, 8, tv_sj_four_jj_address
					.getText().toString());

			// 竖着的字
			HPRTPrinterHelper.AutLine("14", "276", 24, 8, "收  件");
			HPRTPrinterHelper.AutLine("14", "420", 24, 8, "发  件");

			// 打印日期
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "4",
					"545", "打印日期");
			HPRTPrinterHelper.AutLine("4", "565", 68, 55, str_date);

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "96",
					"533", "签收人/签收时间");
			HPRTPrinterHelper.AutLine("96", "561", 392, 55,
					"您的签字代表您已验收此包裹，并已确认商品信息无误，包装完好，没有划痕，破损等表面质量问题");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "400",
					"606", "月     日");
			HPRTPrinterHelper.AutLine("540", "325", 24, 8, "派    件    联");

			/***********************************************************/
			// 第二个大框
			HPRTPrinterHelper.Box("2", "698", "576", "954", "2");
			HPRTPrinterHelper.Line("2", "796", "576", "796", "2");
			HPRTPrinterHelper.Line("2", "900", "528", "900", "2");

			HPRTPrinterHelper.Line("264", "796", "264", "900", "2");
			HPRTPrinterHelper.Line("112", "900", "112", "954", "2");
			HPRTPrinterHelper.Line("528", "796", "528", "954", "2");

			// 条形码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE,
					HPRTPrinterHelper.code128, "1", "1", "67", "326", "706",
					true, "7", "0", "2", ordernumber);
			// 画文字
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "6", "798",
					"收件:");
			// 收件人姓名和电话
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "6", "822",
					tv_sj_four_sj_name.getText().toString() + "电话:"
							+ tv_sj_four_sj_phone.getText().toString());
			HPRTPrinterHelper.AutLine("6", "838", 250, 55, tv_sj_four_sj_address
					.getText().toString());
			// 发件
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "268",
					"798", "发件:");
			// 寄件人名字和电话
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "268",
					"822", tv_sj_four_jjname.getText().toString() + "电话:"
							+ tv_sj_four_jj_phone.getText().toString()
							.toString());

			HPRTPrinterHelper.AutLine("268", "838", 250, 55, tv_sj_four_jj_address
					.getText().toString());

			HPRTPrinterHelper.AutLine("544", "820", 24, 8, "客 户 联");

			HPRTPrinterHelper.AutLine("6", "902", 120, 8, "已收\n  " + jine
					+ "元");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "124",
					"902", "物品:  " + tv_sj_four_pageinfo.getText().toString()
							+ all_bean.getWeight() + "(kg)");
			HPRTPrinterHelper.Box("408", "915", "520", "950", "2");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "428",
					"916", "已验视");

			/*****************************************************/
			// 第三大框
			HPRTPrinterHelper.Box("2", "1003", "576", "1385", "2");
			HPRTPrinterHelper.Line("2", "1075", "576", "1075", "2");
			HPRTPrinterHelper.Line("2", "1211", "528", "1211", "2");
			HPRTPrinterHelper.Line("2", "1347", "528", "1347", "2");

			HPRTPrinterHelper.Line("48", "1075", "48", "1347", "2");

			HPRTPrinterHelper.Line("112", "1347", "112", "1385", "2");

			HPRTPrinterHelper.Line("528", "1075", "528", "1385", "2");

			// 条形码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE,
					HPRTPrinterHelper.code128, "1", "1", "40", "326", "1011",
					true, "7", "0", "2", ordernumber);
			// 画文字
			HPRTPrinterHelper.AutLine("14", "1107", 24, 8, "收  件");
			HPRTPrinterHelper.AutLine("14", "1240", 24, 8, "发  件");

			// 收件人名字和电话
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "64",
					"1099", tv_sj_four_sj_name.getText().toString() + " 电话:"
							+ tv_sj_four_sj_phone.getText().toString());
			HPRTPrinterHelper.AutLine("64", "1123", 432, 8, tv_sj_four_sj_address
					.getText().toString());
			// 寄件人名字和电话
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "64",
					"1235", tv_sj_four_jjname.getText().toString() + " 电话:"
							+ tv_sj_four_jj_phone.getText().toString());

			HPRTPrinterHelper.AutLine("64", "1259", 432, 8, tv_sj_four_jj_address
					.getText().toString());

			HPRTPrinterHelper.AutLine("544", "1160", 24, 8, "寄  件  联");

			HPRTPrinterHelper.AutLine("6", "1349", 120, 55, "已收\n--  " + jine
					+ "元");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "124",
					"1354", "物品:  " + tv_sj_four_pageinfo.getText().toString()
							+ all_bean.getWeight() + "(kg)");
			HPRTPrinterHelper.Box("408", "1353", "520", "1381", "2");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "428",
					"1354", "已验视");

			// As with New_land, the "i/n" marker appears only in multi mode, at the top of each
			// section.
			if (singledouble == 2) {
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "535",
						"50", numberid);
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "535",
						"726", numberid);
				HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "535",
						"1031", numberid);
			}

			// Form closes the page and Print sends it. Dropping either leaves the drawn commands
			// unprinted.
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();

		} catch (Exception e) {
			Log.e("hmDtate------------", e.toString());
		}

	}

	/**
	 * HPRT version of sendPrintData1, carrying routing codes and a wider main barcode. It ends
	 * with PoPrint instead of Print, and its catch swallows exceptions the same way.
	 */
	void sendhmData1(String jine, String ordernumber, String numberid) {
		try {
			String address = all_bean.getReceiveaddr().toString().trim();
			address = address.replace(all_bean.getReceiveprovince(), "");
			address = address.replace(all_bean.getReceivecity(), "");
			address = address.replace(all_bean.getReceivearea(), "");
			// 获取当前日期
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String str_date = sDateFormat.format(new java.util.Date());

			HPRTPrinterHelper.papertype_CPCL(1);
			PFun = new PublicFunction(this);
			PFun.WriteSharedPreferencesData("papertype", "1");
			int mWidth = 576;
			int mHeight = 1400;
			int toleftx = 2;
			HPRTPrinterHelper.printAreaSize("0", "0", "0",
					String.valueOf(mHeight), "1");

			// 大框
			HPRTPrinterHelper.Box(String.valueOf(toleftx), "8",
					String.valueOf(mWidth), "656", "2");
			HPRTPrinterHelper.Line(String.valueOf(toleftx), "103",
					String.valueOf(mWidth), "103", "2");
			HPRTPrinterHelper.Line(String.valueOf(toleftx), "192",
					String.valueOf(mWidth), "192", "2");
			HPRTPrinterHelper.Line(String.valueOf(toleftx), "336",
					String.valueOf(576), "336", "2");

			HPRTPrinterHelper.Line(String.valueOf(toleftx), "500",
					String.valueOf(528), "500", "2");
			HPRTPrinterHelper.Line("48", "336", 48 + "", "656", "2");

			HPRTPrinterHelper.Line("380", "500", "380", "656", "2");
			HPRTPrinterHelper.Line("528", "336", "528", "656", "2");

			// 条形码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE,
					HPRTPrinterHelper.code128, "1", "1", "50", "380", "16",
					true, "7", "2", "2", cbddm);

			// Bold and 2x magnification apply only to the routing-code text below. SetMag("1","1")
			// right after restores normal size, and without it every later text call would print
			// doubled.
			HPRTPrinterHelper.SetBold("1");//加粗
			HPRTPrinterHelper.SetMag("2","2");//水平垂直放大
			// 画文字

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "4", "0", "128 ",
					"115", ydm + "   " + dtbbs);
			HPRTPrinterHelper.SetMag("1","1");
			// The main barcode uses a larger fifth numeric argument (5) than the other barcodes
			// (2), matching the full-width barcode in the New_land variant.
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE,
					HPRTPrinterHelper.code128, "1", "1", "80", "184", "210",
					true, "7", "0", "5", ordernumber);

			HPRTPrinterHelper.AutLine("540", "460", 24, 8, "派件联");
			// 收件
			HPRTPrinterHelper.AutLine("8", "370", 32, 4, "收件人");

			// 寄件
			HPRTPrinterHelper.AutLine("8", "542", 24, 8, "寄件人");

			// 画文字

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "64",
					"372", tv_sj_four_sj_name.getText().toString() + " 电话:"
							+ tv_sj_four_sj_phone.getText().toString()); // 收件人名字和电话
			HPRTPrinterHelper.AutLine("64", "404", 460, 4, tv_sj_four_sj_address
					.getText().toString());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "64",
					"530", tv_sj_four_jjname.getText().toString() + " 电话:"
							+ tv_sj_four_jj_phone.getText().toString()); // 寄件人名字和电话
			HPRTPrinterHelper.AutLine("64", "555", 310, 8, tv_sj_four_jj_address
					.getText().toString());

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "388",
					"510", "签收人：");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "388",
					"580", "日期：");

			// 第二大框
			HPRTPrinterHelper.Box("2", "688", "576", "944", "2");
			HPRTPrinterHelper.Line("2", "720", "576", "720", "2");
			HPRTPrinterHelper.Line("2", "825", "528", "825", "2");

			HPRTPrinterHelper.Line("48", "900", "528", "900", "2");

			HPRTPrinterHelper.Line("48", "720", 48 + "", "944", "2");

			HPRTPrinterHelper.Line("208", "900", "208", "944", "2");

			HPRTPrinterHelper.Line("368", "900", "368", "944", "2");
			HPRTPrinterHelper.Line("528", "720", "528", "944", "2");

			// 画文字
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "48",
					"692", "运单号：" + ordernumber);

			HPRTPrinterHelper.AutLine("540", "797", 24, 8, "收件联");

			HPRTPrinterHelper.AutLine("8", "736", 24, 8, "收件人");

			// 内容品名

			HPRTPrinterHelper.AutLine("8", "837", 24, 8, "内容品名");
			HPRTPrinterHelper.AutLine("64", "840", 460, 8, tv_sj_four_pageinfo
					.getText().toString());

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "64",
					"725", tv_sj_four_sj_name.getText().toString() + " 电话:"
							+ tv_sj_four_sj_phone.getText().toString()); // 收件人名字和电话
			HPRTPrinterHelper.AutLine("64", "750", 460, 8, tv_sj_four_sj_address
					.getText().toString());

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "64",
					"910", "金额：" + jine + "元");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "224",
					"910", "数量：" + all_bean.getPagenumber().toString().trim());

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "384",
					"910", "重量：" + all_bean.getWeight() + "(kg)");

			// 第三大框
			HPRTPrinterHelper.Box("2", "1011", "576", "1393", "2");
			HPRTPrinterHelper.Line("2", "1083", "576", "1083", "2");
			HPRTPrinterHelper.Line("2", "1173", "528", "1173", "2");

			HPRTPrinterHelper.Line("2", "1263", "528", "1263", "2");
			HPRTPrinterHelper.Line("48", "1353", "528", "1353", "2");
			HPRTPrinterHelper.Line("48", "1083", 48 + "", "1393", "2");

			HPRTPrinterHelper.Line("208", "1353", "208", "1393", "2");
			HPRTPrinterHelper.Line("368", "1353", "368", "1393", "2");
			HPRTPrinterHelper.Line("528", "1083", "528", "1393", "2");

			// 条形码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE,
					HPRTPrinterHelper.code128, "1", "1", "40", "326", "1019",
					true, "7", "0", "2", ordernumber);

			// 画文字

			HPRTPrinterHelper.AutLine("540", "1202", 24, 8, "寄件联");

			HPRTPrinterHelper.AutLine("8", "1092", 24, 8, "收件人");
			HPRTPrinterHelper.AutLine("8", "1182", 24, 8, "寄件人");

			HPRTPrinterHelper.AutLine("8", "1280", 24, 8, "内容品名");

			HPRTPrinterHelper.AutLine("64", "1273", 460, 8, tv_sj_four_pageinfo
					.getText().toString());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "64",
					"1092", tv_sj_four_sj_name.getText().toString() + " 电话:"
							+ tv_sj_four_sj_phone.getText().toString()); // 收件人名字和电话
			HPRTPrinterHelper.AutLine("64", "1112", 460, 8, tv_sj_four_sj_address
					.getText().toString());

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "64",
					"1182", tv_sj_four_jjname.getText().toString() + " 电话:"
							+ tv_sj_four_jj_phone.getText().toString()); // 寄件人名字和电话
			HPRTPrinterHelper.AutLine("64", "1206", 460, 8, tv_sj_four_jj_address
					.getText().toString());

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "64",
					"1361", "金额：" + jine + "元");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "224",
					"1361", "数量：" + all_bean.getPagenumber().toString().trim());
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "384",
					"1361", "重量：" + all_bean.getWeight() + "(kg)");

			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.PoPrint();

		} catch (Exception e) {
			Log.e("hmDtate------------", e.toString());
		}
	}

	/**
	 * Chooses the printer in a fixed order: New_land if connected, then HPRT if open, otherwise
	 * the MAC-address printer driven by MyThread. In each of the first two, the express code picks
	 * one of two layouts. Multi mode prints on a background thread. Single mode calls the draw
	 * method on the UI thread with an empty "i/n" marker.
	 */
	private void dayin() {
		dycs = 0;

		mac = GetInfo.getMac(this).toString();
		try {
			// Any exception thrown in this try block, whether from the connection checks or from
			// parsing the freight, goes to the catch below, which falls back to the MAC-printer
			// path. Exceptions inside the multi-mode threads do not reach that catch.
			if (New_land.iPrinter.isConnected()) {
				if (singledouble == 2) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Only flagged entries print. Position 0 prints the on-screen waybill
							// number with the real freight, and every later position prints its
							// own number with amount "0". For example, with three entries and the
							// second unflagged, "1/3" prints with the freight, "2/3" is skipped
							// and "3/3" prints with "0".
							for (int i = 0; i < orderlist.size(); i++) {

								if (orderlist.get(i).isFlag()) {
									if ("yuantong".equals(expName)) {
										if (i == 0) {
											sendPrintData1(
													df.format(Double
															.parseDouble(tv_sj_four_ss
																	.getText()
																	.toString()
																	.trim())),
													tv_sj_four_code.getText()
															.toString(),
													orderlist.get(i).getId());

										} else {
											sendPrintData1(
													"0",
													orderlist.get(i).getNumber(),
													orderlist.get(i).getId());
										}
									} else {
										if (i == 0) {
											sendPrintData(
													df.format(Double
															.parseDouble(tv_sj_four_ss
																	.getText()
																	.toString()
																	.trim())),
													tv_sj_four_code.getText()
															.toString(),
													orderlist.get(i).getId());

										} else {
											sendPrintData(
													"0",
													orderlist.get(i).getNumber(),
													orderlist.get(i).getId());
										}

									}
								}

							}
						}
					}).start();

				} else {
					// Single mode on New_land: one label with the on-screen waybill number and
					// freight, drawn synchronously.
					if ("yuantong".equals(expName)) {
						sendPrintData1(
								df.format(Double.parseDouble(tv_sj_four_ss
										.getText().toString().trim())),
								tv_sj_four_code.getText().toString(), "");
					} else {
						sendPrintData(
								df.format(Double.parseDouble(tv_sj_four_ss
										.getText().toString().trim())),
								tv_sj_four_code.getText().toString(), "");
					}
				}

			} else if (HPRTPrinterHelper.IsOpened()) {

				// Same per-entry rules as the New_land branch, but through the HPRT draw methods.
				if (singledouble == 2) {

					new Thread(new Runnable() {
						@Override
						public void run() {
							for (int i = 0; i < orderlist.size(); i++) {

								if (orderlist.get(i).isFlag()) {
									if ("yuantong".equals(expName)) {
										if (i == 0) {
											sendhmData1(
													df.format(Double
															.parseDouble(tv_sj_four_ss
																	.getText()
																	.toString()
																	.trim())),
													tv_sj_four_code.getText()
															.toString(),
													orderlist.get(i).getId());
										} else {
											sendhmData1(
													"0",
													orderlist.get(i).getNumber(),
													orderlist.get(i).getId());
										}

									} else {
										if (i == 0) {
											sendhmData(
													df.format(Double
															.parseDouble(tv_sj_four_ss
																	.getText()
																	.toString()
																	.trim())),
													tv_sj_four_code.getText()
															.toString(),
													orderlist.get(i).getId());

										} else {
											sendhmData(
													"0",
													orderlist.get(i).getNumber(),
													orderlist.get(i).getId());
										}

									}
								}

							}
						}
					}).start();

				}

				else {
					if ("yuantong".equals(expName)) {
						sendhmData1(
								df.format(Double.parseDouble(tv_sj_four_ss
										.getText().toString().trim())),
								tv_sj_four_code.getText().toString(), "");
					} else {
						sendhmData(
								df.format(Double.parseDouble(tv_sj_four_ss
										.getText().toString().trim())),
								tv_sj_four_code.getText().toString(), "");
					}
				}
			} else {

				// No stored address means no MAC printer to connect to, so the user is asked to
				// connect one.
				if (mac.equals("")) {
					Toast.makeText(this, "请连接打印机", 2000).show();
				} else {
					// Prepares the MAC run: the dialog shows progress out of pagenumber, the bean
					// gets a formatted freight, and printtool receives the bean and current flags
					// before any copy is requested. printIndex starts at 1, and MyThread starts
					// last so it sees all of this.
					MyThread mm = new MyThread(pagenumber);
					pd.setMax(pagenumber);
					pd.show();

					// Same "0.00" pattern as elsewhere. A freight of 0.5 becomes "0.50" on every
					// printer, and 12 becomes "12.00".
					DecimalFormat df = new DecimalFormat("0.00");
					all_bean.setFreight(df.format(Double.parseDouble(tv_sj_four_ss.getText().toString()
							.trim())));
					printtool.setAllbean(all_bean);
					printtool.setisprintmoney(isprintmoney);
					printtool.setck_jjall(print_jjall);
					printtool.setck_jjphone(print_jjphone);
					printtool.setck_jjaddress(print_jjaddress);
					printtool.setck_sj_name(print_sj_name);
					printIndex = 1;
					mm.start();

				}
			}
		} catch (Exception e1) {
			// Repeats the MAC-printer setup so that a failure in the earlier branches still leads
			// to a print attempt, or to the connect prompt when no address is stored.
			if (mac.equals("")) {
				Toast.makeText(this, "请连接打印机", 2000).show();
			} else {
				MyThread mm = new MyThread(pagenumber);
				pd.setMax(pagenumber);
				pd.show();

				DecimalFormat df = new DecimalFormat("0.00");
				all_bean.setFreight(df.format(Double.parseDouble(tv_sj_four_ss.getText().toString()
						.trim())));
				printtool.setAllbean(all_bean);
				printtool.setisprintmoney(isprintmoney);
				printtool.setck_jjall(print_jjall);
				printtool.setck_jjphone(print_jjphone);
				printtool.setck_jjaddress(print_jjaddress);
				printtool.setck_sj_name(print_sj_name);
				printIndex = 1;
				mm.start();

			}
		}

	}

	/**
	 * Looks up the routing codes for the recipient's street, city and area ids plus the express
	 * code. A parse failure keeps the previous cbddm, ydm and dtbbs, and only the stack trace is
	 * printed.
	 */
	class GetBighead extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = httpUtil1
					.sendGet("http://api.courier-portal.example/Repair/handler.ashx?streetid="
							+ all_bean.getReceivestreetid()
							+ "&cityid="
							+ all_bean.getReceivecityid()
							+ "&areaid="
							+ all_bean.getReceiveareaid()
							+ "&expcode="
							+ expName);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// The reply must be a JSON object with string keys cbddm, ydm and dtbbs. A missing key
			// throws partway, so the fields read before it are kept.
			JSONObject jObject;
			try {
				Log.e("bighead", result);
				jObject = new JSONObject(result);
				cbddm = jObject.getString("cbddm");
				ydm = jObject.getString("ydm");
				dtbbs = jObject.getString("dtbbs");

			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Asks the service about this waybill's package photo. "80001", "80002" and "80003" put the
	 * button in the yellow "take photo" state. Any other reply counts as a photo already on file
	 * and shows the blue "view photo" state.
	 */
	class GetExpImg extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return wb_tool.GetExpImg(Express_sj_four_activity.this,
					all_bean.getWaybillno());
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("imgcode", result);
			try {

				if (result.equals("80001")) {
					photo_image
							.setBackgroundResource(R.drawable.bgpz);
					btn_next_express_four_print_photo
							.setBackgroundResource(R.drawable.yello_shape);
					photo_text.setText("包裹拍照");
				} else if (result.equals("80002")) {
					photo_image
							.setBackgroundResource(R.drawable.bgpz);
					btn_next_express_four_print_photo
							.setBackgroundResource(R.drawable.yello_shape);
					photo_text.setText("包裹拍照");
				} else if (result.equals("80003")) {
					photo_image
							.setBackgroundResource(R.drawable.bgpz);
					btn_next_express_four_print_photo
							.setBackgroundResource(R.drawable.yello_shape);
					photo_text.setText("包裹拍照");
				} else {
					photo_image
							.setBackgroundResource(R.drawable.dagou);
					btn_next_express_four_print_photo
							.setBackgroundResource(R.drawable.blue1_shape);
					photo_text.setText("包裹查看");
				}
			} catch (Exception e) {
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Fetches the express name and hands it to bm through handler1.
	 */
	class GetExpName extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			return wb_tool.GetExpName(Express_sj_four_activity.this);
		}

		@Override
		protected void onPostExecute(final String result1) {

			try {
				// The new thread reads handler1 when it runs, so the message goes to whichever
				// Handler the field holds at that moment. The replacement handler below stores
				// msg.obj in bm.
				new Thread(new Runnable() {
					public void run() {
						Message msg = new Message();
						msg.obj = result1;
						handler1.sendMessage(msg);

					}
				}).start();

				handler1 = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						bm = (String) msg.obj;
					}
				};

			} catch (Exception e) {
				Log.e("tzn11", e.toString());
			}
			super.onPostExecute(result1);
		}

	}

	/**
	 * Shows the waybill's real-name state. "80001", "80003" and "80004" mark it unverified,
	 * "80002" only toasts that the waybill does not exist, and any other reply is parsed as card
	 * JSON that marks it verified.
	 */
	class GetMerCardInfo extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			Log.e("merid", all_bean.getWaybillno());
			return wb_tool.GetMerCardInfo(Express_sj_four_activity.this,
					all_bean.getWaybillno());
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("code", result);
			try {
				if (result.equals("80001")) {
					IsIDcard = false;
					realname.setBackgroundResource(R.drawable.yello_shape);
					realname.setText("实名未认证");
				} else if (result.equals("80002")) {
					Toast.makeText(Express_sj_four_activity.this, "运单不存在", 0)
							.show();
				} else if (result.equals("80003")) {
					IsIDcard = false;
					realname.setBackgroundResource(R.drawable.yello_shape);
					realname.setText("实名未认证");
				} else if (result.equals("80004")) {
					IsIDcard = false;
					realname.setBackgroundResource(R.drawable.yello_shape);
					realname.setText("实名未认证");

				} else {
					// A JSON parse failure or missing "name" lands in the empty catch, so the
					// label and IsIDcard keep their earlier state.
					JSONObject jo = new JSONObject(result);
					String name = jo.getString("name");

					// When the verified card name differs from the sender name on screen, a dialog
					// warns the user, but the waybill still shows as verified.
					if (!name.equals(tv_sj_four_jjname.getText().toString())) {
						new TextdemoDialog(Express_sj_four_activity.this,
								R.style.StyleThreeInOneItemEditDialog, 2).show();
					}

					realname.setBackgroundResource(R.drawable.blue_shape);
					realname.setText("实名已认证");
					IsIDcard = true;
				}

			} catch (Exception e) {
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Gate before printing when real-name checks are required. "80001" to "80004" ask for
	 * verification first, "8888" reports a missing waybill, and any other reply proceeds to dayin.
	 * Errors are swallowed.
	 */
	class GetMerCardInfo1 extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			Log.e("merid", all_bean.getWaybillno());
			return wb_tool.GetMerCardInfo(Express_sj_four_activity.this,
					all_bean.getWaybillno());
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("code", result);
			try {
				if (result.equals("80001")) {
					Toast.makeText(Express_sj_four_activity.this,
							"请先实名认证再打印面单", 1000).show();
				} else if (result.equals("80002")) {
					Toast.makeText(Express_sj_four_activity.this,
							"请先实名认证再打印面单", 1000).show();
				} else if (result.equals("80003")) {
					Toast.makeText(Express_sj_four_activity.this,
							"请先实名认证再打印面单", 1000).show();
				} else if (result.equals("80004")) {
					Toast.makeText(Express_sj_four_activity.this,
							"请先实名认证再打印面单", 1000).show();
				} else if (result.equals("8888")) {
					Toast.makeText(Express_sj_four_activity.this, "运单不存在", 0)
							.show();
				} else {
					dayin();
				}

			} catch (Exception e) {

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Reads the account's "isrealname" flag. When it is true, printing waits for GetMerCardInfo1.
	 * When it is false, dayin runs at once. A reply that is not JSON or lacks the flag shows a
	 * retry toast and prints nothing.
	 */
	class Get_Isrealname extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			return wb_tool.GetInfo(Express_sj_four_activity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jo = new JSONObject(result);
				boolean isrealname = jo.getBoolean("isrealname");
				if (isrealname) {
					new GetMerCardInfo1().execute();

				} else {
					dayin();
				}

			} catch (Exception e) {
				Toast.makeText(Express_sj_four_activity.this, "获取信息失败，请重试",
						Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Uses the same info endpoint as Get_Isrealname to load the QR text and express code. A parse
	 * failure keeps the previous values and skips the follow-up lookup.
	 */
	class Get_QR extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			return wb_tool.GetInfo(Express_sj_four_activity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jo = new JSONObject(result);
				qrcode = jo.getString("qrcode");
				expName = jo.getString("expcode");
				// GetBighead starts only after expName is set, so this request carries the current
				// express code.
				new GetBighead().execute();

			} catch (Exception e) {

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Watches the PRNT_ACTION broadcast. A missing "ret" extra reads as 0 and, like any value
	 * other than -1, is ignored.
	 */
	private BroadcastReceiver mPrtReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int state = intent.getIntExtra("ret", 0);
			if (state == -1) {
				Toast.makeText(Express_sj_four_activity.this,
						"\u6253\u5370\u673a\u5de5\u4f5c\u5f02\u5e38\u8bf7\ufffd?\ufffd\ufffd\uff0c\u662f\u5426\u7f3a\u7eb8\u82e5\u6ca1\u6709\u7f3a\u7eb8\u8bf7\u91cd\u542f\u8f6f\u4ef6\u540e\u8bd5\u8bd5", 0).show();
				return;
			}
		}
	};

	/**
	 * Prints copies printIndex through pages one at a time on a worker thread. For each copy it
	 * connects to the MAC printer, whose callbacks in handler print the copy and then set isprint,
	 * and it polls every 500 ms until isprint turns true. If 8000 ms pass first, it broadcasts
	 * not_print and ends, leaving printIndex at the unfinished copy for restart_Thread.
	 */
	class MyThread extends Thread {
		private int pages;

		public MyThread(int pages) {
			this.pages = pages;
		}

		@Override
		public void run() {
			// Guards against a zero or negative index so the first copy is at least 1.
			if (printIndex <= 0) {
				printIndex = 1;
			}
			isprint = false;

			// This first broadcast lets the progress dialog show the starting copy before any
			// printing finishes.
			Intent intent = new Intent("change");
			intent.putExtra("fenshu", printIndex);
			sendBroadcast(intent);
			// With pages = 3 and printIndex = 1, copies 1, 2 and 3 each get their own 8-second
			// window. A timeout on copy 2 ends the thread with printIndex = 2.
			while (printIndex <= pages) {
				starttime = System.currentTimeMillis();
				// Connecting triggers the printer's handler messages. The connect message prints
				// the current copy, and the completion message sets isprint.
				printtool.bixolonPrinter.connect(mac);

				// 等待打印完成，超过 8 秒则提示打印机无响应
				do {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Log.e("等了没", printIndex + "");

					aftertime = System.currentTimeMillis();
					// Measured from the starttime set just before connecting. A copy that has not
					// finished 8000 ms or more after its connect request counts as unresponsive.
					if (aftertime - starttime >= 8000) {
						Intent notintent = new Intent("not_print");
						sendBroadcast(notintent);
						return;
					}
				} while (!isprint);

				// The do-while ends without returning only when isprint is true, so this block
				// runs for each finished copy: clear the flag, report the copy and move to the
				// next.
				if (isprint) {
					isprint = false;
					Intent intent1 = new Intent("change");
					intent1.putExtra("fenshu", printIndex);
					sendBroadcast(intent1);
					printIndex++;
				}

			}
			super.run();
		}

	}

	// 广播
	private Mybrodcast mybroadcast;
	private Mybrodcast_not_print mybroadcast_not_print;

	/**
	 * Updates the progress dialog from the shared printIndex field rather than from the "fenshu"
	 * extra. Once printIndex reaches pagenumber, the bar is pinned at the total and the dialog
	 * closes 3 seconds later.
	 */
	class Mybrodcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().trim().toString().equals("change")) {
				pd.setMsg(printIndex + "份");
				pd.setProgress(printIndex);
				if (pagenumber <= printIndex) {
					pd.setProgress(pagenumber);
					// The receiver runs on the main thread, so this new Handler uses the main
					// looper and the delayed dismiss also runs there.
					Handler uiHandler = new Handler();
					uiHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
						}
					}, 3000);
				}

			}
		}

	}

	/**
	 * Reacts to MyThread's timeout by asking the user whether the copy printed and by playing the
	 * error sound.
	 */
	class Mybrodcast_not_print extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().trim().toString().equals("not_print")) {
				showdialog_isprint();
				play_sound();
			}

		}

	}

	/**
	 * Callback for the activity's BixolonPrinter messages. It returns false for any other message
	 * type, so Handler falls back to its own handleMessage for those.
	 */
	private final Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			boolean success = true;

			switch (msg.what) {
			case 1:
				// 打印机已连接，打印当前份
				if (msg.arg1 == 2) {
					// Prints the copy MyThread is waiting on, using the printtool set up in dayin.
					printtool.print(printIndex);
				}
				break;
			case 8:
				// 打印完成
				bixolonPrinter.disconnect();
				// Marks the copy finished for MyThread unless the timeout dialog flag is set.
				// aftertime is also refreshed here.
				Log.e("打印结束", dycs + "");
				aftertime = System.currentTimeMillis();
				if (!ishowdialog) {
					isprint = true;
				}
				istimeover = false;
				break;
			default:
				success = false;
				break;

			}
			return success;
		}
	});
}
