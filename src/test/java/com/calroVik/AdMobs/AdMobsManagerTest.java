/*
 * Robolectric tests that drive the ads through StaticMethods on a real AppActivity: banner slide
 * and fade, the interstitial's percentage draw, the no-ads purchase and lifecycle forwarding. The
 * banner is found as the last child of the content view, and ShadowAdView replaces the banner's
 * pause, resume and destroy, recording each one in a static list.
 */
package com.calroVik.AdMobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.calroVik.match4Family.AppActivity;
import com.calroVik.match4Family.StaticMethods;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdMobsManagerTest.ShadowAdView.class)
public class AdMobsManagerTest {
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		// setup() already resumes the activity, which reaches the banner, so clearing here leaves
		// each test only its own calls.
		ShadowAdView.calls.clear();
	}

	@Test
	public void hideAndShowBannerSlideAndFade() {
		AdView banner = banner();

		StaticMethods.hideAdBanner();
		assertEquals(500, banner.animate().getDuration());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// Hiding slides the banner up by 100 dp, converted to pixels the same way the manager
		// does, and fades it out fully.
		assertEquals(AdMobsManager.dpToPixels(activity, -100), banner.getTranslationY(), 0);
		assertEquals(0, banner.getAlpha(), 0);

		// A freshly loaded banner is made visible by AdMobsManager's listener.
		banner.setVisibility(View.GONE);
		StaticMethods.showAdBanner();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(0, banner.getTranslationY(), 0);
		assertEquals(1, banner.getAlpha(), 0);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void interstitialShowsOnlyWhenTheDrawPassesThePercentage() {
		AdMobsManager.initialize(activity, "banner", "interstitial", -1);
		for (int i = 0; i < 3; i++) {
			StaticMethods.showAdInterstitial();
			assertNotNull(shadowOf(activity).getNextStartedActivity());
		}

		// With 99 no draw can exceed it, so twenty calls start nothing.
		AdMobsManager.initialize(activity, "banner", "interstitial", 99);
		for (int i = 0; i < 20; i++) {
			StaticMethods.showAdInterstitial();
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void purchaseStopsAllAds() {
		// Initialized at -1 so that, without the purchase, the interstitial below would surely
		// show.
		AdMobsManager.initialize(activity, "banner", "interstitial", -1);
		StaticMethods.noMoreAdsHasBeenPurchased();

		StaticMethods.hideAdBanner();
		StaticMethods.showAdInterstitial();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(0, banner().getTranslationY(), 0);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A new activity after the purchase skips ad setup, so the last content child is no
		// banner.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertFalse(content().getChildAt(content().getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void lifecycleReachesTheAds() {
		controller.pause().resume();
		assertEquals(List.of("pause", "resume"), ShadowAdView.calls);

		AdView banner = banner();
		// stop adds nothing to the record; destroy both detaches the banner and reaches it once.
		controller.pause().stop().destroy();
		assertNull(banner.getParent());
		assertEquals(List.of("pause", "resume", "pause", "destroy"), ShadowAdView.calls);
		StaticMethods.showAdInterstitial();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private ViewGroup content() {
		return activity.findViewById(android.R.id.content);
	}

	private AdView banner() {
		return (AdView) content().getChildAt(content().getChildCount() - 1);
	}

	/**
	 * Records what reaches the banner.
	 */
	@Implements(AdView.class)
	public static class ShadowAdView extends ShadowView {
		static final List<String> calls = new ArrayList<>();

		@Implementation
		protected void pause() {
			calls.add("pause");
		}

		@Implementation
		protected void resume() {
			calls.add("resume");
		}

		@Implementation
		protected void destroy() {
			calls.add("destroy");
		}
	}
}
