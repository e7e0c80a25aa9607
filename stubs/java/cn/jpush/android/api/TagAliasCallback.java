/*
 * Stands in for the JPush push SDK (cn.jpush.android.api), a push service no registry serves.
 * Plain stand-in.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
