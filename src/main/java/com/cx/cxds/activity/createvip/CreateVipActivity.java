package com.cx.cxds.activity.createvip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.cx.cxds.InputString;
import com.cx.cxds.R;
import com.cx.cxds.bean.Mcls;
import com.cx.cxds.bean.Member;
import com.cx.cxds.bean.Shop;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.http.CreateVipResponse;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.http.MclsReturn;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.UtilVoid;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员开卡：选会员卡分类（c2e0102），填会员资料后开卡（c2e0103），新卡号以 "RESULT" 返回。
 * isIC 为 true 时 ic 是刷到的卡，作为卡号和卡物理序列号。
 */
public class CreateVipActivity extends Activity implements View.OnClickListener {
	private Spinner sp_mcls;
	private EditText ed_mnumber, ed_mname, ed_mmobile, ed_mmoneys, ed_mgiftmoneys, ed_mintegral,
			ed_merpass, ed_verifymerpass, ed_zjlx, ed_sfzh, ed_tjkh, ed_lxdz;
	private Button btn_commit;
	/**
	 * Stays empty until MclsAsyncTask succeeds, which is why onClick refuses to submit before the
	 * classes have loaded.
	 */
	private List<Mcls> mclsList = new ArrayList<Mcls>();
	private boolean isIC;
	private String ic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_create_vip);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_layout);
		UtilVoid.setTitle(this, "返回", "会员开卡");
		isIC = getIntent().getBooleanExtra("isIC", false);
		ic = getIntent().getStringExtra("ic");

		sp_mcls = (Spinner) findViewById(R.id.sp_mcls);
		ed_mnumber = (EditText) findViewById(R.id.ed_mnumber);
		ed_mname = (EditText) findViewById(R.id.ed_mname);
		ed_mmobile = (EditText) findViewById(R.id.ed_mmobile);
		ed_mmoneys = (EditText) findViewById(R.id.ed_mmoneys);
		ed_mgiftmoneys = (EditText) findViewById(R.id.ed_mgiftmoneys);
		ed_mintegral = (EditText) findViewById(R.id.ed_mintegral);
		ed_merpass = (EditText) findViewById(R.id.ed_merpass);
		ed_verifymerpass = (EditText) findViewById(R.id.ed_verifymerpass);
		ed_zjlx = (EditText) findViewById(R.id.ed_zjlx);
		ed_sfzh = (EditText) findViewById(R.id.ed_sfzh);
		ed_tjkh = (EditText) findViewById(R.id.ed_tjkh);
		ed_lxdz = (EditText) findViewById(R.id.ed_lxdz);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		// The number field is only prefilled, so the user can still edit it. The raw ic value,
		// however, is what gets sent as the physical serial.
		if (isIC) {
			ed_mnumber.setText(ic);
		}
		// The progress dialog opens in the task's constructor, so it is already showing before the
		// request starts in the background.
		new MclsAsyncTask(this).execute(InputString.mcls());
	}

	@Override
	public void onClick(View v) {
		// This check must run before get(sp_mcls.getSelectedItemPosition()), which needs at least
		// one loaded class.
		if (mclsList.isEmpty()) {
			Toast.makeText(this, "没有会员卡分类", Toast.LENGTH_SHORT).show();
			return;
		}
		if (ed_mnumber.getText().toString().equals("")) {
			Toast.makeText(this, "请输入会员卡号", Toast.LENGTH_SHORT).show();
			return;
		}
		Shop shop = GetInfo.getShop(this);
		Member member = new Member();
		// The spinner position indexes mclsList directly. This works because onPostExecute builds
		// the adapter's names in the same order as the list.
		member.setMclsid(mclsList.get(sp_mcls.getSelectedItemPosition()).getId());
		member.setShopid(shop.getShopid());
		member.setAdminid(shop.getAdminid());
		if (isIC) {
			member.setIcxlh(ic);
		}
		member.setMnumber(ed_mnumber.getText().toString());
		member.setMname(ed_mname.getText().toString());
		member.setMmobile(ed_mmobile.getText().toString());
		member.setMmoneys(ed_mmoneys.getText().toString());
		member.setMgiftmoneys(ed_mgiftmoneys.getText().toString());
		member.setMintegral(ed_mintegral.getText().toString());
		member.setMerpass(ed_merpass.getText().toString());
		member.setVerifymerpass(ed_verifymerpass.getText().toString());
		member.setZjlx(ed_zjlx.getText().toString());
		member.setSfzh(ed_sfzh.getText().toString());
		member.setTjkh(ed_tjkh.getText().toString());
		member.setLxdz(ed_lxdz.getText().toString());
		// The card number is captured here, before the request, so the value returned to the
		// caller is exactly what was submitted.
		new CreateVipAsyncTask(this, member.getMnumber()).execute(InputString.createVip(member));
	}

	/**
	 * 会员卡分类
	 */
	class MclsAsyncTask extends AsyncTask<String[], Integer, String> {
		/**
		 * Loads the card classes. On success it replaces mclsList and fills the spinner; otherwise
		 * it shows the server's message, or 网络错误 when there was no reply.
		 */
		Context context;
		MyProgressDialog pdialog;
		List<Mcls> list;

		public MclsAsyncTask(Context context) {
			this.context = context;
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String[]... params) {
			HttpUtil httpUtil = new HttpUtil(this.context, params[0]);
			String str = httpUtil.getStr();
			// Stays null when the reply is null or empty; onPostExecute treats that case as a
			// network error.
			String pd = null;
			if (str != null && !str.equals("")) {
				MclsReturn mclsReturn = new MclsReturn(str);
				pd = mclsReturn.getPD();
				if (pd.equals("OK")) {
					// The list is only kept on OK, so onPostExecute reads it only on the success
					// branch.
					list = mclsReturn.getMcls();
				}
			}
			return pd;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null && result.equals("OK")) {
				mclsList = list;
				List<String> names = new ArrayList<String>();
				for (Mcls mcls : list) {
					names.add(mcls.getName());
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item, names);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_mcls.setAdapter(adapter);
			} else {
				Toast.makeText(context, result == null ? "网络错误" : result, Toast.LENGTH_SHORT).show();
			}
			// The dialog is dismissed on both branches, after the spinner or the toast is set up.
			pdialog.dismiss();
		}
	}

	/**
	 * 开卡，成功后返回新卡号
	 */
	class CreateVipAsyncTask extends AsyncTask<String[], Integer, String> {
		Context context;
		MyProgressDialog pdialog;
		String mnumber;
		/**
		 * Starts as an empty string, not null, so the equals check in onPostExecute is not run on
		 * null when the reply was empty and the background step never assigned the field.
		 */
		String isDepositCheck = "";

		public CreateVipAsyncTask(Context context, String mnumber) {
			this.context = context;
			this.mnumber = mnumber;
			pdialog = new MyProgressDialog(context);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String[]... params) {
			HttpUtil httpUtil = new HttpUtil(this.context, params[0]);
			String str = httpUtil.getStr();
			String pd = null;
			if (str != null && !str.equals("")) {
				CreateVipResponse response = new CreateVipResponse(str);
				pd = response.getPD();
				isDepositCheck = response.getIsDepositCheck();
			}
			return pd;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissing first means the dialog closes on every outcome, including the early
			// toast-only failure path.
			pdialog.dismiss();
			if (result != null && result.equals("OK")) {
				// "1" 表示初始金额需要在服务器审核
				if (isDepositCheck.equals("1")) {
					Toast.makeText(context, "开卡成功，请登录服务器完成审核！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "开卡成功", Toast.LENGTH_SHORT).show();
				}
				// The caller gets RESULT_OK with the card number under RESULT; on failure the
				// activity stays open so the user can retry.
				Intent data = new Intent();
				data.putExtra("RESULT", mnumber);
				setResult(RESULT_OK, data);
				finish();
			} else {
				Toast.makeText(context, result == null ? "网络错误" : result, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
