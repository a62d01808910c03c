/*
 * Bridges the Facebook SDK to native game code. Each request takes long callback handles from the
 * native side and passes them back through the native methods on the GL thread once its result is
 * ready, while SDK and dialog work runs on the UI thread. initialize must run first, and
 * onActivityResult must be forwarded so the shared CallbackManager delivers login and game-request
 * results. logIn arms a pending LOGIN whose success triggers loadUserInfo, which fetches and
 * caches the user with up to 250 friends; getInvitableFriendsTokens caches the invitable list. The
 * getters read those static caches and return placeholder values instead of throwing.
 */
package com.calroVik.Facebook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calroVik.match4Family.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager {
	private static final String TAG = "EEC - FacebookManager";
	private static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

	private static CallbackManager callbackManager;

	/**
	 * Set to LOGIN only by logIn; the shared login callback acts on a result only while it is
	 * LOGIN, and each of its three outcomes resets it to NONE.
	 */
	private static REQUEST_TYPE requestType = REQUEST_TYPE.NONE;
	private static int RC_REQUEST = 64210;
	/**
	 * Zero means no handle is pending; the cancel paths skip the native call when cancelCallback
	 * holds it, and stored handles are reset to it after firing.
	 */
	private static long DEFAULT_CALLBACK = 0;
	private static long cancelCallback;
	private static long callback;
	private static Cocos2dxActivity mActivity = null;

	//region local user Vars
	private static JSONObject userLocal = null;
	/**
	 * Both lists stay null until loaded, which the count getters report as -1; friends comes from
	 * loadUserInfo and invitableFriends from getInvitableFriendsTokens.
	 */
	private static JSONArray friends = null;
	private static JSONArray invitableFriends = null;
	//endregion

	public static void initialize(Cocos2dxActivity activity, Bundle savedInstanceState) {
		mActivity = activity;

		FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		// One callback serves every login attempt, so which request it answers is told by
		// requestType and the handles stored in logIn.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				Log.i(TAG, "Initialize Success");
				if (requestType == REQUEST_TYPE.LOGIN) {
					// Uses the handle stored by logIn, which loadUserInfo resets after firing.
					loadUserInfo(callback);
				}

				requestType = REQUEST_TYPE.NONE;
			}

			@Override
			public void onCancel() {
				// Cancel and error are handled the same way: any token left behind is logged out,
				// and the stored cancel handle fires once on the GL thread and is then cleared.
				if (requestType == REQUEST_TYPE.LOGIN) {
					if (AccessToken.getCurrentAccessToken() != null) {
						LoginManager.getInstance().logOut();
					}

					if (cancelCallback != DEFAULT_CALLBACK) {
						mActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeFacebookCallback(cancelCallback);
								cancelCallback = DEFAULT_CALLBACK;
							}
						});
					}
				}

				requestType = REQUEST_TYPE.NONE;
			}

			@Override
			public void onError(FacebookException exception) {
				// Same handling as onCancel.
				if (requestType == REQUEST_TYPE.LOGIN) {
					if (AccessToken.getCurrentAccessToken() != null) {
						LoginManager.getInstance().logOut();
					}

					if (cancelCallback != DEFAULT_CALLBACK) {
						mActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeFacebookCallback(cancelCallback);
								cancelCallback = DEFAULT_CALLBACK;
							}
						});
					}
				}

				requestType = REQUEST_TYPE.NONE;
			}
		});
	}

	//region login Methods

	public static void logIn(long callback, long cancelCallback) {
		// The handles are stored because the result arrives later through the registered login
		// callback, not from this call.
		FacebookManager.callback = callback;
		FacebookManager.cancelCallback = cancelCallback;

		List<String> permissions = new ArrayList<>();
		permissions.add("email");
		permissions.add("user_friends");
		LoginManager.getInstance().logInWithReadPermissions(mActivity, permissions);
		requestType = REQUEST_TYPE.LOGIN;
	}

	/**
	 * Restores the user from an existing token without a login screen; with no token nothing runs
	 * and the callback never fires.
	 */
	public static void logInShadow(long callback) {
		if (AccessToken.getCurrentAccessToken() != null) {
			loadUserInfo(callback);
		}
	}

	/**
	 * Clears the cached user and friends so the next loadUserInfo fetches again; invitableFriends
	 * stays cached.
	 */
	public static void logOut() {
		LoginManager.getInstance().logOut();
		userLocal = null;
		friends = null;
	}

	public static void logOut(final long callback, final long callbackCancel) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
				// A tap outside does not close the dialog; each button fires its own handle on the
				// GL thread.
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setTitle(mActivity.getString(R.string.FACEBOOK_LOGOUT_TITLE));
				alertDialog.setMessage(mActivity.getString(R.string.FACEBOOK_LOGOUT_MESSAGE));
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, mActivity.getString(R.string.YES),
										new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						FacebookManager.logOut();
						mActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeFacebookCallback(callback);
							}
						});

						dialog.dismiss();
					}
				});

				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, mActivity.getString(R.string.NO),
										new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeFacebookCallback(callbackCancel);
							}
						});

						dialog.dismiss();
					}
				});

				alertDialog.show();
			}
		});
	}

	public static boolean isSessionActive() {
		return AccessToken.getCurrentAccessToken() != null;
	}

	//endregion

	//region user Methods

	public static void loadUserInfo(final long callback) {
		// Once userLocal is set, the callback fires without a new request.
		if (userLocal == null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
																		new GraphRequest.GraphJSONObjectCallback() {
						@Override
						public void onCompleted(JSONObject user, GraphResponse response) {
							// With a missing user or an error no callback fires and userLocal
							// stays null, so a later call sends a new request.
							if (user != null && response.getError() == null) {
								try {
									userLocal = user;
									// "friends" is missing when the user declines user_friends: no friends then.
									friends = userLocal.has("friends") ? userLocal.getJSONObject("friends").getJSONArray("data") : new JSONArray();

									mActivity.runOnGLThread(new Runnable() {
										@Override
										public void run() {
											nativeFacebookCallback(callback);
											FacebookManager.callback = DEFAULT_CALLBACK;
										}
									});
								} catch (JSONException jsone) {
									Log.d(TAG, "Error loadUserInfo" + jsone.getMessage());
								}
							}
						}
					});

					Bundle parameters = new Bundle();
					// The friends edge is capped at 250 entries; the user getters below read the
					// other listed fields.
					parameters.putString("fields", "friends.limit(250),id,first_name,last_name,email,gender,locale");
					request.setParameters(parameters);
					request.executeAsync();
				}
			});
		} else {
			mActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					nativeFacebookCallback(callback);
					FacebookManager.callback = DEFAULT_CALLBACK;
				}
			});
		}
	}

	public static String getUserIDString() {
		// Gives an empty string with no user and a single space when the id field cannot be read;
		// the other user getters give a single space in both cases.
		String s = " ";
		try {
			s = userLocal != null ? userLocal.getString("id") : "";
		} catch (JSONException jsone) {}

		return s;
	}

	public static long getUserID(){
		// 0 means no user is loaded; otherwise the id string is parsed as a decimal long.
		return userLocal != null ? Long.parseLong(getUserIDString()) : 0;
	}

	public static String getUserName() {
		String s = " ";
		try {
			s = userLocal != null ? userLocal.getString("first_name") : " ";
		} catch (JSONException jsone) {}

		return s;
	}

	public static String getUserLastName() {
		String s = " ";
		try {
			s = userLocal != null ? userLocal.getString("last_name") : " ";
		} catch (JSONException jsone) {}

		return s;
	}

	public static String getUserEmail() {
		String s = " ";
		try {
			s = userLocal != null ? userLocal.getString("email") : " ";
		} catch (JSONException jsone) {}

		return s;
	}

	public static String getUserGender() {
		String s = " ";
		try {
			s = userLocal != null ? userLocal.getString("gender") : " ";
		} catch (JSONException jsone) {}

		return s;
	}

	public static String getUserLocale() {
		String s = " ";
		try {
			s = userLocal != null ? userLocal.getString("locale") : " ";
		} catch (JSONException jsone) {}

		return s;
	}

	//endregion

	//region friends Methods

	public static int getFriendsCount() {
		// -1 means the list was never loaded or was cleared by logOut; 0 means a loaded but empty
		// list.
		return friends != null ? friends.length() : -1;
	}

	public static String getFriendIdAt(int index) {
		String s = "";
		JSONObject friend;
		try {
			// Any failure, such as an index out of range or an unloaded list, is swallowed and
			// yields an empty string.
			friend = (JSONObject) friends.get(index);
			s = friend.getString("id");
		} catch (JSONException jsone) {

			} catch (Exception e) {

				}

		return s;
	}

	public static String getFriendNameAt(int index) {
		String s = "";
		JSONObject friend;
		try {
			// Same fallback as getFriendIdAt, reading name instead of id.
			friend = (JSONObject) friends.get(index);
			s = friend.getString("name");
		} catch (JSONException jsone) {

			} catch (Exception e) {

				}

		return s;
	}

	public static void getInvitableFriendsTokens(final long callback) {
		// A non-empty cache answers at once; an empty or missing one triggers a new request, so a
		// fetch that failed is tried again on the next call.
		if (invitableFriends != null && invitableFriends.length() > 0) {
			mActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					nativeFacebookCallback(callback);
				}
			});
		} else {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Bundle parameters = new Bundle();
					parameters.putString("limit", "500");

					GraphRequest graphRequest = new GraphRequest();
					graphRequest.setAccessToken(AccessToken.getCurrentAccessToken());
					graphRequest.setParameters(parameters);
					graphRequest.setGraphPath("/me/invitable_friends");
					graphRequest.setHttpMethod(HttpMethod.GET);
					graphRequest.setCallback(new GraphRequest.Callback() {
						@Override
						public void onCompleted(GraphResponse response) {
							try {
								if (response.getError() == null) {
									invitableFriends = response.getJSONObject().getJSONArray("data");
								} else {
									// An error still caches an empty array and fires the callback,
									// so callers then see a count of 0 rather than -1.
									invitableFriends = new JSONArray();
								}

								// Skipped when reading the response throws, so the native side
								// then gets no callback.
								mActivity.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										nativeFacebookCallback(callback);
									}
								});
							} catch (JSONException jsone) {
									} catch (Exception e) {

										}
						}
					});

					graphRequest.executeAsync();
				}
			});
		}
	}

	public static String getInvitableFriendTokenImageURLAt(int index) {
		String s= "";
		JSONObject friend, picture, data;
		try {
			// Reads picture.data.url of the entry; any missing level yields an empty string.
			friend = (JSONObject) invitableFriends.get(index);
			picture = (JSONObject) friend.get("picture");
			data = (JSONObject) picture.get("data");

			s = data.getString("url");
		} catch (JSONException jsone) {

			} catch (Exception e) {

				}

			return s;
	}

	public static String getInvitableFriendToken(int index) {
		String s= "";
		JSONObject friend;
		try {
			friend = (JSONObject) invitableFriends.get(index);
			// This id is what inviteFriends sends as a recipient.
			s = friend.getString("id");
		} catch (JSONException jsone) {

			} catch (Exception e) {

				}

		return s;
	}

	public static String getInvitableFriendTokenNameAt(int index) {
		String s= "";
		JSONObject friend;
		try {
			friend = (JSONObject) invitableFriends.get(index);
			s = friend.getString("name");
		} catch (JSONException jsone) {

			} catch (Exception e) {

				}

		return s;
	}

	public static int getInvitableFriendsTokenCount() {
		// As with getFriendsCount, -1 means not loaded.
		return invitableFriends != null ? invitableFriends.length() : -1;
	}

	public static void inviteFriends(final String ids, final long callback) {
		final String[] positions = ids.split(",");
		try {
			final StringBuilder sb = new StringBuilder();
			for (String position : positions) {
				// A bad position throws before the dialog is built and the exception is swallowed,
				// so no dialog opens and no callback fires.
				JSONObject object = (JSONObject) invitableFriends.get(Integer.parseInt(position));
				// ids holds comma-separated positions into invitableFriends: "0,3" builds
				// ",tokA,tokD", and the substring below drops the leading comma to send
				// "tokA,tokD".
				sb.append(",").append(object.get("id"));
			}

			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameRequestContent content = new GameRequestContent.Builder().setTo(sb.substring(",".length()))
						.setMessage(mActivity.getString(R.string.INVITATION_MESSAGE))
						.setTitle(mActivity.getString(R.string.INVITE_BUTTON))
						.build();

					GameRequestDialog dialog = new GameRequestDialog(mActivity);
					dialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
						@Override
						public void onSuccess(GameRequestDialog.Result result) {
							mActivity.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									// Passes the number of positions in ids, e.g. 2 for "0,3".
									nativeFacebookIntCallback(callback, positions.length);
								}
							});
						}

						@Override
						public void onCancel() {
							// Cancel and error are only logged; no native callback fires.
							Log.i(TAG, "onCancel: inviteFriends");
						}

						@Override
						public void onError(FacebookException error) {
							Log.i(TAG, "onError: inviteFriends");
						}
					});

					dialog.show(content);
				}
			});
		} catch (JSONException jsone) {

			} catch (Exception e) {

				}
	}

	//endregion

	//region native Methods
	public static native void nativeFacebookCallback(long callback);
	/**
	 * Like nativeFacebookCallback but with an int result; inviteFriends uses it for the invite
	 * count.
	 */
	public static native void nativeFacebookIntCallback(long callback, int value);

	//endregion

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Must be forwarded from the Activity's own onActivityResult after initialize, so login
		// and game-request results reach their registered callbacks.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	private enum REQUEST_TYPE {
		NONE, LOGIN;
	}
}
