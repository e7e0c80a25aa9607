/*
 * Holds static helpers: one stores a cookie built from the saved password for a WebView URL, one
 * sends receipt fields to a print service, and two convert between bytes, hex text and padded
 * decimal tag IDs. It also exposes a static list of Mer objects shared by every caller.
 */
package com.cx.cxds.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import java.util.ArrayList;

public class util {

    /**
     * 将cookie同步到WebView
     * @param url WebView要加载的url
     */
    public static void syncCookie(Context context, String url){

        SharedPreferences jiami = context.getSharedPreferences("jiami", context.MODE_PRIVATE);

        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        try{
            Log.d("Nat: webView.syncCookie.url", url);
            // Only cookie lengths are logged, never the values.
            String oldCookie = cookieManager.getCookie(url);  //取出历史cookie中已经保存的值
            if(oldCookie!=null)
                Log.e("Nat: webView.syncCookieOutter.oldCookie", "length=" + oldCookie.length());
            //如果不是想要的cookie值才需要改
            if(oldCookie==null || !oldCookie.equals("v99NwdJmu=RgwaqVt="+jiami.getString("password", "")))
            {
                // All cookies are cleared, not just this URL's, before the single expected cookie
                // is set.
                cookieManager.removeSessionCookie();  //移除
                cookieManager.removeAllCookie();  //移除
                cookieManager.setCookie(url, "v99NwdJmu=RgwaqVt="+jiami.getString("password", ""));
                CookieSyncManager.getInstance().sync();
                String newCookie = cookieManager.getCookie(url);
                if(newCookie!=null)
                    Log.e("Nat: webView.syncCookie.newCookie", "length=" + newCookie.length());
            }
        } catch(Exception e){
            Log.e("Nat: webView.syncCookie failed", e.toString());
            // On any failure the cookie is still set once, without clearing or syncing.
            cookieManager.setCookie(url, "v99NwdJmu=RgwaqVt="+jiami.getString("password", ""));
        }
    }

    /**
     * Static and mutable, so all callers in the process share one list.
     */
    public static ArrayList<Mer> goods = new ArrayList<Mer>();

    /**
     * 实际调用service来打印
     */
    static void doprintwork(Context context,String head,String last,String order,String time,String name,String cheph,String paytype,Double total,Double jifenpay,Double pay,Double qk,Double bcjf,Double syjf,Double knye){
        // Numeric fields go in as Double extras, so the service must read them as Doubles; any
        // failure to start the service shows a toast instead.
        try {
            Intent intent = new Intent(context,WebviewPrintLocalService.class);

            intent.putExtra("head", head);//订单头
            intent.putExtra("last", last);//订单尾
            intent.putExtra("order", order);//订单序列号

            intent.putExtra("time", time);//订单打印时间
            intent.putExtra("name", name);//结算员
            intent.putExtra("cheph", cheph);//车牌号

            intent.putExtra("paytype", paytype);//付款方式
            intent.putExtra("total", total);//合计
            intent.putExtra("jifenpay", jifenpay);//积分抵扣
            intent.putExtra("pay", pay);//实收

            intent.putExtra("qk", qk);//欠款
            intent.putExtra("bcjf", bcjf);//本次积分
            intent.putExtra("syjf", syjf);//剩余积分
            intent.putExtra("knye", knye);


            context.startService(intent);//启动打印服务
        } catch (Exception e) {
            Toast.makeText(context, "自带打印机出错", 1000).show();
        }
    }

    /**
     * 将十六进制字符串的前四个字节倒序后转为十进制，不足10位时前面补零
     */
    public static String toD(String waitParseString,int flag) {
        //四字节倒位后的十六进制字符串
        StringBuffer sbuffer=new StringBuffer(waitParseString);
        // Needs at least 8 characters or charAt throws; only the first four byte pairs are used,
        // in reversed order. For "01000000" this yields "00000001", which parses in radix 16 to 1
        // and is padded to "0000000001".
        String ss=
                sbuffer.charAt(6)+""+sbuffer.charAt(7)+
                        sbuffer.charAt(4)+""+sbuffer.charAt(5)+
                        sbuffer.charAt(2)+""+sbuffer.charAt(3)+
                        sbuffer.charAt(0)+""+sbuffer.charAt(1);

        //转10进制
        long ll=Long.parseLong(ss, flag);
        // Values with more than 10 digits are returned unpadded and untrimmed.
        String tagId=String.valueOf(ll);
        while(tagId.length()<10){
            tagId="0"+tagId;
        }
        return tagId;
    }

    /**
     * Null or empty input returns null; a length of 0 or less means the whole array, and a length
     * above src.length throws.
     */
    public static String bytesToHexString(byte[] src, int length) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        if(0>=length)
            length = src.length;
        for (int i = 0; i < length; i++) {
            // Masking turns a signed byte into 0–255, so -1 becomes "ff" and 5 is padded to "05".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
