/*
 * Wallpaper browser: a gallery of thumbnails drives a larger preview, tapping the preview opens it
 * full screen, and a button sets the selected image as wallpaper on a background task. The field
 * position, written by gallery selection, indexes GalleryUtil's Imgid array for the preview, the
 * full-screen extra and the wallpaper decode. Selections are debounced: each one starts a thread
 * that waits a second, and only the latest swaps the preview on the UI thread. On pause a running
 * wallpaper task is cancelled and GalleryUtil is cleared.
 */
package br.com.calrelix.vaicorinthians.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.calrelix.vaicorinthians.R;
import br.com.calrelix.vaicorinthians.adapter.GalleryAdapter;
import br.com.calrelix.vaicorinthians.utils.BannerUtil;
import br.com.calrelix.vaicorinthians.utils.GalleryUtil;
import br.com.calrelix.vaicorinthians.utils.SharedUtil;

import java.util.UUID;

public class WallpaperActivity extends Activity {

	ImageView imgView;
	Button btnWallpaper;
	Gallery gallery;

	ProgressDialog loadDialog;

	/**
	 * Static, so onPause sees the task started by setWallpaper; cancellation there needs both this
	 * flag and a non-null task.
	 */
	public static boolean isExecuting;

	public static ApplyWallpaperAsync applyWallAsync;

	Bitmap imageViewing;

	int position;
	volatile String currentUID;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpapers);

		// Starts at the first image, so the preview can be decoded before the gallery reports any
		// selection.
		this.position = 0;

		this.imgView = (ImageView) findViewById(R.id.imgViewWallpaper);

		this.setImageViewing();

		this.imgView.setImageBitmap(this.imageViewing);

		this.gallery = (Gallery) findViewById(R.id.galleryWall);
		this.gallery.setAdapter(new GalleryAdapter(this));

		this.btnWallpaper = (Button) findViewById(R.id.btnSetWallpaper);

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		BannerUtil bannerUtil = new BannerUtil(this);

		bannerUtil.loadBanner(
				(LinearLayout) findViewById(R.id.donateWallpaper),
				(LinearLayout) findViewById(R.id.bannerWallpaper),
				(Button) findViewById(R.id.btnDonateWallpaper));

		this.btnWallpaper.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				setWallpaper();
			}
		});

		this.gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Stored before the worker starts, so whichever delayed worker wins reads the
				// latest position when it decodes.
				position = pos;
				
				new Thread ( new Runnable() {
					public void run() {
						String myUID = UUID.randomUUID().toString();
						// Volatile, so each worker reads the stamp that the latest selection wrote.
						currentUID = myUID;
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Example: select A, then B within one second; B's worker overwrites
						// currentUID, so A's worker sees a mismatch after its sleep and does
						// nothing, and only B's decodes.
						if(myUID.equals(currentUID))
							runOnUiThread(new Runnable()
		                    {
		                        public void run()
		                        {
		                        	// Posted to the UI thread because it replaces the bitmap shown
		                        	// in the view.
		                        	setImageViewing();
		                			
		                    	    imgView.setImageBitmap(imageViewing);
		                        }
		                    });
					}
				}).start();
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		this.imgView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				popupImage();
			}
		});
	}

	private void setImageViewing() {

		// Position must be within Imgid's bounds, or this throws ArrayIndexOutOfBoundsException.
		int id = GalleryUtil.getInstance().Imgid[position];
		
		// Drops the old bitmap reference before decoding, so the collector can reclaim it while
		// the new one is allocated.
		imageViewing = null;
		
		System.gc();
		
		// The image is decoded scaled down to no less than 320x240.
		imageViewing = GalleryUtil.getInstance().decodeSampled(id, 320, 240, this);
	}

	@Override
	public void onResume() {
		// A new adapter is set on every resume, after onPause has cleared GalleryUtil, so the
		// gallery rebuilds its views.
		this.gallery.setAdapter(new GalleryAdapter(this));
		super.onResume();
	}

	@Override
	public void onPause() {
		if (applyWallAsync != null && isExecuting) {
			// Cancels with interruption and warns that the wallpaper may be only partly applied.
			applyWallAsync.cancel(true);
			Toast.makeText(
					this,
					"Operação cancelada! Algumas alterações podem não ter sido aplicadas",
					Toast.LENGTH_LONG).show();
		}

		GalleryUtil.getInstance().clear();

		System.gc();

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		GalleryUtil.getInstance().clear();
		System.gc();
		SharedUtil.getInstance().unbindDrawables(
				findViewById(R.layout.wallpapers));
		super.onDestroy();
	}

	private void popupImage() {
		Intent it = new Intent(this, FullScreenActivity.class);

		it.putExtra(FullScreenActivity.IMAGE_ID, GalleryUtil.getInstance().Imgid[this.position]);
		startActivity(it);
	}

	private void setWallpaper() {
		// Indeterminate and cancelable dialog, dismissed in onPostExecute.
		this.loadDialog = ProgressDialog.show(this, "",
				"Definindo papel de parede", true, true);

		applyWallAsync = new ApplyWallpaperAsync();
		// The argument 0 is not read by doInBackground.
		applyWallAsync.execute(0);

	}

	private class ApplyWallpaperAsync extends AsyncTask<Integer, Integer, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			try {
				// Decodes the full-size resource, not the sampled preview, and calls the Activity
				// overload setWallpaper(Bitmap). Any exception returns 0, which onPostExecute
				// reports with an error toast.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						GalleryUtil.getInstance().Imgid[position]);
				setWallpaper(bitmap);
				return 1;
			} catch (Exception e) {
				return 0;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			loadDialog.dismiss();
			isExecuting = false;

			if (result == 1)
				Toast.makeText(WallpaperActivity.this, "Definido com sucesso",
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(WallpaperActivity.this,
						"Erro ao definir como papel de parede",
						Toast.LENGTH_LONG).show();
		}

	}
}
