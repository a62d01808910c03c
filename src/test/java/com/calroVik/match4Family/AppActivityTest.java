/*
 * Checks that a freshly set-up AppActivity adds a banner as the last child of its content view and
 * that StaticMethods reads the version name "1.0" once the activity exists.
 */
package com.calroVik.match4Family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startsWithBannerAndStaticMethods() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdView);
		assertEquals("1.0", StaticMethods.appVersion());
	}
}
