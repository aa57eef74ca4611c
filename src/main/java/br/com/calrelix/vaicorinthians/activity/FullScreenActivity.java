/*
 * Shows one drawable resource, whose id comes in the IMAGE_ID extra, as a down-sampled bitmap and
 * closes when the image is tapped; the bitmap reference is dropped on pause and destroy.
 */
package br.com.calrelix.vaicorinthians.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import br.com.calrelix.vaicorinthians.R;
import br.com.calrelix.vaicorinthians.utils.GalleryUtil;

public class FullScreenActivity extends Activity {
	
	Bitmap bmp;
	public static final String IMAGE_ID = "imgid";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagefull);
		
		Intent imgData = getIntent();
		// The intent must carry extras; if the key is absent, getInt yields 0.
		final int imgId = imgData.getExtras().getInt(IMAGE_ID);
		
		ImageView imgFull = (ImageView) findViewById(R.id.imgFull);
		// The image is decoded scaled down to no less than 320x240.
		bmp = GalleryUtil.getInstance().decodeSampled(imgId, 320, 240, this);
		imgFull.setImageBitmap(bmp);

		imgFull.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onPause() {
		// Drops this activity's reference so the bitmap can be collected after leaving; on resume
		// it is not decoded again.
		bmp = null;
		System.gc();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		bmp = null;
		System.gc();
		super.onDestroy();
	}
}
