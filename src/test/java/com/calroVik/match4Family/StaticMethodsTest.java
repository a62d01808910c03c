/*
 * Robolectric tests of StaticMethods against a freshly set-up AppActivity: app version and build,
 * connectivity, the exit toast, string lookup by resource name, the remembered no-ads purchase,
 * the rate dialog's schedule and the string encoding round trip.
 */
package com.calroVik.match4Family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StaticMethodsTest {
	private AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void appVersionAndBuildComeFromTheManifest() {
		assertEquals("1.0", StaticMethods.appVersion());
		assertEquals("1", StaticMethods.appBuild());
	}

	@Test
	public void isConnectedOnlyWithMobileOrWifi() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric's connectivity starts with a network, so this holds before any change.
		assertTrue(StaticMethods.isConnected());

		// Removing both the mobile and the Wi-Fi network info is enough to read as offline.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertFalse(StaticMethods.isConnected());
	}

	@Test
	public void showMessageTwiceToCloseShowsToast() {
		StaticMethods.showMessageTwiceToClose();

		assertEquals(activity.getString(R.string.backButtonTwiceToExit), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getLocalizedStringFormatsTheNamedString() {
		// The tag names a string resource formatted with the first argument; a second argument the
		// string doesn't use changes nothing.
		assertEquals("Rate Game", StaticMethods.getLocalizedString("rate_dialog_rate", "Game", null));
		assertEquals("Rate Game", StaticMethods.getLocalizedString("rate_dialog_rate", "Game", "unused"));
		assertEquals("Later", StaticMethods.getLocalizedString("rate_dialog_later", null, null));
		// An unknown tag comes back unchanged.
		assertEquals("no_such_tag", StaticMethods.getLocalizedString("no_such_tag", null, null));
	}

	@Test
	public void noMoreAdsPurchaseIsRemembered() {
		assertFalse(StaticMethods.noMoreAdsPurchased());

		StaticMethods.noMoreAdsHasBeenPurchased();

		assertTrue(StaticMethods.noMoreAdsPurchased());
	}

	@Test
	public void rateDialogEveryTenthCallUntilRated() {
		// Nine calls show nothing; the tenth shows the dialog.
		showRateDialog(9);
		assertNull(ShadowDialog.getLatestDialog());

		showRateDialog(1);
		AlertDialog later = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(later.isShowing());
		// Later closes the dialog, and the count starts over: ten more calls show a new one.
		later.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(later.isShowing());

		showRateDialog(10);
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotEquals(later, rate);
		// Rate opens the store page for the game's package.
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(rate.isShowing());
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.calroVik.match4Family", market.getDataString());

		// Once rated, ten more calls show nothing new: the latest dialog is still the rated one.
		showRateDialog(10);
		assertEquals(rate, ShadowDialog.getLatestDialog());

		// On a phone with no store, Rate opens nothing and the game goes on.
		activity.getPreferences(Context.MODE_PRIVATE).edit().clear().commit();
		// The preferences were cleared so the rating is forgotten; now starting an activity that
		// nothing can handle fails, as on a phone with no store.
		shadowOf(activity.getApplication()).checkActivities(true);
		showRateDialog(10);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The failed start stops neither the click nor the test, and nothing is recorded as
		// started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void encodedStringsDecodeBack() {
		String encoded = StaticMethods.encodeString("level=7;stars=3");

		assertNotEquals("level=7;stars=3", encoded);
		// Decoding reverses encoding, and input that encodeString didn't produce decodes to an
		// empty string.
		assertEquals("level=7;stars=3", StaticMethods.decodeString(encoded));
		assertEquals("", StaticMethods.decodeString("not an encoded string"));
	}

	private static void showRateDialog(int times) {
		for (int i = 0; i < times; i++) {
			StaticMethods.showRateDialog();
		}
	}
}
