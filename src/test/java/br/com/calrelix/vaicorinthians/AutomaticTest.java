/*
 * Drives the automatic screen under Robolectric. Each test opens the screen through the main menu,
 * fills the form, presses start, and checks the alarms that the shadow AlarmManager holds. Alarms
 * are fired by hand. The sound played is found by matching the newest player's resource id against
 * the raw files list, and the wallpaper by matching colors through WallpapersTest. The players
 * list is filled by the create listener set in openAutomatic, so it holds every player made after
 * the screen opened, and the tests read its last entry.
 */
package br.com.calrelix.vaicorinthians;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.calrelix.vaicorinthians.activity.AutomaticActivity;
import br.com.calrelix.vaicorinthians.activity.VaiCorinthiansActivity;
import br.com.calrelix.vaicorinthians.brodcast.SoundAlarmReceiver;
import br.com.calrelix.vaicorinthians.brodcast.WallpaperReceiver;
import br.com.calrelix.vaicorinthians.utils.SharedUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class AutomaticTest extends AppTest {
	private AutomaticActivity automatic;
	private ShadowAlarmManager alarms;
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void openAutomatic() {
		VaiCorinthiansActivity main = startMain();
		// Menu item 2 asks for the automatic screen, and startNext builds the activity from that
		// Intent because nothing launches it on its own here.
		shadowOf(main).clickMenuItem(2);
		automatic = (AutomaticActivity) startNext(main);
		// Runs what was posted to the main looper while the screen started, so the form is settled
		// before a test touches it.
		idle();
		alarms = shadowOf(automatic.getSystemService(AlarmManager.class));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	private View view(int id) {
		return automatic.findViewById(id);
	}

	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	/**
	 * Selection callbacks of a spinner run from the looper, so idle is needed before the new unit
	 * takes effect.
	 */
	private void unit(int spinner, int position) {
		((Spinner) view(spinner)).setSelection(position);
		idle();
	}

	/** Opens the sounds' list, toggles the given positions and closes it. */
	private void toggleSounds(int... positions) {
		view(R.id.cboSounds).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int position : positions) {
			shadowOf(dialog).clickOnItem(position);
		}
		// OK closes the list, and idle lets the close callbacks store the choice before the next
		// step reads it.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Ticks sound, picks the given positions, chooses the order, sets the interval to 10 in the
	 * unit the sound spinner currently shows, and presses start.
	 */
	private void scheduleSounds(boolean random, int... positions) {
		view(R.id.chkSound).performClick();
		toggleSounds(positions);
		view(random ? R.id.rdoRandom : R.id.rdoSequence).performClick();
		type(R.id.txtSound, "10");
		view(R.id.btnStartService).performClick();
	}

	/**
	 * Matches an alarm to a receiver by the class name in the Intent saved in its PendingIntent,
	 * and fails the test when no alarm matches.
	 */
	private ShadowAlarmManager.ScheduledAlarm alarm(Class<?> receiver) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
				return alarm;
			}
		}
		throw new AssertionError("no alarm for " + receiver);
	}

	private void fire(Class<?> receiver) {
		alarms.fireAlarm(alarm(receiver));
		idle();
	}

	/**
	 * Three refused starts: with nothing ticked, with sound ticked but no interval, and with an
	 * interval but no sounds picked. Each must show the same toast and schedule nothing.
	 */
	@Test
	public void startRefusesIncompleteInput() {
		String message = automatic.getString(R.string.messageAuto);
		view(R.id.btnStartService).performClick();
		view(R.id.chkSound).performClick();
		view(R.id.btnStartService).performClick();
		type(R.id.txtSound, "5");
		view(R.id.btnStartService).performClick();
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void startSchedulesBothAlarmsAndLocksTheFormUntilStop() {
		// Sound unit position 1 and wallpaper unit position 2 give the intervals checked below: 10
		// minutes is 10 * 60 * 1000 = 600000 ms, and 2 hours is 7200000 ms.
		unit(R.id.cboTimeSound, 1);
		unit(R.id.cboTimeWall, 2);
		view(R.id.chkWallpaper).performClick();
		type(R.id.txtWallpaper, "2");
		scheduleSounds(false, 1, 3);
		assertEquals(10 * 60 * 1000, alarm(SoundAlarmReceiver.class).getIntervalMs());
		assertEquals(2 * 60 * 60 * 1000, alarm(WallpaperReceiver.class).getIntervalMs());
		assertFalse(view(R.id.btnStartService).isEnabled());
		assertFalse(view(R.id.chkSound).isEnabled());
		assertTrue(view(R.id.btnStopService).isEnabled());

		// Stop must cancel both alarms and unlock the form again.
		view(R.id.btnStopService).performClick();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertTrue(view(R.id.btnStartService).isEnabled());
		assertTrue(view(R.id.chkSound).isEnabled());
	}

	@Test
	public void intervalTakesAtMostSixtySecondsOrMinutesAndTwentyFourHours() {
		// At the first unit 61 is refused, leaving the field empty, and 45 is kept. After the
		// switch to position 2 the field is empty and the limit is 24, so 25 is refused.
		type(R.id.txtSound, "61");
		assertEquals("", ((TextView) view(R.id.txtSound)).getText().toString());
		type(R.id.txtSound, "45");
		assertEquals("45", ((TextView) view(R.id.txtSound)).getText().toString());
		unit(R.id.cboTimeSound, 2);
		assertEquals("", ((TextView) view(R.id.txtSound)).getText().toString());
		type(R.id.txtSound, "25");
		assertEquals("", ((TextView) view(R.id.txtSound)).getText().toString());
		type(R.id.txtSound, "24");
		assertEquals("24", ((TextView) view(R.id.txtSound)).getText().toString());
	}

	/** Fires the scheduled sound alarm and gives the position of the sound played. */
	private List<Integer> fireSoundAlarm(int times) {
		List<Integer> played = new ArrayList<>();
		for (int i = 0; i < times; i++) {
			fire(SoundAlarmReceiver.class);
			// The newest player is the one the alarm just started. Its resource id is looked up
			// among the raw files to get the list position.
			int resId = players.get(players.size() - 1).getSourceResId();
			// The 25 here is the raw file count that SoundsTest checks.
			for (int position = 0; position < 25; position++) {
				if (SharedUtil.getInstance().getRawFiles(automatic).get(position).getFileId() == resId) {
					played.add(position);
				}
			}
		}
		return played;
	}

	@Test
	public void soundAlarmPlaysTheChosenSoundsInSequenceAndWraps() {
		scheduleSounds(false, 1, 3, 5);
		// With positions 1, 3 and 5 in sequence, the order wraps after the third, so five alarms
		// play 1, 3, 5, 1, 3.
		assertEquals(List.of(1, 3, 5, 1, 3), fireSoundAlarm(5));

		// a new schedule starts its own sequence, even with fewer sounds than the old position
		view(R.id.btnStopService).performClick();
		// Toggling 1 and 3 again unticks them and leaves only 5 chosen, so every alarm of the new
		// schedule plays 5.
		toggleSounds(1, 3);
		view(R.id.btnStartService).performClick();
		assertEquals(List.of(5, 5), fireSoundAlarm(2));
	}

	@Test
	public void soundAlarmAtRandomPlaysEachChosenSoundOnceARound() {
		scheduleSounds(true, 0, 2, 4);
		List<Integer> played = fireSoundAlarm(6);
		// Random order is checked one round of three at a time: each round must hold every chosen
		// sound once, in any order.
		assertEquals(Set.of(0, 2, 4), new HashSet<>(played.subList(0, 3)));
		assertEquals(Set.of(0, 2, 4), new HashSet<>(played.subList(3, 6)));
	}

	@Test
	public void wallpaperAlarmSetsTheNextImageEachTimeAndWraps() {
		view(R.id.chkWallpaper).performClick();
		type(R.id.txtWallpaper, "1");
		view(R.id.btnStartService).performClick();
		fire(WallpaperReceiver.class);
		// The first image is not assumed. It is found by comparing the current wallpaper color
		// with each image's color.
		int first = 0;
		while (WallpapersTest.imageColor(first) != WallpapersTest.wallpaper()) {
			first++;
		}
		// The next 22 alarms walk all 22 images, starting after the first, and the modulo checks
		// the wrap back to the start.
		for (int i = 1; i <= 22; i++) {
			fire(WallpaperReceiver.class);
			assertEquals(WallpapersTest.imageColor((first + i) % 22), WallpapersTest.wallpaper());
		}
	}
}
