/*
 * Builds the home screen from the shop record in the host activity's intent. It fills the summary
 * labels and an eleven-entry function grid, loads a banner image on a background thread and
 * registers a push tag. It refreshes the money, order and people figures on every resume. A serial
 * number can come from the keyboard, the camera scanner, a scan broadcast or CodeScanManager, and
 * each path starts getPassAsycTask(…, 31, 1) once the field is non-empty. init must run before
 * initdata and before the menu listener is set, because those use views that init looks up.
 */
package fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cx.cxds.ExampleUtil;
import com.cx.cxds.New_land;
import com.cx.cxds.R;
import com.cx.cxds.activity.CodeScanManager;
import com.cx.cxds.activity.MainActivity;
import com.cx.cxds.activity.express.Express_shop_bean;
import com.cx.cxds.activity.webview.SnSearchActivity;
import com.cx.cxds.activity.webview.getImage;
import com.cx.cxds.activity.webview.getPassAsycTask;
import com.cx.cxds.http.httpUtil1;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.info.SetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.ikimuhendis.ldrawer.DrawerArrowDrawable;
import com.zf.myzxing.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 首页
 */
public class Fragmentsy extends Fragment {
    /**
     * Assigned at the very end of init, so the menu click listener can only be attached after init
     * has run.
     */
    private ImageView im_menu;
    private ImageView load_imag, imageView1;
    private Express_shop_bean shop;
    private EditText load_edit;
    private Button btn_fastpay, btn_member_manager;

    private TextView tv_user_left, tv_users_name_left;
    private TextView main_name, main_dizhi, main_power, main_money,
            main_people, main_order,tv_shopname;
    private GridView gridview;
    /**
     * Static, so every instance of this fragment shares it; the text watcher rewrites it after
     * each edit of load_edit.
     */
    public static String key;
    private Button xc_kuaidi, member_qiandao, goods_query, member_deposit,
            order;
    private ImageView top_imag, top_imag1;// 顶部公告栏图片
    /**
     * Replaced in init by a Handler that paints the banner; the background thread reads this
     * field, so the replacement must happen before that thread starts.
     */
    private Handler handler = new Handler();
    private LinearLayout ly_back;
    CodeScanManager manager;
    private DrawerArrowDrawable arrow_draw;// 抽屉
    private boolean menuIsClose = true;

    /**
     * Parallel to iconName: index i gives both the picture and the label of grid cell i, and the
     * position switch in onItemClick depends on this order.
     */
    private int[] icon = {R.drawable.main_xfkd, R.drawable.main_xsgl,
            R.drawable.main_khgl, R.drawable.main_spgl, R.drawable.main_kdgl,
            R.drawable.main_qzxm, R.drawable.main_kccx, R.drawable.main_sn,
            R.drawable.main_caiwu, R.drawable.main_yeji, R.drawable.main_chaigou};
    private String[] iconName = {"消费开单", "销售单", "客户",

    "商品", "快递", "潜在项目", "库存查询", "序列号查询",
            "财务统计", "业绩排行", "采购入库"};
    private List<Map<String, Object>> data_list;
    private SimpleAdapter adapter;

    private static final int MSG_SET_ALIAS = 1001;
    /**
     * The only message kind that mHandler acts on; it carries the tag set to register.
     */
    private static final int MSG_SET_TAGS = 1002;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; later lookups go through getActivity().findViewById, which
        // works once this view is attached by onActivityCreated.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_main, null);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SystemBarUI.initSystemBar(getActivity(), R.color.aaa);
        // The "shop" extra must be present, because its getters are dereferenced without checks
        // from here on.
        shop = (Express_shop_bean) getActivity().getIntent()
                .getSerializableExtra("shop");
        // init runs first because initdata writes into the TextViews that init finds.
        init();
        initdata();
        // The tag prefix comes from the base URL passed through UtilVoid.stringToMD5 with length
        // argument 16; setTag appends the shop's ebaid to it.
        String tag = UtilVoid.stringToMD5(GetInfo.getURL_new(getActivity()), 16);
        setTag(tag, shop.getEbaid());
        Log.e("tag", shop.getEbaid());
        // Stores the same ebaid as the market area through SetInfo.
        SetInfo.setMarketArea(getActivity(), shop.getEbaid());

        im_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).toggle();
            }
        });

    }

    private void initdata() {
        main_name.setText(shop.getName().toString());
        main_dizhi.setText(shop.getShopName().toString());
        main_power.setText(shop.getPower().toString());
        // The amount is followed by a doubly shrunk unit; for example "120" shows as 120 with a
        // small 元 after it. Order and people use 个 in the same way.
        main_money.setText(Html.fromHtml(shop.getMoney().toString()
                + "<small><small>元</small></small>"));
        main_order.setText(Html.fromHtml(shop.getOrder().toString()
                + "<small><small>个</small></small>"));
        main_people.setText(Html.fromHtml(shop.getPeople().toString()
                + "<small><small>个</small></small>"));
        // Saves the shop's express type through SetInfo so it can be read later.
        SetInfo.setExptype(getActivity(), shop.getExptype().toString());
    }

    private void init() {
        load_imag = (ImageView) getActivity().findViewById(R.id.load_imag);
        load_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the field is empty, a tap does nothing.
                if (!load_edit.getText().toString().equals("")) {// 判断是否输入了序列号
                    getPassAsycTask task5 = new getPassAsycTask(getActivity(),
                            31, 1);
                    task5.execute();
                    // Logs the static key that the text watcher keeps in sync.
                    Log.e("nihao", key);
                }

            }
        });
        imageView1 = (ImageView) getActivity().findViewById(R.id.imageView1);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // Request code 35 is the one onActivityResult checks for a scanned value.
                startActivityForResult(intent, 35);

            }
        });
        // 键盘输入完成开始查询
        load_edit = (EditText) getActivity().findViewById(R.id.load_edit);
        load_edit.addTextChangedListener(watcher);
        load_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the Done action is consumed, returning true even when the field is empty;
                // any other action returns false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!load_edit.getText().toString().equals("")) {// 判断是否输入了序列号
                        getPassAsycTask task5 = new getPassAsycTask(
                                getActivity(), 31, 1);
                        task5.execute();
                    }

                    return true;
                }
                return false;
            }
        });

        main_name = (TextView) getActivity().findViewById(R.id.main_name);
        main_dizhi = (TextView) getActivity().findViewById(R.id.main_dizhi);
        main_power = (TextView) getActivity().findViewById(R.id.main_power);
        main_money = (TextView) getActivity().findViewById(R.id.main_money);
        main_people = (TextView) getActivity().findViewById(R.id.main_people);
        main_order = (TextView) getActivity().findViewById(R.id.main_order);

        gridview = (GridView) getActivity().findViewById(R.id.main_gridview);
        // A transparent selector hides the default highlight on touched cells.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        String[] from = {"image", "text"};
        data_list = new ArrayList<Map<String, Object>>();
        // Fills data_list before the adapter wraps it; the adapter reads the list and does not
        // copy it at build time.
        getData();
        // SimpleAdapter binds each map's "image" key to R.id.image and its "text" key to
        // R.id.text.
        adapter = new SimpleAdapter(getActivity(), data_list,
                R.layout.grvidview_item, from, new int[]{R.id.image,
                R.id.text});
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position is the index in icon/iconName. Most cells start the task with id
                // position+1; for example cell 9 (业绩排行) sends id 10. Cell 7 opens SnSearchActivity
                // directly instead. Cells 4 and 5 pass a second argument of 2 and 3; all other
                // cells pass 1.
                switch (position) {

                    case 0:
                        getPassAsycTask task1 = new getPassAsycTask(
                                getActivity(), 1, 1);
                        task1.execute();
                        break;
                    case 1:
                        getPassAsycTask task4 = new getPassAsycTask(
                                getActivity(), 4, 1);
                        task4.execute();
                        break;
                    case 2:
                        getPassAsycTask task2 = new getPassAsycTask(
                                getActivity(), 2, 1);
                        task2.execute();
                        break;
                    case 3:
                        getPassAsycTask task3 = new getPassAsycTask(
                                getActivity(), 3, 1);
                        task3.execute();
                        break;
                    case 4:
                        getPassAsycTask task5 = new getPassAsycTask(
                                getActivity(), 5, 2);
                        task5.execute();
                        break;
                    case 5:
                        getPassAsycTask task6 = new getPassAsycTask(
                                getActivity(), 6, 3);
                        task6.execute();
                        break;

                    case 6:
                        getPassAsycTask task7 = new getPassAsycTask(
                                getActivity(), 7, 1);
                        task7.execute();
                        break;
                    case 7:
                        Intent intent = new Intent(getActivity(),
                                SnSearchActivity.class);
                        startActivity(intent);
                        break;

                    case 8:
                        getPassAsycTask task9 = new getPassAsycTask(
                                getActivity(), 9, 1);
                        task9.execute();
                        break;

                    case 9:
                        getPassAsycTask task10 = new getPassAsycTask(
                                getActivity(), 10, 1);
                        task10.execute();
                        break;
                    case 10:
                        getPassAsycTask task11 = new getPassAsycTask(
                                getActivity(), 11, 1);
                        task11.execute();
                        break;

                }
            }
        });
        /*
         * 顶部公告栏 begin
		 */
        Thread bannerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String urlpath;
                // The base URL comes from the demo getter or the normal getter, depending on
                // New_land.isyanshi.
                if (New_land.isyanshi) {
                    urlpath = GetInfo.getURL_new_yanshi(getActivity())
                            + shop.getImg().toString();
                } else {
                    urlpath = GetInfo.getURL_new(getActivity())
                            + shop.getImg().toString();
                }
                // Removes every "../" in the whole string; for example base + "../img/a.png"
                // becomes base + "img/a.png".
                urlpath = urlpath.replace("../", "");
                Log.e("ttt", urlpath);
                Bitmap bm = getImage.getInternetPicture(urlpath);
                // When the download fails, no message is sent and the banner keeps its layout
                // image.
                if (bm == null) {
                    return;
                }

                // Posts the bitmap to the Handler made in init, so the ImageViews are changed on
                // the thread that created it, which is the main thread here.
                Message msg = new Message();
                msg.obj = bm;
                handler.sendMessage(msg);

            }
        });

        // Assigned before bannerThread.start() below, so run() posts to this Handler and not to
        // the plain one from the field initializer.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // The same bitmap goes into both banner views.
                top_imag = (ImageView) getActivity().findViewById(
                        R.id.imageView2);
                top_imag1 = (ImageView) getActivity().findViewById(
                        R.id.imageView3);
                top_imag.setImageBitmap((Bitmap) msg.obj);
                top_imag1.setImageBitmap((Bitmap) msg.obj);
            }

        };
        bannerThread.start();

		/*
         * 顶部公告栏 end
		 */
        tv_user_left = (TextView) getActivity().findViewById(R.id.tv_user_left);
        tv_users_name_left = (TextView) getActivity().findViewById(
                R.id.tv_users_name_left);
        tv_user_left.setText(shop.getAdminName().toString());
        tv_users_name_left.setText(shop.getName().toString());


        // Forces left-to-right layout on the drawer arrow, whatever the locale's direction.
        arrow_draw = new DrawerArrowDrawable(getActivity()) {
            @Override
            public boolean isLayoutRtl() {
                return false;
            }
        };
        im_menu = (ImageView) getActivity().findViewById(R.id.im_menu);


    }


    /**
     * Appends to data_list and does not replace it, so each call adds another eleven entries; init
     * calls it once, right after creating a fresh list.
     */
    public List<Map<String, Object>> getData() {

        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }

    /**
     * 将输入框内容保存到 key
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field itself, not s, though both hold the same text at this point.
            key = load_edit.getText().toString();

        }
    };




    /**
     * Created when the fragment is constructed. It turns MSG_SET_TAGS messages into
     * setAliasAndTags calls with a null alias and the given tag set.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_SET_TAGS:

                    JPushInterface.setAliasAndTags(getActivity(), null,
                            (Set<String>) msg.obj, mTagsCallback);
                    break;

            }
        }
    };

    private void setTag(String yunid, String adminid) {
        Set<String> tagSet;
        // An empty tag prefix shows the 商圈为空 toast and registers nothing; adminid itself is not
        // checked.
        if (TextUtils.isEmpty(yunid)) {
            Toast.makeText(getActivity(), "商圈为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            tagSet = new LinkedHashSet<String>();

            // Registers one tag made by joining the two strings; for example prefix "ab12" and id
            // "7" give "ab127".
            tagSet.add(yunid + adminid);
            Log.e("tagset", tagSet.toString());
            // Sent through mHandler so the first attempt and any retry take the same path.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
        }
    }

    // 设置标签别名的回调

    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {

            // On code 6002, if the device is connected, the same tags are queued again after 1000
            // × 60 = 60000 ms; this repeats for as long as 6002 keeps coming back. Every other
            // code is ignored.
            switch (code) {
                case 6002:
                    if (ExampleUtil.isConnected(getActivity())) {
                        mHandler.sendMessageDelayed(
                                mHandler.obtainMessage(MSG_SET_TAGS, tags),
                                1000 * 60);
                    }

                    break;

                default:

            }

        }

    };

    /**
     * 扫描
     */
    private BroadcastReceiver mPrtReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The keycode is read but its value is discarded.
            intent.getIntExtra("Scan_Keycode", 0);

            if (action.equals("com.android.scanservice.scancontext")) {
                String context_str = intent.getStringExtra("Scan_context");

                // setText fires the text watcher, so key is updated before the task starts.
                load_edit.setText(context_str);
                if (!load_edit.getText().toString().equals("")) {// 判断是否输入了序列号
                    getPassAsycTask task5 = new getPassAsycTask(getActivity(),
                            31, 1);
                    task5.execute();
                }

            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result for request code 0 closes the host activity whatever the result code.
        if (requestCode == 0) {
            getActivity().finish();
        }
        // Only a camera scan (code 35) with a non-null RESULT extra goes on; an empty string is
        // skipped on the next line.
        if (requestCode == 35 && data != null && data.getStringExtra("RESULT") != null) {
            if (!data.getStringExtra("RESULT").equals("")) {
                load_edit.setText(data.getStringExtra("RESULT"));
                if (!load_edit.getText().toString().equals("")) {// 判断是否输入了序列号
                    getPassAsycTask task5 = new getPassAsycTask(getActivity(),
                            31, 1);
                    task5.execute();
                }
            }
        }
    }

    /**
     * Posts to handler.ashx with type=1 and the "password" value stored in the "jiami"
     * preferences, then writes the returned money, order and people into the summary labels. The
     * demo flag picks a fixed endpoint that uses a different default when no value is stored.
     */
    class reflashsAsycTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            String result;
            SharedPreferences mySharedPreferences;
            mySharedPreferences = getActivity().getSharedPreferences("jiami",
                    Context.MODE_PRIVATE);

            if (New_land.isyanshi) {
                result = httpUtil1.sendPost("http://user.demo.example/vip/wx/handler.ashx", "type=1", "v95WeiXin=" +
                        "AdminId=" + mySharedPreferences.getString("password", ""));

            } else {
                result = httpUtil1.sendPost(GetInfo.getURL_new(getActivity()) + "wx/handler.ashx", "type=1", "v95WeiXin=" +
                        "AdminId=" + mySharedPreferences.getString("password", "YOUR_DEFAULT_ADMIN_ID"));
            }


            return result;
        }

        @Override
        protected void onPostExecute(String szReault) {
            super.onPostExecute(szReault);

            try {
                // A null result, non-JSON text or a missing key ends up in the catch, and the
                // labels keep their earlier values. On success the values replace the
                // unit-suffixed text set in initdata.
                JSONObject jo = new JSONObject(szReault);
                main_money.setText(jo.getString("money"));
                main_order.setText(jo.getString("order"));
                main_people.setText(jo.getString("people"));
            } catch (Exception e) {
                e.printStackTrace();

            }


        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the figures are refetched every time the screen returns.
        new reflashsAsycTask().execute();
        // 注册广播接收消息
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.scanservice.scancontext");
        // Registered here and unregistered in onPause, so broadcasts only reach the fragment while
        // it is resumed.
        getActivity().registerReceiver(mPrtReceiver, filter);
        // The scanner listener is set up on each resume and reset in onPause; manager is first
        // assigned here, which onPause relies on.
        manager = CodeScanManager.getInstance(getActivity());
        manager.initScan(new CodeScanManager.OnScanListener() {
            @Override
            public void onScanned(String result) {
                load_edit.setText(result);
                if (!load_edit.getText().toString().equals("")) {// 判断是否输入了序列号
                    getPassAsycTask task5 = new getPassAsycTask(getActivity(),
                            31, 1);
                    task5.execute();
                }
            }
        });

    }

    @Override
    public void onPause() {
        if (mPrtReceiver != null) {
            getActivity().unregisterReceiver(mPrtReceiver);
        }
        manager.resetScan();
        super.onPause();
    }
}
