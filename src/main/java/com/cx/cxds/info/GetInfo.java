/*
 * Reads settings back from Android SharedPreferences, with one static getter per stored value.
 * Each getter opens a named preference file in private mode (0) and returns the stored value, or a
 * fixed default when the key is absent. The matching setters in SetInfo write the same file and
 * key names, so a getter and its setter must agree on both strings. Several getters share one
 * file: the "print" file holds device name, address, istwo, connection flag, size and mode.
 * getShop and getSystitle rebuild whole beans from many keys of one file, and no state is kept
 * between calls.
 */
package com.cx.cxds.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.cx.cxds.bean.Shop;
import com.cx.cxds.bean.Systitle;

public class GetInfo {

	/**
	 * Returns the endpoint stored by SetInfo.setUrl, which already has "api/cx/do.asp" appended;
	 * until setUrl has run, the built-in endpoint is returned.
	 */
	public static String getURL(Context context) {
		SharedPreferences settings = context.getSharedPreferences("setting", 0);
		return settings.getString("strUrl",
				"http://server.example/account/api/cx/do.asp");
	}
	
	/**
	 * Works like getURL but reads the separate "setting_yanshi" file, so the two endpoints are
	 * stored and changed independently; SetInfo.setUrl_yanshi writes it.
	 */
	public static String getURL_yanshi(Context context) {
		SharedPreferences settings = context.getSharedPreferences("setting_yanshi", 0);
		return settings.getString("strUrl",
				"http://server.example/account/api/cx/do.asp");
	}

	/**
	 * Returns the base address saved unchanged by SetInfo.setUrl_new, with no path suffix; adding
	 * "api/cx/do.asp" to this default gives getURL's default.
	 */
	public static String getURL_new(Context context) {
		SharedPreferences settings = context.getSharedPreferences("setting_new",
				0);
		return settings.getString("strUrl",
				"http://server.example/account/");
	}

	/**
	 * Counterpart of getURL_new for the "setting_new_yanshi" file, written by
	 * SetInfo.setUrl_new_yanshi.
	 */
	public static String getURL_new_yanshi(Context context) {
		SharedPreferences settings = context.getSharedPreferences("setting_new_yanshi",
				0);
		return settings.getString("strUrl",
				"http://server.example/account/");
	}
    
	/**
	 * Reads "id" only from "setting_new", so it returns the id passed to SetInfo.setUrl_new; ids
	 * given to the other setUrl variants go to other files and never show up here. The default is
	 * a single space, so an isEmpty check is false even when nothing was stored.
	 */
	public static String getId(Context context) {
		SharedPreferences settings = context.getSharedPreferences("setting_new",
				0);
		return settings.getString("id", " ");

	}

	/**
	 * False until SetInfo.setisbaocun stores a value.
	 */
	public static boolean getIsbaocun(Context context) {
		SharedPreferences settings = context.getSharedPreferences("baocun", 0);
		return settings.getBoolean("baocun", false);
	}

	/**
	 * Rebuilds a Shop from the nine keys SetInfo.setShop writes to the "shop" file. Defaults
	 * differ by field: adminid, adminname, adminpsd, name and shoptel fall back to "", while
	 * permission, role, shopid and shopname fall back to "0".
	 */
	public static Shop getShop(Context context) {
		Shop shop = new Shop();

		SharedPreferences settings = context.getSharedPreferences("shop", 0);
		shop.setAdminid(settings.getString("adminid", ""));
		shop.setAdminname(settings.getString("adminname", ""));
		shop.setPermission(settings.getString("permission", "0"));
		shop.setRole(settings.getString("role", "0"));
		shop.setShopid(settings.getString("shopid", "0"));
		shop.setShopname(settings.getString("shopname", "0"));
		shop.setAdminpsd(settings.getString("adminpsd", ""));

		shop.setName(settings.getString("name", ""));
		shop.setShoptel(settings.getString("shoptel", ""));

		return shop;
	}

	/**
	 * False until SetInfo.setIsIC stores a value.
	 */
	public static boolean getIsIC(Context context) {
		SharedPreferences settings = context.getSharedPreferences("ic", 0);
		return settings.getBoolean("ic", false);
	}

	/**
	 * Rebuilds a Systitle from the fifteen keys SetInfo.setSystitle writes. All of them are
	 * strings, so isfunums comes back as text defaulting to "false" and isopencm defaults to "0";
	 * the rest default to "".
	 */
	public static Systitle getSystitle(Context context) {
		Systitle systitle = new Systitle();

		SharedPreferences settings = context.getSharedPreferences("systitle", 0);
		systitle.setSystitle(settings.getString("systitle", ""));
		systitle.setCopyright(settings.getString("copyright", ""));
		systitle.setIntegralpayrio(settings.getString("integralpayrio", ""));
		systitle.setIscardintegral(settings.getString("iscardintegral", ""));
		systitle.setIscashintegral(settings.getString("iscashintegral", ""));
		systitle.setIsiintegral(settings.getString("isiintegral", ""));

		systitle.setHeader1(settings.getString("header1", ""));
		systitle.setHeader2(settings.getString("header2", ""));
		systitle.setHeader3(settings.getString("header3", ""));
		systitle.setFooter1(settings.getString("footer1", ""));
		systitle.setFooter2(settings.getString("footer2", ""));
		systitle.setFooter3(settings.getString("footer3", ""));

		systitle.setIsopencm(settings.getString("isopencm", "0"));
		systitle.setIsfunums(settings.getString("isfunums", "false"));
		systitle.setMerfilesdis(settings.getString("merfilesdis", ""));

		return systitle;
	}

	/**
	 * Unlike most boolean getters here this one defaults to true, so it stays true until
	 * SetInfo.setIsPrint stores false.
	 */
	public static boolean getIsPrint(Context context) {
		SharedPreferences settings = context.getSharedPreferences("isprint", 0);
		return settings.getBoolean("isprint", true);
	}
	
	/**
	 * The file is "exptype" but the key inside it is "type".
	 */
	public static String getExptype(Context context) {
		SharedPreferences settings = context.getSharedPreferences("exptype", 0);
		return settings.getString("type", "");
	}
	
	/**
	 * Reads the "Permission" file, which is separate from the permission field kept in the "shop"
	 * file; SetInfo.setpermssion writes it.
	 */
	public static String getPermission(Context context) {
		SharedPreferences settings = context.getSharedPreferences("Permission", 0);		
		return settings.getString("permission", "");
	}
	
	//print start
	public static String getPrintSelectedDeviceName(Context context) {
		// Name and address are written together by SetInfo.setPrint into the shared "print" file;
		// both are "" until setPrint has run.
		SharedPreferences settings = context.getSharedPreferences("print",0);
		return settings.getString("SelectedDeviceName", "");
	}
	
	public static String getPrintSelectedBDAddress(Context context) {
		SharedPreferences settings = context.getSharedPreferences("print",0);
		return settings.getString("SelectedBDAddress", "");
	}
	
	/**
	 * Defaults to true; written by SetInfo.setIstwo.
	 */
	public static boolean getIstwo(Context context) {
		SharedPreferences settings = context.getSharedPreferences("print",0);
		return settings.getBoolean("istwo", true);
	}
	
	/**
	 * SetInfo.setIsConnect and SetInfo.setPrintIsconnect both write this "isconnect" key, so
	 * whichever ran last decides the result; false when unset.
	 */
	public static boolean getPrintConnect(Context context) {
		SharedPreferences settings = context.getSharedPreferences("print",0);
		return settings.getBoolean("isconnect", false);
	}
	
	/**
	 * Kept as text by SetInfo.setPrintSize; "58" when unset.
	 */
	public static String getPrintSize(Context context) {
		SharedPreferences settings = context.getSharedPreferences("print",0);
		return settings.getString("size", "58");
	}

	public static boolean getIsCheckUpdate(Context context) {
		SharedPreferences settings = context.getSharedPreferences("ischeckupdate", 0);
		return settings.getBoolean("ischeckupdate", false);
	}

	/**
	 * Shares the "print" file with size; written by SetInfo.setPrintMode, "thermal" when unset.
	 */
	public static String getPrintMode(Context context) {
		SharedPreferences settings = context.getSharedPreferences("print",0);
		return settings.getString("mode", "thermal");
	}

    /**
     * getCode, getshopid, getadminid and getshopname each read their own single-key file with
     * default "111". These are separate from the shopid, adminid and shopname inside the "shop"
     * file read by getShop.
     */
    public static String getCode(Context context) {
    	SharedPreferences settings = context.getSharedPreferences("CODE",0);
		return settings.getString("code", "111");
	}

    public static String getshopid(Context context) {
    	SharedPreferences settings = context.getSharedPreferences("ShopId",0);
		return settings.getString("ShopId", "111");
	}

    public static String getadminid(Context context) {
    	SharedPreferences settings = context.getSharedPreferences("Adminid",0);
		return settings.getString("adminid", "111");
	}
    
    public static String getshopname(Context context) {
    	SharedPreferences settings = context.getSharedPreferences("shopname",0);
		return settings.getString("shopname", "111");
	}

    /**
     * Written by SetInfo.setBtMac.
     */
    public static String getMac(Context context) {
        SharedPreferences settings = context.getSharedPreferences("mac",0);
        return settings.getString("mac", "");
    }

    /**
     * Written by SetInfo.setPrintDevice; "01" when unset.
     */
    public static String getPrintDevice(Context context) {
        SharedPreferences settings = context.getSharedPreferences("PrintDevice",0);
        return settings.getString("PrintDevice", "01");
    }

    /**
     * File and key are both "mk_area", written by SetInfo.setMarketArea.
     */
    public static String getMarket_area(Context context) {
        SharedPreferences settings = context.getSharedPreferences("mk_area",0);
        return settings.getString("mk_area", "");
    }

    /**
     * File and key are both "tergraio", written by SetInfo.setPayintergraio.
     */
    public static String getPayintergraio(Context context){
        SharedPreferences settings = context.getSharedPreferences("tergraio",0);
        return settings.getString("tergraio", "");
    }


}
