package com.calroVik.Facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.calroVik.match4Family.AppActivity;
import com.calroVik.match4Family.R;
import com.facebook.GraphRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookManagerTest {
	/**
	 * Two friends and no gender, so getUserGender keeps its blank default.
	 */
	private static final String USER = "{id: '1001', first_name: 'Ana', last_name: 'Ruiz', email: 'ana@example.com',"
			+ " locale: 'es_ES', friends: {data: [{id: '2002', name: 'Luis'}, {id: '3003', name: 'Eva'}]}}";
	/**
	 * The second friend has no picture, which is why its image URL reads empty.
	 */
	private static final String INVITABLE = "{data: [{id: 'tokA', name: 'Marta', picture: {data: {url: 'https://example.com/a.png'}}},"
			+ " {id: 'tokB', name: 'Pablo'}]}";

	private static final List<String> reached = ShadowFacebookManager.reached;
	private AppActivity activity;

	@Before
	public void start() throws Exception {
		// Each test starts as a new process of the game would.
		for (String name : new String[] {"userLocal", "friends", "invitableFriends"}) {
			// These static fields outlive a test, so they are set back to null by reflection.
			Field field = FacebookManager.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		reached.clear();
		GraphRequest.hold("/me", new JSONObject(USER));
		GraphRequest.hold("/me/invitable_friends", new JSONObject(INVITABLE));
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void logInLoadsTheUserAndFriends() {
		// Before any login the getters give their defaults: empty ID, 0, a single space for names
		// and -1 friends, which differs from the 0 of a user without friends.
		assertEquals("", FacebookManager.getUserIDString());
		assertEquals(0, FacebookManager.getUserID());
		assertEquals(" ", FacebookManager.getUserName());
		assertEquals(-1, FacebookManager.getFriendsCount());

		logIn();

		// Only the success callback, 1, fires, and only once the /me answer has been read.
		assertEquals(List.of("callback 1"), reached);
		assertTrue(FacebookManager.isSessionActive());
		assertEquals("1001", FacebookManager.getUserIDString());
		assertEquals(1001L, FacebookManager.getUserID());
		assertEquals("Ana", FacebookManager.getUserName());
		assertEquals("Ruiz", FacebookManager.getUserLastName());
		assertEquals("ana@example.com", FacebookManager.getUserEmail());
		assertEquals("es_ES", FacebookManager.getUserLocale());
		assertEquals(" ", FacebookManager.getUserGender());
		assertEquals(2, FacebookManager.getFriendsCount());
		assertEquals("3003", FacebookManager.getFriendIdAt(1));
		assertEquals("Luis", FacebookManager.getFriendNameAt(0));
		// Indexes past either end give empty strings instead of throwing.
		assertEquals("", FacebookManager.getFriendIdAt(2));
		assertEquals("", FacebookManager.getFriendNameAt(-1));
	}

	@Test
	public void logInCancelledOrFailedCallsCancelOnce() {
		FacebookManager.logIn(1, 2);
		// A cancelled login screen calls back 2, the cancel callback.
		answer(Activity.RESULT_CANCELED, null);
		assertEquals(List.of("callback 2"), reached);
		assertFalse(FacebookManager.isSessionActive());

		logIn();
		FacebookManager.logIn(3, 4);
		answer(Activity.RESULT_FIRST_USER, null);
		assertEquals(List.of("callback 2", "callback 1", "callback 4"), reached);
		assertFalse(FacebookManager.isSessionActive());
	}

	@Test
	public void logInShadowNeedsAnEarlierToken() throws Exception {
		// With no token yet, the shadow login calls nothing back.
		FacebookManager.logInShadow(7);
		ShadowLooper.idleMainLooper();
		assertEquals(List.of(), reached);

		// The first /me request fails, so no user is loaded.
		GraphRequest.hold("/me", null);
		// With /me failing, the login gives no callback at all, not even the cancel one.
		logIn();
		assertEquals(List.of(), reached);

		GraphRequest.hold("/me", new JSONObject(USER));
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertTrue(FacebookManager.isSessionActive());
		FacebookManager.logInShadow(7);
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("callback 7"), reached);
		assertEquals("Ana", FacebookManager.getUserName());

		// With the user already loaded, the callback still fires.
		FacebookManager.logInShadow(8);
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("callback 7", "callback 8"), reached);
	}

	@Test
	public void logInWithoutTheFriendsPermissionStillCallsBack() throws Exception {
		JSONObject user = new JSONObject(USER);
		// A user who refused the friends permission has no friends key; the count becomes 0, not
		// the -1 of no user.
		user.remove("friends");
		GraphRequest.hold("/me", user);

		logIn();
		assertEquals(List.of("callback 1"), reached);
		assertEquals("Ana", FacebookManager.getUserName());
		assertEquals(0, FacebookManager.getFriendsCount());
	}

	@Test
	public void logOutAsksFirst() {
		logIn();

		FacebookManager.logOut(8, 9);
		// The logout asks in a dialog; its negative button calls back 9 and keeps the session.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(List.of("callback 1", "callback 9"), reached);
		assertTrue(FacebookManager.isSessionActive());

		FacebookManager.logOut(8, 9);
		// Confirming calls back 8 and returns every getter to its pre-login default.
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of("callback 1", "callback 9", "callback 8"), reached);
		assertFalse(FacebookManager.isSessionActive());
		assertEquals("", FacebookManager.getUserIDString());
		assertEquals(-1, FacebookManager.getFriendsCount());
	}

	@Test
	public void invitableFriendsAreFetchedOnceAndErrorsLeaveNone() {
		// Without a session the request fails.
		FacebookManager.getInvitableFriendsTokens(10);
		ShadowLooper.idleMainLooper();
		// Even the failed request calls back, and leaves a count of 0.
		assertEquals(List.of("callback 10"), reached);
		assertEquals(0, FacebookManager.getInvitableFriendsTokenCount());

		logIn();
		FacebookManager.getInvitableFriendsTokens(11);
		ShadowLooper.idleMainLooper();
		assertEquals(2, FacebookManager.getInvitableFriendsTokenCount());
		assertEquals("tokB", FacebookManager.getInvitableFriendToken(1));
		assertEquals("Marta", FacebookManager.getInvitableFriendTokenNameAt(0));
		assertEquals("https://example.com/a.png", FacebookManager.getInvitableFriendTokenImageURLAt(0));
		assertEquals("", FacebookManager.getInvitableFriendTokenImageURLAt(1));

		GraphRequest.hold("/me/invitable_friends", null);
		FacebookManager.getInvitableFriendsTokens(12);
		ShadowLooper.idleMainLooper();
		// Callback 12 still fires when the second fetch fails, and the two friends already loaded
		// stay.
		assertEquals(List.of("callback 10", "callback 1", "callback 11", "callback 12"), reached);
		assertEquals(2, FacebookManager.getInvitableFriendsTokenCount());
	}

	@Test
	public void inviteFriendsSendsTheChosenPositions() {
		logIn();
		FacebookManager.getInvitableFriendsTokens(11);
		ShadowLooper.idleMainLooper();
		// Drops the login and fetch callbacks so only the invitations' own remain.
		reached.clear();

		// Positions index the invitable list, so "0,1" becomes "tokA,tokB" in the request's to
		// field.
		FacebookManager.inviteFriends("0,1", 13);
		Intent request = shadowOf(activity).peekNextStartedActivity();
		assertEquals("tokA,tokB", request.getStringExtra("to"));
		assertEquals(activity.getString(R.string.INVITE_BUTTON), request.getStringExtra("title"));
		assertEquals(activity.getString(R.string.INVITATION_MESSAGE), request.getStringExtra("message"));
		answer(Activity.RESULT_OK, null);
		// Success reports through the int callback with the number of recipients, here 2.
		assertEquals(List.of("callback 13 value 2"), reached);

		FacebookManager.inviteFriends("1", 14);
		answer(Activity.RESULT_CANCELED, null);
		// Position 7 is past the two loaded friends, so no request screen starts; with the cancel
		// at 14, no callback is added either.
		FacebookManager.inviteFriends("0,7", 15);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(List.of("callback 13 value 2"), reached);
	}

	/**
	 * Logs in as the user whose data the stand-in Graph holds, calling back 1.
	 */
	private void logIn() {
		FacebookManager.logIn(1, 2);
		answer(Activity.RESULT_OK, new Intent().putExtra("user_id", "1001"));
	}

	/**
	 * Answers the screen that was started last, as the user would.
	 */
	private void answer(int resultCode, Intent data) {
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, data);
		ShadowLooper.idleMainLooper();
	}

	private static void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}
}
