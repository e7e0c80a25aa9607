/*
 * Shows a sample waybill screen that picks a courier label template, connects a Bluetooth label
 * printer and prints hard-coded demo waybills. The print button tries three printer paths in a
 * fixed order: the New_land.iPrinter driver (sendPrintData1), then the HPRT CPCL helper
 * (sendhmData1), then the Bixolon printer (print_one). A Bixolon device chosen in
 * DeviceListActivity is connected in onActivityResult, and its status messages come back through
 * the handler field, which prints a sample label as soon as it reports a connection. A second path
 * for other Bluetooth printers pairs the device through reflection, waits for the bond broadcast,
 * opens a BluetoothPrinter and reports its state to mHandler, which stores it in PrintUtils and
 * SetInfo for other screens. The courier code is fetched in the background by Get_expName and kept
 * in a static field that chooses the preview image.
 */
package com.cx.cxds.activity.set;

import HPRTAndroidSDK.HPRTPrinterHelper;
import HPRTAndroidSDK.PublicFunction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bixolon.printer.BixolonPrinter;
import com.cx.cxds.New_land;
import com.cx.cxds.R;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.info.SetInfo;
import com.cx.cxds.uitl.PrintUtils;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.webutil;
import com.printer.bluetooth.android.BluetoothPrinter;
import com.printer.bluetooth.android.PrinterType;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class BillActivity extends Activity implements View.OnClickListener {
	public static String paper = "0";
	/**
	 * Courier code shared across instances because it is static; Get_expName overwrites it from
	 * the server's expcode, and cb_check1 compares it with this default to choose between the two
	 * preview images.
	 */
	public static String expName = "shentong";
	//申通
	private boolean re_pair = false;
	/**
	 * True while boundDeviceReceiver is registered; it keeps PairOrRePairDevice from registering
	 * twice and the receiver from unregistering twice.
	 */
	private boolean hasRegisteredBoundReceiver;
	/**
	 * Device whose bond changes the receiver reacts to; it is set only when the receiver is first
	 * registered, so broadcasts for any other device are ignored.
	 */
	private BluetoothDevice currentDevice;
	private IntentFilter boundFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
	/**
	 * Recreated by each HPRT print method just to save the paper type in shared preferences.
	 */
	private PublicFunction PFun = null;
	private static final int REQUEST_CONNECT_DEVICE = 1;//链接蓝牙设备的请求码
	/**
	 * Printer opened by initPrinter; mHandler copies it into PrintUtils.mPrinter once the
	 * connection succeeds so other classes can print with it.
	 */
	public static BluetoothPrinter mPrinter;
	private TextView showexpName;
	private BixolonPrinter bixolonPrinter;
	private ImageView img_back;
	private ImageView preview;
	private TextView tv_title;
	private CheckBox cb_check;
	private CheckBox cb_check1;
	private RelativeLayout rl_conncet;
	private TextView tv_dy;
	private Button bt_dy;
	private webutil wb_tool;
	private com.cx.cxds.dialog.MyProgressDialog pdialog;
	private Context context;
	private PendingIntent mPermissionIntent = null;
	/**
	 * Receives messages from the BixolonPrinter created in onCreate; returning false for unknown
	 * codes lets the Handler treat them as unhandled.
	 */
	private final Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			boolean result = true;
			switch (msg.what) {
			// State-change message; a connection reported here right after onActivityResult calls
			// connect makes the sample label print with no further tap.
			case 1:
				// arg1 为 2 时表示已连接
				if (msg.arg1 == 2) {
					bxl_print();
				}
				break;

			// Code 8 from the Bixolon SDK is answered by dropping the connection; the same
			// disconnect also runs in onDestroy.
			case 8:
				bixolonPrinter.disconnect();
				break;

			default:
				result = false;
				break;
			}
			return result;
		}
	});


	/**
	 * Receives the status codes sent by the BluetoothPrinter that initPrinter gives it and mirrors
	 * each state into SetInfo and PrintUtils.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:// 连接中
				// A new progress dialog is made on every attempt; the later codes dismiss it, so
				// they rely on code 100 having arrived first to create pdialog.
				pdialog = new com.cx.cxds.dialog.MyProgressDialog(context);
				pdialog.show();
				SetInfo.setPrintIsconnect(context, false);
				SetInfo.setPrint(context, " ", " ");
				PrintUtils.mPrinter = null;
				break;
			case 101:// 连接成功
				pdialog.dismiss();//隐藏等待界面
				PrintUtils.mPrinter = mPrinter;//连接成功后把连接的打印机赋值这里必须得写
				SetInfo.setPrintIsconnect(context, true);
				SetInfo.setPrint(context, mPrinter.getPrinterName(),
						mPrinter.getMacAddress());
				// The stored print mode overrides the T9 type set in initPrinter: "thermal"
				// selects TIII and any other value selects T5.
				if (GetInfo.getPrintMode(context).equals("thermal")) {
					mPrinter.setCurrentPrintType(PrinterType.TIII);
				} else {
					mPrinter.setCurrentPrintType(PrinterType.T5);
				}
				tv_dy.setVisibility(View.GONE);
				bt_dy.setVisibility(View.VISIBLE);
				break;
			// Codes 102 and 103 reset the same state: the shared printer is cleared and the saved
			// name and MAC become empty strings, unlike code 100, which stores single spaces.
			case 102:
				pdialog.dismiss();
				PrintUtils.mPrinter = null;
				SetInfo.setPrintIsconnect(context, false);
				SetInfo.setPrint(context, "", "");
				break;
			case 103:
				pdialog.dismiss();
				PrintUtils.mPrinter = null;
				SetInfo.setPrintIsconnect(context, false);
				SetInfo.setPrint(context, "", "");
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Drives pairing after PairOrRePairDevice: once the device is bonded it stops listening and
	 * opens the printer; when the bond is removed it either pairs again or stops listening.
	 */
	private BroadcastReceiver boundDeviceReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// currentDevice is the receiver of equals, so the device recorded at registration
				// decides which broadcasts count.
				if (currentDevice.equals(device)) {
					switch (device.getBondState()) {
						case BluetoothDevice.BOND_BONDING:
							break;
						case BluetoothDevice.BOND_BONDED:
							// The receiver is unregistered before initPrinter so later bond
							// changes for the device do not open a second connection.
							if (hasRegisteredBoundReceiver) {
								unregisterReceiver(boundDeviceReceiver);
								hasRegisteredBoundReceiver = false;
							}
							initPrinter(device);
							break;
						case BluetoothDevice.BOND_NONE:
							// This reads the field re_pair, not the method parameter with the same
							// name; when true, a removed bond leads straight to createBond, which
							// sends the receiver back here with BOND_BONDED.
							if (re_pair) {
								PairOrRePairDevice(false, device);
							} else if (hasRegisteredBoundReceiver) {
								unregisterReceiver(boundDeviceReceiver);
								hasRegisteredBoundReceiver = false;
							}
							break;
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bill);
		SystemBarUI.initSystemBar(this, R.color.abcd);
		initView();
		// The Bixolon printer must exist before any print or connect call; it is bound to the
		// handler field, which gets all of its status messages.
		bixolonPrinter = new BixolonPrinter(this, handler, null);

	}

	/**
	 * Looks up the views, starts the courier lookup and wires the listeners; Get_expName starts
	 * before the preview listeners exist, but its result only affects later checkbox taps.
	 */
	private void initView() {
		wb_tool = new webutil(this);
		tv_dy = (TextView) findViewById(R.id.tv_dy);
		bt_dy = (Button) findViewById(R.id.bt_dy);
		showexpName = (TextView) findViewById(R.id.showexpName);
		new Get_expName().execute();
		// Tries the printers in priority order and uses only the first that is ready; the order
		// number passed in is a fixed sample value.
		bt_dy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (New_land.iPrinter.isConnected()) {
						// Each inner try logs and swallows a failed print so the outer catch is
						// not reached for it.
						try {
							sendPrintData1("811175045604");
						} catch (Exception e) {
							Log.e("hm-z3", e.toString());
						}
					} else if (HPRTPrinterHelper.IsOpened()) {
						try {
							sendhmData1("811175045604");
						} catch (Exception e) {
							Log.e("hm-z3", e.toString());
						}
					} else {
						bxl_print();
					}
				} catch (Exception e) {
					// Reached when a connection check itself throws, for example while no New_land
					// printer has been set up; the user sees a blank toast.
					Toast.makeText(BillActivity.this, "", 1000).show();
				}
			}
		});
		img_back = (ImageView) findViewById(R.id.img_back);
		preview = (ImageView) findViewById(R.id.preview);
		rl_conncet = (RelativeLayout) findViewById(R.id.rl_link);
		tv_title = (TextView) findViewById(R.id.tv_title);
		cb_check = (CheckBox) findViewById(R.id.cb_check);
		cb_check1 = (CheckBox) findViewById(R.id.cb_check1);
		img_back.setOnClickListener(this);
		rl_conncet.setOnClickListener(this);
		// Checking this box opens device selection for the Bixolon path, whose result is handled
		// in onActivityResult with REQUEST_CONNECT_DEVICE.
		cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					Intent serverIntent = new Intent(BillActivity.this, DeviceListActivity.class);
					startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
					preview.setImageResource(R.drawable.bsl);
					// Clearing the other box calls its listener with isChecked false, which does
					// nothing, so the two listeners do not loop.
					cb_check1.setChecked(false);
				}

			}
		});
		cb_check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					// The 380 device screen is opened without waiting for a result; the preview is
					// chosen from expName as it stands, which is still the default if Get_expName
					// has not finished.
					Intent intent = new Intent(BillActivity.this, Device380Activity.class);
					startActivity(intent);
					cb_check.setChecked(false);
					if (expName.equals("shentong")) {
						preview.setImageResource(R.drawable.qr380a);
					} else {
						preview.setImageResource(R.drawable.yuantong);
					}
				}
			}


		});

	}

	//用 Bixolon 打印机打印示例面单
	private void bxl_print() {
		print_one();
	}

	/**
	 * The type set here is a starting value replaced by mHandler on success; the handler is
	 * attached before openConnection so status messages from the attempt reach mHandler.
	 */
	private void initPrinter(BluetoothDevice device) {
		mPrinter = new BluetoothPrinter(device);
		mPrinter.setCurrentPrintType(PrinterType.T9);
		mPrinter.setHandler(mHandler);
		mPrinter.openConnection();
	}
	//当前页面连接蓝牙调用的函数


	private boolean PairOrRePairDevice(boolean re_pair, BluetoothDevice device) {
		// Stays false when either reflective call throws; otherwise it holds the Boolean returned
		// by the invoked BluetoothDevice method.
		boolean success = false;
		try {
			// Registration happens once per pairing cycle; a second call while registered keeps
			// the earlier currentDevice even if a different device is passed in.
			if (!hasRegisteredBoundReceiver) {
				currentDevice = device;
				registerReceiver(boundDeviceReceiver, boundFilter);
				hasRegisteredBoundReceiver = true;
			}
			Method method;
			// The parameter picks the operation: true removes the existing bond, false creates
			// one; the methods are looked up by name on BluetoothDevice and invoked on the given
			// device.
			if (re_pair) {
				method = BluetoothDevice.class.getMethod("removeBond");
				success = ((Boolean) method.invoke(device)).booleanValue();
			} else {

				method = BluetoothDevice.class.getMethod("createBond");
				success = ((Boolean) method.invoke(device)).booleanValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is handled; rl_conncet also uses this listener but falls into the
		// default branch.
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the device-list request is handled, and only with RESULT_OK, so a cancelled
		// selection leaves the saved MAC and connection untouched.
		switch (requestCode) {
		case REQUEST_CONNECT_DEVICE:
			if (resultCode == Activity.RESULT_OK) {
				String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);  //链接蓝牙设备的mac,蓝牙名称
				data.getExtras().getString("EXTRA_RE_Name");
				SetInfo.setBtMac(this, address);
				// The MAC is saved before connecting so it is kept even if the connection fails;
				// success comes back asynchronously to the handler field, not from this call.
				bixolonPrinter.connect(address);
			}
			break;
		}
	}

	/**
	 * Builds one page with two stacked copies of the sample label: the first block spans roughly y
	 * 170 to 485 and the second y 740 to 1050, each with an NV image, a QR code, text lines, a
	 * price, a payment note and a 1D barcode.
	 */
	private void print_one() {
		
		// Direction and both modes are set before the print area because the absolute positions
		// that follow are measured inside that area.
		bixolonPrinter.setPrintDirection(0);
		
		bixolonPrinter.setLabelMode();
		
		bixolonPrinter.setPageMode();
		
		// The area is 832 by 1124 dots; every position below, from x 10 to 600 and y 170 to 1050,
		// falls inside it.
		bixolonPrinter.setPrintArea(0, 0, 832, 1124);
		bixolonPrinter.setAbsolutePrintPosition(10);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(170);
		bixolonPrinter.printNvImage(0, true);
		bixolonPrinter.setAbsolutePrintPosition(380);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(200);
		
		bixolonPrinter.setAbsolutePrintPosition(600);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(190);
		// The QR code encodes the server base URL from GetInfo.getURL_new followed by the waybill
		// query path and a fixed mail number, so changing the server setting changes what the code
		// points to.
		bixolonPrinter.printQrCode(
				GetInfo.getURL_new(this) + "mobile/query/waybill/?mailno=" + "1231321231", 0, 50, 5, false);
		
		bixolonPrinter.setAbsolutePrintPosition(30);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(195);
		bixolonPrinter.printText("     ", 0, 0, 0,
				false);
		
		bixolonPrinter.setAbsolutePrintPosition(30);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(220);
		bixolonPrinter.printText("寄件地址:浙江省宁波市海曙区示例街100号", 0, 0, 0,
				false);

		bixolonPrinter.setAbsolutePrintPosition(30);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(290);
		bixolonPrinter.printText("收件人:王问问王问问王问  电话:13800000001",
				0,
				0, 9, false);
		
		bixolonPrinter.setAbsolutePrintPosition(30);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(325);
		bixolonPrinter.printText("收件地址:【浙江省】【宁波市】【海曙区】", 0,
				0, 0, false);
		
		bixolonPrinter.setAbsolutePrintPosition(30);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(365);
		bixolonPrinter.printText("示例街示例大厦801", 0, 0,
				0, false);
		
		bixolonPrinter.setAbsolutePrintPosition(30);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(425);
		bixolonPrinter.printText("网点:示例物流有限公司 ", 0,
				0, 17, false);
		
		bixolonPrinter.setAbsolutePrintPosition(600);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(425);
		bixolonPrinter.printText("￥ 10元", 0,
				0, 17, false);
		
		bixolonPrinter.setAbsolutePrintPosition(530);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(485);
		bixolonPrinter.printText("【寄付月结】", 0,
				0, 17, false);
		
		bixolonPrinter.setAbsolutePrintPosition(20);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(435);
		// This barcode is placed at y 435, before the lower text that sits at y 485, so element
		// order in the code does not follow vertical order on the label.
		bixolonPrinter.print1dBarcode("123456789", 73,
				0, 3,
				60, 2, false);
		
		// The second copy repeats the first layout shifted down by about 570 dots, for example the
		// QR code moves from y 190 to 760.
		bixolonPrinter.setAbsolutePrintPosition(10);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(740);
		bixolonPrinter.printNvImage(0, true);
		bixolonPrinter.setAbsolutePrintPosition(380);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(760);
		
		bixolonPrinter.setAbsolutePrintPosition(600);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(760);
		bixolonPrinter.printQrCode(
				GetInfo.getURL_new(this) + "mobile/query/waybill/?mailno=" + "1231321231", 0, 50, 5, false);
		
		bixolonPrinter.setAbsolutePrintPosition(30);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(770);
		bixolonPrinter.printText("寄件人:王五   电话:13800000002", 0, 0, 0,
				false);

		bixolonPrinter.setAbsolutePrintPosition(30);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(800);
		bixolonPrinter.printText("寄件地址:浙江省宁波市海曙区示例街100号", 0, 0, 0,
				false);

		bixolonPrinter.setAbsolutePrintPosition(30);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(865);
		bixolonPrinter.printText("收件人:王问问王问问王问问  电话:13800000001",
				0,
				0, 9, false);
		
		bixolonPrinter.setAbsolutePrintPosition(30);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(900);
		bixolonPrinter.printText("收件地址:【浙江省】【宁波市】【海曙区】", 0,
				0, 0, false);
		
		bixolonPrinter.setAbsolutePrintPosition(30);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(930);
		bixolonPrinter.printText("示例街示例大厦801", 0, 16,
				0, false);
		
		bixolonPrinter.setAbsolutePrintPosition(30);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(990);
		bixolonPrinter.printText("网点:示例物流有限公司 ", 0,
				0, 17, false);
		
		bixolonPrinter.setAbsolutePrintPosition(600);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(990);
		bixolonPrinter.printText("￥ 10元", 0,
				0, 17, false);
		
		bixolonPrinter.setAbsolutePrintPosition(530);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(1050);
		bixolonPrinter.printText("【寄付月结】", 0,
				0, 17, false);
		
		bixolonPrinter.setAbsolutePrintPosition(30);
		bixolonPrinter.setAbsoluteVerticalPrintPosition(1000);
		bixolonPrinter.print1dBarcode("123456789", 73,
				0, 3,
				60, 2, false);
		// Nothing is output until the form feeds at the end; removing them would leave the page
		// unprinted.
		bixolonPrinter.formFeed(false);
		bixolonPrinter.formFeed(false);
	}

	@Override
	protected void onResume() {
		// Shows the print button when the New_land or HPRT printer is already connected, which
		// covers returning from Device380Activity; any exception from the checks leaves the views
		// unchanged.
		try {
			if (New_land.iPrinter.isConnected() || HPRTPrinterHelper.IsOpened()) {
				tv_dy.setVisibility(View.GONE);
				bt_dy.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Disconnects only the Bixolon printer; the other printers are left connected for other
		// screens.
		bixolonPrinter.disconnect();
		super.onDestroy();
	}

	/**
	 * Draws a fixed sample three-part waybill on the New_land printer: sections boxed at y 8 to
	 * 656, 680 to 936 and 988 to 1400, each with the same divider pattern.
	 */
	void sendPrintData() {
		int mWidth = 576;
		int mHeight = 1400;
		int toleftx = 0;

		// The page is 576 by 1400 dots; every drawBox and drawLine below uses x up to 576 and y up
		// to 1400, so these two values bound the whole layout.
		New_land.iPrinter.pageSetup(mWidth, mHeight);

		New_land.iPrinter.drawBox(2, toleftx, 8, mWidth, 656);
		New_land.iPrinter.drawLine(2, toleftx, 123, mWidth, 123, true);
		New_land.iPrinter.drawLine(2, toleftx, 230, mWidth, 230, true);
		New_land.iPrinter.drawLine(2, toleftx, 394, 528, 394, true);
		New_land.iPrinter.drawLine(2, toleftx, 525, 528, 525, true);
		New_land.iPrinter.drawLine(2, 48, 230, 48, 525, true);
		New_land.iPrinter.drawLine(2, 88, 525, 88, 656, true);
		// The vertical line at x 528 splits off a 48-dot right column; horizontal dividers that
		// stop at x 528 leave that column open for the part label drawn further down.
		New_land.iPrinter.drawLine(2, 528, 230, 528, 656, true);

		New_land.iPrinter.drawText(80, 45, 192, 32, "申通快递", 3, 0, 0, false, false);
		New_land.iPrinter.drawBarCode(288, 28, "220611752502", 1, 0, 2, 60);
		New_land.iPrinter.drawText(288, 96, "220611752502", 1, 0, 0, false, false);
		String company = "福建厦门湖里";
		// Centres the city line assuming 48 dots per character: with 6 characters, (576 - 6 * 48)
		// / 2 = 144.
		New_land.iPrinter.drawText((mWidth - (company.length()) * (24 * 2)) / 2, 153, mWidth, 107, company, 4, 0, 0, false, false);

		New_land.iPrinter.drawText(80, 254, "张三         1380000000000", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(80, 278, 400, 48, "福建省厦门市湖里区示例路89号", 2, 0,
				0, false, false);

		New_land.iPrinter.drawText(80, 326, "示例集团xxxxxx", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(80, 406, "李四         13800000000000", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(80, 430, 400, 48,
				"浙江省宁波市海曙区示例街100号(甲路和乙路交叉口)", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(80, 478, "示例大厦xxxxxxx", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(12, 276, 24, 72, "收  件", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(12, 424, 24, 72, "发  件", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(2, 545, "打印日期", 1, 0, 0, false, false);
		New_land.iPrinter.drawText(2, 565, 72, 60, "2016-12-8工号20170009", 1, 0, 0, false, false);

		New_land.iPrinter.drawText(96, 533, "签收人/签收时间", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(96, 561, 392, 56,
				"您的签字代表您已验收此包裹，并已确认商品信息无误，包装完好，没有划痕，破损等表面质量问题", 1, 0, 0, false, false);
		New_land.iPrinter.drawText(400, 606, "月     日", 2, 0, 1, false, false);

		// The narrow 24-dot-wide, tall box puts the part label in the right-hand column between x
		// 528 and 576.
		New_land.iPrinter.drawText(540, 359, 24, 168, "派    件    联", 2, 0, 0, false, false);

		// Second section: an inner vertical at x 528 again reserves the right column, and lines at
		// x 144 and 336 split the receiver and sender blocks.
		New_land.iPrinter.drawBox(2, toleftx, 680, mWidth, 936);
		New_land.iPrinter.drawLine(2, toleftx, 748, mWidth, 748, true);
		New_land.iPrinter.drawLine(2, toleftx, 882, 528, 882, true);
		New_land.iPrinter.drawLine(2, 336, 748, 336, 882, true);
		New_land.iPrinter.drawLine(2, 144, 748, 144, 882, true);
		New_land.iPrinter.drawLine(2, 112, 882, 112, 936, true);
		New_land.iPrinter.drawLine(2, 528, 748, 528, 936, true);
		New_land.iPrinter.drawText(88, 690, "扫码查件，自动跟踪", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(88, 714, "—客服热线：xxxxx—", 2, 0, 0, false, false);

		New_land.iPrinter.drawBarCode(360, 688, "220611752502", 1, 0, 2, 35);
		New_land.iPrinter.drawText(360, 723, "220611752502", 1, 0, 0, false, false);

		New_land.iPrinter.drawText(148, 750, "收件:", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(148, 774, "张三    13800000000", 1, 0, 0, false, false);

		New_land.iPrinter.drawText(148, 790, 180, 24, "福建省厦门市湖里区示例路89号", 1, 0, 0, false, false);

		New_land.iPrinter.drawText(148, 838, "示例集团xxxxxxx", 1, 0, 0, false, false);

		New_land.iPrinter.drawText(340, 750, "发件:", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(340, 774, "李四    1380000000", 1, 0, 0, false, false);

		New_land.iPrinter.drawText(340, 790, 180, 24, "浙江省宁波市海曙区示例街100号(甲路和乙路交叉口)", 1, 0, 0, false, false);
		New_land.iPrinter.drawText(340, 838, "示例大厦xxxxxxx", 1, 0, 0, false, false);

		New_land.iPrinter.drawText(544, 782, 24, 120, "客  户  联", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(4, 884, 98, 52, "打印日期\n---2016-12-28\n-工号20170009", 1, 0, 0, false, false);
		New_land.iPrinter.drawText(124, 897, "物品:  衣服1.00(kg)", 2, 0, 0, false, false);
		New_land.iPrinter.drawBox(2, 408, 888, 520, 932);

		New_land.iPrinter.drawText(428, 898, "已验视", 2, 0, 0, false, false);

		// Third section, laid out like the first with labels at x 12 and details from x 64.
		New_land.iPrinter.drawBox(2, toleftx, 988, mWidth, 1400);
		New_land.iPrinter.drawLine(2, toleftx, 1060, mWidth, 1060, true);
		New_land.iPrinter.drawLine(2, toleftx, 1196, 528, 1196, true);
		New_land.iPrinter.drawLine(2, toleftx, 1332, 528, 1332, true);

		New_land.iPrinter.drawLine(2, 48, 1060, 48, 1332, true);

		New_land.iPrinter.drawLine(2, 112, 1332, 112, 1400, true);
		New_land.iPrinter.drawLine(2, 528, 1060, 528, 1400, true);
		New_land.iPrinter.drawText(80, 996, "申通快递", 2, 0, 0, false, false);

		New_land.iPrinter.drawBarCode(288, 996, "220611525027", 1, 0, 2, 40);
		New_land.iPrinter.drawText(288, 1036, "220611525027", 1, 0, 0, false, false);
		New_land.iPrinter.drawText(12, 1092, 24, 72, "收  件", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(12, 1228, 24, 72, "发  件", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(64, 1084, "张三    13800000000", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 1108, 432, 48, "福建省厦门市湖里区示例路89号", 2, 0,
				0, false, false);
		New_land.iPrinter.drawText(64, 1156, 432, 188, "示例集团xxxxxxx", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(64, 1220, "李四    1380000000", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 1244, 432, 48, "浙江省宁波市海曙区示例街100号(甲路和乙路交叉口)", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 1292, "示例大厦xxxxxxx", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(544, 1145, 24, 168, "寄    件    联", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(4, 1334, 98, 52, "打印日期\n---2016-12-28\n-工号20170009", 1, 0, 0, false, false);
		New_land.iPrinter.drawText(124, 1347, "物品:  衣服1.00(kg)", 2, 0, 0, false, false);

		New_land.iPrinter.drawBox(2, 408, 1338, 520, 1396);
		New_land.iPrinter.drawText(428, 1354, "已验视", 2, 0, 0, false, false);

		// Nothing reaches the paper until this call; all drawing above only builds the page set up
		// by pageSetup.
		New_land.iPrinter.print(0, 1);
	}

	/**
	 * Prints the order-number waybill on the New_land printer with the same 576 by 1400 page, in
	 * three sections: delivery part at y 8 to 656, receiver part at y 688 to 946 and sender part
	 * at y 1003 to 1385.
	 */
	void sendPrintData1(String ordernumber) {
		int mWidth = 576;
		int mHeight = 1400;
		int tm;
		int toleftx = 0;
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		sDateFormat.format(new Date());
		New_land.iPrinter.pageSetup(mWidth, mHeight);

		New_land.iPrinter.drawBox(2, toleftx, 8, mWidth, 656);
		New_land.iPrinter.drawLine(2, toleftx, 103, mWidth, 103, true);
		New_land.iPrinter.drawLine(2, toleftx, 192, mWidth, 192, true);
		New_land.iPrinter.drawLine(2, toleftx, 336, mWidth, 336, true);
		New_land.iPrinter.drawLine(2, toleftx, 500, 528, 500, true);
		New_land.iPrinter.drawLine(2, 48, 336, 48, 656, true);
		New_land.iPrinter.drawLine(2, 380, 500, 380, 656, true);
		New_land.iPrinter.drawLine(2, 528, 336, 528, 656, true);

		New_land.iPrinter.drawBarCode(380, 16, "578001", 1, 0, 2, 50);
		New_land.iPrinter.drawText(400, 68, "578001", 3, 0, 0, false, false);
		New_land.iPrinter.drawText(128, 123, "382   丽水", 5, 0, 0, false, false);
		// This drawBarCode overload takes a box of 576 by 290 starting at x 0, y 210, so the
		// full-width barcode sits between the dividers at y 192 and 336.
		New_land.iPrinter.drawBarCode(0, 210, 576, 290, ordernumber, 1, 0, 2, 80, 1);
		tm = ordernumber.length();
		// Centres the number text at 16 dots per character: for "811175045604" with 12 characters,
		// (576 - 12 * 16) / 2 = 192.
		New_land.iPrinter.drawText((mWidth - tm * 16) / 2, 295, ordernumber, 3, 0, 0, false, false);
		New_land.iPrinter.drawText(540, 460, 24, 72, "派件联", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(8, 370, 32, 96, "收件人", 3, 0, 0, false, false);

		New_land.iPrinter.drawText(8, 542, 24, 72, "寄件人", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(64, 372, 460, 32, "张三 电话:18888888888", 3, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 404, 460, 32, "浙江省宁波市海曙区示例街100号", 3, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 530, 310, 24, "陈默默 电话:133333333333", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 555, 310, 24, "浙江省丽水市示例小区", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(388, 510, "签收人：", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(388, 580, "日期：", 2, 0, 0, false, false);
		/******************
		 * 收件联
		 **********************/
		New_land.iPrinter.drawBox(2, toleftx, 688, mWidth, 946);
		// Receiver part: the divider at y 900 starts at x 48, leaving the left label column
		// undivided, and verticals at x 208 and 368 split amount, count and weight into three
		// cells.
		New_land.iPrinter.drawLine(2, toleftx, 720, mWidth, 720, true);
		New_land.iPrinter.drawLine(2, toleftx, 825, 528, 825, true);
		New_land.iPrinter.drawLine(2, 48, 900, 528, 900, true);
		New_land.iPrinter.drawLine(2, 48, 720, 48, 946, true);
		New_land.iPrinter.drawLine(2, 208, 900, 208, 946, true);
		New_land.iPrinter.drawLine(2, 368, 900, 368, 946, true);
		New_land.iPrinter.drawLine(2, 528, 720, 528, 946, true);

		// The order number is printed as text here, with no barcode, unlike the other two parts.
		New_land.iPrinter.drawText(48, 692, "运单号：" + ordernumber, 2, 0, 0, false, false);

		New_land.iPrinter.drawText(540, 797, 24, 72, "收件联", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(8, 736, 24, 72, "收件人", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(8, 837, 24, 72, "内容品名", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(64, 840, 460, 24, "百科全书", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(64, 725, 460, 24, "张三 电话:18888888888", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(64, 750, 460, 24, "浙江省宁波市海曙区示例街100号", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(64, 910, "金额：10", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(224, 910, "数量：1", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(384, 910, "重量：0kg", 2, 0, 0, false, false);

		/******************
		 * 寄件联
		 **********************/

		New_land.iPrinter.drawBox(2, toleftx, 1003, mWidth, 1385);
		// Sender part: dividers at y 1165 and 1255 separate receiver, sender and contents, and the
		// y 1345 row repeats the three-cell amount line.
		New_land.iPrinter.drawLine(2, toleftx, 1075, mWidth, 1075, true);
		New_land.iPrinter.drawLine(2, toleftx, 1165, 528, 1165, true);
		New_land.iPrinter.drawLine(2, toleftx, 1255, 528, 1255, true);

		New_land.iPrinter.drawLine(2, 48, 1345, 528, 1345, true);
		New_land.iPrinter.drawLine(2, 48, 1075, 48, 1385, true);
		New_land.iPrinter.drawLine(2, 208, 1345, 208, 1385, true);
		New_land.iPrinter.drawLine(2, 368, 1345, 368, 1385, true);
		New_land.iPrinter.drawLine(2, 528, 1075, 528, 1385, true);

		// A smaller barcode of the same order number heads the sender part, with its text 40 dots
		// lower.
		New_land.iPrinter.drawBarCode(328, 1011, ordernumber, 1, 0, 2, 40);
		New_land.iPrinter.drawText(328, 1051, ordernumber, 2, 0, 0, false, false);

		New_land.iPrinter.drawText(540, 1194, 24, 72, "寄件联", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(8, 1084, 24, 72, "收件人", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(8, 1174, 24, 72, "寄件人", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(8, 1272, 24, 96, "内容品名", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(64, 1265, 460, 24, "百科全书", 2, 0, 0, false, false);

		New_land.iPrinter.drawText(64, 1084, 460, 24, "张三 电话:18888888888", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 1108, 460, 24, "浙江省宁波市海曙区示例街100号", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 1174, 460, 24, "陈默默 电话:133333333333", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 1198, 460, 24, "浙江省丽水市示例小区", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(64, 1353, "金额：11", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(224, 1353, "数量：1", 2, 0, 0, false, false);
		New_land.iPrinter.drawText(384, 1353, "重量：0kg", 2, 0, 0, false, false);

		// Same call as in sendPrintData; the page is printed only here.
		New_land.iPrinter.print(0, 1);

	}

	/**
	 * Draws the fixed sample three-part waybill through the HPRT CPCL helper, with geometry
	 * matching sendPrintData but coordinates passed as strings.
	 */
	void sendhmData() {
		try {
			// The paper type is switched before drawing and saved as "1" in shared preferences so
			// the same setting is kept.
			HPRTPrinterHelper.papertype_CPCL(1);
			PFun = new PublicFunction(this);
			PFun.WriteSharedPreferencesData("papertype", "1");
			int mWidth = 576;
			int mHeight = 1400;
			int toleftx = 2;

			// Opens the label with a height of 1400; every Box, Line, Text and AutLine call must
			// come between this and Form/Print at the end to appear on the page.
			HPRTPrinterHelper.printAreaSize("0", "0", "0", String.valueOf(mHeight), "1");
			HPRTPrinterHelper.Box(String.valueOf(toleftx), "8", String.valueOf(mWidth), "656", "2");
			HPRTPrinterHelper.Line(String.valueOf(toleftx), "123", String.valueOf(mWidth), "123", "2");
			HPRTPrinterHelper.Line(String.valueOf(toleftx), "230", String.valueOf(mWidth), "230", "2");
			HPRTPrinterHelper.Line(String.valueOf(toleftx), "394", String.valueOf(528), "394", "2");
			HPRTPrinterHelper.Line(String.valueOf(toleftx), "525", String.valueOf(528), "525", "2");
			HPRTPrinterHelper.Line("48", "230", "48", "525", "2");
			HPRTPrinterHelper.Line("88", "525", "88", "656", "2");
			HPRTPrinterHelper.Line(String.valueOf(528), "230", String.valueOf(528), "656", "2");
			String company = "福建厦门湖里";
			// Code 128 barcode of the sample number; the string arguments give module width,
			// ratio, height and position in the helper's own order, with the height "80" and the
			// position x 326, y 13.
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "1", "80", "326", "13", true, "7", "2", "2", "220611752502");

			// Centres the city line at 24 dots per character around x 288, half of 576: 288 - 6 *
			// 24 = 144 for the 6-character name.
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "4", "0", String.valueOf(288 - (company.length()) * 24), "153", company);

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "80", "262", "张三         1380000000000");
			// AutLine wraps long text inside the given width, here 400 dots from x 80, which is
			// why the address and company are joined into one string instead of split over lines.
			HPRTPrinterHelper.AutLine("80", "298", 400, 4, "福建省厦门市湖里区示例路89号示例集团xxxxxx");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "80", "406", "李四         13800000000000");

			HPRTPrinterHelper.AutLine("80", "430", 400, 4, "浙江省宁波市海曙区示例街100号(甲路和乙路交叉口)示例大厦xxxxxxx");
			// A 24-dot width forces the label to wrap into a narrow column, giving the stacked
			// side labels.
			HPRTPrinterHelper.AutLine("14", "276", 24, 8, "收  件");
			HPRTPrinterHelper.AutLine("14", "420", 24, 8, "发  件");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "4", "545", "打印日期");
			HPRTPrinterHelper.AutLine("4", "565", 68, 55, "2016-12-8");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "96", "533", "签收人/签收时间");
			HPRTPrinterHelper.AutLine("96", "561", 392, 55, "您的签字代表您已验收此包裹，并已确认商品信息无误，包装完好，没有划痕，破损等表面质量问题");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "400", "606", "月     日");
			HPRTPrinterHelper.AutLine("540", "325", 24, 8, "派    件    联");

			HPRTPrinterHelper.Box("2", "688", "576", "944", "2");
			HPRTPrinterHelper.Line("2", "786", "576", "786", "2");
			HPRTPrinterHelper.Line("2", "890", "528", "890", "2");
			HPRTPrinterHelper.Line("264", "786", "264", "890", "2");
			HPRTPrinterHelper.Line("112", "890", "112", "944", "2");
			HPRTPrinterHelper.Line("528", "786", "528", "944", "2");
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "1", "67", "326", "696", true, "7", "2", "2", "220611752502");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "6", "788", "收件:");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "6", "812", "张三         1380000000000");

			HPRTPrinterHelper.AutLine("6", "828", 250, 55, "福建省厦门市湖里区示例路89号示例集团xxxxxx");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "268", "788", "发件:");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "268", "812", "李四         13800000000000");

			HPRTPrinterHelper.AutLine("268", "828", 250, 55, "浙江省宁波市海曙区示例街100号(甲路和乙路交叉口)示例大厦xxxxxxx");
			HPRTPrinterHelper.AutLine("544", "810", 24, 8, "客 户 联");
			HPRTPrinterHelper.AutLine("6", "892", 120, 55, "收款金额\n100元");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "124", "892", "物品:  衣服1.00(kg)");
			HPRTPrinterHelper.Box("408", "905", "520", "940", "2");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "428", "906", "已验视");

			HPRTPrinterHelper.Box("2", "1003", "576", "1385", "2");
			HPRTPrinterHelper.Line("2", "1075", "576", "1075", "2");
			HPRTPrinterHelper.Line("2", "1211", "528", "1211", "2");
			HPRTPrinterHelper.Line("2", "1347", "528", "1347", "2");

			HPRTPrinterHelper.Line("48", "1075", "48", "1347", "2");
			HPRTPrinterHelper.Line("112", "1347", "112", "1385", "2");
			HPRTPrinterHelper.Line("528", "1075", "528", "1385", "2");
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "1", "40", "326", "1011", true, "7", "2", "2", "220611752502");
			HPRTPrinterHelper.AutLine("14", "1107", 24, 8, "收  件");
			HPRTPrinterHelper.AutLine("14", "1240", 24, 8, "发  件");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "64", "1099", "张三         1380000000000");
			HPRTPrinterHelper.AutLine("64", "1123", 432, 8, "福建省厦门市湖里区示例路89号示例集团xxxxxx");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "64", "1235", "李四         13800000000000");
			HPRTPrinterHelper.AutLine("64", "1259", 432, 8, "浙江省宁波市海曙区示例街100号(甲路和乙路交叉口)示例大厦xxxxxxx");
			HPRTPrinterHelper.AutLine("544", "1160", 24, 8, "寄  件  联");
			HPRTPrinterHelper.AutLine("6", "1349", 120, 55, "收款金额\n100元");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "124", "1354", "物品:  衣服1.00(kg)");
			HPRTPrinterHelper.Box("408", "1353", "520", "1381", "2");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "428", "1354", "已验视");
			// Form then Print close and send the label; any exception on the way is only logged,
			// so a failed print gives no message on screen.
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();
		} catch (Exception e) {
			Log.e("hmDtate------------", e.toString());
		}
	}

	/**
	 * Prints the order-number waybill through the HPRT helper with the same three-part layout and
	 * coordinates as sendPrintData1, so changes to one layout need the same change in the other to
	 * keep both printers alike.
	 */
	void sendhmData1(String ordernumber) {
		try {
			int mWidth = 576;
			int mHeight = 1400;
			int toleftx = 2;
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			sDateFormat.format(new Date());
			HPRTPrinterHelper.papertype_CPCL(1);
			PFun = new PublicFunction(this);
			PFun.WriteSharedPreferencesData("papertype", "1");
			HPRTPrinterHelper.printAreaSize("0", "0", "0", String.valueOf(mHeight), "1");
			HPRTPrinterHelper.Box(String.valueOf(toleftx), "8", String.valueOf(mWidth), "656", "2");
			HPRTPrinterHelper.Line(String.valueOf(toleftx), "103", String.valueOf(mWidth), "103", "2");
			HPRTPrinterHelper.Line(String.valueOf(toleftx), "192", String.valueOf(mWidth), "192", "2");
			HPRTPrinterHelper.Line(String.valueOf(toleftx), "336", String.valueOf(mWidth), "336", "2");
			HPRTPrinterHelper.Line(String.valueOf(toleftx), "500", String.valueOf(528), "500", "2");
			HPRTPrinterHelper.Line("48", "336", "48", "656", "2");
			HPRTPrinterHelper.Line("380", "500", "380", "656", "2");
			HPRTPrinterHelper.Line(String.valueOf(528), "336", String.valueOf(528), "656", "2");
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "1", "50", "380", "16", true, "7", "2", "2", "578001");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "4", "0", "208", "123", "382   丽水");
			// The main barcode carries the order number at height 80, placed at x 184 instead of
			// centred by length, because the helper takes no box to centre in.
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "1", "80", "184", "210", true, "7", "0", "5", ordernumber);
			HPRTPrinterHelper.AutLine("540", "460", 24, 8, "派件联");
			HPRTPrinterHelper.AutLine("8", "370", 32, 4, "收件人");
			HPRTPrinterHelper.AutLine("8", "542", 24, 8, "寄件人");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "64", "372", "张三 电话:18888888888");
			HPRTPrinterHelper.AutLine("64", "404", 460, 4, "浙江省宁波市海曙区示例街100号");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "64", "530", "陈默默 电话:133333333333");
			HPRTPrinterHelper.AutLine("64", "555", 310, 8, "浙江省丽水市示例小区");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "388", "510", "签收人：");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "388", "580", "日期：");

			/******************
			 * 收件联
			 **********************/
			HPRTPrinterHelper.Box("2", "688", "576", "944", "2");
			HPRTPrinterHelper.Line("2", "720", "576", "720", "2");
			HPRTPrinterHelper.Line("2", "825", "528", "825", "2");
			HPRTPrinterHelper.Line("48", "900", "528", "900", "2");
			HPRTPrinterHelper.Line("48", "720", "48", "944", "2");
			HPRTPrinterHelper.Line("208", "900", "208", "944", "2");
			HPRTPrinterHelper.Line("368", "900", "368", "944", "2");
			HPRTPrinterHelper.Line("528", "720", "528", "944", "2");
			// As in sendPrintData1, the receiver part shows the order number only as text.
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "48", "692", "运单号：" + ordernumber);
			HPRTPrinterHelper.AutLine("540", "797", 24, 8, "收件联");
			HPRTPrinterHelper.AutLine("8", "736", 24, 8, "收件人");
			HPRTPrinterHelper.AutLine("8", "837", 24, 8, "内容品名");
			HPRTPrinterHelper.AutLine("64", "840", 460, 8, "百科全书");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "64", "725", "张三 电话:18888888888");
			HPRTPrinterHelper.AutLine("64", "750", 460, 8, "浙江省宁波市海曙区示例街100号");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "64", "910", "金额：10元");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "224", "910", "数量：1");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "384", "910", "重量：0(kg)");

			/******************
			 * 寄件联
			 **********************/

			HPRTPrinterHelper.Box("2", "1003", "576", "1385", "2");
			HPRTPrinterHelper.Line("2", "1075", "576", "1075", "2");
			HPRTPrinterHelper.Line("2", "1165", "528", "1165", "2");
			HPRTPrinterHelper.Line("2", "1255", "528", "1255", "2");

			HPRTPrinterHelper.Line("48", "1345", "528", "1345", "2");
			HPRTPrinterHelper.Line("48", "1075", "48", "1385", "2");

			HPRTPrinterHelper.Line("208", "1345", "208", "1385", "2");
			HPRTPrinterHelper.Line("368", "1345", "368", "1385", "2");
			HPRTPrinterHelper.Line("528", "1075", "528", "1385", "2");

			// Smaller barcode of the order number heading the sender part, at the same position as
			// in sendhmData.
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "1", "1", "40", "326", "1011", true, "7", "0", "2", ordernumber);

			HPRTPrinterHelper.AutLine("540", "1194", 24, 8, "寄件联");
			HPRTPrinterHelper.AutLine("8", "1084", 24, 8, "收件人");
			HPRTPrinterHelper.AutLine("8", "1174", 24, 8, "寄件人");
			HPRTPrinterHelper.AutLine("8", "1272", 24, 8, "内容品名");
			HPRTPrinterHelper.AutLine("64", "1265", 460, 8, "百科全书");

			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "64", "1084", "张三 电话:18888888888");
			HPRTPrinterHelper.AutLine("64", "1108", 460, 8, "浙江省宁波市海曙区示例街100号");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "8", "0", "64", "1174", "陈默默 电话:133333333333");
			HPRTPrinterHelper.AutLine("64", "1198", 460, 8, "浙江省丽水市示例小区");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "64", "1353", "金额：10元");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "224", "1353", "数量：1");
			HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "55", "0", "384", "1353", "重量：0(kg)");
			// Form and Print must stay last; drawing added after them would fall outside this
			// label.
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();
		} catch (Exception e) {
			Log.e("hmDtate------------", e.toString());
		}
	}


	/**
	 * Loads the courier settings off the UI thread and applies them to expName and the title label
	 * on the UI thread.
	 */
	class Get_expName extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread, so only the network call through webutil happens here,
			// with no view access.
			return wb_tool.GetInfo(BillActivity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Any failure, including a null or non-JSON result or a missing expcode, is
				// swallowed, leaving expName at its previous value and the label unchanged.
				JSONObject jb_test = new JSONObject(result);
				expName = jb_test.getString("expcode");
				// Only the two known codes set a display name; any other code is still stored in
				// expName and sends the preview choice in cb_check1 to the second image.
				if (expName.equals("shentong")) {
					showexpName.setText("申通快递");
				} else if (expName.equals("yuantong")) {
					showexpName.setText("圆通快递");
				}
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}

	}


}
