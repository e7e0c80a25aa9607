/*
 * Writes settings into Android SharedPreferences, with one static setter per value or group of
 * values. Each setter opens a named file in private mode (0), puts values through an Editor and
 * calls commit, which writes synchronously before returning. Every file and key name here matches
 * the one read by the corresponding getter in GetInfo; if either side is renamed, the getter
 * silently falls back to its default. Group setters (setShop, setSystitle, setPrint) put several
 * keys into one Editor so a single commit stores them together. Values are stored as given, except
 * in setUrl and setUrl_yanshi, which append a path to the base address.
 */
package com.cx.cxds.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.cx.cxds.bean.Shop;
import com.cx.cxds.bean.Systitle;

/**
 * Holds no state; every method is static and takes a fresh Editor per call, so calls are
 * independent of each other.
 */
public class SetInfo {
	
	
	/**
	 * 设置URL
	 */
	public static void setUrl(Context context, String url, String id) {
		SharedPreferences settings = context.getSharedPreferences("setting", 0);
		SharedPreferences.Editor editor = settings.edit();
		// Plain concatenation, so the base must end with a slash: "abc/" becomes
		// "abc/api/cx/do.asp", but "abc" would become "abcapi/cx/do.asp".
		editor.putString("strUrl", url + "api/cx/do.asp");
		// The id lands in the "setting" file, which GetInfo.getId does not read.
		editor.putString("id", id);
		editor.commit();
	}
	
	
	/**
	 * 设置URL
	 */
	public static void setUrl_yanshi(Context context, String url, String id) {
		// Same as setUrl but into "setting_yanshi", read by GetInfo.getURL_yanshi; the same suffix
		// and trailing-slash rule applies.
		SharedPreferences settings = context.getSharedPreferences("setting_yanshi", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("strUrl", url + "api/cx/do.asp");
		editor.putString("id", id);
		editor.commit();
	}

	/**
	 * 设置URL
	 */
	public static void setUrl_new(Context context, String url, String id) {
		SharedPreferences settings = context.getSharedPreferences("setting_new", 0);
		SharedPreferences.Editor editor = settings.edit();
		// Stores the base unchanged, and GetInfo.getURL_new returns it as is; the id stored
		// alongside is the one GetInfo.getId returns.
		editor.putString("strUrl", url);
		editor.putString("id", id);
		editor.commit();
	}

	/**
	 * 设置URL
	 */
	public static void setUrl_new_yanshi(Context context, String url, String id) {
		// Same as setUrl_new but into "setting_new_yanshi"; the id stored here is not read by
		// GetInfo.getId, which reads only "setting_new".
		SharedPreferences settings = context.getSharedPreferences("setting_new_yanshi", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("strUrl", url);
		editor.putString("id", id);
		editor.commit();
	}

	/**
	 * 保存shop信息
	 */

	public static void setShop(Context context, Shop shop) {
		// Writes nine Shop fields into the "shop" file for GetInfo.getShop. Putting a null string
		// acts as removing the key, so a null field later reads back as that field's default in
		// getShop.
		SharedPreferences settings = context.getSharedPreferences("shop", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("adminid", shop.getAdminid());
		editor.putString("adminname", shop.getAdminname());
		editor.putString("permission", shop.getPermission());
		editor.putString("shopid", shop.getShopid());
		editor.putString("shopname", shop.getShopname());

		editor.putString("role", shop.getRole());
		
		editor.putString("adminpsd", shop.getAdminpsd());
		
		editor.putString("name", shop.getName());
		editor.putString("shoptel", shop.getShoptel());
		
		// One commit stores all nine keys together, so the order of the puts above does not
		// matter.
		editor.commit();
	}

	/**
	 * 保存baocun标志
	 */

	public static void setisbaocun(Context context, boolean baocun) {
		// Read back by GetInfo.getIsbaocun, which returns false until this runs.
		SharedPreferences settings = context.getSharedPreferences("baocun", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("baocun", baocun);
		editor.commit();
	}

	/**
	 * 设置print
	 */
	public static void setPrint(Context context,String SelectedDeviceName, String SelectedBDAddress ) {
		// Name and address go into one commit, so the pair read by the two print getters stays
		// consistent. The other "print" keys (istwo, isconnect, size, mode) keep their values,
		// because an Editor only changes the keys put into it.
		SharedPreferences settings = context.getSharedPreferences("print", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("SelectedDeviceName", SelectedDeviceName);
		editor.putString("SelectedBDAddress", SelectedBDAddress);
		editor.commit();
	}

	/**
	 * 设置istwo
	 */
	public static void setIstwo(Context context, boolean is ) {
		// Read by GetInfo.getIstwo, which defaults to true.
		SharedPreferences settings = context.getSharedPreferences("print", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("istwo", is);
		editor.commit();
	}
	/**
	 * 保存打印机连接状态
	 */

	public static void setIsConnect(Context context,boolean is) {
		// setIsConnect and setPrintIsconnect write the identical "print"/"isconnect" key, so
		// either may be used; GetInfo.getPrintConnect sees whichever ran last.
		SharedPreferences settings = context.getSharedPreferences("print", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isconnect", is);
		editor.commit();
	}
	/**
	 * 保存打印机连接状态
	 */

    public static void setPrintIsconnect(Context context,boolean isconnect) {
        // Same key and file as setIsConnect.
        SharedPreferences settings = context.getSharedPreferences("print", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isconnect", isconnect);
        editor.commit();
    }

    /**
     * 设置打印机的类型
     */

    public static void setPrintSize(Context context,String size) {
        SharedPreferences settings = context.getSharedPreferences("print", 0);
        SharedPreferences.Editor editor = settings.edit();
        // Stored as text; GetInfo.getPrintSize returns "58" until this runs.
        editor.putString("size", size);
        editor.commit();
    }

    /**
     * 保存exptype
     */

    public static void setExptype(Context context,String exptype) {
        SharedPreferences settings = context.getSharedPreferences("exptype", 0);
        SharedPreferences.Editor editor = settings.edit();
        // The value goes under key "type" in the "exptype" file, matching GetInfo.getExptype.
        editor.putString("type", exptype);
        editor.commit();
    }

    /**
     * 设置IC
     */

	public static void setIsIC(Context context, boolean isconnect) {
		SharedPreferences settings = context.getSharedPreferences("ic", 0);
		SharedPreferences.Editor editor = settings.edit();
		// The parameter named isconnect is stored under "ic" and read by GetInfo.getIsIC.
		editor.putBoolean("ic", isconnect);
		editor.commit();

	}

	/**
	 * 设置systitle
	 */

	public static void setSystitle(Context context, Systitle systitle) {
		// Writes the fifteen Systitle strings read by GetInfo.getSystitle; footers are put before
		// headers, but the single commit stores them all together, so the order is irrelevant.
		SharedPreferences settings = context.getSharedPreferences("systitle", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("systitle", systitle.getSystitle());
		editor.putString("copyright", systitle.getCopyright());
		editor.putString("integralpayrio",systitle.getIntegralpayrio());
		editor.putString("iscardintegral", systitle.getIscardintegral());
		editor.putString("iscashintegral", systitle.getIscashintegral());
		editor.putString("isiintegral", systitle.getIsiintegral());
		
		editor.putString("footer1", systitle.getFooter1());
		editor.putString("footer2", systitle.getFooter2());
		editor.putString("footer3", systitle.getFooter3());
		editor.putString("header1", systitle.getHeader1());
		editor.putString("header2", systitle.getHeader2());
		editor.putString("header3", systitle.getHeader3());
		editor.putString("isopencm", systitle.getIsopencm());
		editor.putString("isfunums", systitle.getIsfunums());
		editor.putString("merfilesdis", systitle.getMerfilesdis());
		editor.commit();

	}
	
	/**
	 * 设置是否开启打印
	 */
	
	
	public static void setIsPrint(Context context, boolean isconnect) {
		SharedPreferences settings = context.getSharedPreferences("isprint", 0);
		SharedPreferences.Editor editor = settings.edit();
		// GetInfo.getIsPrint defaults to true, so only storing false changes what it returns.
		editor.putBoolean("isprint", isconnect);
		editor.commit();
	}
	
	public static void setIsCheckUpdate(Context context, boolean isconnect) {
		SharedPreferences settings = context.getSharedPreferences("ischeckupdate", 0);
		SharedPreferences.Editor editor = settings.edit();
		// Read by GetInfo.getIsCheckUpdate, which defaults to false.
		editor.putBoolean("ischeckupdate", isconnect);
		editor.commit();
	}

	/**
     * 设置打印机的类型
     */

	public static void setPrintMode(Context context,String size) {
		SharedPreferences settings = context.getSharedPreferences("print", 0);
		SharedPreferences.Editor editor = settings.edit();
		// The parameter named size is stored under "mode", not "size", and read by
		// GetInfo.getPrintMode, which falls back to "thermal".
		editor.putString("mode", size);
		editor.commit();
	}
	
    public static void set_code(Context context,String code) {
    	SharedPreferences settings = context.getSharedPreferences("CODE", 0);
		SharedPreferences.Editor editor = settings.edit();
		// Read by GetInfo.getCode, default "111".
		editor.putString("code", code);
		editor.commit();
	}
    
    
    public static void set_shopid(Context context,String shopid) {
    	SharedPreferences settings = context.getSharedPreferences("ShopId", 0);
		SharedPreferences.Editor editor = settings.edit();
		// Written to its own "ShopId" file; the shopid inside the "shop" file is left unchanged.
		editor.putString("ShopId", shopid);
		editor.commit();
	}
    
    public static void set_admin(Context context,String shopid) {
    	SharedPreferences settings = context.getSharedPreferences("Adminid", 0);
		SharedPreferences.Editor editor = settings.edit();
		// The parameter named shopid is stored as "adminid" in the "Adminid" file, read by
		// GetInfo.getadminid; the adminid in the "shop" file is not touched.
		editor.putString("adminid", shopid);
		editor.commit();
	}
    public static void setshopname(Context context, String shopid) {
        SharedPreferences settings = context.getSharedPreferences("shopname",0);
        SharedPreferences.Editor editor = settings.edit();
        // The parameter named shopid is stored as "shopname" in its own file, read by
        // GetInfo.getshopname.
        editor.putString("shopname",shopid);
        editor.commit();
    }
    
    
    public static void setpermssion(Context context, String permission) {
        SharedPreferences settings = context.getSharedPreferences("Permission",0);
        SharedPreferences.Editor editor = settings.edit();
        // Writes the "Permission" file read by GetInfo.getPermission, separate from the permission
        // kept by setShop.
        editor.putString("permission",permission);
        editor.commit();
    }

    public static void setBtMac(Context context, String mac) {
        SharedPreferences settings = context.getSharedPreferences("mac",0);
        SharedPreferences.Editor editor = settings.edit();
        // Read back by GetInfo.getMac, default "".
        editor.putString("mac",mac);
        editor.commit();
    }

    public static void setPrintDevice(Context context, String PrintDevice) {
        SharedPreferences settings = context.getSharedPreferences("PrintDevice",0);
        SharedPreferences.Editor editor = settings.edit();
        // Read by GetInfo.getPrintDevice, which returns "01" until this runs.
        editor.putString("PrintDevice",PrintDevice);
        editor.commit();
    }
    
    public static void setMarketArea(Context context, String PrintDevice) {
        SharedPreferences settings = context.getSharedPreferences("mk_area",0);
        SharedPreferences.Editor editor = settings.edit();
        // The parameter named PrintDevice is stored under "mk_area" and read by
        // GetInfo.getMarket_area.
        editor.putString("mk_area",PrintDevice);
        editor.commit();
    }

    public static void setPayintergraio(Context context,String tergraio){
        SharedPreferences settings = context.getSharedPreferences("tergraio",0);
        SharedPreferences.Editor editor = settings.edit();
        // Read back by GetInfo.getPayintergraio, default "".
        editor.putString("tergraio",tergraio);
        editor.commit();
    }
}
