// Stand-in for the Facebook SDK's sign-in. The login screen is started for a result: RESULT_OK
// with a "user_id" extra makes that user's token current, RESULT_CANCELED cancels, anything else
// is an error.
package com.facebook.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
	private static final int LOGIN_REQUEST_CODE = 64206;
	private static final LoginManager INSTANCE = new LoginManager();

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(LOGIN_REQUEST_CODE, callback, data -> {
			String userId = data != null ? data.getStringExtra("user_id") : null;
			if (userId == null) {
				throw new FacebookException("No user in the login result");
			}
			AccessToken.setCurrentAccessToken(new AccessToken(userId));
			return new LoginResult();
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent().setComponent(new ComponentName(activity, "com.facebook.FacebookActivity"))
				.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
		activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
