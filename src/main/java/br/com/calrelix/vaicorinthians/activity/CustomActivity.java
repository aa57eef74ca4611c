/*
 * Lets the user pick a ringtone, a notification sound and an alarm sound from the bundled sounds,
 * plus a gallery image, and applies all four in one background task. onCreate fills three spinners
 * from one sound list and preselects default file names. A long press on an image opens it in
 * FullScreenActivity. The apply button shows a progress dialog and starts ApplyAsync. Its running
 * state is kept in the static isExecuting and applyAsync, so onPause can cancel it. GalleryUtil is
 * cleared on pause and destroy, and onResume gives the gallery a fresh adapter.
 */
package br.com.calrelix.vaicorinthians.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.calrelix.vaicorinthians.R;
import br.com.calrelix.vaicorinthians.SoundCorinthians;
import br.com.calrelix.vaicorinthians.adapter.GalleryAdapter;
import br.com.calrelix.vaicorinthians.utils.BannerUtil;
import br.com.calrelix.vaicorinthians.utils.GalleryUtil;
import br.com.calrelix.vaicorinthians.utils.SharedUtil;

import java.util.ArrayList;

public class CustomActivity extends Activity {

	Spinner cboRingtone, cboNotification, cboAlarm;
	Button btnApply;
	ArrayList<SoundCorinthians> sounds;
	ProgressDialog loadDialog;
	Gallery gallery;
	/**
	 * Set true just before the task starts and false when it finishes or is cancelled; static, so
	 * every instance of this activity sees the same flag.
	 */
	public static boolean isExecuting;
	public static ApplyAsync applyAsync;
	/**
	 * File names matched against getFileName in loadDefaultValues; if none matches, that spinner
	 * keeps its default selection.
	 */
	private final String DEFAULT_RINGTONE = "hino",
			DEFAULT_NOTIFICATION = "a_vaicorinthians",
			DEFAULT_ALARM = "hinorock";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		cboRingtone = (Spinner) findViewById(R.id.cboRingtone);
		cboNotification = (Spinner) findViewById(R.id.cboNotification);
		cboAlarm = (Spinner) findViewById(R.id.cboAlarm);
		btnApply = (Button) findViewById(R.id.btnApply);
		gallery = (Gallery) findViewById(R.id.galleryCustom);

		sounds = SharedUtil.getInstance().getRawFiles(this);
		// One adapter is shared by all three spinners, so a position means the same sound in each
		// of them.
		ArrayAdapter<SoundCorinthians> soundAdapter = new ArrayAdapter<SoundCorinthians>(
				this, android.R.layout.simple_spinner_item, sounds);

		cboRingtone.setAdapter(soundAdapter);
		cboNotification.setAdapter(soundAdapter);
		cboAlarm.setAdapter(soundAdapter);

		// Must run after the adapters are set, because setSelection indexes into them.
		loadDefaultValues();

		BannerUtil banner = new BannerUtil(this);
		banner.loadBanner((LinearLayout) findViewById(R.id.donateCustom),
				(LinearLayout) findViewById(R.id.bannerCustom),
				(Button) findViewById(R.id.btnDonateCustom));

		gallery.setAdapter(new GalleryAdapter(this));
		gallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				popupImage(position);
				// Returning false reports the long press as not consumed.
				return false;
			}
		});

		btnApply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				applySettings();
			}
		});
	}

	@Override
	public void onResume() {
		// The adapter is rebuilt on every resume because onPause cleared GalleryUtil.
		gallery.setAdapter(new GalleryAdapter(this));
		super.onResume();
	}

	@Override
	public void onPause() {
		// The task is cancelled only while it is running; isExecuting is cleared in onPostExecute,
		// or in onCancelled after a cancel.
		if(applyAsync != null && isExecuting){
			applyAsync.cancel(true);
			Toast.makeText(
					this,
					"Operação cancelada! Algumas alterações podem não ter sido aplicadas",
					Toast.LENGTH_LONG).show();
		}
		
		GalleryUtil.getInstance().clear();
		// Only asks the runtime to collect the memory freed by the clear; collection is not
		// guaranteed.
		System.gc();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		GalleryUtil.getInstance().clear();
		System.gc();
		SharedUtil.getInstance().unbindDrawables(
				findViewById(R.layout.custom));
		super.onDestroy();
	}

	private void popupImage(int position) {
		Intent popup = new Intent(this, FullScreenActivity.class);
		// The pressed gallery position indexes Imgid directly, so the adapter must list images in
		// the same order as Imgid.
		popup.putExtra(FullScreenActivity.IMAGE_ID, GalleryUtil.getInstance().Imgid[position]);
		startActivity(popup);
	}

	private void loadDefaultValues() {
		// Each sound is checked against all three defaults; if a default name occurs twice, the
		// later index wins, since setSelection is called again.
		for (int i = 0; i < sounds.size(); i++) {
			checkSoundAlarm(i);
			checkSoundRingtone(i);
			checkSoundNotification(i);
		}
	}

	private void checkSoundRingtone(int pos) {
		if (sounds.get(pos).getFileName().equals(DEFAULT_RINGTONE)) {
			cboRingtone.setSelection(pos);
		}
	}

	private void checkSoundAlarm(int pos) {
		if (sounds.get(pos).getFileName().equals(DEFAULT_ALARM)) {
			cboAlarm.setSelection(pos);
		}
	}

	private void checkSoundNotification(int pos) {
		if (sounds.get(pos).getFileName().equals(DEFAULT_NOTIFICATION)) {
			cboNotification.setSelection(pos);
		}
	}

	private void applySettings() {
		// The dialog is indeterminate and cancelable, so back closes it without stopping the task.
		loadDialog = ProgressDialog.show(this, "",
				"Definindo configurações ...", true, true);
		loadDialog.show();

		applyAsync = new ApplyAsync();
		// Set before execute so that onPause sees the task as running from the moment it is
		// queued.
		isExecuting = true;
		applyAsync.execute(0);
	}

	/**
	 * Reads the three spinner selections and sets each through SharedUtil, then decodes the
	 * selected gallery image and sets it as wallpaper. The result is 1 on success and 0 on any
	 * exception; steps completed before a failure stay applied.
	 */
	private class ApplyAsync extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			try {
				SharedUtil.getInstance().setSound(
						(SoundCorinthians) cboRingtone.getSelectedItem(),
						RingtoneManager.TYPE_RINGTONE, CustomActivity.this);
				SharedUtil.getInstance().setSound(
						(SoundCorinthians) cboNotification.getSelectedItem(),
						RingtoneManager.TYPE_NOTIFICATION, CustomActivity.this);
				SharedUtil.getInstance().setSound(
						(SoundCorinthians) cboAlarm.getSelectedItem(),
						RingtoneManager.TYPE_ALARM, CustomActivity.this);

				// The gallery's selected position indexes Imgid, with the same ordering rule as
				// popupImage; for example, position 2 decodes Imgid[2] at the resource's full
				// size.
				Bitmap original = BitmapFactory.decodeResource(
						getResources(), GalleryUtil.getInstance().Imgid[gallery
								.getSelectedItemPosition()]);
				setWallpaper(original);

				return Integer.valueOf(1);
			} catch (Exception e) {
				return Integer.valueOf(0);
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			loadDialog.dismiss();
			isExecuting = false;

			// 1 comes only from the end of the try block in doInBackground; every exception gives
			// 0.
			if (result.intValue() == 1)
				Toast.makeText(CustomActivity.this,
						"Pronto! Seu celular ta com a cara do timão!",
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(CustomActivity.this,
						"Vixx.. deu alguma zica nas definições!",
						Toast.LENGTH_LONG).show();
		}

		@Override
		protected void onCancelled() {
			// After a cancel, onPostExecute does not run, so no result toast appears; onPause
			// shows its own warning.
			loadDialog.dismiss();
			isExecuting = false;
		}

	}
}
