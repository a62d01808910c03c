package com.calroVik.Facebook;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's C++ side under Robolectric: records each native callback that reaches it.
 */
@Implements(FacebookManager.class)
public class ShadowFacebookManager {
	public static final List<String> reached = new ArrayList<>();

	@Implementation
	protected static void nativeFacebookCallback(long callback) {
		reached.add("callback " + callback);
	}

	@Implementation
	protected static void nativeFacebookIntCallback(long callback, int value) {
		reached.add("callback " + callback + " value " + value);
	}
}
