/*
 * Dialog that shows an image sized from a text view and, on a long press, saves a bundled drawable
 * as a JPEG in the DCIM folder of external storage. onCreate measures the text with no limits,
 * makes the image a square of that width, and sets the window to full width and centered.
 * saveBitmap does the file work on a new thread: it picks an unused four-digit file name, writes
 * the drawable at quality 90, posts result toasts to the main looper, dismisses the dialog and
 * asks the media scanner to index the new file.
 */
package com.cx.cxds.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DemoWeiXingDialog extends Dialog implements android.view.View.OnClickListener{
	private Button save;
	private ImageView image;
	private ProgressDialog pd;
	private TextView textView;
	private Bitmap bitmap=null;
	private Context context;
	private RelativeLayout rel;
	public DemoWeiXingDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_demoweixin);
		
		image = (ImageView) findViewById(R.id.image);
		textView = (TextView) findViewById(R.id.text);
		
		rel = (RelativeLayout) findViewById(R.id.rel);
		
		
		// UNSPECIFIED specs with size 0 let the text view report its natural width. For example,
		// text that needs 300 px gives a 300 by 300 image.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		textView.measure(w, h);
		int width=textView.getMeasuredWidth();
		// The cast requires the image's parent to be a RelativeLayout; any other parent makes it
		// throw ClassCastException.
		RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams) image.getLayoutParams();
		param.height=width;
		param.width=width;
		image.setLayoutParams(param);
		
		Window win = this.getWindow();
		if (win != null) {
			// Clearing the decor padding together with a MATCH_PARENT width lets the dialog span
			// the whole screen width.
			win.getDecorView().setPadding(0, 0, 0, 0);
			win.setWindowAnimations(R.style.StyleDialog);// 添加动画
			win.setGravity(Gravity.CENTER);// 设置dialog在审视图中的位置
			WindowManager.LayoutParams lp = win.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			win.setAttributes(lp);
		}
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		// A long press anywhere on rel starts a save. Returning false leaves the event unconsumed,
		// so a click listener on rel could still be called.
		rel.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				saveBitmap();
				return false;
			}
		});
	}
	@Override
	public void onClick(View v) {
	}
	
	public void saveBitmap(){
		new Thread(new Runnable() {
            public void run() {
            	// Four-digit name from 1000 to 9999. For example, random 0.5 gives 5500. Names can
            	// repeat, so a name whose file already exists is drawn again below.
            	String picName=String.valueOf((int)(Math.random()*9000+1000));
            	Log.e("picName",picName);
            	File filemkdirs = new File(Environment.getExternalStorageDirectory().getPath()+ "/DCIM/");        //用于将图片文件夹所在的文件路径下不存在的路径文件夹进行创建（例如/mnt/sdcard/)
        		// Creating the folder first lets the FileOutputStream below open a file inside it
        		// on a device where DCIM does not exist yet.
        		if (!filemkdirs.exists()) {
        			 filemkdirs.mkdirs();
        		}
            	//要写的文件
                File fff = new File(Environment.getExternalStorageDirectory().getPath()+ "/DCIM/", String.valueOf(picName) + ".jpg");  //创建图片文件用于保存相应路径下的图片
        		while (fff.exists()) {
        			picName=String.valueOf((int)(Math.random()*9000+1000));
        			fff = new File(Environment.getExternalStorageDirectory().getPath()+ "/DCIM/", String.valueOf(picName) + ".jpg");
        		}
				try {
					FileOutputStream f = new FileOutputStream(fff);
					// The saved image is decoded from resources again on every save. JPEG quality
					// 90 trades some detail for a smaller file.
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cxcord, null);
					//将bitmap压缩 输出 f
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, f);
					f.flush();
					f.close();
					// The toast is shown on the main thread, so this worker thread needs no
					// looper of its own.
					
					final String savedPath = Environment.getExternalStorageDirectory().getPath()+ "/DCIM/"+ picName + ".jpg";
					// Toasts must be shown on a thread with a looper, so each result message is
					// posted to the main looper rather than shown from this worker thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							Toast.makeText(context, "已保存至"+savedPath,3000).show();
						}
					});
					DemoWeiXingDialog.this.dismiss();
					//下面发送广播刷新图库，这样才能在相册中找到我们保存的图片
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	                // The scan request uses the same File that was written, so its URI matches the
	                // chosen name.
	                Uri uri = Uri.fromFile(fff);
	                intent.setData(uri);
	                context.sendBroadcast(intent); 				
					
				} catch (FileNotFoundException e1) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
						}
					});
            		Log.e("picName1",e1.toString());
            		e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
						}
					});
					Log.e("picName2",e1.toString());
				}
            }
        }).start();
	}
}
