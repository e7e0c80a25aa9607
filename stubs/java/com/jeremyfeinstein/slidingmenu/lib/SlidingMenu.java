/*
 * Stands in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
 * here serves: a layout that takes over the activity's content and keeps a side menu behind it;
 * toggle() or a sideways swipe slides the content away to show the menu, and back. Written from
 * its callers.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private View menu;
	private View content;
	private boolean showing;
	private int mode; // 0 左边, 1 右边
	private int touchMode = 1; // 0 边缘, 1 全屏, 2 不可滑动
	private int behindWidth;
	private float scrollScale;
	private float fadeDegree;
	private float downX;
	private boolean dragging;
	private OnOpenListener openListener;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMenu(int res) {
		if (menu != null) {
			removeView(menu);
		}
		menu = LayoutInflater.from(getContext()).inflate(res, this, false);
		menu.setVisibility(View.INVISIBLE);
		addView(menu, 0, new LayoutParams(behindWidth > 0 ? behindWidth : LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, mode == 1 ? Gravity.RIGHT : Gravity.LEFT));
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		if (menu != null) {
			menu.getLayoutParams().width = width;
			menu.requestLayout();
		}
	}

	/**
	 * Any mode other than 1 puts the menu on the left in this stub, so mode 2 shows only a left
	 * menu, unlike SlidingMenu, where mode 2 (LEFT_RIGHT) has a menu on each side.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if (menu != null) {
			((LayoutParams) menu.getLayoutParams()).gravity = mode == 1 ? Gravity.RIGHT : Gravity.LEFT;
		}
	}

	// 菜单和内容都铺满本布局，对齐方式无影响
	public void setGravity(int gravity) {
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchMode = touchMode;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setBehindScrollScale(float scale) {
		scrollScale = scale;
	}

	public void setOnOpenListener(OnOpenListener l) {
		openListener = l;
	}

	public void setOnOpenedListener(OnOpenedListener l) {
		openedListener = l;
	}

	public void setOnClosedListener(OnClosedListener l) {
		closedListener = l;
	}

	// 1: 取 android.R.id.content 里的内容；0: 取整个窗口的内容
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = slideStyle == 0 ? (ViewGroup) activity.getWindow().getDecorView()
				: (ViewGroup) activity.findViewById(android.R.id.content);
		content = parent.getChildAt(0);
		parent.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void toggle() {
		if (showing) {
			showContent();
		} else {
			showMenu();
		}
	}

	// 菜单宽度（未设置时为整个布局宽），右边菜单为负
	private int offset() {
		int width = behindWidth > 0 ? behindWidth : getWidth();
		return mode == 1 ? -width : width;
	}

	private void showMenu() {
		if (menu == null || content == null) {
			return;
		}
		showing = true;
		if (openListener != null) {
			openListener.onOpen();
		}
		menu.setTranslationX(-offset() * scrollScale);
		// This stub fades the menu by starting its alpha at 1 minus the fade degree and animating
		// it back to 1, unlike SlidingMenu, which darkens the behind view with a black overlay
		// while it slides.
		menu.setAlpha(1 - fadeDegree);
		menu.setVisibility(View.VISIBLE);
		menu.animate().translationX(0).alpha(1).setDuration(250);
		content.animate().translationX(offset()).setDuration(250).withEndAction(new Runnable() {
			public void run() {
				if (openedListener != null) {
					openedListener.onOpened();
				}
			}
		});
	}

	private void showContent() {
		showing = false;
		menu.animate().translationX(-offset() * scrollScale).alpha(1 - fadeDegree).setDuration(250);
		content.animate().translationX(0).setDuration(250).withEndAction(new Runnable() {
			public void run() {
				menu.setVisibility(View.INVISIBLE);
				if (closedListener != null) {
					closedListener.onClosed();
				}
			}
		});
	}

	// 横向滑动打开/关闭菜单；菜单打开时点内容区关闭菜单
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev) || ev.getAction() == MotionEvent.ACTION_DOWN && showing && inContent(ev.getX());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP && (dragging || showing && inContent(ev.getX()))) {
			dragging = false;
			toggle();
		}
		return true;
	}

	// 朝打开（或关闭）的方向横向滑过一段距离即为拖动；边缘模式只认从屏幕边缘开始的滑动
	private boolean track(MotionEvent ev) {
		if (touchMode == 2 || content == null) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
			float dx = (ev.getX() - downX) * (mode == 1 ? -1 : 1);
			boolean edge = touchMode == 1 || showing || Math.min(downX, getWidth() - downX) < getWidth() / 10;
			dragging = edge && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& (dx > 0) != showing;
		}
		return dragging;
	}

	private boolean inContent(float x) {
		return mode == 1 ? x < getWidth() + content.getTranslationX() : x > content.getTranslationX();
	}
}
