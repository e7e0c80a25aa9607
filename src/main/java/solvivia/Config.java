/*
 * Keeps app-wide static values; getScreenSize fills DisplayMetrics from the activity's default
 * display and returns its pixel width and height under the keys "width" and "height" in a new map.
 */
package solvivia;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class Config {

    /** 系统版本号 */
    public static int VersionCode;
    /** 屏幕宽高 width, height */
    public static Map<String, Integer> ScreenMap;

    /** 获取屏幕宽高 */
    public static Map<String, Integer> getScreenSize(Context context, Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("width", dm.widthPixels);
        map.put("height", dm.heightPixels);
        return map;
    }
}
