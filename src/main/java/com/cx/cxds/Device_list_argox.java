package com.cx.cxds;

import com.cx.cxds.activity.set.DeviceListActivity;

/**
 * 标签打印机（Argox）的蓝牙设备列表：与 DeviceListActivity 相同，
 * 调用者按返回的地址自己建立 RFCOMM 连接（PrintUtils_argox.btSocket）
 */
public class Device_list_argox extends DeviceListActivity {
}
