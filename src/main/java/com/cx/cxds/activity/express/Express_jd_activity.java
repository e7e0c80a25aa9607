/*
 * Shows pending orders in a pull-to-refresh list and lets the user accept one. Getdata_asy asks
 * wb_tool in the background for the page at page_index. Its onPostExecute then copies wb_tool's
 * parsed order list into beans, which the adapter displays, and each reload replaces the whole
 * list. onResume starts a load and registers a receiver so that a "fresh" broadcast also reloads;
 * onPause unregisters it. An accept tap reaches method_accepte through the adapter's Myaccept
 * callback, which runs delete_asy on wb and drops the row on success, while Get_Sq separately
 * fills the static WX_sq list for the market area.
 */
package com.cx.cxds.activity.express;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cx.cxds.R;
import com.cx.cxds.adapter.Express_jd_one_adapter;
import com.cx.cxds.bean.Sj_info_bean;
import com.cx.cxds.bean.transSq;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;
import com.cx.cxds.uitl.webutil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import ryancheng.example.progressbar.CircularProgress;

public class Express_jd_activity extends Activity implements
        Express_jd_one_adapter.Myaccept {
    /**
     * Action matched in My_updata_broadcast and used as the receiver's IntentFilter in onResume,
     * so both places depend on this one value.
     */
    private static final String FRESH_ACTION = "fresh";
    /**
     * Static, so one list is shared by every instance and can be read by other classes; onResume
     * clears it before Get_Sq refills it, so resuming never adds the same entries twice.
     */
    public static ArrayList<transSq> WX_sq = new ArrayList<transSq>();
    /**
     * Rows backing the adapter: Getdata_asy empties and refills this list on the UI thread, and
     * delete_asy removes single rows from it.
     */
    private ArrayList<Sj_info_bean> beans = new ArrayList<Sj_info_bean>();
    /**
     * Raw orders from the last load; onPostExecute replaces this reference with wb_tool's list, or
     * clears it when the market area is "0".
     */
    private ArrayList<WX_order_bean> sj_info_bean = new ArrayList<WX_order_bean>();
    private LinearLayout ly_back;
    private Express_jd_one_adapter adapter;
    private CircularProgress express_circularbar;
    // 消息广播
    private My_updata_broadcast my_broacast = new My_updata_broadcast();
    private webutil wb; // web的请求web
    private webutil wb_tool; // web的请求tool
    private String adminid = "";
    /**
     * One-based page number sent with each order request; pulls move it up or down, and an empty
     * page steps it back.
     */
    private int page_index = 1;
    public PullToRefreshListView mPullRefreshListView;
    private String sq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_express_jd_activity);
        SystemBarUI.initSystemBar(this, R.color.aaa);
        // init looks views up in the layout, so it has to run after setContentView.
        init();
        adminid = GetInfo.getadminid(Express_jd_activity.this);
        // 圆形进度条
        express_circularbar = (CircularProgress) findViewById(R.id.express_circularbar);
        express_circularbar.setVisibility(View.VISIBLE);
    }

    private void init() {
        // 返回键
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new Express_jd_one_adapter(this, beans,
                new Express_jd_one_adapter.OnEditListener() {
                    @Override
                    public void onEdit() {
                        new Getdata_asy().execute("");
                    }
                });
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setMode(Mode.BOTH);
        mPullRefreshListView.setClickable(true);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView
                .setOnRefreshListener(new OnRefreshListener2<ListView>() {
                    // 下拉刷新
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        String label = DateUtils.formatDateTime(
                                getApplicationContext(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // Pulling down moves one page back but never below 1: page 3 reloads page
                        // 2, and page 1 reloads page 1.
                        if (page_index <= 1) {
                            page_index = 1;
                        } else {
                            page_index = page_index - 1;
                        }
                        new Getdata_asy().execute("");
                        Log.e("xial;a", "asda");
                    }

                    // 上拉加载更多
                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        String label = DateUtils.formatDateTime(
                                getApplicationContext(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);

                        // No upper bound is checked here; if the next page comes back empty,
                        // onPostExecute steps page_index back and reloads the previous page.
                        page_index = page_index + 1;

                        new Getdata_asy().execute("");
                        Log.e("xial;a", "asda");
                    }
                });

        sq = GetInfo.getMarket_area(this);
        // Registers this activity as the adapter's Myaccept target, so an accept tap in a row
        // reaches method_accepte.
        adapter.setdelete(this);
    }

    public class My_updata_broadcast extends BroadcastReceiver {
        // 收到刷新广播
        @Override
        public void onReceive(Context context, Intent intent) {
            String str = intent.getAction();
            // Only the "fresh" action triggers a reload; the progress bar shown here is hidden
            // again at the end of Getdata_asy.onPostExecute.
            if (str.equals(FRESH_ACTION)) {
                // 请求数据
                Log.e("通知我更新列表了", "lalall");
                express_circularbar.setVisibility(View.VISIBLE);
                new Getdata_asy().execute("");
                Toast.makeText(Express_jd_activity.this, "获取新的快递单",
                        2000).show();

            }
        }
    }

    @Override
    protected void onResume() {
        // Both webutil instances are built on the first resume and kept, so a task still running
        // from before a pause reads its results from the same instance.
        if (wb == null) {
            wb = new webutil(this);
        }
        if (wb_tool == null) {
            wb_tool = new webutil(this);
        }
        WX_sq.clear();
        // Communities are fetched only when the stored market area is not "0"; with "0", WX_sq
        // stays empty after the clear above.
        if (!GetInfo.getMarket_area(this).equals("0")) {
            new Get_Sq().execute();
        }
        // Paired with unregisterReceiver in onPause, so the receiver is registered only while the
        // activity is in the foreground.
        registerReceiver(my_broacast, new IntentFilter(FRESH_ACTION));
        // Each resume reloads the current page_index, so returning to the screen shows fresh data
        // without resetting the page.
        new Getdata_asy().execute("");
        Log.e("zzz", "zzzz");
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(my_broacast);
        super.onPause();
    }

    class Getdata_asy extends AsyncTask<String, String, Sj_info_bean> {
        @Override
        protected Sj_info_bean doInBackground(String... params) {
            String timestamp = UtilVoid.myRandom();
            String ds_psd = GetInfo.getCode(Express_jd_activity.this);
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyyMMddhhmmss");
            String nonce = sDateFormat.format(new Date());
            // Each request is signed: signature is the 32-character MD5 of the stored code
            // followed by timestamp and nonce, where timestamp comes from UtilVoid.myRandom and
            // nonce is the current time formatted as yyyyMMddhhmmss.
            String signature = UtilVoid.stringToMD5(ds_psd + timestamp + nonce,
                    32);
            // This local shadows the adminid field and holds whatever argument execute was given.
            String adminid = params[0];
            // The request stores its result inside wb_tool instead of returning it, and
            // onPostExecute reads it back with get_array_wxorder, so both calls must use the same
            // webutil instance; page_index is sent as a string.
            wb_tool.GetWxOrder(timestamp, nonce, signature, adminid, "",
                    "", "10", page_index+"", "50",
                    GetInfo.getMarket_area(Express_jd_activity.this)+"", "", "0");
            Log.e("nni",timestamp + "||" +  nonce + "||" +  signature + "||" +  adminid + "||" +  GetInfo.getMarket_area(Express_jd_activity.this));
            Log.e("sq",GetInfo.getMarket_area(Express_jd_activity.this)+"");
            return null;
        }

        @Override
        protected void onPostExecute(Sj_info_bean result) {
            Log.e("zheli","aaaa");
            // Displayed rows are cleared first, so every load replaces the list rather than
            // appending to it, even for a pulled-up next page.
            beans.removeAll(beans);
            if (!GetInfo.getMarket_area(Express_jd_activity.this).equals("0")) {
                sj_info_bean = wb_tool.get_array_wxorder();
            } else {
                sj_info_bean.clear();
            }
            Log.e("sda", "" + sj_info_bean.size());
            try {
                // Walking backwards while inserting at index 0 keeps the server order: for orders
                // [A, B, C], i=2 inserts C, i=1 puts B before it and i=0 puts A first, giving [A,
                // B, C].
                for (int i = sj_info_bean.size() - 1; i >= 0; i--) {
                    SimpleDateFormat sDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd hh:mm");
                    String date = sDateFormat.format(new java.util.Date());
                    Sj_info_bean bb = new Sj_info_bean();
                    bb.setSj_name(sj_info_bean.get(i).getName());
                    bb.setSj_phone(sj_info_bean.get(i).getMobile());
                    // The address shown is province, city, area and street joined with no
                    // separator.
                    bb.setSj_address(sj_info_bean.get(i).getProvince()
                            + sj_info_bean.get(i).getCity()
                            + sj_info_bean.get(i).getArea()
                            + sj_info_bean.get(i).getAddr());
                    Log.e("address1",
                            sj_info_bean.get(i).getProvince() + "|"
                                    + sj_info_bean.get(i).getCity() + "|"
                                    + sj_info_bean.get(i).getArea() + "|"
                                    + sj_info_bean.get(i).getAddr());
                    bb.setSj_express_code(sj_info_bean.get(i).getOrderid());
                    bb.setSj_time(sj_info_bean.get(i).getAddTime());
                    bb.setSj_remark(sj_info_bean.get(i).getRemark());
                    bb.setId(sj_info_bean.get(i).getId());
                    bb.setArea(sj_info_bean.get(i).getArea());
                    bb.setAddr(sj_info_bean.get(i).getAddr());
                    // Status "0" is labelled as a WeChat order and any other status as another
                    // order; a null status throws and ends in the catch below.
                    if (sj_info_bean.get(i).getStatus().equals("0")) {
                        bb.setSj_type("微信订单");
                    } else {
                        bb.setSj_type("其他订单");
                    }
                    beans.add(0, bb);
                }
            } catch (Exception e) {
                express_circularbar.setVisibility(View.GONE);
                Toast.makeText(Express_jd_activity.this,
                        e.getMessage() + "", 2000).show();
            }
            // An empty page reports its number and, for any page above 1, steps back one page and
            // reloads; for example, an empty page 4 triggers a load of page 3. An empty page 1
            // just leaves the list empty.
            if (sj_info_bean.size() == 0) {
                Toast.makeText(
                        Express_jd_activity.this,
                        "没有第" + page_index + "页的数据.",
                        2000).show();
                if (page_index != 1) {
                    page_index = page_index - 1;
                    new Getdata_asy().execute("");
                }
            }
            // The list and the pull-to-refresh state are updated on every load, so the refresh
            // spinner stops even when nothing came back.
            adapter.notifyDataSetChanged();
            mPullRefreshListView.onRefreshComplete();
            express_circularbar.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    class Get_Sq extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            // Returns the raw response text for the stored market area; it is parsed later on the
            // UI thread.
            return wb_tool.GetSq(Express_jd_activity.this,GetInfo.getMarket_area(Express_jd_activity.this));
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Expects a JSON array of objects that each have "id" and "sqname"; a parse error
                // or a missing key ends the loop and keeps the entries added before it.
                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject object = (JSONObject) jArray.get(i);
                    transSq bean = new transSq();
                    bean.setSqid(object.getString("id"));
                    bean.setSqname(object.getString("sqname"));
                    WX_sq.add(bean);
                }
            } catch (Exception ex) {

            }
            super.onPostExecute(result);
        }
    }

    class delete_asy extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String timestamp = UtilVoid.myRandom();
            String ds_psd = GetInfo.getCode(Express_jd_activity.this);
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyyMMddhhmmss");
            String nonce = sDateFormat.format(new Date());
            // Signed the same way as Getdata_asy: the MD5 of the stored code, timestamp and nonce.
            String signature = UtilVoid.stringToMD5(ds_psd + timestamp + nonce,
                    32);
            // params[0] is the order id and params[1] the admin id, in the order method_accepte
            // passes them; the outcome stays in wb and is read back with get_error_msg.
            wb.OrderAccept(timestamp, nonce, signature, params[0], params[1]);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only the exact string "true" counts as success; any other message is shown as the
            // failure reason. On success, the row at the adapter's stored position is removed
            // without a reload.
            if (wb.get_error_msg().equals("true")) {
                beans.remove(adapter.getposion());
                adapter.notifyDataSetChanged();
                Toast.makeText(Express_jd_activity.this, "接单成功",
                        2000).show();
            } else {
                Toast.makeText(Express_jd_activity.this,
                        "接单失败,原因:" + wb.get_error_msg(), 2000)
                        .show();
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public void method_accepte() {
        // Reads the order id from the adapter; onPostExecute later removes the row at
        // adapter.getposion(), so that position must still point to this order when the task
        // finishes.
        new delete_asy().execute(adapter.getorderid(),
                GetInfo.getadminid(Express_jd_activity.this));
        Log.e("点击的是这个人", adapter.getname());
    }
}
