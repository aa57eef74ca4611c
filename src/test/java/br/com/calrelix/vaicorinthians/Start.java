package br.com.calrelix.vaicorinthians;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TabHost;

import br.com.calrelix.vaicorinthians.activity.VaiCorinthiansActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app under Robolectric as a phone would, starts each tab's activity from the Intent
 * its tab holds (Robolectric's TabHost starts none) and prints the tabs and the sounds listed:
 * mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		VaiCorinthiansActivity main = AppTest.startMain();
		// TabHost lists no specs publicly, so the list is read from the shadow's private tabSpecs
		// field; renaming that field in Robolectric breaks this.
		List<TabHost.TabSpec> tabs = ReflectionHelpers.getField(shadowOf(main.getTabHost()), "tabSpecs");
		for (TabHost.TabSpec spec : tabs) {
			ShadowTabHost.ShadowTabSpec tab = shadowOf(spec);
			Activity screen = AppTest.start(tab.getContentAsIntent());
			System.out.println("Tab " + tab.getIndicatorLabel() + ": " + screen.getClass().getSimpleName());
			ListView sounds = (ListView) screen.findViewById(R.id.lstSounds);
			// Tabs without a lstSounds list give null here and print only their name.
			for (int i = 0; sounds != null && i < sounds.getCount(); i++) {
				System.out.println("    " + sounds.getItemAtPosition(i));
			}
		}
	}
}
