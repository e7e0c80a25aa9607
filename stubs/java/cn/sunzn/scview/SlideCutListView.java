/*
 * Stands in for the slide-to-delete list (cn.sunzn.scview), which no registry here serves: a
 * ListView whose row follows a sideways swipe; a swipe past a third of the width removes the item
 * through RemoveListener.removeItem(position), a shorter one puts the row back. While a row is slid
 * its coating (id tv_coating, see ItemAdapter) is hidden; itemView is that row. Written from its
 * callers.
 */
package cn.sunzn.scview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SlideCutListView extends ListView {

	public interface RemoveListener {
		void removeItem(int position);
	}

	// 正在滑动的条目
	public static View itemView;
	public boolean isSlide;

	private RemoveListener removeListener;
	private int slidePosition = INVALID_POSITION;
	private float downX, downY;

	public SlideCutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRemoveListener(RemoveListener l) {
		removeListener = l;
	}

	// 把滑动的条目放回原位，显示遮盖层
	public void showcost() {
		if (itemView != null) {
			itemView.setTranslationX(0);
			coating(View.VISIBLE);
		}
		isSlide = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			slidePosition = pointToPosition((int) downX, (int) downY);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!isSlide && slidePosition != INVALID_POSITION
					&& Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				itemView = getChildAt(slidePosition - getFirstVisiblePosition());
				isSlide = true;
				coating(View.INVISIBLE);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (isSlide) {
				itemView.setTranslationX(dx);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isSlide) {
				if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > getWidth() / 3
						&& removeListener != null) {
					itemView.setTranslationX(0);
					removeListener.removeItem(slidePosition);
				} else {
					showcost();
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void coating(int visibility) {
		View v = itemView.findViewById(ItemAdapter.coatingId(getContext()));
		if (v != null) {
			v.setVisibility(visibility);
		}
	}
}
