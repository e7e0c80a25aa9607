/*
 * A FrameLayout that shows up to MAX keywords, one per row. Each keyword is a TextView at a random
 * x, with a random size and a cycling color, and it fades and grows in. Callers add words with
 * feedKeyword and then call go2Show. The actual layout happens in show, which is posted to the
 * view's queue and runs once per go2Show, because show clears enableShow.
 */
package com.cx.cxds.activity;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 飞屏关键字：每个关键字一行，横向位置随机，点击把 TextView 交给监听器
 */
public class KeywordsFlow extends FrameLayout {
	public static final int MAX = 10;
	private static final int[] COLORS = { 0xFF1E88E5, 0xFFE53935, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFF00897B };

	private List<String> vecKeywords = new ArrayList<String>();
	private OnClickListener itemClickListener;
	private long animDuration;
	private boolean enableShow;
	private Random random = new Random();
	private Runnable showTask = new Runnable() {
		@Override
		public void run() {
			show();
		}
	};

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		animDuration = duration;
	}

	public void setOnItemClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}

	//添加关键字，最多 MAX 个，重复的不再添加
	public boolean feedKeyword(String keyword) {
		// Rejects a keyword when the list is full or the keyword is already present. Equality uses
		// String.equals, so "a" twice is refused but "A" and "a" are both kept.
		if (vecKeywords.size() >= MAX || vecKeywords.contains(keyword)) {
			return false;
		}
		vecKeywords.add(keyword);
		return true;
	}

	//清掉当前的关键字视图，等布局好后重新显示
	public boolean go2Show(int animType) {
		enableShow = true;
		removeAllViews();
		// Posting defers show until after layout. If the size is still zero at that point,
		// onSizeChanged posts show again while enableShow is still true.
		post(showTask);
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		post(showTask);
	}

	private void show() {
		int width = getWidth();
		int height = getHeight();
		if (!enableShow || width == 0 || height == 0 || vecKeywords.isEmpty()) {
			return;
		}
		enableShow = false;
		removeAllViews();
		// The height is split evenly, one row per keyword; for example, height 500 with 5 keywords
		// gives rows of 100 px.
		int rowHeight = height / vecKeywords.size();
		for (int i = 0; i < vecKeywords.size(); i++) {
			TextView txt = new TextView(getContext());
			txt.setText(vecKeywords.get(i));
			txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 + random.nextInt(8));
			txt.setTextColor(COLORS[i % COLORS.length]);
			txt.setGravity(Gravity.CENTER);
			txt.setOnClickListener(itemClickListener);
			Paint paint = txt.getPaint();
			int txtWidth = (int) paint.measureText(vecKeywords.get(i)) + 1;
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
			// The random x keeps the text inside the view. For example, width 400 and txtWidth 81
			// give a margin from 0 to 318. The guard avoids calling nextInt with a zero or
			// negative bound when the text is at least as wide as the view.
			lp.leftMargin = width > txtWidth ? random.nextInt(width - txtWidth) : 0;
			// Centers the text in its row using the text size in pixels. With 100 px rows and 60
			// px text, row 2 gets 200 + 20 = 220.
			lp.topMargin = i * rowHeight + (rowHeight - (int) txt.getTextSize()) / 2;
			addView(txt, lp);
			AnimationSet anim = new AnimationSet(true);
			anim.addAnimation(new AlphaAnimation(0f, 1f));
			anim.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
			anim.setDuration(animDuration);
			txt.startAnimation(anim);
		}
	}
}
