// Stand-in for the HPRT printer SDK's settings helper (HPRTAndroidSDK.PublicFunction): keeps
// values in the app's shared preferences.
package HPRTAndroidSDK;

import android.content.Context;

public class PublicFunction {
	private Context context;

	public PublicFunction(Context context) {
		this.context = context;
	}

	public void WriteSharedPreferencesData(String key, String value) {
		context.getSharedPreferences("HPRT", Context.MODE_PRIVATE).edit().putString(key, value)
				.commit();
	}
}
