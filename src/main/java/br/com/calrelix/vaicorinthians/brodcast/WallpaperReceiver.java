/*
 * On each broadcast it sets the wallpaper to the image at a static index into GalleryUtil's Imgid
 * array. It then advances the index, wrapping to 0 after the last entry.
 */
package br.com.calrelix.vaicorinthians.brodcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import br.com.calrelix.vaicorinthians.ApplicationController;
import br.com.calrelix.vaicorinthians.utils.GalleryUtil;

import java.io.IOException;

public class WallpaperReceiver extends BroadcastReceiver {

	private static int position;

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			Bitmap bitmap = BitmapFactory.decodeResource(ApplicationController.getAppCtrl().getResources(),
					GalleryUtil.getInstance().Imgid[position]);
			ApplicationController.getAppCtrl().setWallpaper(bitmap);

			// With three images the index goes 0, 1, 2, 0. It only advances when setWallpaper did
			// not throw IOException.
			position = position >= GalleryUtil.getInstance().Imgid.length - 1 ? 0 : position + 1;

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
