/*
 * Settings screen with two ViewPager pages: the first page holds the shop id, the version check,
 * the receipt-printer connection and the paper size and mode options, and the second connects and
 * test-prints a Bluetooth label printer. onCreate reads each choice from GetInfo, and choices are
 * written back through SetInfo when an option is clicked or the screen is confirmed. A receipt
 * printer picked in DeviceListActivity is paired first if needed, through boundDeviceReceiver,
 * then opened as a BluetoothPrinter whose state messages mHandler turns into status text and the
 * shared PrintUtils.mPrinter. The label printer's RFCOMM socket is opened in mReceiver after a
 * discovery scan and kept in PrintUtils_argox, where the test-print button writes a label command
 * string built from saved field positions. Background tasks fetch the latest version, offer
 * updates and look up the server address for a shop id.
 */
package com.cx.cxds.activity.set;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.printer.demo.PrintBillService_bxl;
import com.bixolon.printer.BixolonPrinter;
import com.cx.cxds.Device_list_argox;
import com.cx.cxds.InjectView;
import com.cx.cxds.Print_location_setting;
import com.cx.cxds.R;
import com.cx.cxds.bean.IDURL;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.info.SetInfo;
import com.cx.cxds.uitl.ConfigUpdate;
import com.cx.cxds.uitl.CreateQRImageTest;
import com.cx.cxds.uitl.PrintUtils;
import com.cx.cxds.uitl.UpdateManager;
import com.lvrenyang.myprinter.WorkService;
import com.printer.bluetooth.android.BluetoothPrinter;
import com.printer.bluetooth.android.PrinterType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jpos.JposException;
import jpos.POSPrinter;

/**
 * Implements OnClickListener itself, so the page-one buttons, radio buttons and the version label
 * share one dispatch by view id in onClick; the page-two buttons and button1 use their own
 * anonymous listeners.
 */
public class SetActivity extends Activity implements OnClickListener {	
	/**
	 * Radio pairs: width_thermal/width_needle choose the print mode and width_58mm/width_80mm the
	 * paper width. onClick checks one button of each pair, unchecks the other and saves the
	 * choice.
	 */
	private RadioButton width_58mm ,width_needle,width_thermal;
	private RadioButton width_80mm;
	private Button btn_change_shopid,btn_sure,btn_cancel,btn_connect_print,btn_connect_argox,btn_argox_setting,btn_argox_test;
	private Button btn_check_print;
	private TextView set_now_version, set_shopid;
	private TextView set_last_version;
	private CheckBox set_cb_checkversion,ck_self_device,ck_buleteeth_device;
	private CheckBox set_cb_isprint;
	private Button btn_update_version;

	private MyProgressDialog pdialog;
	private Context context;
	private Context cxt;
	/**
	 * Installed version code, read in onCreate and compared by Update1AsyncTask with the server
	 * version once its dots are removed. It stays 0 if the package lookup fails, and then any
	 * fetched version shows the update button.
	 */
	int versionCode = 0;
	private Handler postHandler = new Handler();
	/**
	 * One preferences file per label field, each read with the string keys "left" and "top"; ck_sp
	 * holds the field visibility flags instead.
	 */
	private SharedPreferences ck_sp,im_sp,pm_sp,xsj_sp,pfj_sp,bh_sp,fl_sp,dw_sp,zdcb_sp,bdkc_sp;
	/**
	 * One char per label field, in the order bh_string, pm_string, tm_string, fl_string,
	 * dw_string, ckj_string, zdcb_string, bdcb_string, bdkc_string; '0' blanks that field in the
	 * test label. It is loaded from key "nums" with nine '0's as the default, so indexes 0–8 exist
	 * unless a shorter string was saved.
	 */
	private char[] checkFlags = new char[]{};
	/**
	 * Screen size in pixels, read once in onCreate; mDisplay_W is the divisor that turns saved
	 * left margins into printer dots.
	 */
	private int mDisplay_W,mDisplay_H;
	
	private Handler delayHandler = new Handler();
	
	/**
	 * Label width used to scale left margins: a margin of x screen pixels becomes x*550/mDisplay_W
	 * dots.
	 */
	private int width_print_area = 550;
	private int height_print_area = 440;
	
	/**
	 * Field origins of the test label in printer dots; each press of the test-print button
	 * replaces the 20 defaults with values from the saved margins before the command string is
	 * built.
	 */
	private int locate_im_left = 20;
	private int locate_im_top = 20;
	
	private int locate_PM_left = 20;
	private int locate_PM_top = 20;
	
	private int locate_PFJ_left = 20;
	private int locate_PFJ_top = 20;
	
	private int locate_XSJ_left = 20;
	private int locate_XSJ_top = 20;
	
	private int locate_BH_left = 20;
	private int locate_BH_top = 20;
	
	private int locate_FL_left = 20;
	private int locate_FL_top = 20;
	
	private int locate_DW_left = 20;
	private int locate_DW_top = 20;
	
	private int locate_ZDCB_left = 20;
	private int locate_ZDCB_top = 20;
	
	private int locate_BDKC_left = 20;
	private int locate_BDKC_top = 20;
	
	/**
	 * Sample field texts for the test label. Each is set to "" when its checkFlags char is '0' and
	 * then stays empty for later presses while this activity lives.
	 */
	private String bh_string = "编号:xxxx";
	private String pm_string = "品名:xxxx";
	private String tm_string = "0123456789";
	private String fl_string = "分类:xxxx";
	private String dw_string = "单位:xxx";
	private String ckj_string = "参\ufffd?\ufffd?xxx";
	private String zdcb_string = "总店成本:xxx";
	private String bdcb_string = "本店成本:xxx";
	private String bdkc_string = "本店库存:xxx";

	/**
	 * Saved screen-pixel margins per field, kept as strings and parsed at print time. When the
	 * label is built, im_* positions the barcode (tm_string), size_* positions pm_string, xsj_*
	 * positions ckj_string and pfj_* positions bdcb_string.
	 */
	private String im_marginleft;
	private String im_margintop;
	private String size_marginleft;
	private String size_margintop;
	private String xsj_marginleft;
	private String xsj_margintop;
	private String fl_marginleft;
	private String fl_margintop;
	private String dw_marginleft;
	private String dw_margintop;
	private String zdcb_marginleft;
	private String zdcb_margintop;
	private String bdkc_marginleft;
	private String bdkc_margintop;
	private String pfj_marginleft;
	private String pfj_margintop;
	private String bh_marginleft;
	private String bh_margintop;
	private Bitmap title_bitmap;
	// Intent request codes
	public static final String TAG="BixolonPrinterSample";
	/**
	 * Request codes for onActivityResult; the label-printer device list uses request code 3
	 * directly.
	 */
	private static final int REQUEST_CONNECT_DEVICE = 1;
	private static final int REQUEST_ENABLE_BT = 2;
	// Name of the connected device
	private String mConnectedDeviceName = null;
	// Local Bluetooth adapter
	private BluetoothAdapter mBluetoothAdapter = null;
	static BixolonPrinter mBixolonPrinter;
	
	private ViewPager awesomePager;
	private AwesomePagerAdapter awesomeAdapter;
	private List<View> mListViews;
	private LayoutInflater mInflater;
	private ImageView pageImage;		//测试图片
	private ImageView headerImage;
	/**
	 * When true, boundDeviceReceiver asks for a new bond after a bond has been removed; it starts
	 * false.
	 */
	private boolean re_pair = false;

    /**
     * Filter for boundDeviceReceiver. PairOrRePairDevice registers the receiver with it, and
     * hasRegisteredBoundReceiver tracks that so the receiver is registered and unregistered only
     * once per pairing.
     */
    private IntentFilter boundFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
    private boolean hasRegisteredBoundReceiver;
    /**
     * The firmware request and result codes and the work messages sit just below
     * Integer.MAX_VALUE, clear of the small request codes 1–3.
     */
    static final int REQUEST_CODE_SELECT_FIRMWARE = Integer.MAX_VALUE;
    static final int RESULT_CODE_SELECT_FIRMWARE = Integer.MAX_VALUE -1;
    static final String FIRMWARE_FILE_NAME = "FirmwareFileName";
    static final int MESSAGE_START_WORK = Integer.MAX_VALUE -2;
    static final int MESSAGE_END_WORK = Integer.MAX_VALUE -3;
    
	static final String ACTION_COMPLETE_PROCESS_BITMAP = "com.bixolon.anction.COMPLETE_PROCESS_BITMAP";
	static final String EXTRA_NAME_BITMAP_PIXELS = "BitmapPixels";
	static final String EXTRA_NAME_BITMAP_WIDTH = "BitmapWidth";
	static final String EXTRA_NAME_BITMAP_HEIGHT = "BitmapHeight";
	
	static final String ACTION_GET_DEFINEED_NV_IMAGE_KEY_CODES = "com.bixolon.anction.GET_DEFINED_NV_IMAGE_KEY_CODES";
	static final String EXTRA_NAME_NV_KEY_CODES = "NvKeyCodes";
	private POSPrinter posPrinter;
	@InjectView(id = R.id.chose_print_address)
	TextView chose_print_address;
	@InjectView(id = R.id.chose_print_connect)
	TextView chose_print_connect;
	@InjectView(id = R.id.chose_print_name)
	TextView chose_print_name;
    // Layout Views
    
    private ViewGroup buttonsLine;
	private ViewPager viewPager ;
	private Button button01, button02, button03, button1;
	/**
	 * Label-printer address from the device list (request code 3); mReceiver always opens its
	 * socket to this address.
	 */
	private String MAC_address;
	private Button[] buttons ;
    private ListView lv01,lv02,lv03;
    private ArrayList<View> pageViews;
    /**
     * Receipt printer created by initPrinter. It is shared statically and copied into
     * PrintUtils.mPrinter when mHandler receives state 101.
     */
    public static BluetoothPrinter mPrinter = null;
    /**
     * Registered with WorkService in onCreate. The field is static, while MHandler itself keeps
     * only a weak reference to the activity.
     */
    private static Handler myHandler = null;
    private Handler hhhs = new Handler();
    private final Handler mHandlerss = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});
    /**
     * Pages are the views themselves: instantiateItem inserts the view at index 0 and returns it
     * as the key, and isViewFromObject compares that key by identity.
     */
    private class AwesomePagerAdapter extends PagerAdapter {		
		
		@Override
		public int getCount() {
			return mListViews.size();
		}
 
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}
 
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}
 
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public void finishUpdate(View arg0) {
		}
		 
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}
 
		@Override
		public Parcelable saveState() {
			return null;
		}
 
		@Override
		public void startUpdate(View arg0) {
		}
	}
    
    /**
     * Standard Serial Port Profile UUID, used to open the RFCOMM socket to the label printer.
     */
    private static final UUID SERIAL_PORT_SERVICE_UUID =
            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    
    /** 
     * 蓝牙设备 
     */  
    BluetoothAdapter adapter ;  
  
    /** 
     * 蓝牙socket对象 
     */  
    BluetoothSocket btSocket=null;  
    /**
     * Device whose bond changes boundDeviceReceiver reacts to; it is set only at the moment that
     * receiver gets registered.
     */
    private BluetoothDevice currentDevice;
    com.cx.cxds.dialog.MyProgressDialog loadingDialog;
    /** 
     * 蓝牙连接状态标识 
     */  
    private boolean isConnect =false; 
    
    /**
     * Builds both pages from two layouts and places them in the ViewPager of a third, then loads
     * each saved setting into its widget. The order matters: pages must be inflated before their
     * views are looked up, and checkFlags and the margin strings must be loaded before the
     * test-print listener reads them. It also starts PrintBillService_bxl, starts WorkService if
     * no worker thread exists yet, and starts the latest-version fetch.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		PrintBillService_bxl.setactivity(context);
		LayoutInflater inflater = getLayoutInflater();
		
		loadingDialog = new com.cx.cxds.dialog.MyProgressDialog(context);
		pageViews = new ArrayList<View>();
		View page01 = inflater.inflate(R.layout.activity_set, null);
		View page02 = inflater.inflate(R.layout.layout_bianqiandayin, null);
		pageViews.add(page01);
		pageViews.add(page02);
		pageImage = (ImageView) page01.findViewById(R.id.ssds);
		buttons = new Button[pageViews.size()];
		buttonsLine = (ViewGroup) inflater.inflate(
				R.layout.viewpage_setting_avtivity, null);
		button01=(Button) buttonsLine.findViewById(R.id.pre_one_button);
		button02=(Button) buttonsLine.findViewById(R.id.pre_two_button);
		buttons[0] = button01;
		buttons[1] = button03;
		// 设置按钮点击监听器
		button01.setOnClickListener(new GuideButtonClickListener(0));
		button02.setOnClickListener(new GuideButtonClickListener(1));
		viewPager = (ViewPager) buttonsLine.findViewById(R.id.guidePages);
	
		setContentView(buttonsLine);
		viewPager.setAdapter(new GuidePageAdapter());// 设置适配器
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());// 设置页面切换监听器
		// The Bixolon printer object is created with handler as its callback, so its messages are
		// handled by the handler field declared below.
		bixolonPrinter = new BixolonPrinter(this, handler, null);
		
		button1=(Button) page01.findViewById(R.id.button1);
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				postHandler.post(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		});
		
		set_shopid = (TextView) page01.findViewById(R.id.set_shopid);
		set_now_version = (TextView) page01.findViewById(R.id.set_now_version);
		set_last_version = (TextView) page01.findViewById(R.id.set_last_version);
		set_cb_checkversion = (CheckBox) page01.findViewById(R.id.set_cb_checkversion);

		btn_change_shopid = (Button) page01.findViewById(R.id.btn_change_shopid);
		btn_update_version = (Button) page01.findViewById(R.id.btn_update_version);
		btn_connect_print = (Button) page01.findViewById(R.id.btn_connect_print);
		btn_check_print = (Button) page01.findViewById(R.id.btn_check_print);

		btn_sure = (Button) page01.findViewById(R.id.btn_sure);
		btn_cancel = (Button) page01.findViewById(R.id.btn_cancel);
		width_58mm =  (RadioButton) page01.findViewById(R.id.width_58mm);
		width_80mm = (RadioButton) page01.findViewById(R.id.width_80mm);
		set_cb_isprint = (CheckBox) page01.findViewById(R.id.set_cb_isprint);
		
		width_thermal =  (RadioButton) page01.findViewById(R.id.width_thermal);
		width_needle = (RadioButton) page01.findViewById(R.id.width_needle);
		
		chose_print_connect =(TextView) page01.findViewById(R.id.chose_print_connect);
		chose_print_name =(TextView) page01.findViewById(R.id.chose_print_name);
		chose_print_address =(TextView) page01.findViewById(R.id.chose_print_address);
		
		btn_connect_argox = (Button) page02.findViewById(R.id.btn_connect_argox); 
		btn_argox_setting = (Button) page02.findViewById(R.id.btn_argox_setting);
		btn_argox_test = (Button) page02.findViewById(R.id.btn_argox_test);
		
		/////////获取打印机
		String printdevice = GetInfo.getPrintDevice(this);	//第一位代表内置打印机，第二位代表蓝牙打印机，1为选中
		ck_self_device = (CheckBox) page01.findViewById(R.id.ck_self_device);
		ck_buleteeth_device = (CheckBox) page01.findViewById(R.id.ck_buleteeth_device);
		// A value other than these four two-char patterns leaves both checkboxes as the layout
		// sets them.
		if(printdevice.equals("10"))
		{
			ck_self_device.setChecked(true);
			ck_buleteeth_device.setChecked(false);
		}
		if(printdevice.equals("01"))
		{
			ck_self_device.setChecked(false);
			ck_buleteeth_device.setChecked(true);
		}
		if(printdevice.equals("11"))
		{
			ck_self_device.setChecked(true);
			ck_buleteeth_device.setChecked(true);
		}
		if(printdevice.equals("00"))
		{
			ck_self_device.setChecked(false);
			ck_buleteeth_device.setChecked(false);
		}
		
		ck_sp = getSharedPreferences("Save_check", MODE_PRIVATE);				//设置面单显示内容
		String ch_str = ck_sp.getString("nums","000000000");
		checkFlags = ch_str.toCharArray();
		
		im_sp = getSharedPreferences("IM", MODE_PRIVATE);
		pm_sp = getSharedPreferences("PM", MODE_PRIVATE);
		xsj_sp = getSharedPreferences("XSJ", MODE_PRIVATE);
		pfj_sp = getSharedPreferences("PFJ", MODE_PRIVATE);
		bh_sp = getSharedPreferences("BH", MODE_PRIVATE);
		fl_sp = getSharedPreferences("FL", MODE_PRIVATE);
		dw_sp = getSharedPreferences("DW", MODE_PRIVATE);
		zdcb_sp = getSharedPreferences("ZDCB", MODE_PRIVATE);
		bdkc_sp = getSharedPreferences("BDKC", MODE_PRIVATE);
		
		// A missing margin defaults to "0", which puts that field at the left or top edge of the
		// label.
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
		// The service is handed this activity and then started; it holds the Bixolon printer that
		// btn_check_print tests.
		PrintBillService_bxl.setactivity(this);
		Intent v = new Intent(this,PrintBillService_bxl.class);
		startService(v);
		
		Display mDisplay = getWindowManager().getDefaultDisplay();
		mDisplay_W = mDisplay.getWidth();
		mDisplay_H = mDisplay.getHeight();
		
		// WorkService is started only when its worker thread does not exist yet, so a running one
		// is reused; myHandler is added to its handlers either way.
		if (WorkService.workThread == null) {
			Intent intent = new Intent(this, WorkService.class);
			startService(intent);
		}
		myHandler = new MHandler(this);
		WorkService.addHandler(myHandler);
		
		///////////////////////////////////////////////打印标签测试打印////////////////////////////////////////////		
		btn_argox_test.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The socket exists only after mReceiver created it, and a failed connect sets it
				// back to null, so this check also covers failed connections.
				if(PrintUtils_argox.btSocket == null)
				{
					Toast.makeText(SetActivity.this, "请先连接打印机！", 2000).show();
				}else{
					
					// Blank every field whose checkFlags char is '0'; its ^FD then carries an
					// empty string.
					if(checkFlags[0]=='0'){
					bh_string = "";
				}
				if(checkFlags[1]=='0'){
					pm_string = "";
				}
				if(checkFlags[2]=='0'){
					tm_string = "";
				}
				if(checkFlags[3]=='0'){
					fl_string = "";
				}
				if(checkFlags[4]=='0'){
					dw_string = "";
				}
				if(checkFlags[5]=='0'){
					ckj_string = "";
				}
				if(checkFlags[6]=='0'){
					zdcb_string = "";
				}
				if(checkFlags[7]=='0'){
					bdcb_string = "";
				}
				if(checkFlags[8]=='0'){
					bdkc_string = "";
				}
				
				// Left margins are scaled from screen pixels to label dots by 550/mDisplay_W,
				// multiplying first: 360 on a 1080-pixel-wide screen gives 360*550/1080 = 183
				// after integer division. Top margins are only multiplied by 0.93: 100 gives 93. A
				// stored value that is not an integer makes parseInt throw.
				locate_im_left = Integer.parseInt(im_marginleft) * width_print_area/mDisplay_W;
				locate_im_top = (int) (Integer.parseInt(im_margintop) * 0.93);
				
				locate_PM_left = Integer.parseInt(size_marginleft) * width_print_area/mDisplay_W;
				locate_PM_top = (int) (Integer.parseInt(size_margintop) * 0.93);
				
				locate_XSJ_left = Integer.parseInt(xsj_marginleft) * width_print_area/mDisplay_W;
				locate_XSJ_top = (int) (Integer.parseInt(xsj_margintop) * 0.93);
				
				locate_PFJ_left = Integer.parseInt(pfj_marginleft) * width_print_area/mDisplay_W;
				locate_PFJ_top = (int) (Integer.parseInt(pfj_margintop) * 0.93);
				
				locate_BH_left = Integer.parseInt(bh_marginleft) * width_print_area/mDisplay_W;
				locate_BH_top = (int) (Integer.parseInt(bh_margintop) * 0.93);
				
				locate_FL_left = Integer.parseInt(fl_marginleft) * width_print_area/mDisplay_W;
				locate_FL_top = (int) (Integer.parseInt(fl_margintop) * 0.93);
				
				locate_DW_left = Integer.parseInt(dw_marginleft) * width_print_area/mDisplay_W;
				locate_DW_top = (int) (Integer.parseInt(dw_margintop) * 0.93);
				
				locate_ZDCB_left = Integer.parseInt(zdcb_marginleft) * width_print_area/mDisplay_W;
				locate_ZDCB_top = (int) (Integer.parseInt(zdcb_margintop) * 0.93);
				
				locate_BDKC_left = Integer.parseInt(bdkc_marginleft) * width_print_area/mDisplay_W;
				locate_BDKC_top = (int) (Integer.parseInt(bdkc_margintop) * 0.93);
				
				// Repeat presses are blocked until the delayed runnable below re-enables the
				// button, 2 s after sending.
				btn_argox_test.setClickable(false);
				
				// The output stream is taken from the socket once and cached in PrintUtils_argox.
				// mReceiver clears it when a new socket is opened, and a failed write or flush
				// clears it, so the next press asks the socket again.
				if(PrintUtils_argox.outStream==null)
				{
					 try {  
						 PrintUtils_argox.outStream= PrintUtils_argox.btSocket.getOutputStream();  
					     Toast.makeText(context, "3", 0).show();

					  } catch (IOException e) {  
					    Log.e("mark.BT", "ON RESUME: Output stream creation failed.", e);  
					  }  
				}
				// One label: ^XA opens it and ^XZ closes it. Each text field is ^FO left,top, then
				// ^A@ with size 26,26 and the stored font file, then ^FD with its text and ^FS.
				// The barcode uses ^BC with height 80 at the im position.
				final String message = "^XA"+"^FO"+locate_PM_left+","+locate_PM_top+"^A@,26,26,B:967.ARF^FD"+pm_string+"^FS"+
										"^FO"+locate_XSJ_left+","+locate_XSJ_top+"^A@,26,26,B:967.ARF^FD"+ckj_string+"^FS"+
										"^FO"+locate_PFJ_left+","+locate_PFJ_top+"^A@,26,26,B:967.ARF^FD"+bdcb_string+"^FS"+
										"BY2,2"+
										"^FO"+locate_im_left+","+locate_im_top+"^BC,80"+"^FD"+tm_string+"^FS"+
										"^FO"+locate_BH_left+","+locate_BH_top+"^A@,26,26,B:967.ARF^FD"+bh_string+"^FS"+
										"^FO"+locate_FL_left+","+locate_FL_top+"^A@,26,26,B:967.ARF^FD"+fl_string+"^FS"+
										"^FO"+locate_DW_left+","+locate_DW_top+"^A@,26,26,B:967.ARF^FD"+dw_string+"^FS"+
										"^FO"+locate_ZDCB_left+","+locate_ZDCB_top+"^A@,26,26,B:967.ARF^FD"+zdcb_string+"^FS"+
										"^FO"+locate_BDKC_left+","+locate_BDKC_top+"^A@,26,26,B:967.ARF^FD"+bdkc_string+"^FS"+
										"^XZ";
				// The command is sent as GB2312 bytes, so the Chinese field texts are encoded in
				// that charset.
				byte[] msgBuffer=null;
				try {
					msgBuffer = message.getBytes("GB2312");
				} catch (UnsupportedEncodingException e1) {
					
				}
			  // A write error drops only the cached stream; the socket stays, so the next press
			  // takes a fresh stream from it.
			  try {  
				  if(PrintUtils_argox.outStream!=null)
					  PrintUtils_argox.outStream.write(msgBuffer);  
			  } catch (IOException e) {  
				  Toast.makeText(context, "打印失败", Toast.LENGTH_SHORT).show();
				  PrintUtils_argox.outStream = null;
			  }  
			  if(PrintUtils_argox.outStream!=null)
			  {
				  try {
					  PrintUtils_argox.outStream.flush();
				} catch (IOException e) {
					Toast.makeText(context, "打印失败", Toast.LENGTH_SHORT).show();
					PrintUtils_argox.outStream = null;
				}
			  }
			  // The test button is re-enabled 2000 ms after sending, whether the write succeeded
			  // or not.
			  delayHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					btn_argox_test.setClickable(true);
				}
			}, 2000);
				}
			}
		});
		
		///////////////////////////////////////////////连接打印机////////////////////////////////////////////		
		btn_connect_argox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code 3 returns the picked address to onActivityResult, which starts
				// discovery and lets mReceiver connect.
				Intent argox_connnet = new Intent(SetActivity.this,Device_list_argox.class);
	 	 		startActivityForResult(argox_connnet, 3);
			}
		});
		
				
		btn_argox_setting.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This activity finishes after opening the position editor, so coming back creates
				// it again and onCreate reloads the margins from preferences.
				Intent argox_connnet = new Intent(SetActivity.this,Print_location_setting.class);
	 	 		startActivity(argox_connnet);
	 	 		SetActivity.this.finish();
			}
		});
		
		
		
		// The shown shop id is the one GetInfo has saved; SettingIDDialog1 refreshes this text
		// after a successful change.
		GetInfo.getId(this);
		set_shopid.setText(GetInfo.getId(this));
		String versionName="";

		// versionCode feeds the comparison in Update1AsyncTask; if the package lookup fails,
		// versionName stays "" and versionCode stays 0.
		try {
			versionName = this.getPackageManager().getPackageInfo("com.cx.cxds", 0).versionName;
			versionCode = this.getPackageManager().getPackageInfo("com.cx.cxds", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		set_now_version.setText(versionName + "");
		set_last_version.setText("正在获取\ufffd?..");
		set_last_version.setOnClickListener(this);
		if (GetInfo.getIsCheckUpdate(this))
		{
			set_cb_checkversion.setChecked(true);
		} else {
			set_cb_checkversion.setChecked(false);
		}
		if (GetInfo.getIsPrint(this))
		{
			set_cb_isprint.setChecked(true);
		} else {
			set_cb_isprint.setChecked(false);
		}
		// The update button stays hidden until Update1AsyncTask finds a newer server version.
		btn_update_version.setVisibility(View.INVISIBLE);
		
		btn_change_shopid.setOnClickListener(this);
		btn_update_version.setOnClickListener(this);
		btn_connect_print.setOnClickListener(this);
		btn_check_print.setOnClickListener(this);
		
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		width_58mm.setOnClickListener(this);
		width_80mm.setOnClickListener(this);
		// First version fetch; tapping set_last_version runs it again.
		new Update1AsyncTask(context).execute();
		
		/////////////////////////////////////////////////////////蓝牙打印机连接/////////////////////////////////
		pdialog = new MyProgressDialog(context);
		
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// The enable-Bluetooth request is launched with startActivity, so no result for it comes
		// back to onActivityResult.
		Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		startActivity(enabler);
		// When a receipt printer is both marked connected and present in PrintUtils, the connect
		// button offers to disconnect instead; onClick tells the two states apart by this text.
		if(GetInfo.getPrintConnect(context) && PrintUtils.mPrinter!=null)
		{
			btn_connect_print.setText("断开"+GetInfo.getPrintSelectedBDAddress(context));	//获取上次连接的蓝牙打印机的mac地址
		}
		// Any saved size other than "58" selects 80 mm, and any mode other than "thermal" selects
		// needle.
		if(GetInfo.getPrintSize(this).equals("58"))
		{
			width_58mm.setChecked(true);
			width_80mm.setChecked(false);
		}else{
			width_58mm.setChecked(false);
			width_80mm.setChecked(true);
		}
		width_thermal.setOnClickListener(this);
		width_needle.setOnClickListener(this);
		if(GetInfo.getPrintMode(this).equals("thermal"))
		{
			width_thermal.setChecked(true);
			width_needle.setChecked(false);
		}else{
			width_thermal.setChecked(false);
			width_needle.setChecked(true);
		}
	}
	
	
	///////////////////////////////////////aogx 打印机测试/////////////////////////////////////////////////////
	private void print()
	{
		// Sends command 100120 to WorkService's worker thread, with a barcode string and six int
		// parameters in a Bundle; nothing is sent while the thread reports no connection.
		if (WorkService.workThread.isConnected()) {
			Bundle data = new Bundle();
			data.putString("strpara1", "123456789012");
			Log.v("sadad", "123456789012");
			data.putInt("intpara1", 24);
			data.putInt("intpara2", 73);
			data.putInt("intpara3", 2);
			data.putInt("intpara4", 60);
			data.putInt("intpara5", 1);
			data.putInt("intpara6", 1);
			WorkService.workThread.handleCmd(100120, data);
		} else {
			Toast.makeText(this, "请先连接打印机", Toast.LENGTH_SHORT).show();
		}
	}
	 /**
     * Handler that receives connection state messages from the printers
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	// Connection states from the BluetoothPrinter: 100 while connecting, 101 connected,
        	// 102 failed (which also shows a dialog) and 103 closed. Every case except 101 clears
        	// PrintUtils.mPrinter and the saved connection, so other screens see no printer until
        	// 101 arrives.
        	switch (msg.what) {
			case 100:
				pdialog.show();
				chose_print_connect.setText("状\ufffd?：正在连\ufffd?..");
				chose_print_name.setText("名称：无");
				chose_print_address.setText("地址：无");
				SetInfo.setPrintIsconnect(context, false);
				SetInfo.setPrint(context," "," ");
				PrintUtils.mPrinter = null;
				break;
			case 101:
				pdialog.dismiss();
				chose_print_connect.setText("状\ufffd?：已连接");
				chose_print_name.setText("名称："+mPrinter.getPrinterName());
				chose_print_address.setText("地址："+mPrinter.getMacAddress());
				PrintUtils.mPrinter = mPrinter;
				SetInfo.setPrintIsconnect(context, true);
				SetInfo.setPrint(context,mPrinter.getPrinterName(),mPrinter.getMacAddress());
				// The printer type follows the saved mode and the current width radio: thermal
				// with 58 mm gives TIII, thermal with 80 mm gives T9, and needle always gives T5.
				// This replaces the T9 that initPrinter sets.
				if(GetInfo.getPrintMode(context).equals("thermal")){
					if(width_58mm.isChecked()){
						mPrinter.setCurrentPrintType(PrinterType.TIII);
					}else{
						mPrinter.setCurrentPrintType(PrinterType.T9);
					}
				}else{
				//  set general pos printer
					mPrinter.setCurrentPrintType(PrinterType.T5);
				}
				break;
			case 102:
				pdialog.dismiss();
				chose_print_connect.setText("状\ufffd?：未连接");
				chose_print_name.setText("名称：无");
				chose_print_address.setText("地址：无");
				PrintUtils.mPrinter = null;
				dialog("连接失败", "确定", "取消");
				SetInfo.setPrintIsconnect(context, false);
				SetInfo.setPrint(context,"","");
				break;
			case 103:
				pdialog.dismiss();
				chose_print_connect.setText("状\ufffd?：未连接");
				chose_print_name.setText("名称：无");
				chose_print_address.setText("地址：无");
				PrintUtils.mPrinter = null;
				SetInfo.setPrintIsconnect(context, false);
				SetInfo.setPrint(context,"","");
				break;
			}
        }
    };
    
    /////////////////////////////////////////////////aogx打印机end//////////////////////////////////////////
	@Override
	public void onClick(View v) {
		// Single dispatch for page-one widgets by view id. Mode and width changes are saved
		// through SetInfo at once, while the print, update-check and device choices are saved only
		// by btn_sure.
		switch (v.getId()) 
		{
			case R.id.btn_sure:
				SetInfo.setIsPrint(context, set_cb_isprint.isChecked());
				SetInfo.setIsCheckUpdate(context, set_cb_checkversion.isChecked());
				String self_device;
				String buleteeth;
				if(ck_self_device.isChecked())
				{
					self_device ="1";
				}else{
					self_device ="0";
				}
				
				if(ck_buleteeth_device.isChecked())
				{
					buleteeth ="1";
				}else{
					buleteeth ="0";
				}
				// Two chars, built-in then Bluetooth, the same format onCreate reads back: both
				// boxes checked gives "11".
				SetInfo.setPrintDevice(this,self_device+buleteeth);
				// The sale, quick-pay and records screens print on return only with RESULT_OK.
				if (PrintUtils.mPrinter != null)
					setResult(RESULT_OK);
				finish();
				break;
			case R.id.btn_change_shopid:
				SettingIDDialog1 dialog = new SettingIDDialog1(context);
				dialog.show();
				break;
			case R.id.set_last_version:
				set_last_version.setText("获取版本\ufffd?..");
				new Update1AsyncTask(context).execute();
				break;
			case R.id.btn_update_version:
				new UpdateAsyncTask(context).execute();
				break;
			
			//////////////////////////////////////////////////蓝牙打印机连接///////////////////////////////////////////////
			case R.id.btn_connect_print:
				// The button text holds the connection state: the connect label opens the device
				// list, and any other text, such as the disconnect label set in onCreate, closes
				// mPrinter.
				if(btn_connect_print.getText().toString().equals("连接面单打印机"))
				{
					// Launch the DeviceListActivity to see devices and do scan	
					Intent serverIntent = new Intent(this, DeviceListActivity.class);
					startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
					break;
					
				}else{
					// Disconnecting closes the static mPrinter and marks it as not connected; the
					// button then offers to connect again.
					mPrinter.closeConnection();
					SetInfo.setIsConnect(context, false);
					btn_connect_print.setText("连接面单打印机");
					break;
		        }
			case R.id.width_thermal:
				width_thermal.setChecked(true);
				width_needle.setChecked(false);
				SetInfo.setPrintMode(context, "thermal");
				break;
			case R.id.width_needle:
				width_thermal.setChecked(false);
				width_needle.setChecked(true);
				SetInfo.setPrintMode(context, "needle");
				break;
		
			case R.id.width_58mm:
				width_58mm.setChecked(true);
				width_80mm.setChecked(false);
				SetInfo.setPrintSize(context, "58");
				break;
			case R.id.width_80mm:
				width_58mm.setChecked(false);
				width_80mm.setChecked(true);
				SetInfo.setPrintSize(context, "80");
				break;
			case R.id.btn_check_print:				
				// The button is disabled during the test print and re-enabled on every path,
				// including when PrintBillService_bxl holds no Bixolon printer.
				btn_check_print.setEnabled(false);
				
				if(PrintBillService_bxl.mBixolonPrinter == null){
					Toast.makeText(this, "请链接打印机！", 2000).show();
					btn_check_print.setEnabled(true);
				}
				else{
					printTestLabel();
					btn_check_print.setEnabled(true);
				}
				break;
			case R.id.btn_cancel:
				finish();
				break;
		}
	}
	
	
	
	///////////////////////////////////////bixilon 打印机测试///////////////////////////////////////////////
	private void printTestLabel() 
	{
		// Prints title_bitmap and a sample barcode twice, with a line feed between the pairs, then
		// a form feed; any exception only re-enables the check button.
		try 
		{
			try 
			{
				PrintBillService_bxl.mBixolonPrinter.printBitmap(title_bitmap, 1, 0, 50, true);
				PrintBillService_bxl.mBixolonPrinter.print1dBarcode("12345678901", 73, 0, 100, 60, 2, true);
				PrintBillService_bxl.mBixolonPrinter.lineFeed(1, false);
				PrintBillService_bxl.mBixolonPrinter.printBitmap(title_bitmap, 1, 0, 50, true);
				PrintBillService_bxl.mBixolonPrinter.print1dBarcode("12345678901", 73, 0, 100, 60, 2, true);
				PrintBillService_bxl.mBixolonPrinter.formFeed(true);
				btn_check_print.setEnabled(true);
			} 
			catch (Exception e) 
			{
				btn_check_print.setEnabled(true);
			}
		} 
		catch (Exception e)
		{				
			btn_check_print.setEnabled(true);
			e.printStackTrace();
		}
	}

	/**
	 * Creates a QR image for a sample text, then prints a sample barcode through the POSPrinter
	 * from PrintBillService_bxl; a JposException is shown in a toast with its message.
	 */
	private void print11() {
		
		InputStream is = null;
		try {
			ByteBuffer b = ByteBuffer.allocate(4);
			b.put((byte)2);
			b.put((byte)0);
			b.put((byte)0);
			b.put((byte)0);
			CreateQRImageTest getImage = new CreateQRImageTest();
			getImage.createQRImage("1234567890");
			PrintBillService_bxl.getpos().printBarCode(1,"12345",2,50,200,0, 2);
		    
		} catch (JposException e) {
			e.printStackTrace();
			Toast.makeText(this, e.getMessage() + "zzl", Toast.LENGTH_SHORT).show();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Adapter over the two inflated pages; as in AwesomePagerAdapter, each page view is its own
	 * key.
	 */
	class GuidePageAdapter extends PagerAdapter {

		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) pageViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {

			((ViewPager) arg0).addView((View) pageViews.get(arg1));
			return pageViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}

	}
	// 指引页面改监听器
	class GuidePageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			for (int i = 0; i < buttons.length; i++) {
			}

		}

	}
	/**
	 * Moves the ViewPager to a fixed page index with a smooth scroll.
	 */
	class GuideButtonClickListener implements OnClickListener {
		// 标志当前点击的哪个按钮
		private int index = 0;

		public GuideButtonClickListener(int i) {
			index = i;
		}

		/**
		 * 按钮点击事件
		 */
		@Override
		public void onClick(View v) {
			// 设置viewpager当前项为选中的项
			viewPager.setCurrentItem(index, true);
		}
	}

    /**
     * Dispatches on the request code: the firmware pair runs an update on a background thread, and
     * otherwise the receipt-printer list, the Bluetooth-enable result and the label-printer list
     * (3) are handled. super is called only on the non-firmware path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    	if (requestCode == REQUEST_CODE_SELECT_FIRMWARE && resultCode == RESULT_CODE_SELECT_FIRMWARE) {
    		
    		final String binaryFilePath = data.getStringExtra(FIRMWARE_FILE_NAME);
	    	// The update runs on its own thread; after it returns, that thread waits 5 seconds
	    	// before posting MESSAGE_END_WORK to mHandler.
	    	mHandler.obtainMessage(MESSAGE_START_WORK).sendToTarget();
	    	new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					mBixolonPrinter.updateFirmware(binaryFilePath);
					
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					mHandler.obtainMessage(MESSAGE_END_WORK).sendToTarget();
				}
			}).start();
	    	
    	} else {

	        switch (requestCode) {
	        case REQUEST_CONNECT_DEVICE:
	            // When DeviceListActivity returns with a device to connect BT
	            if (resultCode == Activity.RESULT_OK) {
	                // Get the device MAC address
		            String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
		            data.getExtras().getString("EXTRA_RE_Name");
		            // The picked address is saved before connecting, whichever of the two paths
		            // below is taken.
		            SetInfo.setBtMac(this, address);
		            
		            // The receipt printer (PrintUtils.mPrinter): a bonded one connects at once, any other is
		            // paired first and boundDeviceReceiver connects it once bonded.
		            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		            if (device.getBondState() == BluetoothDevice.BOND_BONDED)
		            	initPrinter(device);
		            else
		            	PairOrRePairDevice(false, device);
	            }
	            break;
	        case REQUEST_ENABLE_BT:
	            // When the request to enable Bluetooth returns
	            if (resultCode != Activity.RESULT_OK) {
	                Toast.makeText(this, "蓝牙设备不可用", Toast.LENGTH_SHORT).show();
	                finish();
	            }
	            break;
            /////////////////////打印机
            case 3:
            	// Result of the label-printer device list (request code 3). The address is kept in
            	// MAC_address, then a discovery scan is started; the actual connect happens in
            	// mReceiver when a device is found. Backing out of the list returns no data.
            	if (resultCode != Activity.RESULT_OK)
            		break;
            	String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
            	MAC_address = address;
            	// A device picked after an earlier connection is connected too.
            	isConnect = false;
            	// The loading dialog stays up until mReceiver finishes a connect attempt, or is
            	// dismissed below when discovery cannot start.
            	loadingDialog.show();
                /** 
                 * 获取本地蓝牙适配器，即蓝牙设备 
                 */  
                  
                adapter = BluetoothAdapter.getDefaultAdapter();  
    			  if (!adapter.isEnabled()) {
    		            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
    		            startActivity(enabler);
    			  }
                //得到已经配对的蓝牙设备 
                adapter.getBondedDevices();         
                /* 设置广播信息过滤 */
                IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                //registerReceiver是最基本的注册广播接收器的方式
                registerReceiver(mReceiver, intentFilter);   
                //启动扫描设备 做扫描操作，找到要连接的设备，执行mReceiver操作 
                // With Bluetooth still off discovery does not start, and no device will be found.
                if (!adapter.startDiscovery())
                	loadingDialog.dismiss();
	            break;
	        }
	        super.onActivityResult(requestCode, resultCode, data);
    	}
    }
    /**
     * Connects the label printer when discovery reports a device; it is registered by the
     * request-code-3 branch of onActivityResult.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {  
    	
         public void onReceive(Context context, Intent intent)
         {  
              String action =intent.getAction();       
              // isConnect stops further ACTION_FOUND broadcasts from opening another socket once
              // one connect has succeeded, until another device is picked. Any found device
              // triggers the attempt, but the socket always targets the saved MAC_address.
              if((isConnect!=true)&&BluetoothDevice.ACTION_FOUND.equals(action))
              {  
            	  BluetoothDevice device =adapter.getRemoteDevice(MAC_address);   
                   try  
                   {  
            	       //获得Socket对象  
            	       btSocket=device.createRfcommSocketToServiceRecord(SERIAL_PORT_SERVICE_UUID);
            	       PrintUtils_argox.btSocket = btSocket;
            	       // The stream of an earlier socket must not be reused by the next print.
            	       PrintUtils_argox.outStream = null;
              			Toast.makeText(context, "连接中。。。。", 0).show();
                   }  
                   catch(IOException e)  
            	   {  
                	   // A socket that could not be created leaves no shared socket, so the
                	   // connect step below is skipped.
                	   try {
                	   if (PrintUtils_argox.btSocket != null)
            		   PrintUtils_argox.btSocket.close();} catch (IOException e1) {
            			e1.printStackTrace();
            		}
            			   PrintUtils_argox.btSocket = null;
            			   isConnect =false; 
            	   }
                // Discovery is cancelled before the connect, which it would slow down or break,
                // and the loading dialog dismissed after every attempt, whether it succeeded or not.
                adapter.cancelDiscovery();
                if (PrintUtils_argox.btSocket != null)
                try  
                {  
                    // connect() blocks until it succeeds or fails, and it runs here on the main
                    // thread inside onReceive. On failure the socket is closed and dropped, so the
                    // test print asks for a connection again.
                    PrintUtils_argox.btSocket.connect();  
                    Toast.makeText(context, "连接成功！", 0).show();
                    isConnect =true;  
                } catch (IOException e){
                	try {    
                    	        PrintUtils_argox.btSocket.close();  
                                isConnect= false;  
                    } 
                	catch(IOException e1){}  
                	PrintUtils_argox.btSocket = null;
                } 
                loadingDialog.dismiss();
         }
         }  
    };
    /**
     * Follows the pairing that PairOrRePairDevice started, for currentDevice only. BOND_NONE
     * either pairs again (when re_pair is set) or stops listening, BOND_BONDED stops listening and
     * connects the receipt printer, and BOND_BONDING waits.
     */
    private BroadcastReceiver boundDeviceReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
	            
	            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
	            
	            // currentDevice is set when this receiver is registered, so broadcasts for other
	            // devices are ignored.
	            if (currentDevice.equals(device)) {
		            switch (device.getBondState()) {
					case BluetoothDevice.BOND_NONE:
	
						if (re_pair) {
							PairOrRePairDevice(false, device);
						}
						else {
							if (hasRegisteredBoundReceiver) {
								unregisterReceiver(boundDeviceReceiver);
								hasRegisteredBoundReceiver = false;
							}
						}
						
						break;
	
					case BluetoothDevice.BOND_BONDED:
	
						// The receiver is unregistered before initPrinter, so later bond changes
						// no longer reach it.
						if (hasRegisteredBoundReceiver) {
							unregisterReceiver(boundDeviceReceiver);
							hasRegisteredBoundReceiver = false;
						}
						
						initPrinter(device);

						break;
	
					case BluetoothDevice.BOND_BONDING:
						break;
					}
	            }
            }
		}
    };
    
	// Bixolon printer messages: 1 with arg1 2 prints the sample label, 8 disconnects
	private final Handler handler = new Handler(new Handler.Callback() {
	
		@Override
		public boolean handleMessage(Message msg) {
			boolean ret = true;
			switch (msg.what) {
			case 1:
				if (msg.arg1 == 2) {
					bxl_print();
				}
				break;
			case 8:
				bixolonPrinter.disconnect();
				break;
			default:
				ret = false;
				break;
			}
			
			return ret;
		}
	});


    
    private Handler bxl_handler = new Handler();
	private BixolonPrinter bixolonPrinter;
    
    private void bxl_print()
	{
		print_one();
	}
    
    /**
     * Lays out one sheet in label page mode with a print area of 832 by 1124 dots. It holds two
     * copies of the same sample waybill, one from vertical position 170 and one from 740, each
     * with the stored NV image, a QR code, text lines, fee lines and a 1D barcode. Each element is
     * placed by setting an absolute horizontal and then a vertical position just before it.
     */
    private void print_one()
	{
    	bixolonPrinter.setPrintDirection(0);
    	bixolonPrinter.setLabelMode();
    	bixolonPrinter.setPageMode();
    	bixolonPrinter.setPrintArea(0, 0, 832, 1124);
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(10);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(170);
    	bixolonPrinter.printNvImage(0, true);
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(380);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(200);
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(600);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(190);
    	// The QR content is the saved server address with the waybill query path and a fixed
    	// sample mail number appended directly, with no separator added.
    	bixolonPrinter.printQrCode(GetInfo.getURL_new(this)+"mobile/query/waybill/?mailno="+"1231321231", 0, 50, 5, false);
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(30);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(195);
    	bixolonPrinter.printText("     ", 0, 0, 0, false);
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(30);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(220);
    	bixolonPrinter.printText("寄件地址:浙江省宁波市海曙区示例路100号", 0, 0, 0, false);
    	
    	bixolonPrinter.setAbsolutePrintPosition(30);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(290);
    	bixolonPrinter.printText("收件人:李四四李四四李四  电话:13800000001", 0, 0, 9, false);
    	
    	bixolonPrinter.setAbsolutePrintPosition(30);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(325);
    	bixolonPrinter.printText("收件地址:【浙江省】【宁波市】【海曙区】", 0, 0, 0, false);
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(30);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(365);
    	bixolonPrinter.printText("示例路示例大厦801", 0, 0, 0, false);
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(30);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(425);
    	bixolonPrinter.printText("网点:示例物流有限公\ufffd?", 0, 0, 17, false);
    	
    	bixolonPrinter.setAbsolutePrintPosition(600);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(425);
    	bixolonPrinter.printText("￥ 10元", 0, 0, 17, false);
    	
    	bixolonPrinter.setAbsolutePrintPosition(530);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(485);
    	bixolonPrinter.printText("【寄付月结】", 0, 0, 17, false);
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(20);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(435);
    	bixolonPrinter.print1dBarcode("123456789", 73, 0, 3, 60, 2, false);
    	
    	
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(10);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(740);
    	bixolonPrinter.printNvImage(0, true);
    	
    	bixolonPrinter.setAbsolutePrintPosition(380);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(760);
    	
    	bixolonPrinter.setAbsolutePrintPosition(600);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(760);
    	bixolonPrinter.printQrCode(GetInfo.getURL_new(this)+"mobile/query/waybill/?mailno="+"1231321231", 0, 50, 5, false);
    	
    	bixolonPrinter.setAbsolutePrintPosition(30);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(770);
    	bixolonPrinter.printText("寄件人:张三   电话:13800000002", 0, 0, 0, false);
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(30);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(800);
    	bixolonPrinter.printText("寄件地址:浙江省宁波市海曙区示例路100号", 0, 0, 0, false);
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(30);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(865);
    	bixolonPrinter.printText("收件人:李四四李四四李四四  电话:13800000001", 0, 0, 9, false);
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(30);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(900);
    	bixolonPrinter.printText("收件地址:【浙江省】【宁波市】【海曙区】", 0, 0, 0, false);
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(30);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(930);
    	bixolonPrinter.printText("示例路示例大厦801", 0, 16, 0, false);
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(30);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(990);
    	bixolonPrinter.printText("网点:示例物流有限公司 ", 0, 0, 17, false);
    	
    	bixolonPrinter.setAbsolutePrintPosition(600);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(990);
    	bixolonPrinter.printText("￥ 10元", 0, 0, 17, false);
    	
    	bixolonPrinter.setAbsolutePrintPosition(530);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(1050);
    	bixolonPrinter.printText("【寄付月结】", 0, 0, 17, false);
    	
    	
    	bixolonPrinter.setAbsolutePrintPosition(30);
    	bixolonPrinter.setAbsoluteVerticalPrintPosition(1000);
    	bixolonPrinter.print1dBarcode("123456789", 73, 0, 3, 60, 2, false);
    
    	bixolonPrinter.formFeed(false);
    	bixolonPrinter.formFeed(false);
	}

	/**
	 * Encodes the bitmap as PNG into a byte array; PNG is lossless, so the quality argument 100
	 * does not change the output.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm){  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();    
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }  
	
	/**
	 * Creates the receipt printer for a bonded device, with T9 as its starting type and mHandler
	 * for its state messages, then opens the connection; mHandler case 101 sets the final type
	 * from the saved mode and width.
	 */
	private void initPrinter(BluetoothDevice device) {

		mPrinter = new BluetoothPrinter(device);
		
		mPrinter.setCurrentPrintType(PrinterType.T9);
		mPrinter.setHandler(mHandler);
		
		mPrinter.openConnection();
	}
    
    /**
     * Registers boundDeviceReceiver once per pairing, then calls BluetoothDevice's removeBond or
     * createBond method by reflection. Returns that method's boolean, or false if the lookup or
     * the call throws; the bond result itself arrives later in boundDeviceReceiver.
     */
    private boolean PairOrRePairDevice(boolean re_pair, BluetoothDevice device) {
		
		boolean isSuccess = false;
		
		try {
			
			if (!hasRegisteredBoundReceiver) {

			    currentDevice = device;
				registerReceiver(boundDeviceReceiver, boundFilter);
				hasRegisteredBoundReceiver = true;

			}
			
			if (re_pair) {
				
				Method removeBondMethod = BluetoothDevice.class.getMethod("removeBond");
				isSuccess = (Boolean) removeBondMethod.invoke(device);
				
			}
			else {
				
				Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
				isSuccess = (Boolean) createBondMethod.invoke(device);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;
	}
    
 // 显示提示对话框
 	protected void dialog(String message, String btn1, String btn2) {
 		// Builds and shows an alert with the given message under a fixed title; mHandler shows it
 		// when a connection fails.
 		AlertDialog.Builder builder = new AlertDialog.Builder(context);
 		builder.setMessage(message);
 		builder.setTitle("提示");
 		builder.create().show();
 	}
    
    /**
     * Key code 112 closes the screen with RESULT_OK and an empty intent, and 113 closes it without
     * setting a result; both still pass the event to the superclass. Every key code is printed to
     * standard output.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    System.out.println(keyCode);
	    if(keyCode == 112) 
	    {  
	    	Intent intent =new Intent();
			setResult(Activity.RESULT_OK, intent);
			finish();
			return super.onKeyDown(keyCode, event);
	    }
	    else if(keyCode == 113)
	    {
	    	finish();
	    	return super.onKeyDown(keyCode, event);
	    }
	    return super.onKeyDown(keyCode, event);  
	}

    /**
     * Handles WorkService replies and holds the activity only through a WeakReference, so the
     * handler list does not keep a finished activity alive. Message 100005 carries a connect
     * result in arg1, where 1 means success.
     */
    static class MHandler extends Handler {
		WeakReference<SetActivity> mActivity;

		MHandler(SetActivity activity) {
			mActivity = new WeakReference<SetActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SetActivity theActivity = mActivity.get();

			switch (msg.what) {

			case 100005:

				int result = msg.arg1;
				Toast.makeText(theActivity, (result == 1) ? "success" : "fail", 0).show();
				Log.v("sa", "Connect Result: " + result);
				
				break;
			}
		}
	}
    
    /**
     * Dialog for changing the shop id: it shows the saved id, and confirming fetches the id-to-URL
     * list and saves the URL of the entry whose id matches the typed one.
     */
    class SettingIDDialog1 extends Dialog implements
			android.view.View.OnClickListener {
		private Context context;
		private EditText host_ed;
		private Button default_btn, cancel_btn;

		public SettingIDDialog1(Context context) {
			super(context);
			this.context = context;
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.dialog_setting_id);
		}

		/**
		 * Views are looked up in onStart, after onCreate has set the content, and the field is
		 * refilled from the "setting" preferences each time the dialog is shown.
		 */
		protected void onStart() {
			super.onStart();
			host_ed = (EditText) findViewById(R.id.host_ed);
			default_btn = (Button) findViewById(R.id.default_btn);
			cancel_btn = (Button) findViewById(R.id.cancel_btn);
			default_btn.setOnClickListener(this);
			cancel_btn.setOnClickListener(this);
			
			SharedPreferences settings = context.getSharedPreferences(
					"setting", Context.MODE_PRIVATE);
			host_ed.setText(settings.getString("id", "15092226"));
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.default_btn:
				if (host_ed.getText().toString().equals("")) {
					Toast.makeText(context, "店铺编号不能为空", 0).show();
				} else {
					new LandedAsyncTask(context).execute(host_ed.getText()
							.toString());
				}

				break;
			case R.id.cancel_btn:
				dismiss();
				break;
			default:
				break;
			}
		}

		/**
		 * Shows its progress dialog when constructed, fetches the list in the background and
		 * matches ids in onPostExecute.
		 */
		class LandedAsyncTask extends AsyncTask<String, Integer, String> {
			Context context;
			MyProgressDialog pdialog;
			List<IDURL> li;

			public LandedAsyncTask(Context context) {
				this.context = context;
				pdialog = new MyProgressDialog(context);
				pdialog.show();
			}

			@Override
			protected String doInBackground(String... arg0) {
				ConfigUpdate configUpdate = new ConfigUpdate();
				li = configUpdate.strUrl();
				// An empty result string marks a failed fetch, or an empty list, for onPostExecute.
				if (li == null || li.isEmpty()) {
					return "";
				} else {
					return "1";
				}
			}

			@Override
			protected void onPostExecute(String result) {
				if (result.equals("")) {
					Toast.makeText(context, "获取信息出错，请检查店铺编号或网络", 0).show();
					pdialog.dismiss();
					
				} else {
					System.out.println("111111111111");
					// Each fetched id loses its first character before it is compared with the
					// typed id: "x123" becomes "123" and matches the input "123". The first match
					// saves both URLs and closes the dialog; if the last entry does not match, the
					// not-found toast shows. The trimmed ids stay in li.
					for (int i = 0; i < li.size(); i++) {
						li.get(i).setId(
								li.get(i).getId()
										.substring(1, li.get(i).getId().length()));
						System.out.println("id=====" + li.get(i).getId());
						if (li.get(i)
								.getId()
								.equals(host_ed.getText().toString())) {
							SetInfo.setUrl(context, li
									.get(i).getUrl().toString(), li.get(i).getId().toString());
							SetInfo.setUrl_new(context, li
									.get(i).getUrl().toString(), li.get(i).getId().toString());
							Log.e("获取的url", li
									.get(i).getUrl().toString());
							pdialog.dismiss();
							dismiss();
							Toast.makeText(context, "设置成功", 0).show();
							set_shopid.setText(GetInfo.getId(context));
							break;
						} else {
							if (i == li.size() - 1) {
								pdialog.dismiss();
								Toast.makeText(context, "没有该店铺编号，请检查店铺编号", 0)
										.show();
								break;
							}
						}
					}

				}
			}
		}
	}
    /**
     * Fetches the server's latest version and puts a dot after every character except the last:
     * "123" becomes "1.2.3". onPostExecute shows that text and removes the dots again for the
     * comparison with versionCode.
     */
    class Update1AsyncTask extends AsyncTask<String, Integer, String> {
		Context context;
		UpdateManager manager;

		public Update1AsyncTask(Context context) {
			this.context = context;
			manager = new UpdateManager(context);
		}

		@Override
		protected String doInBackground(String... arg0) {
			String s = manager.lastversion() + "";
			// This failure text from UpdateManager becomes "", which onPostExecute shows as a
			// fetch error.
			if(s.equals("获取信息失败"))
			{
				return "";
			}
			String rr = "";
			if (s.length() > 0) {
				for (int i = 0; i < s.length(); i++) {
					rr = rr + s.substring(i, i + 1) + ".";
				}
			}
			return rr.substring(0, rr.length() - 1);
		}

		@Override
		protected void onPostExecute(String result) {
			btn_update_version.setVisibility(View.INVISIBLE);
			if(result.equals(""))
			{
				set_last_version.setText("获取版本出错..");
			}else{
				set_last_version.setText(result);
				// Removing the dots restores the fetched digits, e.g. "1.2.3" gives 123, which is
				// compared as an integer with the installed versionCode; only a larger value shows
				// the update button.
				int lastversioncode = Integer.valueOf(result.replace(".", ""));
				if (lastversioncode > versionCode)
				{
					btn_update_version.setVisibility(View.VISIBLE);
				}
			}
		}
	}
    //检查是否有新版本，有则显示更新提示
	class UpdateAsyncTask extends AsyncTask<String, Integer, String> {
		Context context;
		UpdateManager manager;
		MyProgressDialog pdialog;
		/**
		 * The progress dialog is shown from the constructor, so the task must be created on the UI
		 * thread, as onClick does. onPostExecute dismisses it and shows the update notice or a
		 * no-update toast, depending on isUpdate.
		 */
		public UpdateAsyncTask(Context context) {
			this.context = context;
			manager = new UpdateManager(context);
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}
		@Override
		protected String doInBackground(String... arg0) {
			if (manager.isUpdate()) {
				return "有新版本";
			} else {
				return "无新版本";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			pdialog.dismiss();
			if (result.equals("有新版本")) {
				manager.showNoticeDialog(context);
			} else {
				Toast.makeText(context, R.string.soft_update_no, 0).show();
			}
		}

	}
    
}
