/*
 * Checks the main screen under Robolectric: its three tabs with their labels and the screens their
 * Intents start, the three targets of the options menu, and the banner of the sounds tab with and
 * without a network. The application must be ApplicationController, and its controller must hand
 * back the started main activity as the main context.
 */
package br.com.calrelix.vaicorinthians;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import br.com.calrelix.vaicorinthians.activity.AutomaticActivity;
import br.com.calrelix.vaicorinthians.activity.ConfigActivity;
import br.com.calrelix.vaicorinthians.activity.CustomActivity;
import br.com.calrelix.vaicorinthians.activity.NewsActivity;
import br.com.calrelix.vaicorinthians.activity.SoundActivity;
import br.com.calrelix.vaicorinthians.activity.VaiCorinthiansActivity;
import br.com.calrelix.vaicorinthians.activity.WallpaperActivity;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowTabHost;

public class MainScreenTest extends AppTest {

	@Test
	public void showsThreeTabsInOrderWithTheirActivities() {
		VaiCorinthiansActivity main = startMain();
		assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationController);
		assertEquals(main, ApplicationController.getAppCtrl().getContextForMain());
		String[] names = { "Sons", "Wallpaper", "Notícias" };
		Class<?>[] screens = { SoundActivity.class, WallpaperActivity.class, NewsActivity.class };
		for (int i = 0; i < 3; i++) {
			// tabIntent also switches the current tab, so the current spec read below belongs to
			// tab i.
			Intent intent = tabIntent(main, i);
			ShadowTabHost.ShadowTabSpec tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec());
			assertEquals(names[i], tab.getIndicatorLabel());
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}
	}

	@Test
	public void optionsMenuOpensCustomAutomaticAndConfig() {
		VaiCorinthiansActivity main = startMain();
		// The menu is built into a RoboMenu so its items can be selected by index, and item i must
		// start screens[i].
		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		Class<?>[] screens = { CustomActivity.class, AutomaticActivity.class, ConfigActivity.class };
		for (int i = 0; i < 3; i++) {
			main.onOptionsItemSelected(menu.getItem(i));
			// getNextStartedActivity takes the Intent out of the queue, so each pass of the loop
			// sees only its own.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void offlineBannerShowsDonatePanelWhoseButtonOpensTheDonationPage() {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// A null active network counts as offline, and the donate panel must then be visible.
		shadowOf(cm).setActiveNetworkInfo(null);
		SoundActivity sounds = startTab(0, SoundActivity.class);
		assertEquals(View.VISIBLE, sounds.findViewById(R.id.donateSound).getVisibility());
		sounds.findViewById(R.id.btnDonateSound).performClick();
		Intent donate = shadowOf(sounds).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, donate.getAction());
		assertEquals("http://appsite.example/vaicorinthians#!donate/c24kz", donate.getDataString());
	}

	@Test
	public void onlineBannerShowsDonatePanelOrAnAd() {
		// The online banner is started twelve times because it can take either form on each start.
		// Each start must show exactly one form: either the donate panel, or a banner with a
		// single AdView child.
		for (int i = 0; i < 12; i++) {
			SoundActivity sounds = startTab(0, SoundActivity.class);
			LinearLayout banner = (LinearLayout) sounds.findViewById(R.id.bannerSound);
			boolean donate = sounds.findViewById(R.id.donateSound).getVisibility() == View.VISIBLE;
			boolean ad = banner.getChildCount() == 1 && banner.getChildAt(0) instanceof AdView;
			assertTrue(donate != ad);
		}
	}
}
