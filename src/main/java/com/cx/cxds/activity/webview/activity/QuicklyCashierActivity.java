/*
 * Runs a quick-cash keypad screen where taps build an expression of amounts joined by "+" in
 * content, and the running sum is shown as a formatted total. Each digit tap appends to content,
 * then lj() trims a third decimal place and js() sums the terms, rejects a key that pushes the sum
 * above 999999, and refreshes the expression text, total, clear icon and background colour.
 * content, money and ispoint are shared state kept in step by onClick, js() and the clear
 * listener. Totals are displayed through df.
 */
package com.cx.cxds.activity.webview.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.InjectView;
import com.cx.cxds.R;
import com.cx.cxds.uitl.SystemBarUI;
import com.cx.cxds.uitl.UtilVoid;

import java.text.DecimalFormat;

/**
 * 快速收银界面
 */
public class QuicklyCashierActivity extends Activity implements View.OnClickListener {
    @InjectView(id = R.id.undo)
    LinearLayout undo;
    @InjectView(id = R.id.img_back)
    ImageView back;
    @InjectView(id = R.id.jishuan)
    TextView jishuan;
    @InjectView(id = R.id.rel)
    RelativeLayout rel;
    @InjectView(id = R.id.total)
    TextView total;
    @InjectView(id = R.id.bt7)
    Button bt7;
    @InjectView(id = R.id.bt8)
    Button bt8;
    @InjectView(id = R.id.bt9)
    Button bt9;
    @InjectView(id = R.id.bt4)
    Button bt4;
    @InjectView(id = R.id.bt5)
    Button bt5;
    @InjectView(id = R.id.bt6)
    Button bt6;
    @InjectView(id = R.id.bt1)
    Button bt1;
    @InjectView(id = R.id.bt2)
    Button bt2;
    @InjectView(id = R.id.bt3)
    Button bt3;
    @InjectView(id = R.id.add)
    Button add;
    @InjectView(id = R.id.point)
    Button point;
    @InjectView(id = R.id.bt0)
    Button bt0;
    @InjectView(id = R.id.clear)
    ImageView clear;
    @InjectView(id = R.id.go)
    Button go;
    /**
     * Built only by the key handlers, so it holds digits, at most one "." per term and single "+"
     * separators, e.g. "12.5+3".
     */
    private String content = "";// 正在输入字符串
    /**
     * Empty means no amount yet; otherwise a parsable number string that js() formats into total.
     */
    private String money = "";//计算后的金额
    /**
     * Covers only the term after the last "+"; "+" resets it so the next amount can take its own
     * point.
     */
    private boolean ispoint = false;//是否已有小数点
    private Toast mToast;

    /**
     * 千位分割格式
     */
    private DecimalFormat df = new DecimalFormat("###,##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quickly_cashier);
        SystemBarUI.initSystemBar(this, R.color.abcd);
        init();
    }

    private void init() {
        // Injection needs the inflated layout, so init() must follow setContentView.
        UtilVoid.injectView(this);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                total.setText("0.00");
                // 0 equals View.VISIBLE, so the icon is hidden only when it is showing.
                if (clear.getVisibility() == 0) {
                    clear.setVisibility(View.GONE);
                }
                rel.setBackgroundColor(Color.parseColor("#cccccc"));

                ispoint = false;
                jishuan.setText("");
                content = "";
                money = "";
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * Each digit key appends, then lj() trims precision before js() sums, so js() never sees a
     * third decimal in the last term.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt1:
                content += "1";
                Log.e("asd", content);
                lj();
                js();
                break;
            case R.id.bt2:
                content += "2";
                lj();
                js();
                break;
            case R.id.bt3:
                content += "3";
                lj();
                js();
                break;
            case R.id.undo:
                // For "1.5" the last char is removed giving "1.", and ispoint is recomputed from
                // the text after the last "+", so it becomes true again.
                if (content.length() > 1) {
                    if (content.substring(content.length() - 1, content.length()).equals(".")) {
                        ispoint = false;
                    }
                    content = content.substring(0, content.length() - 1);
                    ispoint = content.substring(content.lastIndexOf("+") + 1).contains(".");
                } else {
                    content = "";
                }
                js();
                break;
            case R.id.bt4:
                content += "4";
                lj();
                js();
                break;
            case R.id.bt5:
                content += "5";
                lj();
                js();
                break;
            case R.id.bt6:
                content += "6";
                lj();
                js();
                break;
            // Only edits the expression text; the total is left unchanged because adding "+" does
            // not change the sum.
            case R.id.add:
                if (!content.equals("")) {
                    if (!content.substring(content.length() - 1, content.length()).equals("+")) {
                        // A dangling point is completed, so "3." becomes "3.0+" and no term ends
                        // in ".".
                        if (content.substring(content.length() - 1, content.length()).equals(".")) {
                            content += "0" + "+";
                            ispoint = false;
                        } else {
                            content += "+";
                            ispoint = false;
                        }
                    }
                }
                jishuan.setText(content);
                break;
            case R.id.bt7:
                content += "7";
                lj();
                js();
                break;
            case R.id.bt8:
                content += "8";
                lj();
                js();
                break;
            case R.id.bt9:
                content += "9";
                lj();
                js();
                break;
            case R.id.bt0:
                content += "0";
                lj();
                js();
                break;
            // At the start or right after "+" a leading zero is added, so "5+" becomes "5+0.";
            // once ispoint is set, further points in that term are ignored.
            case R.id.point:
                if (!ispoint) {
                    if (content.equals("")) {
                        content += "0.";
                        ispoint = true;
                    } else {
                        if (content.substring(content.length() - 1, content.length()).equals("+")) {
                            content += "0.";
                            ispoint = true;
                        } else {
                            content += ".";
                        }
                        ispoint = true;
                    }
                }
                jishuan.setText(content);
                break;
            default:
                break;
        }
    }

    /**
     * With "+", split drops trailing empty pieces and empty terms are skipped, so "12.5+3+" sums
     * to 15.5 and money becomes "15.5". Without "+", "1000000" parses above 999999, so the last
     * key is dropped to give "100000" and a toast is shown.
     */
    private void js() {
        if (content.contains("+")) {
            String[] ss = content.split("\\+");
            double count = 0;
            for (int i = 0; i < ss.length; i++) {
                if (!ss[i].equals("")) {
                    count += Double.parseDouble(ss[i]);
                }
            }
            if (count > 999999) {
                content = content.substring(0, content.length() - 1);
                toast("超过最大收款金额");
            } else {
                money = String.valueOf(count);
            }
        } else {
            if (content.equals("") || Double.parseDouble(content) <= 999999) {
                money = content;
            } else {
                if (!content.equals("")) {
                    content = content.substring(0, content.length() - 1);
                    toast("超过最大收款金额");
                } else {
                    money = content;
                }
            }
        }
        // Runs after any trim, so the shown expression always matches content.
        jishuan.setText(content);
        // money can be left at an older value when a key is rejected, so the total shows the last
        // accepted sum.
        if (!money.equals("")) {
            if (clear.getVisibility() == View.GONE) {
                clear.setVisibility(View.VISIBLE);
            }
            rel.setBackgroundColor(Color.parseColor("#FFCC00"));
            total.setText(df.format(Double.parseDouble(money)));
        } else {
            total.setText("0.00");
            if (clear.getVisibility() == View.VISIBLE) {
                clear.setVisibility(View.GONE);
            }
            rel.setBackgroundColor(Color.parseColor("#cccccc"));
        }
    }

    /**
     * Cancelling the previous toast stops repeated over-limit messages from queueing up.
     */
    private void toast(String msg){
        if (mToast != null){
            mToast.cancel();
        }
        mToast = Toast.makeText(this,msg,Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * 限制当前输入的数字最多两位小数
     */
    private void lj(){
        // Precondition: content is non-empty, as each caller has just appended a digit. For
        // "1+2.345" the last term "2.345" has three decimals, so the new digit is removed, giving
        // "1+2.34".
        if (content.contains("+") && !content.substring(content.length() - 1, content.length()).equals("+")){
            String[] ss= content.split("\\+");
            String s1 = ss[ss.length-1];
            if (s1.length() > 0){
                if (s1.contains(".") && !s1.substring(s1.length() - 1, s1.length()).equals(".")){
                    String[] ss1 = s1.split("\\.");
                    try {
                        if (ss1[1].length() > 2) {
                            content = content.substring(0, content.length() - 1);
                        }
                    }catch (Exception e){}
                }
            }
        }else if (!content.contains("+") && !content.substring(content.length() - 1, content.length()).equals(".")){
            // For "3.456" the split gives ["3","456"], so content is trimmed to "3.45"; a term
            // without "." makes ss[1] throw, which is caught and leaves content unchanged.
            String[] ss= content.split("\\.");
            try {
                if (ss[1].length() > 2) {
                    content = content.substring(0, content.length() - 1);
                }
            }catch (Exception e){}
        }
    }
}
