/*
 * Shows a dialog with a round progress bar and a message text, both inflated from layout_update in
 * onCreate. Until those views exist, the setters keep the max and the progress in fields. initData
 * then applies the stored total and message, onStart pushes the stored progress, and onStop saves
 * it back. The bar is sized from the screen width and height read from Config.ScreenMap.
 */
package solvivia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.cx.cxds.R;

public class CustomAlertDialog extends AlertDialog{

    /** 进度条 */
    private RoundProgressBar mProgress;
    /** 显示的消息文本控件 */
    private TextView update_text;
    /** 总进度 */
    private int mMax;
    /** 当前进度 */
    private int mProgressVal;
    /** 是否启动了进度条 */
    private boolean mHasStarted;
    /** 要显示的信息 */
    private String msg = "\u6d93\u5b2d\u6d47\u6d93\ufffd";
    /** 总数完成度 */
    private int tatol;
    private int width;
    private int height;

    protected CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CustomAlertDialog(Context context, String msg, int tatol) {
        super(context);
        this.msg = msg;
        this.tatol = tatol;
    }

    /** 设置进度条信息显示控件中的文本信息 */
    public void setMsg(String title){
        // msg is also read in initData, so a change before onCreate is applied there.
        this.msg = title;
        if (update_text != null) {
            update_text.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_update);
        initData();
    }

    public void initData(){
        mProgress = (RoundProgressBar) findViewById(R.id.roundProgressBar);
        // tatol holds the total given to the constructor, or to setMax before creation.
        mProgress.setMax(tatol);
        // Config.ScreenMap must already hold "width" and "height" entries here. For example, a
        // 1080x1920 screen gives a 540x640 bar.
        width = Config.ScreenMap.get("width")/2;
        height = Config.ScreenMap.get("height")/3;
        mProgress.getLayoutParams().height = height;
        mProgress.getLayoutParams().width = width;
        mProgress.setTextSize(30.0f);
        update_text = (TextView) findViewById(R.id.update_text);
        update_text.setText(msg);
        update_text.setTextColor(getContext().getResources().getColor(R.color.white));
        update_text.setTextSize(16.0f);
    }

    /**
     * 设置进度条中的当前进度
     * @param value 进度
     */
    public void setProgress(int value){
        // Before onStart or after onStop, the value is only stored, and the next onStart applies
        // it.
        if (mHasStarted) {
            mProgress.setProgress(value);
        } else {
            mProgressVal = value;
        }
    }

    /** 获取进度条中的当前进度 */
    public int getProgress(){
        // Falls back to the stored value until onCreate has found the bar.
        return mProgress != null ? mProgress.getProgress() : mProgressVal;
    }

    /**
     * 设置进度条中的总进度
     * @param max 进度
     */
    public void setMax(int max) {
        if (mProgress != null) {
            mProgress.setMax(max);
        } else {
            mMax = max;
            // Updating tatol too lets initData apply this max when the bar is created.
            tatol = max;
        }
    }

    /** 获取进度条中的总进度 */
    public int getMax(){
        return mProgress != null ? mProgress.getMax() : mMax;
    }

    @Override
    public void onStart() {
        super.onStart();
        mHasStarted = true;
        // Relies on onCreate having already set mProgress.
        mProgress.setProgress(mProgressVal);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHasStarted = false;
        // Keeping the bar's value here lets the next onStart restore it.
        mProgressVal = mProgress.getProgress();
    }
}
