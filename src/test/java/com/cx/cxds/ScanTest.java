/*
 * Drives the app's barcode inputs end to end under Robolectric. A camera preview frame drawn from
 * a real Code 128 image goes through the capture screen, and the result goes back to the member
 * screen. Codes pushed through ScanManager land in the dashboard and courier fields. A scan
 * broadcast reaches CodeScanManager's listener only once its scan service is listed as running.
 * Bytes fed through TtyDevice come back out of ScanDevice. The login, open, click, text and idle
 * helpers come from AppTest.
 */
package com.cx.cxds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.device.ScanManager;
import android.hardware.Camera;

import com.cx.cxds.activity.CodeScanManager;
import com.cx.cxds.activity.MainActivity;
import com.cx.cxds.activity.express.Express_mian_activity;
import com.cx.cxds.activity.manager.MemberManagerActivity;
import com.cx.cxds.activity.webview.SearchMainActivity;
import com.cydaza.scan.ScanDevice;
import com.cydaza.tty.TtyDevice;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.zf.myzxing.CaptureActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScanTest extends AppTest {

	/** A 640x480 preview frame (the camera's default size) showing code as a Code 128 barcode. */
	private static byte[] frame(String code) throws Exception {
		// The bars are stretched over the whole 640 x 480 matrix, so every row of the frame
		// carries the same pattern and any scan line through it can decode.
		BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 640, 480);
		// Preview buffers take 1.5 bytes per pixel: a full-size luminance plane followed by chroma
		// at half that size. That gives 640 * 480 * 3 / 2 = 460800 bytes, of which only the first
		// 307200 are filled below; the chroma part stays zero.
		byte[] f = new byte[640 * 480 * 3 / 2];
		// Pixel i sits at column i % 640 and row i / 640, so i = 641 is (1, 1). Bars become 0
		// (black) and spaces 255 (white) in the luminance plane the decoder reads.
		for (int i = 0; i < 640 * 480; i++)
			f[i] = (byte) (m.get(i % 640, i / 640) ? 0 : 255);
		return f;
	}

	/**
	 * The capture screen keeps its camera in a private field, so reflection fetches it to let the
	 * Camera shadow push frames into the registered preview callback; renaming that field breaks
	 * every camera test here.
	 */
	private static Camera camera(CaptureActivity capture) throws Exception {
		Field f = CaptureActivity.class.getDeclaredField("camera");
		f.setAccessible(true);
		return (Camera) f.get(capture);
	}

	@Test
	public void cameraScanShowsTheScannedMember() throws Exception {
		login();
		MemberManagerActivity mm = open(MemberManagerActivity.class);
		click(mm, R.id.member_scan);
		// The member screen's scan button starts the capture screen; the same intent opens it here
		// and is later used to hand the result back.
		Intent scan = shadowOf(mm).getNextStartedActivity();
		CaptureActivity capture = open(CaptureActivity.class, scan);
		// The preview callback runs synchronously, so by the next line a successful decode has
		// already finished the capture screen.
		shadowOf(camera(capture)).invokePreviewCallback(frame("8001"));
		assertTrue(capture.isFinishing());
		// Robolectric does not route results between activities, so the capture screen's result
		// code and data are passed to the member screen by hand. Idling then lets the member
		// screen's follow-up work update the name field.
		shadowOf(mm).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		idle();
		assertEquals("张三", text(mm, R.id.mname));
	}

	@Test
	public void frameWithoutBarcodeKeepsScanningAndBackCancels() throws Exception {
		CaptureActivity capture = open(CaptureActivity.class);
		// A buffer of zeros has no bars, so decoding fails and the screen must stay open for the
		// next frame; back then ends it with RESULT_CANCELED.
		shadowOf(camera(capture)).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
		assertFalse(capture.isFinishing());
		capture.onBackPressed();
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
	}

	@Test
	public void pdaScanReachesDashboardSearchAndCourierCodeBox() {
		MainActivity main = login();
		// On the main screen a delivered code both fills the search box and starts the search
		// screen; on the courier screen it fills the code box.
		ScanManager.deliver(main, "6901234567890");
		idle();
		assertEquals("6901234567890", text(main, R.id.load_edit));
		assertEquals(SearchMainActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Express_mian_activity express = open(Express_mian_activity.class);
		ScanManager.deliver(express, "880000000001");
		idle();
		assertEquals("880000000001", text(express, R.id.ed_express_main_code));
	}

	@Test
	public void smartPeakScansCountOnlyWithItsServiceAndData() {
		Context app = RuntimeEnvironment.getApplication();
		List<String> got = new ArrayList<String>();
		CodeScanManager manager = CodeScanManager.getInstance(app);
		// The first listener is registered while no scan service is listed as running, and the
		// broadcast sent after it is expected to be ignored.
		manager.initScan(got::add);
		Intent scan = new Intent("com.android.scanservice.scancontext").putExtra("Scan_context", "6901234567890");
		app.sendBroadcast(scan);
		idle();
		assertTrue(got.isEmpty());
		// After resetScan the running-service list gains the scan service's component and initScan
		// is called again. Of the two broadcasts that follow, only the one carrying the
		// Scan_context extra may reach the list, so it ends with exactly one code.
		manager.resetScan();
		ActivityManager.RunningServiceInfo sp = new ActivityManager.RunningServiceInfo();
		sp.service = new ComponentName("com.android.scanservice", "com.android.scanservice.ScanService");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(sp));
		manager.initScan(got::add);
		app.sendBroadcast(scan);
		app.sendBroadcast(new Intent("com.android.scanservice.scancontext"));
		idle();
		assertEquals(Collections.singletonList("6901234567890"), got);
	}

	@Test
	public void scanDeviceReadsWhatTheEngineSends() {
		ScanDevice sd = new ScanDevice();
		// checkScanType is called before open in both ScanDevice tests; the engine is then
		// expected to report the model constant asserted below.
		sd.checkScanType();
		assertTrue(sd.open());
		assertEquals(ScanDevice.SCANNER_SE955, sd.getScannerModel());
		sd.startDecode();
		// Bytes delivered through TtyDevice after startDecode are what readBarcode returns as
		// text.
		TtyDevice.deliver("6901234567892".getBytes());
		assertEquals("6901234567892", sd.readBarcode());
	}

	@Test
	public void scanDeviceDropsDecodePacketsInCodeFormatAndMapsTriggerModes() {
		ScanDevice sd = new ScanDevice();
		sd.checkScanType();
		sd.open();
		// This five-byte packet, two leading bytes then the digits, is expected to be discarded,
		// so readBarcode has nothing to return and gives null.
		TtyDevice.deliver(new byte[] {5, (byte) 243, '1', '2', '3'});
		assertNull(sd.readBarcode());
		// Pulse and continuous trigger modes are stored and read back through getTriggerMode,
		// while induction mode is refused with -1.
		sd.setTriggerModePulse();
		assertEquals(ScanDevice.SCANNER_TRIGGER_MODE_PULSE, sd.getTriggerMode());
		sd.setTriggerModeContinuous();
		assertEquals(ScanDevice.SCANNER_TRIGGER_MODE_CONTINUOUS, sd.getTriggerMode());
		assertEquals(-1, sd.setTriggerModeInduction());
	}
}
