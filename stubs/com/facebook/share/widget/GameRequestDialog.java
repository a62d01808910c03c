// Stand-in for the Facebook SDK's game request dialog. The request screen is started for a
// result: RESULT_OK sends it, RESULT_CANCELED cancels, anything else is an error.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog {
	private static final int GAME_REQUEST_CODE = 64213;
	private final Activity activity;

	public GameRequestDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
		callbackManager.registerCallback(GAME_REQUEST_CODE, callback, data -> new Result());
	}

	public void show(GameRequestContent content) {
		Intent intent = new Intent().setComponent(new ComponentName(activity, "com.facebook.FacebookActivity"))
				.putExtra("to", content.getTo())
				.putExtra("message", content.getMessage())
				.putExtra("title", content.getTitle());
		activity.startActivityForResult(intent, GAME_REQUEST_CODE);
	}

	public static class Result {
	}
}
