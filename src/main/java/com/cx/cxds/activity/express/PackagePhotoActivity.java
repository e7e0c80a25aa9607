/*
 * Lets the user view, retake and upload up to six package photos for the waybill number passed in
 * the launching intent. On start, GetExpImg asks the server for the waybill's existing photo
 * paths. It stores each full-size URL for the view buttons and starts one thread per photo, which
 * downloads a small version and posts it through the static handler to the matching ImageView.
 * Tapping a photo opens the camera, which writes to one temp file; onActivityResult decodes and
 * scales that file into a string for the slot, and the sure button sends all six strings through
 * UpLoadExpImg. Slot numbers 1 to 6 serve as request codes, message what values and the picN/urlN
 * suffixes.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.cx.cxds.InjectView;
import com.cx.cxds.R;
import com.cx.cxds.activity.webview.getImage;
import com.cx.cxds.dialog.ShowPhotoDialog;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.ImageDispose;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;
import com.ixvelia.bluetoothlib.PictureUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

import ryancheng.example.progressbar.CircularProgress;

public class PackagePhotoActivity extends Activity implements View.OnClickListener {
	private String waybillno;
	@InjectView(id = R.id.express_circularbar)
	CircularProgress circularbar;// 下载条
	@InjectView(id = R.id.photo1)
	ImageView photo1;
	@InjectView(id = R.id.photo2)
	ImageView photo2;
	@InjectView(id = R.id.photo3)
	ImageView photo3;
	@InjectView(id = R.id.photo4)
	ImageView photo4;
	@InjectView(id = R.id.photo5)
	ImageView photo5;
	@InjectView(id = R.id.photo6)
	ImageView photo6;
	/**
	 * Encoded captures sent on upload; a slot stays an empty string unless a photo was taken for
	 * it on this screen.
	 */
	private String pic1 = "", pic2 = "", pic3 = "", pic4 = "", pic5 = "", pic6 = "";
	/**
	 * Full-size addresses for the view buttons; an empty value means the server reply had no photo
	 * for that slot, so the button shows a toast instead.
	 */
	private String url1 = "", url2 = "", url3 = "", url4 = "", url5 = "", url6 = "";

	/**
	 * Static because the static getimage reads it from worker threads; it is set in onCreate
	 * before GetExpImg runs.
	 */
	private static String url;
	private webutil wb_tool;
	/**
	 * Replaced in onCreate by a handler bound to this instance's ImageViews; download threads post
	 * to whichever handler is current when they send.
	 */
	private static Handler handler = new Handler();

	/** SDCard路径 */
	private String sdPath;
	/**
	 * One temp file shared by all six slots, so only one capture can be pending at a time.
	 */
	private String picPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_package_photo);
		SystemBarUI.initSystemBar(this,R.color.aaa);
		// Fills the annotated view fields and must run before any of them is touched.
		UtilVoid.injectView(this);
		url=GetInfo.getURL_new(this);
		wb_tool = new webutil(this);
		// Only warns; the path is still built, and a failed capture later ends in the
		// FileNotFoundException return in onActivityResult.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "请插入sd卡", Toast.LENGTH_LONG).show();
		}
		sdPath = Environment.getExternalStorageDirectory().getPath();
		picPath = sdPath + "/" + "temp.png";
		waybillno = getIntent().getStringExtra("waybillno");
		// A what value from 1 to 6 selects photo1 to photo6; any other value is ignored.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					photo1.setImageBitmap((Bitmap) msg.obj);
					break;
				case 2:
					photo2.setImageBitmap((Bitmap) msg.obj);
					break;
				case 3:
					photo3.setImageBitmap((Bitmap) msg.obj);
					break;
				case 4:
					photo4.setImageBitmap((Bitmap) msg.obj);
					break;
				case 5:
					photo5.setImageBitmap((Bitmap) msg.obj);
					break;
				case 6:
					photo6.setImageBitmap((Bitmap) msg.obj);
					break;
				}

			}
		};
		// Started after the handler is assigned so that the download threads post to this
		// instance.
		new GetExpImg().execute();
		
	}

	@Override
	public void onClick(View v) {

		// Built on every click, even for non-photo buttons; EXTRA_OUTPUT makes the camera write
		// the full image to picPath.
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(picPath);
		Uri imageUri = Uri.fromFile(file);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		switch (v.getId()) {
		case R.id.tv_leftll:
			finish();
			break;
		case R.id.photo1:
			// The request code equals the slot number and is read back in onActivityResult.
			startActivityForResult(takePictureIntent, 1);
			break;
		case R.id.photo2:
			startActivityForResult(takePictureIntent, 2);
			break;
		case R.id.photo3:
			startActivityForResult(takePictureIntent, 3);
			break;
		case R.id.photo4:
			startActivityForResult(takePictureIntent, 4);
			break;
		case R.id.photo6:
			startActivityForResult(takePictureIntent, 6);
			break;
		case R.id.photo5:
			startActivityForResult(takePictureIntent, 5);
			break;
		// Sends all six pic strings, including empty ones for slots not retaken.
		case R.id.sure:
			circularbar.setVisibility(View.VISIBLE);
			new UpLoadExpImg().execute();
			break;
		case R.id.button1:
			// url1 is set only from the server reply, so a photo just taken cannot be opened here.
			if (!url1.equals("")) {
				Dialog dialog1 = new ShowPhotoDialog(this,
						R.style.StyleThreeInOneItemEditDialog,
						url1);
				dialog1.show();
			} else {
				Toast.makeText(this, "无原图上传不能查看", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button2:
			if (!url2.equals("")) {
				Dialog dialog1 = new ShowPhotoDialog(this,
						R.style.StyleThreeInOneItemEditDialog,
						url2);
				dialog1.show();
			}  else {
				Toast.makeText(this, "无原图上传不能查看", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button3:
			if (!url3.equals("")) {
				Dialog dialog1 = new ShowPhotoDialog(this,
						R.style.StyleThreeInOneItemEditDialog,
						url3);
				dialog1.show();
			}  else {
				Toast.makeText(this, "无原图上传不能查看", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button4:
			if (!url4.equals("")) {
				Dialog dialog1 = new ShowPhotoDialog(this,
						R.style.StyleThreeInOneItemEditDialog,
						url4);
				dialog1.show();
			}  else {
				Toast.makeText(this, "无原图上传不能查看", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button5:
			if (!url5.equals("")) {
				Dialog dialog1 = new ShowPhotoDialog(this,
						R.style.StyleThreeInOneItemEditDialog,
						url5);
				dialog1.show();
			}  else {
				Toast.makeText(this, "无原图上传不能查看", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button6:
			if (!url6.equals("")) {
				Dialog dialog1 = new ShowPhotoDialog(this,
						R.style.StyleThreeInOneItemEditDialog,
						url6);
				dialog1.show();
			}  else {
				Toast.makeText(this, "无原图上传不能查看", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.menuimage:
			PackagePhotoActivity.this.finish();
			break;
		default:
			break;
		}
	}
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; on a cancelled capture no temp file exists, so the open fails
		// and the method returns without changing any slot.
		Bitmap photo = null;
		try {
			FileInputStream fis = new FileInputStream(picPath);
			photo = BitmapFactory.decodeStream(fis);
			try {
				fis.close();
			} catch (IOException e) {
			}
			photo = PictureUtils.scale(photo, 500, 889);

			// Deleting the temp file makes the next cancelled capture hit the
			// FileNotFoundException path instead of reusing this image.
			File deletefile = new File(picPath);
			deletefile.delete();
		} catch (FileNotFoundException e) {
			return;
		}

		// The request code picks the slot, and the new string replaces any earlier capture for
		// that slot.
		switch (requestCode) {
		case 1:
			photo1.setImageBitmap(photo);
			Log.e("sssssssssss", photo.getWidth() + "|" + photo.getHeight());
			pic1 = ImageDispose.convertIconToString(photo);
			break;
		case 2:
			photo2.setImageBitmap(photo);
			pic2 = ImageDispose.convertIconToString(photo);
			break;
		case 3:
			photo3.setImageBitmap(photo);
			pic3 = ImageDispose.convertIconToString(photo);
			break;
		case 4:
			photo4.setImageBitmap(photo);
			pic4 = ImageDispose.convertIconToString(photo);
			break;
		case 5:
			photo5.setImageBitmap(photo);
			pic5 = ImageDispose.convertIconToString(photo);
			break;
		case 6:
			photo6.setImageBitmap(photo);
			pic6 = ImageDispose.convertIconToString(photo);
			break;

		}
	}

	/**
	 * Builds the small-image path by dropping the first segment and prefixing the file name with
	 * "s": "/a/b/c/d.jpg" splits into "", "a", "b", "c", "d.jpg" and gives "a/b/c/sd.jpg". With
	 * fewer than five parts, the catch leaves news empty and only url is requested.
	 */
	private static void getimage(final String picName, final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String news = "";
				try {
					String[] ss = picName.split("/");
					news = ss[1] + "/" + ss[2] + "/" + ss[3] + "/s" + ss[4];
					Log.e("news", news);
				} catch (Exception e) {

				}
				Bitmap bm = getImage
						.getInternetPicture(url + news);
				// A failed download posts nothing, so the slot keeps its current image.
				if (bm == null) {
					return;
				}
				Message msg = new Message();
				msg.obj = bm;
				msg.what = what;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Runs the webutil request off the main thread; the reply is one of the codes 80001 to 80003,
	 * which skip all loading, or a JSON object of photo paths.
	 */
	class GetExpImg extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			return wb_tool.GetExpImg(PackagePhotoActivity.this,
					waybillno);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (!result.equals("80001") && !result.equals("80002")
						&& !result.equals("80003")) {
					// The bar is hidden again at the end of this method, since the downloads run
					// on their own threads and are not awaited.
					circularbar.setVisibility(View.VISIBLE);
					JSONObject jo = new JSONObject(result);
					// Slots whose key is missing are skipped; the catch below hides the bar if
					// the reply cannot be read.
					if (jo.has("pic1")) {
						getimage(jo.getString("pic1"), 1);
						// The view button gets the raw path, the full-size image, while getimage
						// fetches the "s"-prefixed name.
						url1 = url + jo.getString("pic1");
					}
					if (jo.has("pic2")) {
						getimage(jo.getString("pic2"), 2);
						url2 = url + jo.getString("pic2");
					}
					if (jo.has("pic3")) {
						getimage(jo.getString("pic3"), 3);
						url3 = url + jo.getString("pic3");
					}
					if (jo.has("pic4")) {
						getimage(jo.getString("pic4"), 4);
						url4 = url + jo.getString("pic4");
					}
					if (jo.has("pic5")) {
						getimage(jo.getString("pic5"), 5);
						url5= url + jo.getString("pic5");
					}
					if (jo.has("pic6")) {
						getimage(jo.getString("pic6"), 6);
						url6 = url + jo.getString("pic6");
					}
					circularbar.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				circularbar.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * The pic fields are read when doInBackground runs, so a capture finished after the tap is not
	 * included.
	 */
	class UpLoadExpImg extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return wb_tool.UpLoadExpImg(PackagePhotoActivity.this,
					waybillno, pic1, pic2, pic3, pic4, pic5, pic6);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only "8000" counts as success; any other reply keeps the screen open so the user can
			// retry.
			if (result.equals("8000")) {
				Toast.makeText(PackagePhotoActivity.this, "上传成功", Toast.LENGTH_SHORT)
						.show();
				circularbar.setVisibility(View.GONE);
				PackagePhotoActivity.this.finish();
			} else {
				Toast.makeText(PackagePhotoActivity.this, "上传失败，请重试", Toast.LENGTH_SHORT)
						.show();
				circularbar.setVisibility(View.GONE);
			}
		}

	}

}
