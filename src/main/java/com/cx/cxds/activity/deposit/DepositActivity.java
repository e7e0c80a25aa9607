/*
 * Member top-up screen: a member is looked up from typed text, a barcode scan result or an NFC tag
 * ID. Each path runs QueryAsyncTask, which fills card number, name and balance and reveals the
 * deposit panel, or resets the form and reports the failure. The card number view doubles as the
 * loaded-member flag that the deposit button checks. That button validates the deposit and gift
 * amounts, then opens ShowDialog with a summary whose pay button starts DespositAsyncTask with the
 * shop and admin ids from Info.shop plus the form fields, and a failed submission opens an alert
 * whose retry resubmits the same way. NFC foreground dispatch is set up in onCreate, enabled in
 * onResume and disabled in onPause.
 */
package com.cx.cxds.activity.deposit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigInteger;

import com.cx.cxds.Info;
import com.cx.cxds.InjectView;
import com.cx.cxds.InputString;
import com.cx.cxds.R;
import com.cx.cxds.bean.Member;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.http.DepositResponse;
import com.cx.cxds.http.HttpUtil;
import com.cx.cxds.http.MemberReturn;
import com.cx.cxds.uitl.UtilVoid;
import com.zf.myzxing.CaptureActivity;

public class DepositActivity extends Activity implements View.OnClickListener {

    /**
     * NFC configuration built once by getNFC and handed to enableForegroundDispatch in onResume;
     * mAdapter is null on devices without NFC, which skips all dispatch handling.
     */
    private NfcAdapter mAdapter;
    private PendingIntent mPendingIntent;
    private IntentFilter[] mFilters;
    private String[][] mTechLists;
    /**
     * Only defray_define and defray_empty are also assigned below; the other annotated views rely
     * on UtilVoid.injectView, which onCreate calls before any of them is used.
     */
    @InjectView(id = R.id.member_query_ed)
    EditText member_query_ed;
    @InjectView(id = R.id.member_scan)
    TextView member_scan;//扫描按钮
    @InjectView(id = R.id.defray_define)
    Button defray_define;//开始充值
    @InjectView(id = R.id.defray_empty)
    Button defray_empty;//重置
    @InjectView(id = R.id.ed_mnumber)
    TextView ed_mnumber;//原有会员卡号
    @InjectView(id = R.id.ed_mname)
    TextView ed_mname;//原有会员姓名
    @InjectView(id = R.id.ed_mmoneys)
    TextView ed_mmoneys;//原有会员余额
    @InjectView(id = R.id.ed_depositmoney)
    EditText ed_depositmoney;//充值金额
    @InjectView(id = R.id.ed_giftmoney)
    EditText ed_giftmoney;//赠送金额
    @InjectView(id = R.id.ed_depositremarks)
    EditText ed_depositremarks;//备注
    /**
     * Shown by setMember and hidden by setClean, so it is visible only while a member is loaded.
     */
    @InjectView(id = R.id.deposit_host_linear)
    LinearLayout deposit_host_linear;
    private ShowDialog depositDialog;
    private Button sousuo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_deposit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_layout);
        UtilVoid.injectView(this);
        UtilVoid.setTitle(this, "返回", "会员充值");

        sousuo=(Button)this.findViewById(R.id.dp_sousuo);
        // The search runs on each ACTION_UP, including one released after the finger has slid off
        // the button; returning false leaves normal touch handling in place.
        sousuo.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                new QueryAsyncTask(DepositActivity.this).execute(InputString.query(member_query_ed.getText().toString()));
                return false;
            }
        });


        defray_define = (Button) findViewById(R.id.defray_define);
        defray_empty = (Button) findViewById(R.id.defray_empty);
        defray_define.setOnClickListener(this);
        defray_empty.setOnClickListener(this);

        member_scan.setOnClickListener(this);
        member_query_ed.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        member_query_ed.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // Enter key-down runs the same search and hides the keyboard; returning false still lets
        // the field handle the key.
        member_query_ed.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Perform action on key press
                    new QueryAsyncTask(DepositActivity.this).execute(InputString.query
                            (member_query_ed.getText().toString()));
                    UtilVoid.hide(DepositActivity.this, v);
                }
                return false;
            }

        });
        deposit_host_linear.setVisibility(View.GONE);
        // Only prepares the NFC settings; dispatch is switched on in onResume.
        getNFC();
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any button action.
        UtilVoid.hide(this, v);
        switch (v.getId()) {
            case R.id.member_scan:
                Intent intent = new Intent(this, CaptureActivity.class);
                // Request code 99 is the one onActivityResult matches to read the scan result.
                startActivityForResult(intent, 99);
                break;
            case R.id.defray_empty:
                setClean();
                break;
            case R.id.defray_define:
                // An empty card number means no query has loaded a member, so there is nothing to
                // deposit to.
                if (ed_mnumber.getText().toString() == null
                        || ed_mnumber.getText().toString().equals("")) {
                    Toast.makeText(this, "请先查询卡号", Toast.LENGTH_SHORT).show();
                    return;
                }

                String cunru;
                String zengsong;

                // Blank amount fields count as "0", so a gift-only or deposit-only top-up is
                // allowed.
                if (ed_depositmoney.getText().toString() == null
                        || ed_depositmoney.getText().toString().equals("")) {
                    cunru = "0";
                } else {
                    cunru = ed_depositmoney.getText().toString();
                }
                if (ed_giftmoney.getText().toString() == null
                        || ed_giftmoney.getText().toString().equals("")) {
                    zengsong = "0";
                } else {
                    zengsong = ed_giftmoney.getText().toString();
                }
                try {
                    // Parses only to test the format: "12.5" passes, while "abc" fails and opens
                    // the alert with action 2, which refocuses the deposit field.
                    Float.valueOf(cunru);
                    Float.valueOf(zengsong);
                } catch (NumberFormatException e) {
                    dialog("金额格式不正确", "重填", "取消", 2);
                    return;
                }
                // Checks run in order and stop at the first failure. A negative deposit (action 2)
                // wins over a negative gift (action 3), and a blank deposit with gift "0" sums to
                // 0 and gives action 4.
                if (Float.valueOf(cunru) < 0) {
                    dialog("存入金额不能小于零", "重填", "取消", 2);
                    return;
                } else if (Float.valueOf(zengsong) < 0) {
                    dialog("赠送金额不能小于零", "重填", "取消", 3);
                    return;
                } else if (Float.valueOf(cunru) + Float.valueOf(zengsong) == 0) {
                    dialog("存入金额和赠送金额不能同时为零", "重填", "取消", 4);
                    return;
                } else {
                    // A new dialog is built for each confirmation; it reads the amount fields
                    // itself when first shown, and its pay button does the actual submission.
                    depositDialog = new ShowDialog(this);// 弹出模态对话框显示详情单
                    depositDialog.setTitle("存款信息：");
                    depositDialog.show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 99:
                if (resultCode == RESULT_OK) {
                    // The scanned text goes through the same query path as typed input; the query
                    // box is cleared again when that query finishes.
                    String scanStr = data.getStringExtra("RESULT");
                    member_query_ed.setText(scanStr);
                    new QueryAsyncTask(DepositActivity.this).execute
                            (InputString.query(member_query_ed.getText().toString()));
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "扫描取消", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "扫描异常", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Shared reset used by the clear button, by failed or rejected queries and after a successful
     * deposit.
     */
    private void setClean() {
        member_query_ed.setText("");
        ed_mnumber.setText("");
        ed_mname.setText("");
        ed_mmoneys.setText("");
        ed_depositmoney.setText("");
        ed_giftmoney.setText("");
        ed_depositremarks.setText("");
        deposit_host_linear.setVisibility(View.GONE);
    }

    private void setMember(Member member) {
        ed_mnumber.setText(member.getMnumber());
        ed_mname.setText(member.getMname());
        // Appending "" converts the balance to its string form.
        ed_mmoneys.setText(member.getMmoneys() + "");
        deposit_host_linear.setVisibility(View.VISIBLE);
    }

    /**
     * Shows an alert whose negative button only closes it, while action picks what the positive
     * button does. Actions 2 and 4 refocus and select the deposit field and 3 the gift field; 100
     * resubmits the deposit with the current field values, skipping the validation and the summary
     * dialog.
     */
    protected void dialog(String message, String button1, String button2, final int action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton(button1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (action == 2) {
                            dialog.dismiss();
                            ed_depositmoney.requestFocus();
                            ed_depositmoney.selectAll();
                        } else if (action == 3) {
                            dialog.dismiss();
                            ed_giftmoney.requestFocus();
                            ed_giftmoney.selectAll();
                        } else if (action == 4) {
                            dialog.dismiss();
                            ed_depositmoney.requestFocus();
                            ed_depositmoney.selectAll();
                        } else if (action == 100) {
                            new DespositAsyncTask(DepositActivity.this).execute
                                    (InputString.deposit(Info.shop.getShopid(), Info.shop.getAdminid(),
                                            ed_mnumber.getText().toString(), ed_depositmoney.getText
                                                    ().toString(), ed_giftmoney.getText().toString(),
                                            ed_depositremarks.getText().toString()));
                        }
                    }
                });

        builder.setNegativeButton(button2,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();

    }

    /**
     * Looks up a member for the query built by InputString.query; the progress dialog appears as
     * soon as the task is constructed and is dismissed in onPostExecute.
     */
    class QueryAsyncTask extends AsyncTask<String[], Integer, String> {
        Context context;
        MyProgressDialog pdialog;
        Member member = new Member();

        public QueryAsyncTask(Context context) {
            this.context = context;
            pdialog = new MyProgressDialog(context);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String[]... params) {
            HttpUtil httpUtil = new HttpUtil(this.context, params[0]);
            String str = httpUtil.getStr();
            // A null or empty reply leaves pd null, which onPostExecute reports as a network
            // error. Otherwise pd holds the reply's status, and only "OK" replaces the default
            // empty member.
            String pd = null;
            if (str != null && !str.equals("")) {
                MemberReturn memberReturn = new MemberReturn(str);
                pd = memberReturn.getPD();
                if (pd.equals("OK")) {
                    member = memberReturn.getMember();
                }
            }
            return pd;

        }

        @Override
        protected void onPostExecute(String result) {
            // The query box is cleared on every outcome. "OK" fills the member fields, and any
            // other non-empty status is shown as a toast after the form is reset.
            member_query_ed.setText("");
            if (result != null && !result.equals("")) {
                if (result.equals("OK")) {
                    setMember(member);
                } else {
                    setClean();
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                }

            } else {
                setClean();
                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
            }
            pdialog.dismiss();
        }


    }

    /**
     * Submits a deposit and, like QueryAsyncTask, shows its progress dialog on construction;
     * isDepositCheck is written in doInBackground and read in onPostExecute.
     */
    class DespositAsyncTask extends AsyncTask<String[], Integer, String> {
        Context context;
        MyProgressDialog pdialog;
        String str = "";
        String isDepositCheck = "";

        public DespositAsyncTask(Context context) {
            this.context = context;
            pdialog = new MyProgressDialog(context);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String[]... params) {
            HttpUtil httpUtil = new HttpUtil(this.context, params[0]);
            String str = httpUtil.getStr();
            String pd = null;
            // With a non-empty reply, DepositResponse supplies both the status and the review
            // flag; otherwise pd stays null and the flag stays "".
            if (str != null && !str.equals("")) {
                DepositResponse depositResponse = new DepositResponse(str);
                pd = depositResponse.getPD();
                isDepositCheck = depositResponse.getIsDepositCheck();
            }
            return pd;
        }

        @Override
        protected void onPostExecute(String result) {
            // "OK" with flag "1" means submitted and waiting for server review, "OK" with "0"
            // means credited, and any "OK" resets the form. Another status shows that text in a
            // retry alert, and a missing reply or empty flag shows the network alert; both alerts
            // retry through action 100.
            if (result != null && !result.equals("") && !isDepositCheck.equals("")) {
                if (result.equals("OK")) {
                    if (isDepositCheck.equals("1")) {
                        Toast.makeText(context, "提交成功，请登录服务器完成审核！", Toast.LENGTH_SHORT).show();
                    } else if (isDepositCheck.equals("0")) {
                        Toast.makeText(context, "充值成功", Toast.LENGTH_SHORT).show();
                    }
                    setClean();
                } else {
                    dialog(result + "，没存入", "重试", "取消", 100);
                }

            } else {
                dialog("网络出现问题，没存入", "重试", "取消", 100);
            }
            pdialog.dismiss();
        }


    }

    /**
     * Summary dialog shown before a deposit is sent; its pay button is the normal route to
     * DespositAsyncTask.
     */
    class ShowDialog extends Dialog implements View.OnClickListener {
        private Button d_btn_pay, d_btn_back;
        private TextView dtv_1, dtv_2, dtv_3;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_deposit_dialog);

            dtv_1 = (TextView) this.findViewById(R.id.dtv_1);
            dtv_2 = (TextView) this.findViewById(R.id.dtv_2);
            dtv_3 = (TextView) this.findViewById(R.id.dtv_3);

            d_btn_pay = (Button) this.findViewById(R.id.d_btn_pay);
            d_btn_back = (Button) this.findViewById(R.id.d_btn_back);
            d_btn_pay.setOnClickListener(this);
            d_btn_back.setOnClickListener(this);

            String cunru;
            String zengsong;

            // Dialog runs onCreate on the first show(), so the text reflects the fields as they
            // are when it opens. A blank field hides its line and counts as 0: deposit "100" with
            // a blank gift shows only the cash line and a total of 100.0元.
            if (ed_depositmoney.getText().toString() == null
                    || ed_depositmoney.getText().toString().equals("")) {
                cunru = "0";
                dtv_2.setVisibility(View.GONE);
            } else {
                cunru = ed_depositmoney.getText().toString();
                dtv_2.setText("现金存款：" + cunru);
            }
            if (ed_giftmoney.getText().toString() == null
                    || ed_giftmoney.getText().toString().equals("")) {
                zengsong = "0";
                dtv_3.setVisibility(View.GONE);
            } else {
                zengsong = ed_giftmoney.getText().toString();
                dtv_3.setText("赠送金额：" + zengsong);
            }
            dtv_1.setText("您一共存入了：" + (Float.valueOf(cunru) + Float.valueOf(zengsong)) + "元");
        }

        public ShowDialog(Context context) {
            super(context);
        }

        public void onClick(View v) {// 单击事件：返回关闭对话框，确认则关闭并提交充值
            switch (v.getId()) {
                case R.id.d_btn_back:
                    this.dismiss();
                    break;
                case R.id.d_btn_pay:
                    this.dismiss();
                    // Pay closes the summary and submits with the same arguments that action 100
                    // uses.
                    new DespositAsyncTask(DepositActivity.this).execute
                            (InputString.deposit(Info.shop.getShopid(), Info.shop.getAdminid(),
                                    ed_mnumber.getText().toString(), ed_depositmoney.getText
                                            ().toString(), ed_giftmoney.getText().toString(),
                                    ed_depositremarks.getText().toString()));
                    break;

                default:
                    break;
            }

        }

    }

    @SuppressLint("NewApi")
    private void getNFC() {
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(
                this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndef = new IntentFilter(
                NfcAdapter.ACTION_NDEF_DISCOVERED);
        IntentFilter tech = new IntentFilter(
                NfcAdapter.ACTION_TECH_DISCOVERED);
        IntentFilter tag = new IntentFilter(
                NfcAdapter.ACTION_TAG_DISCOVERED);
        // The wildcards match tags with any data type; the exception can only come from a
        // malformed type string and is rethrown unchecked.
        try {
            ndef.addDataType("*/*");
            tech.addDataType("*/*");
            tag.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        mFilters = new IntentFilter[]{ndef, tech, tag};
        // Each inner array is one alternative, so a tag supporting any single one of these
        // technologies matches.
        mTechLists = new String[][]{
                new String[]{NfcF.class.getName()},
                new String[]{NfcA.class.getName()},
                new String[]{NfcB.class.getName()},
                new String[]{NfcV.class.getName()},
                new String[]{MifareClassic.class.getName()},
                new String[]{MifareUltralight.class.getName()},
                new String[]{IsoDep.class.getName()},
                new String[]{Ndef.class.getName()},
                new String[]{NdefFormatable.class.getName()}};
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // setIntent makes the tag intent what getIntent returns in onResume, which runs after
        // onNewIntent and is where the tag is actually read.
        super.onNewIntent(intent);
        setIntent(intent);

    }

    @SuppressLint("InlinedApi")
    void resolveIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            // The tag ID bytes become a hex string, then a base-16 BigInteger, and its decimal
            // digits form the query. A 9-digit decimal gets a leading "0": hex 05F5E100 is
            // 100000000 and is queried as "0100000000"; other lengths are used unchanged.
            byte[] byte_id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
            if (new BigInteger(UtilVoid.bytesToHexString(byte_id), 16).toString().length() == 9) {
                new QueryAsyncTask(DepositActivity.this).execute(InputString.query
                        ("0" + new BigInteger(UtilVoid.bytesToHexString(byte_id), 16)));
            } else {
                new QueryAsyncTask(DepositActivity.this).execute(InputString.query
                        ("" + new BigInteger(UtilVoid.bytesToHexString(byte_id), 16)));
            }
        }
    }//扫描发现Tag匹配



    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
        // Dispatch is switched off on every pause, pairing with the enable in onResume.
        if (mAdapter != null) {
            mAdapter.disableForegroundDispatch(this);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            if (mAdapter.isEnabled()) {
                // Dispatch is enabled only when NFC is present and turned on. A pending tag intent
                // is resolved once, then its action is cleared so a later resume does not query
                // the same tag again.
                mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
                String action = getIntent().getAction();
                if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
                        || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                        || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
                    resolveIntent(getIntent());
                    getIntent().setAction(null);
                }
            }
        }
    }
}
