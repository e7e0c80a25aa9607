/*
 * Main express menu: builds a list of function names, opens the matching activity on a tap, and
 * fills the code field from either a camera scan or a hardware scanner broadcast. The menu has six
 * entries when GetInfo.getExptype returns "1" and three otherwise, and each layout gets its own
 * click listener so that positions map to the right activity. A camera scan is started with
 * request code 2, and its result arrives in onActivityResult. The hardware scanner is opened and
 * its receiver registered in onResume, then stopped, released and unregistered in onPause.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.device.scanner.configuration.Triggering;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cx.cxds.InjectView;
import com.cx.cxds.R;
import com.cx.cxds.adapter.GuahaoyyAdapter;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;
import com.zf.myzxing.CaptureActivity;

import java.util.ArrayList;

import ryancheng.example.progressbar.CircularProgress;

public class Express_mian_activity extends Activity {
    /**
     * Fields marked InjectView are filled by UtilVoid.injectView in onCreate and are null before
     * that call.
     */
    @InjectView(id = R.id.lv_function)
    ListView lv_function;
    @InjectView(id = R.id.ed_express_main_code)
    EditText ed_express_main_code;
    @InjectView(id = R.id.im_search_main_code)
    ImageView im_search_main_code;
    Button bnt_test;
    private Button btn;
    private Button mClose;
    private Button mScan;
    private webutil wb_tool;
    // 返回
    private LinearLayout ly_back;
    private GuahaoyyAdapter adapter;
    @InjectView(id = R.id.im_express_main_scan)
    ImageView im_express_main_scan;
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayer1;
    @InjectView(id = R.id.express_circularbar)
    CircularProgress express_circularbar;
    /**
     * Menu labels in display order; their positions are the switch cases in the click listeners,
     * so reordering them here needs the same change there.
     */
    private ArrayList<String> beans = new ArrayList<String>();
    private Express_shop_bean shop;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 输入法
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_express_mian_activity);
        SystemBarUI.initSystemBar(this, R.color.aaa);
        // Must run after setContentView, so the annotated views already exist in the layout.
        UtilVoid.injectView(this);
        Log.e("exptype",GetInfo.getExptype(this));
        beans.add("收件");
        beans.add("查件");
        // Exptype "1" adds transfer, delivery and sign-off between query and order taking, giving
        // six entries; any other value gives three.
        if(GetInfo.getExptype(this).equals("1")){
            beans.add("中转");
            beans.add("派件");
            beans.add("签收");
        }
        beans.add("接单");
        adapter = new GuahaoyyAdapter(this, beans);
        lv_function.setAdapter(adapter);
        im_express_main_scan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 扫一扫
                Intent openCameraIntent = new Intent(
                        Express_mian_activity.this, CaptureActivity.class);
                // Request code 2 is the only code that onActivityResult handles.
                startActivityForResult(openCameraIntent, 2);

            }
        });
        im_search_main_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The same exptype test picks the listener, so each position matches the label list built
        // above: position 2 is transfer with six entries but order taking with three.
        if(GetInfo.getExptype(this).equals("1")){
        // 列表点击事件
        lv_function.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 下标来定位
                switch (position) {
                    case 0:
                        Intent intent1 = new Intent(
                                Express_mian_activity.this,
                                Express_sj_activity.class);
                        startActivity(intent1);
                        break;
                    case 1:
                        Intent intent2 = new Intent(
                                Express_mian_activity.this,
                                Express_cx_one_activity.class);
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(
                                Express_mian_activity.this,
                                Express_zz_one_activity.class);
                        startActivity(intent3);
                        break;
                    case 3:
                        Intent intent4 = new Intent(
                                Express_mian_activity.this,
                                Express_pj_one_activity.class);
                        startActivity(intent4);
                        break;
                    case 4:
                        Intent intent5 = new Intent(
                                Express_mian_activity.this,
                                Express_qs_one_activity.class);
                        startActivity(intent5);
                        break;
                    case 5:
                        Intent intent6 = new Intent(
                                Express_mian_activity.this,
                                Express_jd_activity.class);
                        startActivity(intent6);
                        break;
                    default:
                        break;
                }
            }
        });
        }else{
            // 列表点击事件
            lv_function.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // 下标来定位
                    switch (position) {
                        case 0:
                            Intent intent1 = new Intent(
                                    Express_mian_activity.this,
                                    Express_sj_activity.class);
                            startActivity(intent1);
                            break;
                        case 1:
                            Intent intent2 = new Intent(
                                    Express_mian_activity.this,
                                    Express_cx_one_activity.class);
                            startActivity(intent2);
                            break;
                        case 2:
                            Intent intent6 = new Intent(
                                    Express_mian_activity.this,
                                    Express_jd_activity.class);
                            startActivity(intent6);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // 返回键
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    // The capture screen returns the code in the "RESULT" extra; it goes into the
                    // code field, and the progress bar is shown.
                    String scanStr = data.getStringExtra("RESULT");
                    ed_express_main_code.setText(scanStr);
                    express_circularbar.setVisibility(View.VISIBLE);
                } else if (resultCode == RESULT_CANCELED) {
                    // A cancelled scan and any other non-OK result both play the warning sound and
                    // differ only in the toast text.
                    playsound1();
                    Toast.makeText(this, "扫描取消",
                            2000).show();
                } else {
                    playsound1();
                    Toast.makeText(this, "扫描异常",
                            2000).show();
                }
                break;
        }
    }

    private void playsound1() {
        // The previous player is released before a new one is created, so repeated warnings hold
        // at most one MediaPlayer in this field.
        if (mediaPlayer1 != null) {
            mediaPlayer1.release();
        }
        mediaPlayer1 = MediaPlayer.create(this, R.raw.warning);
        mediaPlayer1.start();
    }

    private void playsound0() {
        // Same pattern as playsound1, but with the error sound and its own player field.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.error);
        mediaPlayer.start();
    }


    /**
     * Hardware scanner handle, created by initScan on each resume and closed in onPause.
     */
    private ScanManager mScanManager;
    /**
     * mScanReceiver is registered for this action in onResume.
     */
    private final static String SCAN_ACTION = "urovo.rcv.message";// 扫描结束action

    private Vibrator mVibrator;
    private SoundPool soundpool = null;
    private int soundid;
    private String barcodeStr;
    private boolean isScaning = false;

    private int outPut;


    private void initScan() {

        // Because Throwable is caught, a failure at any step leaves the later steps undone; for
        // example, soundpool stays null if openScanner fails.
        try {
            mScanManager = new ScanManager();
            mScanManager.setTriggerMode(Triggering.HOST);
            mScanManager.openScanner();// 打开扫描引擎
            mScanManager.switchOutputMode(0);
            // A pool limited to one stream; the id loaded below is played by mScanReceiver on
            // every scan.
            soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
            soundid = soundpool.load("/etc/Scan_new.ogg", 1);
        } catch (Throwable e) {

        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        try {

            // Decoding is stopped before the scanner is closed, and soundpool is set to null so
            // the next initScan builds a fresh pool.
            if (mScanManager != null) {
                mScanManager.stopDecode();
                isScaning = false;
                mScanManager.closeScanner();
            }
            if (soundpool != null) {
                soundpool.release();
                soundpool = null;
            }
            // Pairs with registerReceiver in onResume.
            unregisterReceiver(mScanReceiver);
        } catch (Throwable e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Build bd = new Build();
        String model = bd.MODEL;

        try {
            // Runs on every resume, because onPause closes the scanner and releases the sound
            // pool.
            initScan();
            /*------------注册扫描结束广播---------*/
            IntentFilter filter = new IntentFilter();
            filter.addAction(SCAN_ACTION);
            registerReceiver(mScanReceiver, filter);
        } catch (Throwable e) {

        }

    }


    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // The field is cleared first, so a decode that throws below leaves it empty
                // instead of showing the previous code.
                ed_express_main_code.setText("");
                isScaning = false;
                soundpool.play(soundid, 1, 1, 0, 0, 1);
                // The decoded bytes arrive in "barocode", with their count in "length"; a missing
                // length defaults to 0, which yields an empty string. The bytes are decoded with
                // the platform default charset.
                byte[] barocode = intent.getByteArrayExtra("barocode");
                int barocodelen = intent.getIntExtra("length", 0);
                byte temp = intent.getByteExtra("barcodeType", (byte) 0);
                Log.i("debug", "----codetype--" + temp);
                barcodeStr = new String(barocode, 0, barocodelen);
                ed_express_main_code.setText(barcodeStr);
            } catch (Exception e) {

            }
        }

    };


}
