/*
 * Plays one sound per broadcast from a playlist built from the intent extras. The enabled flags
 * pick entries of SharedUtil's raw file list. With the random flag, sounds play in random order
 * without repeats until all have played; otherwise they play in sequence and wrap around. The
 * playlist, position, random history and players are static, so they outlive receiver instances
 * and are rebuilt only when the execution id changes.
 */
package br.com.calrelix.vaicorinthians.brodcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import br.com.calrelix.vaicorinthians.R;
import br.com.calrelix.vaicorinthians.SoundCorinthians;
import br.com.calrelix.vaicorinthians.utils.SharedUtil;

import java.util.ArrayList;
import java.util.Random;

public class SoundAlarmReceiver extends BroadcastReceiver {
	public static final String PARAM_ID = "idExec";
	public static final String PARAM_SOUNDS = "repeatSounds";
	public static final String PARAM_IS_RANDOM = "israndom";
	public static final String PARAM_IS_SEQ = "isseq";

	private static ArrayList<MediaPlayer> mediasPlayer = new ArrayList<MediaPlayer>();
	private static String idExec = "";
	private static ArrayList<SoundCorinthians> repeatSounds;
	private static ArrayList<Integer> repeatedSounds;
	/**
	 * Next index into repeatSounds for sequential mode.
	 */
	private static int currentPosition;

	MediaPlayer mp;
	Bundle params;
	Context context;

	public void onReceive(Context context, Intent intent) {
		this.params = intent.getExtras();
		this.context = context;

		String paramIdExec = this.params.getString(PARAM_ID);

		// A new execution id resets the playlist, its position and random history; broadcasts with the same id
		// keep their progress. The sound-enabled flags must have at least as many entries as the
		// raw files.
		if (!idExec.equals(paramIdExec)) {
			idExec = paramIdExec;
			repeatSounds = new ArrayList<SoundCorinthians>();
			repeatedSounds = new ArrayList<Integer>();
			currentPosition = 0;

			boolean[] soundsEnabled = this.params
					.getBooleanArray(PARAM_SOUNDS);

			for (int i = 0; i < SharedUtil.getInstance().getRawFiles(context).size(); i++) {
				if (soundsEnabled[i])
					repeatSounds.add(SharedUtil
							.getInstance().getRawFiles(context).get(i));
			}
		}

		if (this.params.getBoolean(PARAM_IS_RANDOM))
			executeRandom();
		else
			executeSequence();
	}

	private void executeRandom() {
		play(getRandomId());
	}

	private void executeSequence() {
		play(repeatSounds.get(currentPosition).getFileId());

		// With three sounds the positions go 0, 1, 2, then back to 0.
		if ((currentPosition + 1) >= repeatSounds.size())
			currentPosition = 0;
		else
			currentPosition++;
	}

	private int getRandomId() {
		Random random = new Random();

		// Once every playlist index has been drawn, the history resets and a new round may draw
		// any sound.
		if (repeatedSounds.size() >= repeatSounds.size())
			repeatedSounds = new ArrayList<Integer>();

		int drawn = 0;

		// Up to 100 draws look for an index not yet in the history. If all of them miss, the
		// default raw sound plays and the history is left unchanged.
		for (int i = 0; i < 100; i++) {
			drawn = random.nextInt(repeatSounds.size());

			if (!repeatedSounds.contains(drawn)) {
				repeatedSounds.add(drawn);

				return repeatSounds.get(drawn).getFileId();
			}
		}

		return R.raw.a_vaicorinthians;
	}

	private void play(int rId) {
		// Stops and releases any earlier player so only one sound plays at a time.
		stop();

		MediaPlayer mp = MediaPlayer.create(context, rId);
		mp.start();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				stop();
				mp.release();
			}
		});

		mediasPlayer.add(mp);
	}

	private void stop() {
		// Walks backward so that removing by index does not shift entries still to be visited.
		for (int i = mediasPlayer.size() - 1; i >= 0; i--) {
			if (mediasPlayer.get(i).isPlaying())
				mediasPlayer.get(i).stop();

			mediasPlayer.get(i).release();
			mediasPlayer.remove(i);
		}
	}
}
