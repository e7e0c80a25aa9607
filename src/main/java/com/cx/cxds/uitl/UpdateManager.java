/*
 * Checks a remote version file and can download and install a newer package. lastversion() fetches
 * the XML once and caches version, name and apkUrl. isUpdate() compares that version as an integer
 * with the installed versionCode. showNoticeDialog() leads to showDownloadDialog(), whose worker
 * thread runs downloadApk() and reports through mHandler. apkUrl is set only by lastversion(), so
 * that method must run before any download starts. It does network I/O on the calling thread, so
 * call it off the main thread.
 */
package com.cx.cxds.uitl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

import solvivia.RoundProgressBar;

/**
 * 检查更新：version.xml 形如 <update><version>2</version><name>cxds</name><url>…apk</url></update>
 */
public class UpdateManager {
	private static final String VERSION_URL = "http://config-server.example/pdaconfig/version.xml";
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_FAIL = 3;

	private Context mContext;
	/**
	 * Null means the version has not been fetched yet; a failed fetch leaves it null, so the next
	 * lastversion() call tries again.
	 */
	private String version;
	private String name = "cxds";
	private String apkUrl;
	private File apkFile;
	/**
	 * Written by the download thread and read by mHandler on the Handler's thread.
	 */
	private int progress;
	private RoundProgressBar mProgress;
	private AlertDialog mDownloadDialog;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * that thread decides where the dialog and progress updates run.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				mDownloadDialog.dismiss();
				installApk();
				break;
			case DOWNLOAD_FAIL:
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	//服务器上的最新版本号，取不到时为 "获取信息失败"
	public String lastversion() {
		// Cached: once version is set, later calls skip the network.
		if (version == null) {
			HttpURLConnection conn = null;
			InputStream is = null;
			try {
				conn = (HttpURLConnection) new URL(VERSION_URL).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				is = conn.getInputStream();
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {
						if (parser.getName().equalsIgnoreCase("version")) {
							version = parser.nextText().trim();
						} else if (parser.getName().equalsIgnoreCase("name")) {
							name = parser.nextText().trim();
						} else if (parser.getName().equalsIgnoreCase("url")) {
							apkUrl = parser.nextText().trim();
						}
					}
					eventType = parser.next();
				}
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeQuietly(is);
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		// An empty version counts as failure too. The failure text then fails Integer.parseInt in
		// isUpdate(), which returns false.
		return version == null || version.equals("") ? "获取信息失败" : version;
	}

	//服务器版本号大于本机 versionCode 时为 true
	public boolean isUpdate() {
		String last = lastversion();
		try {
			int versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
			// For example, server version 12 against installed versionCode 11 gives true; 11
			// against 11 gives false.
			return Integer.parseInt(last) > versionCode;
		} catch (NumberFormatException e) {
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void showNoticeDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件更新");
		builder.setMessage("检测到新版本，立即更新吗？");
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog(mContext);
			}
		});
		builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void showDownloadDialog(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.layout_update, null);
		mProgress = (RoundProgressBar) v.findViewById(R.id.roundProgressBar);
		mProgress.setMax(100);
		((TextView) v.findViewById(R.id.update_text)).setText("正在下载更新");
		mDownloadDialog = new AlertDialog.Builder(context).setView(v).setCancelable(false).create();
		mDownloadDialog.show();
		new Thread(new Runnable() {
			public void run() {
				downloadApk();
			}
		}).start();
	}

	private void downloadApk() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			// getContentLength() is -1 when the server sends no length; progress is then never
			// posted, but the download still runs.
			int length = conn.getContentLength();
			is = conn.getInputStream();
			// Uses the external cache directory when there is one, otherwise the internal cache.
			apkFile = new File(mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir()
					: mContext.getCacheDir(), name + ".apk");
			fos = new FileOutputStream(apkFile);
			int count = 0;
			byte[] buf = new byte[1024];
			int numread;
			while ((numread = is.read(buf)) > 0) {
				fos.write(buf, 0, numread);
				count += numread;
				if (length > 0) {
					// The long multiply avoids int overflow: 30,000,000 bytes times 100 would
					// exceed the int maximum. With length 30,000,000 and count 15,000,000, the
					// result is 50.
					progress = (int) (count * 100L / length);
					mHandler.sendEmptyMessage(DOWNLOAD);
				}
			}
			// Closing before posting DOWNLOAD_FINISH means the file is fully written when
			// installApk() reads it. The finally block repeats the close so that streams opened
			// before a failure are also closed.
			fos.close();
			is.close();
			mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
		} finally {
			closeQuietly(fos);
			closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// mContext may not be an Activity, and starting an activity from any other kind of context
		// needs the new-task flag.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
