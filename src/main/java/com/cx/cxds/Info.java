/*
 * Holds process-wide static state: the current shop, a login flag, a shared goods list, a
 * SellTwoActivity reference and four int codes 0x60 to 0x63 (96 to 99).
 */
package com.cx.cxds;

import com.cx.cxds.activity.sell.SellTwoActivity;
import com.cx.cxds.bean.Goods;
import com.cx.cxds.bean.Shop;

import java.util.ArrayList;
import java.util.List;

public class Info {

    public static Shop shop;
    public static boolean isLogin = false;
    public static List<Goods> list = new ArrayList<Goods>();
    public static final int TO_GOODS = 0x60;
    public static final int TO_PRINT = 0x61;
    public static final int TO_VIP = 0x62;
    public static final int TO_SCAN = 0x63;
    public static SellTwoActivity s = null;
}
