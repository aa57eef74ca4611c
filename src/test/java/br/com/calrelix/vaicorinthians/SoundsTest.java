/*
 * Tests the sounds tab under Robolectric. It covers the list of 25 raw sounds by display name,
 * playing and stopping a sound, the error dialog when no player can be made, and the context menu
 * that sets a sound as the default ringtone, notification or alarm. It also covers the widget's
 * store link. Players are watched through ShadowMediaPlayer's create listener, and media store
 * writes through the insert statements of the shadow ContentResolver.
 */
package br.com.calrelix.vaicorinthians;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.calrelix.vaicorinthians.activity.SoundActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class SoundsTest extends AppTest {

	private static String rowText(ListView list, int position) {
		// getView is called directly so that rows outside the visible area are built as well.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.txtAliasItem)).getText().toString();
	}

	@Test
	public void listsEverySoundByItsDisplayName() {
		ListView list = (ListView) startTab(0, SoundActivity.class).findViewById(R.id.lstSounds);
		assertEquals(25, list.getCount());
		assertEquals("Vai Corinthians", rowText(list, 0));
		assertEquals("Hino", rowText(list, 8));
		assertEquals("Vou pra Bahia", rowText(list, 24));
	}

	@Test
	public void tapPlaysTheSoundAndStopStopsIt() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		SoundActivity sounds = startTab(0, SoundActivity.class);
		shadowOf((ListView) sounds.findViewById(R.id.lstSounds)).performItemClick(8);
		// The tap's player is the newest one created. It must hold R.raw.hino and be started, and
		// the stop button must show.
		ShadowMediaPlayer player = players.get(players.size() - 1);
		assertEquals(R.raw.hino, player.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(View.VISIBLE, sounds.btnStop.getVisibility());

		sounds.btnStop.performClick();
		// Stop must end the player, reaching END, and hide the button again.
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		assertEquals(View.INVISIBLE, sounds.btnStop.getVisibility());
	}

	@Test
	public void aPlayerThatCannotBeMadeOpensTheErrorDialog() {
		// Resetting the shadow's static state undoes the media info provider set in hostSetup, so
		// the tap cannot get a working player and must end in the error dialog.
		ShadowMediaPlayer.resetStaticState();
		SoundActivity sounds = startTab(0, SoundActivity.class);
		shadowOf((ListView) sounds.findViewById(R.id.lstSounds)).performItemClick(3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Ops.."));
	}

	@Test
	public void contextMenuMakesTheSoundTheDefaultRingtoneNotificationOrAlarm() {
		SoundActivity sounds = startTab(0, SoundActivity.class);
		ListView list = (ListView) sounds.findViewById(R.id.lstSounds);
		// The insert list is read once and grows as inserts happen, so each pass of the loop finds
		// exactly one more statement.
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(sounds.getContentResolver()).getInsertStatements();
		int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM };
		String[] flags = { MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM };
		// idle lets the list lay out its rows, so getChildAt(2) returns a row.
		idle();
		for (int item = 0; item < 3; item++) {
			// The context menu of row 2 is titled with the sound's name and offers ringtone,
			// notification and alarm as items 0 to 2, matching types and flags.
			list.getChildAt(2).showContextMenu();
			AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Cássio\nDefinir como:", shadowOf(menu).getTitle().toString());
			shadowOf(menu).clickOnItem(item);
			assertEquals("Definido com sucesso", ShadowToast.getTextOfLatestToast());

			assertEquals(item + 1, inserts.size());
			ContentValues values = inserts.get(item).getContentValues();
			assertEquals("Cássio", values.getAsString(MediaStore.MediaColumns.TITLE));
			for (int flag = 0; flag < 3; flag++) {
				// Only the flag of the chosen item is true, and the other two are false.
				assertEquals(flag == item, values.getAsBoolean(flags[flag]));
			}
			// The raw file is copied to media/ringtone on external storage under its resource name
			// with .ogg, and the copy must have the raw resource's length.
			File copy = new File(values.getAsString(MediaStore.MediaColumns.DATA));
			assertEquals(new File(Environment.getExternalStorageDirectory(), "media/ringtone/cassio.ogg"), copy);
			assertEquals(sounds.getResources().openRawResourceFd(R.raw.cassio).getLength(), copy.length());
			Uri sound = RingtoneManager.getActualDefaultRingtoneUri(sounds, types[item]);
			// The default for the chosen type must point to a row under the URI that the insert
			// went to.
			assertTrue(sound.toString().startsWith(inserts.get(item).getUri() + "/"));
		}
	}

	@Test
	public void widgetLinkOpensItsStorePage() {
		SoundActivity sounds = startTab(0, SoundActivity.class);
		// The widget link must open the store page of the widget's package in an ACTION_VIEW
		// Intent.
		sounds.findViewById(R.id.txtDownloadWidget).performClick();
		Intent store = shadowOf(sounds).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=br.com.calrelix.vaicorinthians.widget",
				store.getDataString());
	}
}
