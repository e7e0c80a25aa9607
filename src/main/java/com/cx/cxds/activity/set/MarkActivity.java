/*
 * Lets the user connect a label printer over Bluetooth, open the layout editor and send a test
 * label. Tapping the link row starts a device picker; its result starts discovery, and the first
 * discovery broadcast makes mReceiver open an RFCOMM socket to the picked address, kept in
 * PrintUtils_argox for printing. The test row reads field-visibility flags and screen-pixel
 * offsets that onCreate loaded from shared preferences, scales them to printer dots and writes one
 * label command string to that socket's stream. A second path pairs a device and opens a
 * BluetoothPrinter, whose status messages mHandler turns into saved connection state.
 */
package com.cx.cxds.activity.set;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cx.cxds.Device_list_argox;
import com.cx.cxds.Print_location_setting;
import com.cx.cxds.R;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.info.SetInfo;
import com.cx.cxds.uitl.PrintUtils;
import com.cx.cxds.uitl.SystemBarUI;
import com.printer.bluetooth.android.BluetoothPrinter;
import com.printer.bluetooth.android.PrinterType;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.UUID;

public class MarkActivity extends Activity implements View.OnClickListener{
	/**
	 * Printer opened by initPrinter; mHandler copies it into PrintUtils.mPrinter once the
	 * connection succeeds. Being static, it outlives this activity instance.
	 */
	public static BluetoothPrinter mPrinter;
	private ImageView img_back;
	private RelativeLayout rl_link;
	private RelativeLayout rl_setting;
    private RelativeLayout rl_test;
    
    
    /**
     * Last socket created by mReceiver; the test print checks the copy in
     * PrintUtils_argox.btSocket, not this field.
     */
    BluetoothSocket btSocket = null; 	
    /**
     * Address returned by the device picker, read by mReceiver when a discovery broadcast arrives.
     */
    private String MAC_address;
    BluetoothAdapter adapter;
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord when the printer socket is opened.
     */
    private static final UUID SERIAL_PORT_SERVICE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Set once connect succeeds; while true, mReceiver ignores further discovery broadcasts, and
     * each new pick clears it.
     */
    private boolean isConnect = false;
    
	//定义一个标志数组用位表示checkbox是否选中，1为选中，0为不选中 
	 private char[] checkFlags = new char[]{};
	 private SharedPreferences ck_sp;

	 /**
	  * Placeholder texts for the test label; onClick empties each one whose flag is '0'.
	  */
	 private String bh_string = "编号:xxxx";
	 private String pm_string = "品名:xxxx";
	 private String tm_string = "0123456789";
	 private String fl_string = "分类:xxxx";
	 private String dw_string = "单位:xxx";
	 private String ckj_string = "参考价:xxx";
	 private String zdcb_string = "总店成本:xxx";
	 private String bdcb_string = "本店成本:xxx";
	 private String bdkc_string = "本店库存:xxx";

	//屏幕宽高
	 private int mDisplay_W,mDisplay_H;
		//商品图片的值
	    private SharedPreferences im_sp;
	    /**
	     * Offsets saved by the layout editor as strings of screen pixels; they are parsed and
	     * scaled only when a test label is printed.
	     */
	    private String im_marginleft,im_margintop;
	    /**
	     * Printer-dot coordinates; the defaults of 20 are overwritten before every test print.
	     */
	    private int locate_im_left=20,locate_im_top=20;
	    
	    //商品名称的值
	    private SharedPreferences pm_sp;
	    private String size_marginleft,size_margintop;
	    private int locate_PM_left=20,locate_PM_top=20;
	    
	    //销售价的值
		private SharedPreferences xsj_sp;
		private String xsj_marginleft,xsj_margintop;
	    private int locate_XSJ_left=20,locate_XSJ_top=20;
	    
	    //批发价的值
		private SharedPreferences pfj_sp;
		private String pfj_marginleft,pfj_margintop;
	    private int locate_PFJ_left=20,locate_PFJ_top=20;
	    
	    //编号的值
		private SharedPreferences bh_sp;
		private String bh_marginleft,bh_margintop;
	    private int locate_BH_left=20,locate_BH_top=20;
	    
	    //分类的值
		private SharedPreferences fl_sp;
		private String fl_marginleft,fl_margintop;
	    private int locate_FL_left=20,locate_FL_top=20;
	    
	    //单位的值
		private SharedPreferences dw_sp;
		private String dw_marginleft,dw_margintop;
	    private int locate_DW_left=20,locate_DW_top=20;
	    
	    //总店成本的值
		private SharedPreferences zdcb_sp;
		private String zdcb_marginleft,zdcb_margintop;
	    private int locate_ZDCB_left=20,locate_ZDCB_top=20;
	    
	    //本店库存的值
		private SharedPreferences bdkc_sp;
		private String bdkc_marginleft,bdkc_margintop;
	    private int locate_BDKC_left=20,locate_BDKC_top=20;
	    
	    private Context context;
		
		//加载中的对话框
		private MyProgressDialog pdialog;
		/**
		 * Shown while discovery and the connect run; mReceiver dismisses it after the connect
		 * attempt, whatever its outcome.
		 */
		MyProgressDialog searchDialog;
		/**
		 * Posts the delayed re-enable of the test row.
		 */
		private Handler clickHandler  = new Handler();
		/**
		 * Read by boundDeviceReceiver: when true, losing the bond makes it pair again. The re_pair
		 * parameter of PairOrRePairDevice is a separate variable that shadows this field.
		 */
		private boolean re_pair = false;
		/**
		 * Device whose bond changes boundDeviceReceiver acts on; it is set only when that receiver
		 * gets registered.
		 */
		private BluetoothDevice currentDevice;
		private IntentFilter boundFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		/**
		 * Guards registerReceiver and unregisterReceiver of boundDeviceReceiver, so that it is
		 * registered at most once at a time.
		 */
		private boolean hasRegisteredBoundReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mark);
        SystemBarUI.initSystemBar(this, R.color.abcd);
        initView();
        searchDialog = new MyProgressDialog(this);
    	//取出所有的check的值
		 ck_sp = getSharedPreferences("Save_check", Context.MODE_PRIVATE);
		 // Nine characters, one per label field in the order onClick checks them (index 0 number
		 // through index 8 stock). The default prints none of these fields.
		 String ch_str = ck_sp.getString("nums","000000000");
		 checkFlags= ch_str.toCharArray();
		//获取屏幕的宽高
		    Display mDisplay = getWindowManager().getDefaultDisplay();
		    // The screen width in pixels is the divisor that maps editor offsets onto the 550-dot
		    // label width.
		    mDisplay_W = mDisplay.getWidth();
			mDisplay_H = mDisplay.getHeight();
		//图片
		    im_sp= getSharedPreferences("IM",Context.MODE_PRIVATE); 
		    pm_sp= getSharedPreferences("PM",Context.MODE_PRIVATE); 
		    xsj_sp= getSharedPreferences("XSJ",Context.MODE_PRIVATE); 
		    pfj_sp= getSharedPreferences("PFJ",Context.MODE_PRIVATE); 
		    bh_sp= getSharedPreferences("BH",Context.MODE_PRIVATE); 
		    fl_sp= getSharedPreferences("FL",Context.MODE_PRIVATE); 
		    dw_sp= getSharedPreferences("DW",Context.MODE_PRIVATE); 
		    zdcb_sp= getSharedPreferences("ZDCB",Context.MODE_PRIVATE); 
		    bdkc_sp= getSharedPreferences("BDKC",Context.MODE_PRIVATE); 

		    //图片
		   im_marginleft = im_sp.getString("left","0");
		   im_margintop = im_sp.getString("top","0");
		    //名称
		   size_marginleft = pm_sp.getString("left","0");
		   size_margintop = pm_sp.getString("top","0");
		    //销售价
		   xsj_marginleft = xsj_sp.getString("left","0");
		   xsj_margintop = xsj_sp.getString("top","0");
		   //批发价
		   pfj_marginleft = pfj_sp.getString("left","0");
		   pfj_margintop = pfj_sp.getString("top","0");
		    //编号
		   bh_marginleft = bh_sp.getString("left","0");
		   bh_margintop = bh_sp.getString("top","0");
		    //分类
		   fl_marginleft = fl_sp.getString("left","0");
		   fl_margintop = fl_sp.getString("top","0");
		    //单位
		   dw_marginleft = dw_sp.getString("left","0");
		   dw_margintop = dw_sp.getString("top","0");
		    //总店成本
		   zdcb_marginleft = zdcb_sp.getString("left","0");
		   zdcb_margintop = zdcb_sp.getString("top","0");
		    //本店库存
		   bdkc_marginleft = bdkc_sp.getString("left","0");
		   bdkc_margintop = bdkc_sp.getString("top","0");


	}
	private void initView() {
		img_back=(ImageView) findViewById(R.id.img_back);
		rl_link=(RelativeLayout) findViewById(R.id.rl_link);
		rl_setting=(RelativeLayout) findViewById(R.id.rl_setting);
		rl_test=(RelativeLayout) findViewById(R.id.rl_test);
		img_back.setOnClickListener(this);
		rl_link.setOnClickListener(this);
		rl_setting.setOnClickListener(this);
		rl_test.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.rl_link:
			Intent argox_connnet = new Intent(this,
					Device_list_argox.class);
			startActivityForResult(argox_connnet, 3);
			
			break;
		case R.id.rl_setting:
			Intent connnet = new Intent(this,
					Print_location_setting.class);
			startActivity(connnet);	
			// Positions and fields are read only in onCreate: close so they apply when reopened.
			finish();
			break;
		case R.id.rl_test:
			// Only the static socket is checked, so a connection made by an earlier instance of
			// this screen also counts.
			if(PrintUtils_argox.btSocket==null){
				Toast.makeText(this, "请先连接打印机！", 2000).show();
				return;
			}
			
		    //编号和品名
			if(checkFlags[0]=='0'){
				bh_string="";
			}
			if(checkFlags[1]=='0'){
				pm_string="";
			}
			//条码
			if(checkFlags[2]=='0'){
				tm_string = "";
			}
			//分类
		    if(checkFlags[3]=='0'){
		    	fl_string="";
			}
		    //单位
		    if(checkFlags[4]=='0'){
		    	dw_string="";
			}
		    //参考价
			if(checkFlags[5]=='0'){
				ckj_string="";
			}
			
			//总店成本
			if(checkFlags[6]=='0'){
				zdcb_string="";
			}

			//本店成本
			if(checkFlags[7]=='0'){
				bdcb_string="";
			}
			//本店库存
			if(checkFlags[8]=='0'){
				bdkc_string="";
			}
			

		    //坐标转换
		    //		    图片
		    locate_im_left= (Integer.parseInt(im_marginleft))*550/mDisplay_W;
		    locate_im_top= (int)(Integer.parseInt(im_margintop)*0.93);
		    		    
		    //         名称
		    locate_PM_left= (Integer.parseInt(size_marginleft))*550/mDisplay_W;
		    locate_PM_top=(int)(Integer.parseInt(size_margintop)*0.93);
		    
		    //销售价
		    locate_XSJ_left= (Integer.parseInt(xsj_marginleft))*550/mDisplay_W;
		    locate_XSJ_top=(int)(Integer.parseInt(xsj_margintop)*0.93);

		    //批发价
		    locate_PFJ_left= (Integer.parseInt(pfj_marginleft))*550/mDisplay_W;
		    locate_PFJ_top=(int)(Integer.parseInt (pfj_margintop)*0.93);

		    //编号
		    locate_BH_left= (Integer.parseInt(bh_marginleft))*550/mDisplay_W;
		    locate_BH_top= (int)(Integer.parseInt(bh_margintop)*0.93);
		   
		    
		    //分类
		    locate_FL_left= (Integer.parseInt(fl_marginleft))*550/mDisplay_W;
		    locate_FL_top= (int)(Integer.parseInt(fl_margintop)*0.93);
		    
		    //单位
		    locate_DW_left= (Integer.parseInt(dw_marginleft))*550/mDisplay_W;
		    locate_DW_top= (int)(Integer.parseInt(dw_margintop)*0.93);
		    
		    //总店成本
		    locate_ZDCB_left= (Integer.parseInt(zdcb_marginleft))*550/mDisplay_W;
		    locate_ZDCB_top= (int)(Integer.parseInt(zdcb_margintop)*0.93);
		    
		    //本店库存
		    locate_BDKC_left= (Integer.parseInt(bdkc_marginleft))*550/mDisplay_W;
		    locate_BDKC_top= (int)(Integer.parseInt(bdkc_margintop)*0.93);
			// Disabled while the label is sent and re-enabled 2 seconds later by clickHandler, so
			// quick repeated taps don't send duplicate labels.
			rl_test.setClickable(false);
			    // The stream is opened once per socket and kept in PrintUtils_argox; mReceiver
			    // clears it whenever it creates a new socket.
			    if (PrintUtils_argox.outStream == null) {
			    	try {
			    		PrintUtils_argox.outStream = PrintUtils_argox.btSocket.getOutputStream();
			    		Toast.makeText(this, "3", 0).show();
			    	} catch (IOException e) {
			    		Log.e("mark.BT", "ON RESUME: Output stream creation failed.", e);
			    	}
			    }
			    String message;
			  // Label command string: ^XA and ^XZ bracket the label, ^FO x,y places each field,
			  // ^A@ picks the font, ^FD carries the data and ^FS ends the field. The barcode field
			  // uses ^BC with a height of 80.
			  message = "^XA"+
			    	"^FO"+locate_PM_left+","+locate_PM_top+"^A@,26,26,B:967.ARF^FD"+pm_string+"^FS" +//品名
					    "^FO"+locate_XSJ_left+","+locate_XSJ_top+"^A@,26,26,B:967.ARF^FD"+ ckj_string+"^FS" +//销售价
			                "^FO"+locate_PFJ_left+","+locate_PFJ_top+"^A@,26,26,B:967.ARF^FD"+bdcb_string+"^FS" +//批发价
					    "BY2,2^FO"+ locate_im_left+","+locate_im_top+"^BC,80^FD"+ tm_string +"^FS" +//条码
					    "^FO"+locate_BH_left+","+locate_BH_top+"^A@,26,26,B:967.ARF^FD"+bh_string+"^FS" +//货号
					    "^FO"+locate_FL_left+","+locate_FL_top+"^A@,26,26,B:967.ARF^FD"+fl_string+"^FS" +//分类
					    "^FO"+locate_DW_left+","+locate_DW_top+"^A@,26,26,B:967.ARF^FD"+dw_string+"^FS" +//单位
					    "^FO"+locate_ZDCB_left+","+locate_ZDCB_top+"^A@,26,26,B:967.ARF^FD"+zdcb_string+"^FS" +//总店成本
					    "^FO"+locate_BDKC_left+","+locate_BDKC_top+"^A@,26,26,B:967.ARF^FD"+bdkc_string+"^FS" +//本店库存
			    		"^XZ";
			    byte[] msgBuffer = null;
			    		try {
			    			// Encodes the Chinese field texts as GB2312 bytes before writing.
			    			msgBuffer = message.getBytes("GB2312");
			    		} catch (UnsupportedEncodingException e2) {
			    		}
			    try {
			    	if (PrintUtils_argox.outStream != null)
			    		PrintUtils_argox.outStream.write(msgBuffer);
			    } catch (IOException e) {
			    	Toast.makeText(this, "打印失败", Toast.LENGTH_SHORT).show();
			    	// Dropping the stream makes the next test print reopen it from the socket.
			    	PrintUtils_argox.outStream = null;
			    }
		    if (PrintUtils_argox.outStream != null) {
		        try {
		        	PrintUtils_argox.outStream.flush();
		        } catch (IOException e) {
		        	Toast.makeText(this, "打印失败", Toast.LENGTH_SHORT).show();
		        	PrintUtils_argox.outStream = null;
		        }
		    }
		    clickHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					rl_test.setClickable(true);
					
				}
			}, 2000);
			
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 3 belongs to the picker started by the link row; other codes are ignored.
		switch (requestCode) {
		//argox连接
		case 3:
			// 未选择设备时没有返回数据
			if (data == null || data.getExtras() == null) {
				break;
			}
			String address = data.getExtras().getString(
					DeviceListActivity.EXTRA_DEVICE_ADDRESS);
			MAC_address = address;
			// A device picked after an earlier connection is connected too.
			isConnect = false;
			searchDialog.show();
			adapter = BluetoothAdapter.getDefaultAdapter();
			// 打开蓝牙
			if (!adapter.isEnabled()) {
				Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivity(enabler);
			}
			adapter.getBondedDevices();
			// 注册Receiver来获取蓝牙设备相关的结果
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			// Any ACTION_FOUND broadcast, whichever device it reports, makes mReceiver connect to
			// MAC_address; the broadcast only serves as the trigger.
			registerReceiver(mReceiver, filter);
			// With Bluetooth still off discovery does not start, and no device will be found.
			if (!adapter.startDiscovery())
				searchDialog.dismiss();
			break;
		default:
			break;
		}
	}

	// 连接打印机mHandler监听
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		// Receives status from the BluetoothPrinter set up in initPrinter. 100 shows a progress
		// dialog and clears the saved printer; 101 saves the printer's name and address and picks
		// its print type; 102 and 103 dismiss the dialog and clear the saved printer.
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 提示连接中，不能打印
			case 100: {
				pdialog = new MyProgressDialog(context);
				pdialog.show();
				SetInfo.setPrintIsconnect(context, false);
				SetInfo.setPrint(context, " "," ");
				PrintUtils.mPrinter = null;
				break;
			}
			// 连接成功
			case 101: {
				pdialog.dismiss();
				PrintUtils.mPrinter = mPrinter;
				SetInfo.setPrintIsconnect(context, true);
				SetInfo.setPrint(context, mPrinter.getPrinterName(), mPrinter.getMacAddress());
				// Replaces the T9 type set in initPrinter: "thermal" mode selects TIII, and any
				// other mode selects T5.
				if(GetInfo.getPrintMode(context).equals("thermal")){
					mPrinter.setCurrentPrintType(PrinterType.TIII);
				}else{
					mPrinter.setCurrentPrintType(PrinterType.T5);
				}
				break;
			}
			case 102: {
				pdialog.dismiss();
				PrintUtils.mPrinter = null;
				SetInfo.setPrintIsconnect(context, false);
				SetInfo.setPrint(context, "", "");
				break;
			}
			case 103: {
				pdialog.dismiss();
				PrintUtils.mPrinter = null;
				SetInfo.setPrintIsconnect(context, false);
				SetInfo.setPrint(context, "", "");
				break;
			}
			default:
				break;
			}
		}
	};
	// 创建一个接受 ACTION_FOUND 广播的BroadcastReceiver
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 当 接受SCAN Intent
			if (!isConnect) {
				if (BluetoothDevice.ACTION_FOUND.equals(action)) {
					// 通过MAC地址获取 BluetoothDevice对象
					BluetoothDevice device = adapter
							.getRemoteDevice(MAC_address);

					try {
						btSocket = device
								.createRfcommSocketToServiceRecord(SERIAL_PORT_SERVICE_UUID);
						// Published through PrintUtils_argox so the test print finds this socket.
						PrintUtils_argox.btSocket = btSocket;
						// The stream of an earlier socket must not be reused by the next print.
						PrintUtils_argox.outStream = null;
						Toast.makeText(context, "连接中。。。。", Toast.LENGTH_SHORT).show();
					} catch (IOException e1) {
						// On failure, any previous shared socket is closed and cleared, so the
						// connect step below is skipped.
						try {
							if (PrintUtils_argox.btSocket != null)
								PrintUtils_argox.btSocket.close();
						} catch (IOException e2) {
							e2.printStackTrace();
						}
						PrintUtils_argox.btSocket = null;
						isConnect = false;
					}

					// Discovery is cancelled before the connect, which it would slow down or
					// break, and the search dialog closed whether the connect succeeded or failed.
					adapter.cancelDiscovery();
					if (PrintUtils_argox.btSocket != null)
					try {
						PrintUtils_argox.btSocket.connect();
						Toast.makeText(context, "连接成功！", Toast.LENGTH_SHORT).show();
						isConnect = true;
					} catch (IOException e1) {
						try {
							PrintUtils_argox.btSocket.close();
							isConnect = false;
						} catch (IOException e2) {
						}
						// A closed socket left here would pass the test-print check.
						PrintUtils_argox.btSocket = null;
					}
					searchDialog.dismiss();
				}
			}
		}
	};

	// 连接打印机用的PIN匹配广播
	private BroadcastReceiver boundDeviceReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device = (BluetoothDevice) intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				// Broadcasts for other devices are ignored; currentDevice is set only after
				// PairOrRePairDevice has registered this receiver.
				if (currentDevice.equals(device)) {
					switch (device.getBondState()) {
					// Bond removed: if the re_pair field is set, pairing starts again through
					// createBond; otherwise the receiver is unregistered and no printer is opened.
					case BluetoothDevice.BOND_NONE:
						if (re_pair) {
							PairOrRePairDevice(false, device);
							break;
						}
						if (hasRegisteredBoundReceiver) {
							unregisterReceiver(boundDeviceReceiver);
							hasRegisteredBoundReceiver = false;
						}
						break;
					case BluetoothDevice.BOND_BONDING:
						break;
					// Paired: stop listening, then open the printer connection.
					case BluetoothDevice.BOND_BONDED:
						if (hasRegisteredBoundReceiver) {
							unregisterReceiver(boundDeviceReceiver);
							hasRegisteredBoundReceiver = false;
						}
						initPrinter(device);
						break;
					default:
						break;
					}
				}
			}
		}
	};

	/**
	 * openConnection reports its progress to mHandler as messages 100 to 103, and mHandler may
	 * replace the T9 type on success.
	 */
	private void initPrinter(BluetoothDevice device) {
		mPrinter = new BluetoothPrinter(device);
		mPrinter.setCurrentPrintType(PrinterType.T9); // 硬编码为T9
		mPrinter.setHandler(mHandler);
		mPrinter.openConnection();
	}

	/**
	 * Registers boundDeviceReceiver before changing the bond so the resulting broadcasts reach it.
	 * removeBond and createBond are called by reflection; the method returns their boolean result,
	 * or false if the lookup or the call throws.
	 */
	private boolean PairOrRePairDevice(boolean re_pair, BluetoothDevice device) {
		boolean result = false;
		try {

			if (!hasRegisteredBoundReceiver) {
				currentDevice = device;
				registerReceiver(boundDeviceReceiver, boundFilter);
				hasRegisteredBoundReceiver = true;
			}
			if (re_pair) {
				Method removeBondMethod = BluetoothDevice.class
						.getMethod("removeBond");
				result = (Boolean) removeBondMethod.invoke(device);

			} else {
				Method createBondMethod = BluetoothDevice.class
						.getMethod("createBond");
				result = (Boolean) createBondMethod.invoke(device);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}
    
}
