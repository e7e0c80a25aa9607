/*
 * Wraps the caller's listener so that only one load runs at a time.
 */
package com.cx.cxds.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 上拉翻页：同 AbPullListView，但加载完调用 onRefreshComplete() 才能再次触发
 */
public class MyListView extends AbPullListView {

	private boolean isRefreshing;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnRefreshListener(final OnRefreshListener refreshListener) {
		super.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The flag stays true until onRefreshComplete() is called, so a load that never
				// calls it, even on failure, blocks every later load.
				if (!isRefreshing) {
					isRefreshing = true;
					refreshListener.onRefresh();
				}
			}
		});
	}

	public void onRefreshComplete() {
		isRefreshing = false;
	}
}
