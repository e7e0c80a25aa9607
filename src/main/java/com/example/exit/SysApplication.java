/*
 * Process-wide singleton keeping a list of activities so that exit() can finish them all at once.
 */
package com.example.exit;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import android.app.Activity;

/**
 * 收集一组界面，exit() 一起关闭
 */
public class SysApplication {

	/**
	 * LinkedList is not synchronized, so addActivity and exit must be called from one thread.
	 */
	private List<Activity> mList = new LinkedList<Activity>();
	private static SysApplication instance;

	private SysApplication() {
	}

	public synchronized static SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Before adding, entries that are null or already finishing are dropped, so closed screens
		// do not pile up in the list.
		Iterator<Activity> it = mList.iterator();
		while (it.hasNext()) {
			Activity a = it.next();
			if (a == null || a.isFinishing()) {
				it.remove();
			}
		}
		mList.add(activity);
	}

	public void exit() {
		for (Activity activity : mList) {
			if (activity != null) {
				activity.finish();
			}
		}
		mList.clear();
	}
}
