/*
 * Shows a grid of eight demo entries and, for the first six, logs into a demo shop picked by the
 * tapped entry. A tap sets num and shows pdialog. LandedAsyncTask then fetches a list of id/URL
 * pairs in the background and, on the main thread, looks for the entry whose id minus its first
 * character equals num. A match stores that URL through SetInfo and starts LoginAsyncTaskyanshi,
 * which logs in through wb_tool, saves the returned shop's fields and opens MainActivity. The
 * fields num, shop, pdialog and wb_tool are shared between the click handler and both tasks.
 */
package com.cx.cxds;

import android.app.Activity;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.cx.cxds.activity.MainActivity;
import com.cx.cxds.activity.express.Express_shop_bean;
import com.cx.cxds.bean.IDURL;
import com.cx.cxds.dialog.DemoWeiXingDialog;
import com.cx.cxds.dialog.MyProgressDialog;
import com.cx.cxds.info.SetInfo;
import com.cx.cxds.uitl.ConfigUpdate;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.webutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoLoginActivity extends Activity {
    private GridView gridview;
    private List<Map<String, Object>> data_list;
    private SimpleAdapter adapter;
    /**
     * Labels shown under the grid icons; iconName[i] pairs with icon[i], and getData indexes
     * iconName by icon's indices, so both arrays must keep the same order and length.
     */
    private String[] iconName = {"线下零售/连锁/通用", "线下连锁+线上电商", "快递O2O", "汽车美容快修",
            "洗衣O2O", "美容美发", "微商城", "微信会员中心"};
    private int[] icon = {R.drawable.demo_lg0, R.drawable.demo_lg1,
            R.drawable.demo_lg2, R.drawable.demo_lg3, R.drawable.demo_lg4,
            R.drawable.demo_lg5, R.drawable.demo_lg6, R.drawable.demo_lg7,};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUI.initSystemBar(DemoLoginActivity.this,R.color.abcd);
        setContentView(R.layout.activity_demo_login);
        init();
    }

    private void init() {
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setSelector(new ColorDrawable(0x00000000)); //设置GridView默认背景色（硬件设备点击时背景色）透明.
        // Map keys that SimpleAdapter binds, in this order, to R.id.image and R.id.text in each
        // grid item; they must match the keys getData puts into each map.
        String[] from = {"image", "text"};
        data_list = new ArrayList<Map<String, Object>>();
        // Fills data_list with one map per icon; the adapter below is built on this same list.
        getData();
        adapter = new SimpleAdapter(this, data_list,
                R.layout.grvidviewdemo_item, from, new int[]{R.id.image,
                R.id.text});
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A new dialog is made per tap and kept in the shared pdialog field, which both
                // tasks dismiss when the attempt ends.
                pdialog = new MyProgressDialog(DemoLoginActivity.this);
                pdialog.show();

                // Positions 0 to 5 each set num to a fixed shop number and start a lookup; 6 and 7
                // dismiss the dialog at once and open DemoWeiXingDialog instead.
                switch (position) {
                    case 0:
                        // num must be set before execute, since LandedAsyncTask reads the field
                        // itself, not a copy, when its result arrives on the main thread.
                        num = "107658888";
                        LandedAsyncTask login_test = new LandedAsyncTask(DemoLoginActivity.this);
                        login_test.execute();

                        break;
                    case 1:
                        num = "107599999";
                        LandedAsyncTask login_test11 = new LandedAsyncTask(DemoLoginActivity.this);
                        login_test11.execute();
                        break;
                    case 2:
                        num = "107622222";
                        LandedAsyncTask login_test2 = new LandedAsyncTask(DemoLoginActivity.this);
                        login_test2.execute();

                        break;
                    case 3:
                        num = "104171111";
                        LandedAsyncTask login_test3 = new LandedAsyncTask(DemoLoginActivity.this);
                        login_test3.execute();

                        break;
                    case 4:
                        num = "103923333";
                        LandedAsyncTask login_test4 = new LandedAsyncTask(DemoLoginActivity.this);
                        login_test4.execute();

                        break;
                    case 5:
                        num = "107396666";
                        LandedAsyncTask login_test5 = new LandedAsyncTask(DemoLoginActivity.this);
                        login_test5.execute();

                        break;
                    case 6:
                        pdialog.dismiss();
                        DemoWeiXingDialog demowx = new DemoWeiXingDialog(DemoLoginActivity.this, R.style.StyleThreeInOneItemEditDialog);
                        demowx.show();
                        break;
                    case 7:
                        pdialog.dismiss();
                        DemoWeiXingDialog demowx2 = new DemoWeiXingDialog(DemoLoginActivity.this, R.style.StyleThreeInOneItemEditDialog);
                        demowx2.show();
                        break;
                }
            }
        });
    }

    /**
     * Appends one map per icon, keyed "image" and "text", to data_list and returns that same list,
     * so each extra call adds eight more entries.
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

    ProgressDialog pdialog;
    private webutil wb_tool;


    @Override
    protected void onResume() {
        JPushInterface.onResume(DemoLoginActivity.this);
        init_jg();
        // wb_tool is rebuilt on every resume, and LoginAsyncTaskyanshi uses it in both of its
        // methods.
        wb_tool = new webutil(DemoLoginActivity.this);
        super.onResume();
    }


    /**
     * Registers two notification styles with the push library: id 1 is a basic notification with
     * the app icon, cancelled on tap and playing the default sound; id 2 uses a custom layout
     * whose icon, title and text views are given by resource id.
     */
    private void init_jg() {

        /**********************推送******************************/
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.ic_launcher1;  //设置通知图标
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        JPushInterface.setPushNotificationBuilder(1, builder);

        CustomPushNotificationBuilder builder2 = new CustomPushNotificationBuilder(this,
                R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);

        builder2.layoutIconDrawable = R.drawable.ic_launcher1;//设置通知图标
        builder2.developerArg0 = "developerArg2";
        JPushInterface.setPushNotificationBuilder(2, builder2);
    }


    /**
     * Holds the shop returned by the latest successful Loginyanshi call; written in
     * LoginAsyncTaskyanshi.doInBackground and read in its onPostExecute.
     */
    Express_shop_bean shop = new Express_shop_bean();
    /**
     * Shop number chosen by the last tap, compared against the shortened ids in LandedAsyncTask.
     */
    private String num;

    /**
     * Resolves num to a server URL. doInBackground returns "" when ConfigUpdate.strUrl gives null
     * and "1" otherwise, keeping the list in li for onPostExecute on the main thread.
     */
    class LandedAsyncTask extends AsyncTask<String, Integer, String> {


        List<IDURL> li;
        Context context;

        public LandedAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            ConfigUpdate configUpdate = new ConfigUpdate();
            li = configUpdate.strUrl();
            if (li == null) {
                return "";
            } else {
                return "1";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // "" means the list could not be loaded at all, as distinct from a loaded list that
            // lacks num.
            if (result.equals("")) {
                Toast.makeText(context, "获取信息出错，请检查店铺编号或网络", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            } else {
                System.out.println("111111111111");
                // With an empty list the loop body never runs, so the not-found message is shown
                // and pdialog dismissed here instead.
                if (li.isEmpty()) {
                    pdialog.dismiss();
                    Toast.makeText(context, "没有该店铺编号，请检查店铺编号", Toast.LENGTH_SHORT).show();
                }
                for (int i = 0; i < li.size(); i++) {
                    // Drops the first character of each id before comparing, so "a1234" becomes
                    // "1234"; this rewrites the IDURL object inside li, and entries after a match
                    // are left as fetched.
                    li.get(i).setId(li.get(i).getId().substring(1, li.get(i).getId().length()));
                    System.out.println("id=====" + li.get(i).getId());
                    if (li.get(i).getId().equals(num)) {
                        // Stores the same URL and id through both SetInfo setters before
                        // LoginAsyncTaskyanshi starts.
                        SetInfo.setUrl_yanshi(context, li.get(i).getUrl().toString(), li.get(i).getId().toString());
                        SetInfo.setUrl_new_yanshi(context, li.get(i).getUrl().toString(), li.get(i).getId().toString());
                        Log.e("获取的url", li.get(i).getUrl().toString());
                        LoginAsyncTaskyanshi lyanshi = new LoginAsyncTaskyanshi();
                        lyanshi.execute();
                        // Stops at the first match, so with duplicate ids only the earliest entry
                        // is used and only one login task starts.
                        break;
                    }
                    // Checked after the match test, so the last entry can still match. With three
                    // entries and no match, the dialog is dismissed and the not-found message
                    // shown at i == 2.
                    if (i == li.size() - 1) {
                        pdialog.dismiss();
                        Toast.makeText(context, "没有该店铺编号，请检查店铺编号", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Logs in with fixed credentials. doInBackground returns the server's result string and,
     * unless it is "error", copies wb_tool.getShop() into shop; onPostExecute judges success by
     * wb_tool.islogin(), not by that string.
     */
    class LoginAsyncTaskyanshi extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPostExecute(String result) {
            if (wb_tool.islogin()) {
                // Any exception while reading the shop fields, such as toString on a null getter
                // result, shows the server error message, dismisses the dialog and skips opening
                // MainActivity.
                try {
                    SetInfo.set_code(DemoLoginActivity.this, shop.getDs_psd().toString());
                    Log.e("tzn...shop", shop.getDs_psd().toString() + "|" + shop.getShopId().toString() + "|" + shop.getShopName());
                    SetInfo.set_shopid(DemoLoginActivity.this, shop.getShopId().toString());
                    SetInfo.set_admin(DemoLoginActivity.this, shop.getAdminId().toString());
                    SetInfo.setshopname(DemoLoginActivity.this, shop.getShopName());
                    SetInfo.setPayintergraio(DemoLoginActivity.this, shop.getIntegralpayRatio());
                    SetInfo.setpermssion(DemoLoginActivity.this, shop.getPermision());
                } catch (Exception e) {
                    Toast.makeText(DemoLoginActivity.this, "服务器异常", 2000).show();
                    pdialog.dismiss();
                    return;
                }
                Intent intent = new Intent(DemoLoginActivity.this, MainActivity.class);
                // The whole shop bean travels as the "shop" extra, so putExtra accepts it only
                // because Express_shop_bean is serializable or parcelable.
                intent.putExtra("shop", shop);
                startActivity(intent);

                // Push is resumed only on the successful branch, after MainActivity has been
                // started.
                JPushInterface.resumePush(DemoLoginActivity.this);
                pdialog.dismiss();
            } else {
                pdialog.dismiss();
                // "error" gets a generic message; any other failure text from the login call is
                // shown as it is.
                if (result.equals("error")) {
                    Toast.makeText(DemoLoginActivity.this, "各种原因的错误T。T", 1000).show();
                } else {
                    Toast.makeText(DemoLoginActivity.this, result, 1000).show();
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {

            String result = wb_tool.Loginyanshi("admin", "admin");
            if (result.equals("error")) {
                Log.e("xxx", "dddd");
            } else {
                shop = wb_tool.getShop();
            }
            Log.e("login", result);
            return result;
        }
    }
}
