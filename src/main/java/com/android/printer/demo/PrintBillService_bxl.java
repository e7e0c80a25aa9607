/*
 * Connects to a Bixolon printer and turns its Handler messages into toasts, a paired-device dialog
 * or a broadcast of processed bitmap pixels. setactivity must store a Context before the service
 * starts, because onStartCommand passes that static context to the new BixolonPrinter and every
 * toast uses it. onHandleIntent does nothing, so all work happens through mBixolonPrinter and the
 * handler callbacks.
 */
package com.android.printer.demo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bixolon.printer.BixolonPrinter;
import com.cx.cxds.activity.set.DialogManager;
import com.cx.cxds.bean.Express_all_info_bean;

import java.util.Set;

import jpos.POSPrinter;

public class PrintBillService_bxl extends IntentService {

	public static final String TAG = "BixolonPrinterSample";

	static final String ACTION_COMPLETE_PROCESS_BITMAP = "com.bixolon.anction.COMPLETE_PROCESS_BITMAP";
	static final String ACTION_GET_DEFINEED_NV_IMAGE_KEY_CODES = "com.bixolon.anction.GET_DEFINED_NV_IMAGE_KEY_CODES";
	static final String EXTRA_NAME_BITMAP_WIDTH = "BitmapWidth";
	static final String EXTRA_NAME_BITMAP_HEIGHT = "BitmapHeight";
	static final String EXTRA_NAME_BITMAP_PIXELS = "BitmapPixels";
	static final String EXTRA_NAME_NV_KEY_CODES = "NvKeyCodes";
	static final String FIRMWARE_FILE_NAME = "FirmwareFileName";

	/**
	 * These sit just below Integer.MAX_VALUE so they cannot clash with the small message codes
	 * handled below.
	 */
	static final int MESSAGE_START_WORK = Integer.MAX_VALUE - 2;
	static final int MESSAGE_END_WORK = Integer.MAX_VALUE - 3;

	// Request code
	static final int REQUEST_CODE_SELECT_FIRMWARE = Integer.MAX_VALUE;

	// Result code
	static final int RESULT_CODE_SELECT_FIRMWARE = Integer.MAX_VALUE - 1;

	private static POSPrinter posPrinter;
	/**
	 * Static and set only through setactivity, so it stays shared across service instances until
	 * replaced.
	 */
	private static Context context = null;
	// Name of the connected device
	private String mConnectedDeviceName = null;
	private Express_all_info_bean all_bean = new Express_all_info_bean();
	/**
	 * The callback returns true for every listed code. For unlisted what values it returns false,
	 * so the Handler falls back to its own handleMessage.
	 */
	private final Handler mHandlers = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Log.d(TAG, "mHandler.handleMessage(" + msg + ")");
			boolean result = false;

			switch (msg.what) {
			case 1:
				result = true;
				break;

			case 2:
				result = true;
				break;

			case 3:
				// For code 3, arg1 picks the follow-up work. Case 11 also posts MESSAGE_END_WORK
				// back to this same handler.
				switch (msg.arg1) {
				case 10:
					Bundle bundle = msg.getData();
					Toast.makeText(context, bundle.getString("code_page"),
							Toast.LENGTH_SHORT).show();
					break;

				case 11:
					mHandlers.obtainMessage(MESSAGE_END_WORK).sendToTarget();

					Toast.makeText(context,
							"Complete to set double byte font.",
							Toast.LENGTH_SHORT).show();
					break;

				case 19:
					mBixolonPrinter.getDefinedNvImageKeyCodes();

					Toast.makeText(context, "Complete to define NV image",
							Toast.LENGTH_LONG).show();
					break;

				case 20:
					mBixolonPrinter.getDefinedNvImageKeyCodes();

					Toast.makeText(context, "Complete to remove NV image",
							Toast.LENGTH_LONG).show();
					break;

				case 21:
					// After this case the printer is disconnected and the toast tells the user to
					// reboot it.
					mBixolonPrinter.disconnect();

					Toast.makeText(
							context,
							"Complete to download firmware.\nPlease reboot the printer.",
							Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
				result = true;
				break;

			case 4:
				// The device name is stored from the message data and shown in a toast.
				mConnectedDeviceName = msg.getData().getString("device_name");
				Toast.makeText(context, mConnectedDeviceName, Toast.LENGTH_LONG)
						.show();
				result = true;
				break;

			case 5:
				result = true;
				break;

			case 7:
				// A null obj means no paired device was found. Otherwise obj is handed to the
				// dialog as a Set.
				if (msg.obj == null) {
					Toast.makeText(context, "No paired device",
							Toast.LENGTH_SHORT).show();
				} else {
					DialogManager.showBluetoothDialog(context, (Set) msg.obj);
				}
				result = true;
				break;

			case 8:
				Toast.makeText(context, "Complete to print",
						Toast.LENGTH_SHORT).show();
				result = true;
				break;

			case 9:
				String complete_message = "Complete to process bitmap.";
				byte[] mono_pixels = msg.getData().getByteArray("mono_pixels");

				// The pixels are broadcast only when present, with width from arg1 and height from
				// arg2. The completion toast is shown either way.
				if (mono_pixels != null) {
					Intent i = new Intent();
					i.setAction(ACTION_COMPLETE_PROCESS_BITMAP);
					i.putExtra(EXTRA_NAME_BITMAP_WIDTH, msg.arg1);
					i.putExtra(EXTRA_NAME_BITMAP_HEIGHT, msg.arg2);
					i.putExtra(EXTRA_NAME_BITMAP_PIXELS, mono_pixels);

					sendBroadcast(i);
				}

				Toast.makeText(context, complete_message, Toast.LENGTH_SHORT)
						.show();
				result = true;
				break;

			case 10:
			case 12:
				result = true;
				break;

			case 13:
				Toast.makeText(context, "Invalid argument",
						Toast.LENGTH_SHORT).show();
				result = true;
				break;

			case 14:
				Toast.makeText(context, "Out of memory",
						Toast.LENGTH_SHORT).show();
				result = true;
				break;

			case 15:
				Toast.makeText(context, "NV memory capacity error",
						Toast.LENGTH_SHORT).show();
				result = true;
				break;

			case MESSAGE_END_WORK:
			case MESSAGE_START_WORK:
				result = true;
				break;

			default:
				break;
			}

			return result;
		}
	});

	/**
	 * Public and static, so other classes reach the printer through this field. Each
	 * onStartCommand replaces it.
	 */
	public static BixolonPrinter mBixolonPrinter = null;
	public PrintBillService_bxl() {
		super("bill");
	}

	static public void setactivity(Context conte) {
		context = conte;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The printer is built before super.onStartCommand queues the intent, so it exists before
		// the worker thread handles it.
		mBixolonPrinter=new BixolonPrinter(context, mHandlers, null);
		super.onStartCommand(intent, flags, startId);
		// Asks the system to restart the service and redeliver this intent if the process is
		// killed.
		return START_REDELIVER_INTENT;
	}

	/**
	 * Ignores its argument and returns the same static field as getpos.
	 */
	public static POSPrinter initpos(Context context) {
		return posPrinter;
	}

	public static POSPrinter getpos() {
		return posPrinter;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
	}
}
