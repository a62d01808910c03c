// Stand-in for the Facebook SDK: hands an activity result to whatever registered its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class CallbackManager {
	private final Map<Integer, BiConsumer<Integer, Intent>> handlers = new HashMap<>();

	/**
	 * RESULT_OK gives callback the result that success reads from the data, or the error it
	 * throws; RESULT_CANCELED cancels; any other result code is an error.
	 */
	public <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback, Function<Intent, RESULT> success) {
		handlers.put(requestCode, (resultCode, data) -> {
			if (resultCode == Activity.RESULT_OK) {
				try {
					callback.onSuccess(success.apply(data));
				} catch (FacebookException error) {
					callback.onError(error);
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				callback.onCancel();
			} else {
				callback.onError(new FacebookException("Result code " + resultCode));
			}
		});
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		BiConsumer<Integer, Intent> handler = handlers.get(requestCode);
		if (handler == null) {
			return false;
		}
		handler.accept(resultCode, data);
		return true;
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}
}
