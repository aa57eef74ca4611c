package br.com.calrelix.vaicorinthians;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import br.com.calrelix.vaicorinthians.activity.VaiCorinthiansActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app under Robolectric: players get media info, background tasks run as they are
 * started, and tab screens start from the Intent their tab holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void hostSetup() {
		// Every player source gets 1000 ms of media with no preparation delay. Without this
		// provider, as after resetStaticState, setting a source fails.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// AsyncTasks run on the calling thread inside execute, so their results are in place when
		// that call returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	protected static VaiCorinthiansActivity startMain() {
		return Robolectric.buildActivity(VaiCorinthiansActivity.class).setup().get();
	}

	protected static Intent tabIntent(VaiCorinthiansActivity main, int index) {
		TabHost tabHost = main.getTabHost();
		tabHost.setCurrentTab(index);
		// Selecting the tab first makes getCurrentTabSpec the spec at index.
		return shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
	}

	/** Starts the activity that the Intent names, as the system would. */
	static Activity start(Intent intent) {
		try {
			// Creates, starts and resumes the activity with the Intent, since no system launcher
			// runs under the host.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the screen of the main screen's tab at index. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T startTab(int index, Class<T> type) {
		return (T) start(tabIntent(startMain(), index));
	}

	/** Starts the screen that the activity asked for last. */
	protected static Activity startNext(Activity from) {
		// getNextStartedActivity removes the Intent it returns, so each started screen is read
		// once.
		return start(shadowOf(from).getNextStartedActivity());
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
