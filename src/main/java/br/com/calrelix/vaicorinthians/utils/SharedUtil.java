/*
 * Shared helpers for the sound screens and other views. One static MediaPlayer plays one raw sound
 * at a time: play stops any previous sound first, and both play and stop switch the activity's
 * stop button. Sounds are found by reflection over R.raw, and each display name comes from the
 * R.string field with the matching name. A sound can be copied to external storage, registered
 * with MediaStore and set as the default ringtone, notification or alarm. The class also detaches
 * view drawables and checks connectivity.
 */
package br.com.calrelix.vaicorinthians.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import br.com.calrelix.vaicorinthians.R;
import br.com.calrelix.vaicorinthians.SoundCorinthians;
import br.com.calrelix.vaicorinthians.activity.SoundActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class SharedUtil {

	private static SharedUtil instance;
	/**
	 * Static, so every caller shares the current player; stop releases it and sets it back to
	 * null.
	 */
	private static MediaPlayer mp;

	public ArrayList<SoundCorinthians> rawFiles;

	public ArrayList<MediaPlayer> mediasPlayer = new ArrayList<MediaPlayer>();

	public static SharedUtil getInstance() {
		if (instance == null) {
			instance = new SharedUtil();
		}
		return instance;
	}

	/**
	 * Stops and releases any current player before creating a new one. MediaPlayer.create returns
	 * null when the resource cannot be prepared, and that case is turned into a
	 * NullPointerException with a message.
	 */
	public void play(final int rId, final SoundActivity context) throws NullPointerException,
			Exception {

		try {
			stop(context);

			context.btnStop.setVisibility(View.VISIBLE);

			mp = MediaPlayer.create(context, rId);

			if (mp != null) {

				mp.start();

				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer player) {
						context.btnStop.setVisibility(View.INVISIBLE);
						stop(context);
						player.release();
					}

				});
			} else {
				throw new NullPointerException(
						"Não foi possivel criar o player do audio. Informe a versão de seu android e o audio executado.");
			}

		} catch (Exception ex) {
			throw ex;
		}

	}

	/**
	 * Also works when nothing is playing: mp is null-checked, cleared afterwards, and the button
	 * is hidden in either case.
	 */
	public void stop(SoundActivity context) {
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
		}
		mp = null;
		context.btnStop.setVisibility(View.INVISIBLE);

	}

	/**
	 * Builds the sound list on the first call and keeps it in rawFiles; later calls return that
	 * same list and do not use context. The R.raw fields are static, so getInt(null) reads each
	 * resource id. Fields that fail reflection are logged and skipped.
	 */
	public ArrayList<SoundCorinthians> getRawFiles(Context context) {

		if (rawFiles == null) {

			Field[] fields = R.raw.class.getFields();

			rawFiles = new ArrayList<SoundCorinthians>();

			for (Field field : fields) {

				try {

					SoundCorinthians sound = new SoundCorinthians();

					sound.setFileName(field.getName());
					sound.setFileId(field.getInt(null));
					sound.setAlias(searchAlias(field.getName(), context));
					System.out.println(field.getName());
					rawFiles.add(sound);

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

			return rawFiles;
		} else {

			return rawFiles;

		}

	}

	/**
	 * Returns the text of the R.string field whose lowercased name equals the raw file name, or an
	 * empty string when no field matches. Example: the raw name "gol" matches a string field named
	 * "Gol".
	 */
	private String searchAlias(String fieldName, Context context) throws IllegalArgumentException,
			IllegalAccessException {

		String alias = "";

		Field[] fields = R.string.class.getFields();

		for (Field field : fields) {
			if (field.getName().toLowerCase().equals(fieldName)) {
				alias = context.getString(field.getInt(null));
				break;
			}
		}

		return alias;
	}

	/**
	 * Copies the raw sound, opened through an android.resource URI of the main package, to
	 * media/ringtone/<name>.ogg on external storage. Any existing file there is deleted first. The
	 * new file is returned.
	 */
	public File copyResource(SoundCorinthians sound, Context context) throws IOException {

		File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/media/ringtone");
		dir.mkdirs();

		File newSoundFile = new File(dir, sound.getFileName() + ".ogg");
		if (newSoundFile.exists()) {
			newSoundFile.delete();
		}

		Uri soundUri = Uri.parse("android.resource://br.com.calrelix.vaicorinthians/raw/"
				+ sound.getFileName());

		AssetFileDescriptor soundFile;

		ContentResolver resolver = context.getContentResolver();

		try {
			soundFile = resolver.openAssetFileDescriptor(soundUri, "r");
		} catch (FileNotFoundException e) {
			throw e;
		}

		try {
			// Copies in 1024-byte chunks. read returns -1 at the end of the stream and otherwise
			// the count of bytes actually read, so only that many are written.
			byte[] readData = new byte[1024];
			FileInputStream fis = soundFile.createInputStream();
			FileOutputStream fos = new FileOutputStream(newSoundFile);
			int i = fis.read(readData);

			while (i != -1) {
				fos.write(readData, 0, i);
				i = fis.read(readData);
			}

			fos.close();
			fis.close();
		} catch (IOException io) {
			throw io;
		}

		return newSoundFile;
	}

	/**
	 * type decides which of the ringtone, notification and alarm flags is true, and
	 * RingtoneManager uses the same type to choose which default to set. Returns true on success;
	 * any failure is thrown.
	 */
	public boolean setSound(SoundCorinthians sound, int type, Context context) throws Exception {

		File newSoundFile;

		try {

			newSoundFile = copyResource(sound, context);

			ContentValues values = new ContentValues();
			values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
					type == RingtoneManager.TYPE_NOTIFICATION);
			values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			values.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, sound.getAlias());
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
			values.put(MediaStore.MediaColumns.SIZE, newSoundFile.length());
			values.put(MediaStore.Audio.Media.ARTIST, "Corinthians");

			Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());

			// Replace any existing entry for the file in the database

			context.getContentResolver().delete(uri,
					MediaStore.MediaColumns.DATA + "=?",
					new String[] { newSoundFile.getAbsolutePath() });

			// insert returns the URI of the new media row, and that URI becomes the default sound
			// for type.
			Uri newUri = context.getContentResolver().insert(uri, values);

			RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);

			return true;

		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * Walks the view tree depth-first. It clears each background drawable's callback, then removes
	 * all children of each ViewGroup after they have been processed. A null view is ignored.
	 */
	public void unbindDrawables(View view) {
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}

			((ViewGroup) view).removeAllViews();

		}

	}

	/**
	 * Returns true only when an active network exists and it is connected or connecting.
	 */
	public boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

}
