/*
 * Runs a real-name identity check for a waybill, choosing its mode from the IsIDcard extra. One
 * mode shows card data fetched in the background as read-only text. The other mode shows an
 * editable form that is filled from two camera scans, one for the ID card's front and one for its
 * back. Each scan returns a JSON result and JPEG bytes, and onActivityResult puts the parsed
 * fields into the form and keeps a scaled, string-encoded copy of each image. Pressing upload
 * sends the form fields and both images through webutil on a background task, and the code it
 * returns decides the message and whether the screen closes.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.InjectView;
import com.cx.cxds.R;
import com.cx.cxds.dialog.TextdemoDialog;
import com.cx.cxds.uitl.ImageDispose;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;
import com.idcardscandemo.ACameraActivity;
import com.ixvelia.bluetoothlib.PictureUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RealnameActivity extends Activity implements OnClickListener {

	@InjectView(id = R.id.lin2)
	LinearLayout lin2;
	@InjectView(id = R.id.scrollView)
	ScrollView scrollView;
	
	@InjectView(id = R.id.image1)
	ImageView pic1;
	@InjectView(id = R.id.image2)
	ImageView pic2;
	
	@InjectView(id = R.id.name)
	EditText name;
	@InjectView(id = R.id.cardid)
	TextView cardid;
	@InjectView(id = R.id.sex)
	TextView sex;
	@InjectView(id = R.id.nation)
	TextView nation;
	@InjectView(id = R.id.birthday)
	TextView birthday;
	@InjectView(id = R.id.address)
	EditText address;
	@InjectView(id = R.id.overtime)
	TextView overtime;
	@InjectView(id = R.id.VisaAgency)
	EditText VisaAgency;
	@InjectView(id = R.id.mobile)
	EditText mobile;
	@InjectView(id = R.id.lin1_p1)
	LinearLayout lin_p1;
	@InjectView(id = R.id.lin1_p2)
	LinearLayout lin_p2;
	
	@InjectView(id = R.id.lin2_name)
	TextView lin2_name;
	@InjectView(id = R.id.lin2_cardid)
	TextView lin2_cardid;
	@InjectView(id = R.id.lin2_sex)
	TextView lin2_sex;
	@InjectView(id = R.id.lin2_nation)
	TextView lin2_nation;
	@InjectView(id = R.id.lin2_address)
	TextView lin2_address;
	@InjectView(id = R.id.lin2_overtime)
	TextView lin2_overtime;
	@InjectView(id = R.id.lin2_VisaAgency)
	TextView lin2_VisaAgency;
	@InjectView(id = R.id.lin2_mobile)
	TextView lin2_mobile;
	ProgressDialog progressDialog;
	
	/**
	 * pic1Data and pic2Data stay null until the matching scan returns, and phone only pre-fills
	 * the mobile field after the back-side scan.
	 */
	private String phone, huiyuanid, WaybillNo, pic1Data, pic2Data;
	
	/**
	 * Defaults to true when the caller sets no IsIDcard extra, which selects the read-only mode.
	 */
	private Boolean IsIDcard ;
	
	private webutil wb_tool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the window feature to be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_realname);
		
		SystemBarUI.initSystemBar(this,R.color.aaa);
		// Binds the @InjectView fields by id, so it must run after setContentView has inflated the
		// layout.
		UtilVoid.injectView(this);
		
		wb_tool = new webutil(this);
		huiyuanid = getIntent().getStringExtra("huiyuanid");
		WaybillNo = getIntent().getStringExtra("WaybillNo");
		phone = getIntent().getStringExtra("phone");
		IsIDcard = getIntent().getBooleanExtra("IsIDcard", true);
		// False shows the scan-and-edit form in scrollView, and true shows the lin2 panel and
		// starts loading stored card data for WaybillNo.
		if(!IsIDcard){
			scrollView.setVisibility(View.VISIBLE);
		}else{
			lin2.setVisibility(View.VISIBLE);
			new GetMerCardInfo().execute();
		}
		
		
		
		Log.e("huiyuanid", huiyuanid);
	}

	@Override
	public void onClick(View v) {
		// A view id not listed below falls through with no action.
		switch (v.getId()) {
		case R.id.ly_back:
			finish();
			break;
		case R.id.linTop:
			Intent i = new Intent(this, HelpmessageActivity.class);
			startActivity(i);
			break;
		case R.id.textdemo:
			TextdemoDialog dialog = new TextdemoDialog(this, R.style.StyleThreeInOneItemEditDialog, 1);
			dialog.show();
			break;
		// Request code 1 marks the front-side scan and 2 the back-side scan, and onActivityResult
		// uses them to choose which fields and image to fill.
		case R.id.image1:
			Intent i1 = new Intent(this, ACameraActivity.class);
			
			startActivityForResult(i1, 1);
			break;
		case R.id.image2:
			Intent i2 = new Intent(this, ACameraActivity.class);
			
			startActivityForResult(i2, 2);
			break;
		case R.id.upload:
			// A new dialog is made for each upload and Get_Upload dismisses it; blocking outside
			// touches keeps a stray tap from closing it while the request runs.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在上传验证信息");
			progressDialog.show();
			progressDialog.setCanceledOnTouchOutside(false);
			new Get_Upload().execute();
			break;
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		super.onActivityResult(arg0, arg1, data);
		// arg0 is the request code and arg1 the result code; a missing Intent or any result other
		// than RESULT_OK is ignored.
		if (data != null) {
			data.getData();
			switch (arg1) {
			case RESULT_OK:
				switch (arg0) {
				case 1:
					if(lin_p1.getVisibility() == View.GONE){
						lin_p1.setVisibility(View.VISIBLE);
					}
					// The scan result nests JSON inside strings: status at the top, then data
					// holding a JSON string whose item field holds the card fields as another JSON
					// string.
					String result = data.getStringExtra("result");
					Log.e("result", result);
					JSONObject jo;
					try {
						jo = new JSONObject(result);
						String status = jo.getString("status");
						Log.e("status", status);
						if(status.equals("OK")){
							result = jo.getString("data");
							
							JSONObject jo2 = new JSONObject(result);
							result = jo2.getString("item");
							
							JSONObject jo1 = new JSONObject(result);
							name.setText(jo1.getString("name"));
							cardid.setText(jo1.getString("cardno"));
							sex.setText(jo1.getString("sex"));
							String strbirthday = jo1.getString("birthday");
							// Turns the birthday text into dash form, for example 1990年1月2日
							// becomes 1990-1-2.
							strbirthday = strbirthday.replace("年", "-").replace("月", "-").replace("日", "");
							birthday.setText(strbirthday);
							address.setText(jo1.getString("address"));
							nation.setText(jo1.getString("folk"));
						}else{
							Toast.makeText(this, "身份识别失败，请联系管理员", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(this, "解析异常", Toast.LENGTH_SHORT).show();
					}
					// The image is handled even when the JSON failed to parse: it is decoded from
					// jpegData, passed to scale with 70% of its width (truncated, so 1001 px gives
					// 700) and 480, then encoded for upload and shown.
					Bitmap bitmap1=ImageDispose.getPicFromBytes(data.getByteArrayExtra("jpegData"), null);
					bitmap1 = PictureUtils.scale(bitmap1,(int)(bitmap1.getWidth()*0.7f),480);
					pic1Data = ImageDispose.convertIconToString(bitmap1);
					pic1.setImageBitmap(bitmap1);
					break;
				case 2:
					if(lin_p2.getVisibility() == View.GONE){
						lin_p2.setVisibility(View.VISIBLE);
					}
					String result2 = data.getStringExtra("result");
					JSONObject jo2;
					try {
						jo2 = new JSONObject(result2);
						String status2 = jo2.getString("status");
						if(status2.equals("OK")){
							result2 = jo2.getString("data");
							
							JSONObject jo3 = new JSONObject(result2);
							result2 = jo3.getString("item");
							
							JSONObject jo1 = new JSONObject(result2);
							// The back side supplies only the validity period and issuing
							// authority, and the mobile field is filled from the phone extra
							// passed in by the caller.
							overtime.setText(jo1.getString("valid_period"));
							VisaAgency.setText(jo1.getString("issue_authority"));
							mobile.setText(phone);
							Toast.makeText(this, "请确认正确信息再 上传验证", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(this, "身份识别失败，请联系管理员", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(this, "解析异常", Toast.LENGTH_SHORT).show();
					}
					Bitmap bitmap=ImageDispose.getPicFromBytes(data.getByteArrayExtra("jpegData"), null);
					bitmap = PictureUtils.scale(bitmap,(int)(bitmap.getWidth()*0.7f),480);
					pic2Data = ImageDispose.convertIconToString(bitmap);
					pic2.setImageBitmap(bitmap);
					
					break;
				}
			}
		}
	}
	
	
	/**
	 * Fetches the stored card data for WaybillNo off the UI thread and writes each field into the
	 * read-only lin2 views.
	 */
	class GetMerCardInfo extends
	AsyncTask<String, Integer, String> {

	@Override
	protected String doInBackground(String... params) {
		String statfa = wb_tool.GetMerCardInfo(RealnameActivity.this, WaybillNo);
		return statfa;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.e("code", result);
		try{
			JSONObject jo = new JSONObject(result);
			lin2_name.setText(jo.getString("name"));
			// Sex comes back as a number here: 1 shows the male label and any other value shows
			// the female one.
			if(jo.getInt("sex") == 1){
				lin2_sex.setText("男");
			}else{
				lin2_sex.setText("女");
			}
			lin2_nation.setText(jo.getString("nation"));
			lin2_cardid.setText(jo.getString("cardid"));
			lin2_address.setText(jo.getString("address"));
			lin2_VisaAgency.setText(jo.getString("VisaAgency"));
			lin2_overtime.setText(jo.getString("overtime"));
			lin2_mobile.setText(jo.getString("mobile"));
		}catch(Exception e){
			
		}
		super.onPostExecute(result);
	}
}
	class Get_Upload extends
			AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Reads the form views from the background thread; sexid is 1 only when the sex text
			// is exactly the male label, and 0 otherwise.
			int sexid = 0;
			if(sex.getText().toString().equals("男")){
				sexid = 1;
			}
			String phone = mobile.getText().toString();
			// A phone number shorter than 8 or longer than 12 characters returns 9000 without any
			// network call, and onPostExecute reports that code as a bad phone number.
			if(phone.length() < 8 ||phone.length() > 12){
				return "9000";
			}
			// Integer.valueOf requires huiyuanid to be a decimal integer string, and an image
			// argument is null if that side was never scanned.
			String statfa = wb_tool.GetUpload(RealnameActivity.this, WaybillNo, Integer.valueOf(huiyuanid), cardid.getText().toString(),
					name.getText().toString(), pic1Data, pic2Data, sexid, nation.getText().toString(), address.getText().toString(),
					overtime.getText().toString(), VisaAgency.getText().toString(), birthday.getText().toString(), phone);
			return statfa;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("code", result);
			try{
				// Only 8000 counts as success and closes the screen; 9000 and 8888 both show the
				// phone-number message, and any other code shows a general failure and keeps the
				// form open for a retry.
				if (result.equals("8000")) {
					Toast.makeText(RealnameActivity.this, "上传成功", Toast.LENGTH_SHORT)
							.show();
					finish();
				}else if(result.equals("9000") || result.equals("8888")){
					Toast.makeText(RealnameActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT)
					.show();
				}
				 else {
					Toast.makeText(RealnameActivity.this, "上传失败，请重试",
							Toast.LENGTH_SHORT).show();
				}
				// The dialog is dismissed in both the try and the catch, so it closes even if
				// checking the result throws.
				progressDialog.dismiss();
			}catch(Exception e){
				progressDialog.dismiss();
			}
			super.onPostExecute(result);
		}
	}

}
