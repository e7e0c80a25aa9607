/*
 * ListView that listens to its own scrolling. When scrolling comes to rest with the last item on
 * screen, it calls the registered listener once to load more.
 */
package com.cx.cxds.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 上拉加载：滑到最后一条停下时调用 onRefresh() 加载下一页
 */
public class AbPullListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		public void onRefresh();
	}

	private OnRefreshListener refreshListener;

	public AbPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All four checks must hold: idle state, a listener set, at least one item, and the last
		// item visible. For example, with 20 items the call fires only when
		// getLastVisiblePosition() is 19.
		if (scrollState == SCROLL_STATE_IDLE && refreshListener != null && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			refreshListener.onRefresh();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
