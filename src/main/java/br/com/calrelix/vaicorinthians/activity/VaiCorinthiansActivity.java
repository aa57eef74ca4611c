/*
 * Main tabbed screen. On creation it registers itself with the application object and routes the
 * volume keys to the music stream. It then builds three tabs, each hosting a child activity
 * through an intent. The options menu adds three entries, and onOptionsItemSelected matches their
 * ids to open the custom, automatic or config activity.
 */
package br.com.calrelix.vaicorinthians.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

import br.com.calrelix.vaicorinthians.ApplicationController;
import br.com.calrelix.vaicorinthians.R;

public class VaiCorinthiansActivity extends TabActivity {
	/**
	 * Menu item ids must stay distinct, because onOptionsItemSelected dispatches on them and any
	 * other id falls through to the superclass.
	 */
	private static final int CUSTOM = 1;
	private static final int AUTOMATIC = 2;
	private static final int CONFIG = 3;

	AnimationDrawable animation;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// The cast requires the application class declared in the manifest to be
		// ApplicationController; otherwise it throws ClassCastException.
		ApplicationController appState = ((ApplicationController) this
				.getApplicationContext());

		appState.setContextForMain(this);

		// Volume keys adjust the music stream rather than the ringer while this screen is in
		// front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		loadTabs();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(0, CUSTOM, 0, R.string.custom).setIcon(
				R.drawable.ic_tab_custom);
		menu.add(0, AUTOMATIC, 0, R.string.automatic).setIcon(
				R.drawable.ic_tab_automatic);
		menu.add(0, CONFIG, 0, R.string.config).setIcon(
				R.drawable.ic_menu_config);
		// Returning true lets the menu be shown.
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent it;
		boolean result = true;

		switch (item.getItemId()) {
		case CUSTOM:

			it = new Intent(this, CustomActivity.class);
			startActivity(it);

			break;

		case AUTOMATIC:

			it = new Intent(this, AutomaticActivity.class);
			startActivity(it);

			break;
		case CONFIG:

			it = new Intent(this, ConfigActivity.class);
			startActivity(it);

			break;

		default:
			// Unknown ids go to the superclass, so its default handling and its return value
			// apply.
			result = super.onOptionsItemSelected(item);
		}

		return result;

	}

	/**
	 * Each tab uses the same string as tag and label, an icon from resources and an intent for a
	 * child activity as content. Tabs appear in the order addTab is called: sounds, wallpaper,
	 * news.
	 */
	private void loadTabs() {
		TabHost tabHost = getTabHost();

		// Cria a SoundActivity
		TabHost.TabSpec songspec = tabHost.newTabSpec("Sons");
		songspec.setIndicator("Sons", getResources().getDrawable(
				R.drawable.ic_tab_sound));
		Intent songsIntent = new Intent(this, SoundActivity.class);
		songspec.setContent(songsIntent);

		// Add a segunda aba
		TabHost.TabSpec wallspec = tabHost.newTabSpec("Wallpaper");
		wallspec.setIndicator("Wallpaper", getResources().getDrawable(
				R.drawable.ic_tab_wallpapper));
		Intent wallIntent = new Intent(this, WallpaperActivity.class);
		wallspec.setContent(wallIntent);

		// Add a terceira aba
		TabHost.TabSpec newspec = tabHost.newTabSpec("Notícias");
		newspec.setIndicator("Notícias", getResources().getDrawable(
				R.drawable.ic_tab_news));
		Intent newIntent = new Intent(this, NewsActivity.class);
		newspec.setContent(newIntent);

		tabHost.addTab(songspec);
		tabHost.addTab(wallspec);
		tabHost.addTab(newspec);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}
}
