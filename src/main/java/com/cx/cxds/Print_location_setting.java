/*
 * Lets the user choose which of nine label fields to print and drag each field to its position. On
 * save, the checked states go to the Save_check preferences under nums as a nine-character 0/1
 * string. Each field's left and top margins, in pixels, go to the preferences file named by its
 * KEYS entry. NAMES, KEYS, checks and labels share one index, so entry i in each one refers to the
 * same field.
 */
package com.cx.cxds;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.uitl.SystemBarUI;

/**
 * 标签打印位置设置：勾选要打印的项（Save_check/nums），拖动各项到打印位置（各项 left/top，屏幕像素）
 */
public class Print_location_setting extends Activity {
	// 顺序与 Save_check/nums 的9位一致
	private static final String[] NAMES = { "编号", "品名", "条码", "分类", "单位", "参考价", "总店成本", "本店成本", "本店库存" };
	// 各项位置的保存文件：条码印在IM处，参考价印在XSJ处，本店成本印在PFJ处
	private static final String[] KEYS = { "BH", "PM", "IM", "FL", "DW", "XSJ", "ZDCB", "PFJ", "BDKC" };
	private CheckBox[] checks = new CheckBox[9];
	private TextView[] labels = new TextView[9];
	/**
	 * The finger-to-corner offset of the current drag. All nine labels share it through one
	 * listener, and it is only meaningful between a DOWN event and the MOVE events that follow it.
	 */
	private float downX, downY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_print_location_setting);
		SystemBarUI.initSystemBar(this, R.color.abcd);
		FrameLayout label_area = (FrameLayout) findViewById(R.id.label_area);
		LinearLayout check_area = (LinearLayout) findViewById(R.id.check_area);
		// Each character maps by index to a field, and any character other than '0' counts as
		// checked. With nothing saved, all nine fields start unchecked.
		char[] flags = getSharedPreferences("Save_check", MODE_PRIVATE).getString("nums", "000000000").toCharArray();
		for (int i = 0; i < 9; i++) {
			SharedPreferences sp = getSharedPreferences(KEYS[i], MODE_PRIVATE);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Positions are stored as decimal strings, so a field that was never saved starts at
			// the top-left corner (0,0).
			lp.leftMargin = Integer.parseInt(sp.getString("left", "0"));
			lp.topMargin = Integer.parseInt(sp.getString("top", "0"));
			labels[i] = new TextView(this);
			labels[i].setText(NAMES[i]);
			labels[i].setTextColor(Color.BLACK);
			labels[i].setOnTouchListener(drag);
			label_area.addView(labels[i], lp);
			checks[i] = new CheckBox(this);
			checks[i].setText(NAMES[i]);
			checks[i].setChecked(flags[i] != '0');
			check_area.addView(checks[i]);
		}
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nums = "";
				for (int i = 0; i < 9; i++) {
					// Builds the flags in field order. For example, with only 品名 and 条码 checked,
					// the string is 011000000.
					nums += checks[i].isChecked() ? "1" : "0";
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) labels[i].getLayoutParams();
					// The margins come from the layout params the drag listener has been updating,
					// so the saved value is where each label sits now.
					getSharedPreferences(KEYS[i], MODE_PRIVATE).edit()
							.putString("left", String.valueOf(lp.leftMargin))
							.putString("top", String.valueOf(lp.topMargin)).commit();
				}
				getSharedPreferences("Save_check", MODE_PRIVATE).edit().putString("nums", nums).commit();
				Toast.makeText(Print_location_setting.this, "保存成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	// 拖动标签项改变位置
	private View.OnTouchListener drag = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Remembers the offset so the label does not jump under the finger. A label at
				// leftMargin 100 touched at raw x 130 gives downX 30.
				downX = event.getRawX() - lp.leftMargin;
				downY = event.getRawY() - lp.topMargin;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Continuing that example, moving to raw x 200 gives leftMargin 170. Raw x 20
				// would give -10, which is clamped to 0, so a label cannot pass the left or top
				// edge.
				lp.leftMargin = Math.max(0, (int) (event.getRawX() - downX));
				lp.topMargin = Math.max(0, (int) (event.getRawY() - downY));
				v.setLayoutParams(lp);
			}
			// Consuming ACTION_DOWN is what lets this view keep receiving the ACTION_MOVE events
			// that follow.
			return true;
		}
	};
}
