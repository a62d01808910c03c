// Stand-in for the Facebook SDK: the signed-in user's token. The current one is kept in the app's
// preferences, so it outlives a restart as the SDK's cache does.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessToken {
	private static final String USER_ID = "userId";
	private final String userId;

	public AccessToken(String userId) {
		this.userId = userId;
	}

	public static AccessToken getCurrentAccessToken() {
		String userId = cache().getString(USER_ID, null);
		return userId != null ? new AccessToken(userId) : null;
	}

	public static void setCurrentAccessToken(AccessToken token) {
		cache().edit().putString(USER_ID, token != null ? token.userId : null).commit();
	}

	private static SharedPreferences cache() {
		return FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.AccessToken", Context.MODE_PRIVATE);
	}
}
