/*
 * Full-width dialog that downloads the picture at url on a background thread and scales it with
 * PictureUtils.scale to 700 by 1245. It then passes the picture to a main-thread Handler, which
 * shows it, stores it in bitmap and hides the spinner. The save button writes that bitmap as a
 * JPEG at quality 90 under DCIM/Camera on external storage. The write runs on a second thread
 * started only once the progress dialog is showing, and it reports back through the same handler,
 * so bitmap is shared between the main thread and the save thread.
 */
package com.cx.cxds.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.cx.cxds.R;
import com.cx.cxds.activity.webview.getImage;
import com.ixvelia.bluetoothlib.PictureUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import ryancheng.example.progressbar.CircularProgress;

public class ShowPhotoDialog extends Dialog implements View.OnClickListener {
	private String url;
	private Handler handler = new Handler();
	private Bitmap bitmap = null;
	private Context context;
	private Button save;
	private ImageView imageView;
	private CircularProgress cir;
	private ProgressDialog pd;

	public ShowPhotoDialog(Context context, int theme, String url) {
		super(context, theme);
		this.url = url;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_showphoto);
		imageView = (ImageView) findViewById(R.id.showphoto);
		cir = (CircularProgress) findViewById(R.id.cir);
		cir.setVisibility(View.VISIBLE);
		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(this);
		final Window window = getWindow();
		if (window != null) {
			window.getDecorView().setPadding(0, 0, 0, 0);
			window.setWindowAnimations(R.style.StyleDialog);
			window.setGravity(Gravity.CENTER);

			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}

		setCancelable(true);
		setCanceledOnTouchOutside(true);
		// This must be assigned before the download thread below starts, because that thread reads
		// the handler field to post its result.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// 更新ui
				bitmap = (Bitmap) msg.obj;
				imageView.setImageBitmap(bitmap);
				cir.setVisibility(View.GONE);

			}
		};

		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap bm = getImage.getInternetPicture(url);
				if (bm == null) {
					// No picture: the spinner is hidden and nothing can be saved.
					handler.sendEmptyMessage(0);
					return;
				}

				Message msg = new Message();
				bm = PictureUtils.scale(bm, 700, 1245);
				Log.e("wwwwwwwwwwwwwww", bm.getWidth() + "|" + bm.getHeight());
				msg.obj = bm;
				handler.sendMessage(msg);// 更新界面
			}

		}).start();
	}

	@Override
	public void onClick(View v) {
		saveBitmap();

	}

	public void saveBitmap() {
		// Nothing is saved before the picture has loaded, after a failed download, or after a
		// successful save, since a successful save clears bitmap.
		if (bitmap == null) {
			return;
		}

		pd = new ProgressDialog(context);
		pd.setMessage("正在保存图片...");
		pd.setCanceledOnTouchOutside(false);

		// The write starts in onShow so the progress dialog is on screen before the thread runs;
		// touching outside does not cancel it.
		pd.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						// The name is a random int from 1000 to 9999, e.g. 0.5 gives 5500; a
						// name whose file already exists is drawn again.
						double randomNumber = 1000 + Math.random() * 9000;
						String picName = String.valueOf((int) randomNumber);// 生成随机数当做文件名字使用
						Log.e("picName", picName);
						File f = new File(Environment.getExternalStorageDirectory().getPath()
								+ "/DCIM/Camera/", picName + ".jpg");
						// With 9000 possible names, this loop keeps drawing until it finds one
						// with no existing file in DCIM/Camera.
						while (f.exists()) {
							picName = String.valueOf((int) (1000 + Math.random() * 9000));
							f = new File(Environment.getExternalStorageDirectory().getPath()
									+ "/DCIM/Camera/", picName + ".jpg");
						}
						try {
							// The folder must already exist; if it does not, opening the stream
							// throws FileNotFoundException and the first catch reports the
							// failure.
							FileOutputStream out = new FileOutputStream(f);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out); // 保存图片至指定路径
							out.flush();
							out.close();
							bitmap = null;
							// The Toast and the dismissals run on the main thread through handler.
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
									pd.dismiss();
									dismiss();
								}
							});

						} catch (FileNotFoundException e) {
							// On failure the dialog stays open and bitmap is kept, so the save
							// button can be pressed again.
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
									pd.dismiss();
								}
							});
							Log.e("picName1", e.toString());
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
									pd.dismiss();
								}
							});
							Log.e("picName2", e.toString());
						}

					}
				}).start();

			}

		});

		pd.show();

	}
}
