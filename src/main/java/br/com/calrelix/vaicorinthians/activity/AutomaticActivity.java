/*
 * Lets the user schedule repeating alarms that play chosen sounds and that trigger the wallpaper
 * receiver, each at its own interval, and stop them again. onCreate finds the views, fills the
 * sound picker, wires listeners and then calls updateView, which re-derives the whole screen from
 * the checkboxes, unit spinners and whether each alarm is already registered. Starting builds a
 * broadcast PendingIntent per enabled feature and hands it to AlarmManager. Stopping cancels both
 * the alarm and the PendingIntent. Because isAlarmRunning probes for those same PendingIntents,
 * the button state stays correct across restarts of the activity.
 */
package br.com.calrelix.vaicorinthians.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.calrelix.vaicorinthians.ApplicationController;
import br.com.calrelix.vaicorinthians.R;
import br.com.calrelix.vaicorinthians.SoundCorinthians;
import br.com.calrelix.vaicorinthians.adapter.MultiSpinner;
import br.com.calrelix.vaicorinthians.brodcast.SoundAlarmReceiver;
import br.com.calrelix.vaicorinthians.brodcast.WallpaperReceiver;
import br.com.calrelix.vaicorinthians.utils.BannerUtil;
import br.com.calrelix.vaicorinthians.utils.SharedUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AutomaticActivity extends Activity {
	CheckBox chkSound, chkWallpaper;
	EditText txtSound, txtWallpaper;
	Spinner cboTimeSound, cboTimeWall;
	LinearLayout grpSounds, groupStart, grpConfig;
	MultiSpinner cboSounds;
	Button btnStart, btnStop;
	RadioButton rdoRandom, rdoSequence;
	TextView txtInfoStartService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.automatic);

		// Makes the hardware volume keys on this screen adjust the music stream rather than the
		// ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Must run before updateView and the banner setup, since every view field used later is
		// assigned here.
		this.loadComponents();

		BannerUtil bannerUtil = new BannerUtil(this);
		bannerUtil.loadBanner((LinearLayout) findViewById(R.id.donateAutomatic),
				(LinearLayout) findViewById(R.id.bannerAutomatic), (Button) findViewById(R.id.btnDonateAutomatic));
		// Sets the initial enabled state, input limits and running/stopped layout from the
		// restored view state and the alarms already registered.
		this.updateView();
	}

	private void loadComponents() {
		this.chkSound = (CheckBox) this.findViewById(R.id.chkSound);
		this.chkWallpaper = (CheckBox) this.findViewById(R.id.chkWallpaper);

		this.txtSound = (EditText) this.findViewById(R.id.txtSound);
		this.txtWallpaper = (EditText) this.findViewById(R.id.txtWallpaper);

		this.cboTimeSound = (Spinner) this.findViewById(R.id.cboTimeSound);
		this.cboTimeWall = (Spinner) this.findViewById(R.id.cboTimeWall);

		this.btnStart = (Button) this.findViewById(R.id.btnStartService);
		this.btnStop = (Button) this.findViewById(R.id.btnStopService);

		this.cboSounds = (MultiSpinner) this.findViewById(R.id.cboSounds);

		this.rdoRandom = (RadioButton) this.findViewById(R.id.rdoRandom);
		this.rdoSequence = (RadioButton) this.findViewById(R.id.rdoSequence);

		this.grpSounds = (LinearLayout) this.findViewById(R.id.grpSound);
		
		this.groupStart = (LinearLayout) this.findViewById(R.id.groupStart);
		
		this.grpConfig = (LinearLayout) this.findViewById(R.id.grpConfig);
		
		this.txtInfoStartService = (TextView) this.findViewById(R.id.txtInfoStartService);
		

		this.loadSoundsMulti();
		this.addListeners();
	}
	

	private void loadSoundsMulti() {
		List<String> names = new ArrayList<String>();
		
		// Aliases are added in the order getRawFiles returns them, so positions in the
		// multi-select line up with that file order when the selection is read at start time.
		for (SoundCorinthians sound : SharedUtil.getInstance().getRawFiles(this)) {
			names.add(sound.getAlias());
		}

		// The callback is empty because the selection is only read from cboSounds when the start
		// button is pressed.
		this.cboSounds.setItems(names, this.getString(R.string.app_name), new MultiSpinner.MultiSpinnerListener() {
			public void onItemsSelected(boolean[] selected) {

			}
		});

		this.cboSounds.setPrompt("Selecione...");
	}

	private void addListeners() {
		this.chkSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateView();
			}
		});

		this.chkWallpaper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateView();
			}
		});

		this.cboTimeSound.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				updateView();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				updateView();
			}
		});

		this.cboTimeWall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				updateView();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				updateView();
			}
		});

		this.btnStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callStartService();
			}
		});

		this.btnStop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stopService();
			}
		});
		
		// Shows the running or stopped state before any checkbox change has fired.
		this.updateButtons();

	}

	/**
	 * Called after every checkbox or unit change, and after stopping, so the limits and enabled
	 * flags never drift from the current controls.
	 */
	private void updateView() {
		this.updateButtons();
		this.controlSoundEnabled();
		this.controlWallEnabled();
		this.checkSoundLimit();
		this.checkWallLimit();
	}

	private void controlSoundEnabled() {
		if (this.chkSound.isChecked()) {
			this.setChildEnabled(this.grpSounds, true);
		} else {
			this.setChildEnabled(this.grpSounds, false);
		}
	}
	
	private void controlWallEnabled() {
		if (this.chkWallpaper.isChecked()) {
			this.txtWallpaper.setEnabled(true);
			this.cboTimeWall.setEnabled(true);
		} else {
			this.txtWallpaper.setEnabled(false);
			this.cboTimeWall.setEnabled(false);
		}
	}
	
	/**
	 * Recurses through nested layouts. Checks use exact class equality, so a RadioGroup (a
	 * LinearLayout subclass) is not caught by the LinearLayout branch. It gets its own loop that
	 * enables its buttons one level down.
	 */
	private void setChildEnabled(LinearLayout linearLayout, boolean isEnabled) {

		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			View child = linearLayout.getChildAt(i);
			child.setEnabled(isEnabled);

			if (child.getClass() == RadioGroup.class) {
				RadioGroup group = (RadioGroup) child;
				for (int j = 0; j < group.getChildCount(); j++) {
					View child2 = group.getChildAt(j);
					child2.setEnabled(isEnabled);

				}
			}
			if (child.getClass() == LinearLayout.class) {
				this.setChildEnabled((LinearLayout) child, isEnabled);
			}
		}
	}

/**
 * INVISIBLE rather than GONE keeps the group's space in the layout when it is hidden.
 */
private void setChildVisible(LinearLayout linearLayout, boolean isVisible) {
		
		for (int i=0; i<linearLayout.getChildCount(); i++) {
		    View child = linearLayout.getChildAt(i);
		    child.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);	    
		}
		
		linearLayout.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Re-applies the range filter for the selected unit: 0–60 for minutes or seconds, 0–24
	 * otherwise. The field is cleared first and the old value restored only if it fits the new
	 * range. For example, 45 survives a switch to "Minutos" but is dropped when switching to
	 * hours.
	 */
	private void checkSoundLimit() {

		String soundBefore = this.txtSound.getText().toString();
		this.txtSound.setText("");

		if (this.cboTimeSound.getSelectedItem().equals("Minutos")
				|| this.cboTimeSound.getSelectedItem().equals("Segundos")) {
			this.txtSound.setFilters(new InputFilter[] { new InputFilterMinMax(0, 60) });
			// The empty check keeps parseInt away from an empty field. Any non-empty value is
			// digits only because the filter rejects anything that does not parse.
			if (!soundBefore.equals("") && Integer.parseInt(soundBefore) <= 60) {
				this.txtSound.setText(soundBefore);
			}
		} else {
			this.txtSound.setFilters(new InputFilter[] { new InputFilterMinMax(0, 24) });

			if (!soundBefore.equals("") && Integer.parseInt(soundBefore) <= 24) {
				this.txtSound.setText(soundBefore);
			}

		}
	}

	/**
	 * Same clear-and-restore routine as checkSoundLimit, applied to the wallpaper interval field.
	 */
	private void checkWallLimit() {
		String wallBefore = this.txtWallpaper.getText().toString();
		this.txtWallpaper.setText("");

		if (this.cboTimeWall.getSelectedItem().equals("Minutos")
				|| this.cboTimeWall.getSelectedItem().equals("Segundos")) {
			this.txtWallpaper.setFilters(new InputFilter[] { new InputFilterMinMax(0, 60) });
			if (!wallBefore.equals("") && Integer.parseInt(wallBefore) <= 60) {
				this.txtWallpaper.setText(wallBefore);
			}
		} else {
			this.txtWallpaper.setFilters(new InputFilter[] { new InputFilterMinMax(0, 24) });

			if (!wallBefore.equals("") && Integer.parseInt(wallBefore) <= 60) {
				this.txtWallpaper.setText(wallBefore);
			}

		}

	}

	/**
	 * Refuses to start unless checkExec passes. Otherwise it registers one repeating RTC_WAKEUP
	 * alarm for each checked feature, with its first fire at the current time.
	 */
	private void callStartService() {

		if (!this.checkExec()) {
			Toast.makeText(this, this.getString(R.string.messageAuto), Toast.LENGTH_LONG).show();
			return;
		}

		Intent call;
		AlarmManager am;

		if (this.chkSound.isChecked()) {
			call = new Intent(ApplicationController.getAppCtrl(), SoundAlarmReceiver.class);
			// Sound selection, play order and a fresh random id per start travel as extras to
			// SoundAlarmReceiver.
			call.putExtra(SoundAlarmReceiver.PARAM_SOUNDS, this.cboSounds.getSelected());
			call.putExtra(SoundAlarmReceiver.PARAM_IS_RANDOM, this.rdoRandom.isChecked());
			call.putExtra(SoundAlarmReceiver.PARAM_IS_SEQ, this.rdoSequence.isChecked());
			call.putExtra(SoundAlarmReceiver.PARAM_ID, UUID.randomUUID().toString());
			// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
			// restart carries the new selection. Request code 0 must match the code used in
			// isAlarmRunning and stopService.
			PendingIntent sender = PendingIntent.getBroadcast(this, 0, call, PendingIntent.FLAG_UPDATE_CURRENT);
			am = (AlarmManager) this.getSystemService(ALARM_SERVICE);
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
					this.convertToMiliseconds(this.txtSound.getText().toString(), this.cboTimeSound), sender);
		}

		if (this.chkWallpaper.isChecked()) {
			call = new Intent(ApplicationController.getAppCtrl(), WallpaperReceiver.class);
			PendingIntent sender = PendingIntent.getBroadcast(this, 0, call, PendingIntent.FLAG_UPDATE_CURRENT);
			am = (AlarmManager) this.getSystemService(ALARM_SERVICE);
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
					this.convertToMiliseconds(this.txtWallpaper.getText().toString(), this.cboTimeWall), sender);

		}
		
		// Switches the screen to the running state once the alarms exist.
		updateButtons();

	}

	/**
	 * True only if at least one feature is checked. A checked sound feature also needs a non-blank
	 * interval and at least one sound selected. A checked wallpaper feature needs a non-blank
	 * interval.
	 */
	private boolean checkExec() {
		return ((this.chkSound.isChecked() || this.chkWallpaper.isChecked()) 
				&& (!this.chkSound.isChecked() || (this.txtSound.getText().toString().trim().length() != 0 && this.cboSounds.hasChecked()))
				&& (!this.chkWallpaper.isChecked() || (this.txtWallpaper.getText().toString().trim().length() != 0)));
	}

	/**
	 * Scales by the spinner's unit, compared case-insensitively: 30 "Segundos" gives 30,000 and 2
	 * "Horas" gives 7,200,000. Any other unit leaves the result at 0. The input must be a
	 * parseable integer.
	 */
	private int convertToMiliseconds(String txt, Spinner spinner) {
		int time = Integer.parseInt(txt);
		int timeConverted = 0;

		if (spinner.getSelectedItem().toString().toLowerCase().equals("segundos")) {
			timeConverted = time * 1000;
		} else if (spinner.getSelectedItem().toString().toLowerCase().equals("minutos")) {
			timeConverted = time * 1000 * 60;
		} else if (spinner.getSelectedItem().toString().toLowerCase().equals("horas")) {
			timeConverted = time * 1000 * 60 * 60;
		}
		return timeConverted;
	}
	
	/**
	 * While either alarm is registered, Start is disabled, Stop is enabled, the groupStart panel
	 * is shown and the configuration is locked. When neither is registered, the reverse applies.
	 */
	private void updateButtons() {
		if (isAlarmRunning(SoundAlarmReceiver.class) || isAlarmRunning(WallpaperReceiver.class)) {
			
			this.btnStart.setEnabled(false);
			this.btnStop.setEnabled(true);
			
			setChildVisible(groupStart,true);
			this.setChildEnabled(this.grpConfig, false);
			this.txtInfoStartService.setVisibility(View.INVISIBLE);
		
		} else {
			
			this.btnStart.setEnabled(true);
			this.btnStop.setEnabled(false);
			this.setChildVisible(this.groupStart,false);
			this.setChildEnabled(this.grpConfig, true);
			this.txtInfoStartService.setVisibility(View.VISIBLE);
		}
	}
	
	private void stopService() {
		// Cancel the running sound and wallpaper alarms
		AlarmManager alarmManager = (AlarmManager) ApplicationController.getAppCtrl().getSystemService(ALARM_SERVICE);
		
		if (isAlarmRunning(SoundAlarmReceiver.class)) {
			   Intent intentSound = new Intent(ApplicationController.getAppCtrl(), SoundAlarmReceiver.class);
			   PendingIntent senderSound = PendingIntent.getBroadcast(ApplicationController.getAppCtrl(), 0, intentSound, 0);	
			   alarmManager.cancel(senderSound);
			   // Cancelling the PendingIntent itself, not just the alarm, is what makes the
			   // FLAG_NO_CREATE probe in isAlarmRunning return null afterwards.
			   senderSound.cancel();
		}
		
		if (isAlarmRunning(WallpaperReceiver.class)) {
			   Intent intentWall = new Intent(ApplicationController.getAppCtrl(), WallpaperReceiver.class);
			   PendingIntent senderWall = PendingIntent.getBroadcast(ApplicationController.getAppCtrl(), 0, intentWall, 0);	
			   alarmManager.cancel(senderWall);
			   senderWall.cancel();
		}
		
		this.updateView();
	}
	
	/**
	 * FLAG_NO_CREATE returns null when no matching PendingIntent exists. Intent matching ignores
	 * extras, so the sound intent built at start still matches this bare one.
	 */
	private boolean isAlarmRunning(Class<?> classService) {
		Intent intent = new Intent(ApplicationController.getAppCtrl(), classService);
		PendingIntent sender = PendingIntent.getBroadcast(ApplicationController.getAppCtrl(), 0, intent, PendingIntent.FLAG_NO_CREATE);
		
		return (sender != null);

	}

	/**
	 * Accepts a keystroke only if the text formed by appending it to the current contents parses
	 * as an int within the bounds.
	 */
	public class InputFilterMinMax implements InputFilter {

		private int min, max;

		public InputFilterMinMax(int min, int max) {
			this.min = min;
			this.max = max;
		}

		public InputFilterMinMax(String min, String max) {
			this.min = Integer.parseInt(min);
			this.max = Integer.parseInt(max);
		}

		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			try {
				// The new characters are appended to the end of the existing text, whatever the
				// cursor position. With max 60, typing 7 after "5" gives 57 and is accepted, while
				// typing 9 after "6" gives 69 and is rejected.
				int input = Integer.parseInt(dest.toString() + source.toString());
				if (isInRange(min, max, input))
					return null;
			} catch (NumberFormatException nfe) {
			}
			// Returning "" drops the input. This is also the result for non-numeric characters,
			// via the caught NumberFormatException.
			return "";
		}

		private boolean isInRange(int a, int b, int c) {
			// Accepts the bounds in either order, so (60, 0) behaves like (0, 60).
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}
	}

}
