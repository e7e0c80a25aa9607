package com.android.printer.demo;

import android.app.Activity;

/**
 * 打印管理类
 */
public class PrinterManagerActivity extends Activity {
}
