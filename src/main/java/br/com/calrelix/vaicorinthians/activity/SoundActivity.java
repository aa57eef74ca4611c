/*
 * Lists the bundled sounds and plays one on tap through SharedUtil. A long press opens a context
 * menu that sets the sound as ringtone, notification or alarm. The stop button is shown only if
 * SharedUtil holds media players when the activity is created, and its handler calls
 * SharedUtil.stop. Every handler fetches getRawFiles again and indexes it by list position, so
 * that list must keep the same order as the adapter's.
 */
package br.com.calrelix.vaicorinthians.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.calrelix.vaicorinthians.R;
import br.com.calrelix.vaicorinthians.SoundCorinthians;
import br.com.calrelix.vaicorinthians.adapter.ListAdapter;
import br.com.calrelix.vaicorinthians.rss.RSSChannel;
import br.com.calrelix.vaicorinthians.utils.BannerUtil;
import br.com.calrelix.vaicorinthians.utils.SharedUtil;

import java.io.IOException;

public class SoundActivity extends Activity {

	ListView lstSounds;
	public ImageButton btnStop;
	TextView txtDownloadWidget;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sounds);

		btnStop = (ImageButton) findViewById(R.id.btnStop);
		lstSounds = (ListView) findViewById(R.id.lstSounds);
		txtDownloadWidget = (TextView) findViewById(R.id.txtDownloadWidget);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		ListAdapter adapter = new ListAdapter(this, R.layout.itemlist,
				SharedUtil.getInstance().getRawFiles(this));
		lstSounds.setAdapter(adapter);
		// Visibility is decided once, at creation, from the number of players.
		if (SharedUtil.getInstance().mediasPlayer.size() > 0)
			btnStop.setVisibility(View.VISIBLE);
		else
			btnStop.setVisibility(View.INVISIBLE);

		lstSounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				try {
					// A NullPointerException from playback gets the dialog below; any other
					// exception gets only a toast.
					SharedUtil
							.getInstance()
							.play(
									SharedUtil.getInstance()
											.getRawFiles(SoundActivity.this)
											.get(position).getFileId(),
									SoundActivity.this);
				} catch (NullPointerException ex) {
					AlertDialog.Builder builder = new AlertDialog.Builder(SoundActivity.this);
					// The dialog is not cancelable, so the user must choose: OK ends the app, and
					// Cancel just closes the dialog.
					builder.setMessage("Ops..\nLamentamos aconteceu algum erro.\nA aplicação será finalizada, mas não deixe de nos ajudar a melhorar, nos envie um relatorio informando detalhes sobre o erro e seu aparelho")
							.setCancelable(false)
							.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												
												public void onClick(
														DialogInterface dialog, int id) {
													 Toast.makeText(SoundActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
													 // Deliberately crashes the app so an error report can be sent
													 RSSChannel RSS = null;
													 RSS.getName();
												}
											})
							.setNegativeButton("Cancelar",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
				} catch (Exception ex) {
					Toast.makeText(SoundActivity.this,
							"Ops..\nLamentamos aconteceu algum erro.\n"+ex.getMessage(), Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		btnStop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedUtil.getInstance().stop(SoundActivity.this);
			}
		});

		txtDownloadWidget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands the store page address to whatever app handles ACTION_VIEW.
				Intent it = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id=br.com.calrelix.vaicorinthians.widget"));
				startActivity(it);
			}
		});

		BannerUtil banner = new BannerUtil(this);
		banner.loadBanner((LinearLayout) findViewById(R.id.donateSound),
				(LinearLayout) findViewById(R.id.bannerSound),
				(Button) findViewById(R.id.btnDonateSound));

		registerForContextMenu(lstSounds);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Only the sound list was registered, so other views get an empty menu; the header uses
		// the pressed sound's alias.
		if (v.getId() == R.id.lstSounds) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			menu
					.setHeaderTitle(SharedUtil.getInstance().
											getRawFiles(this).get(info.position).getAlias()
										+ "\nDefinir como:");
			// Item ids 0, 1 and 2 map to ringtone, notification and alarm in
			// onContextItemSelected; change both places together.
			menu.add(Menu.NONE, 0, 0, "Toque");
			menu.add(Menu.NONE, 1, 1, "Notificação");
			menu.add(Menu.NONE, 2, 2, "Alarme");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position indexes the raw file list; true is returned for every id, including
		// unknown ones.
		switch (item.getItemId()) {
		case 0:
			setSound(SharedUtil.getInstance().getRawFiles(
					this).get(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position),
					RingtoneManager.TYPE_RINGTONE);
			break;
		case 1:
			setSound(SharedUtil.getInstance()
					.getRawFiles(this).get(
							((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position),
					RingtoneManager.TYPE_NOTIFICATION);
			break;
		case 2:
			setSound(SharedUtil.getInstance()
					.getRawFiles(this).get(
							((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position),
					RingtoneManager.TYPE_ALARM);
			break;
		}

		return true;
	}

	private void setSound(SoundCorinthians sound, int type) {
		try {
			// The success toast shows only if setSound returns normally; an IOException is
			// reported as a file copy error and any other exception as a generic failure.
			SharedUtil.getInstance().setSound(sound, type, this);
			Toast.makeText(this, "Definido com sucesso", Toast.LENGTH_LONG)
					.show();
		} catch (IOException ex) {
			Toast.makeText(this, "Erro ao copiar arquivo!", Toast.LENGTH_LONG)
					.show();
		} catch (Exception e) {
			Toast.makeText(this, "Ocorreu algum erro na definição!",
					Toast.LENGTH_LONG).show();
		}
	}

}
