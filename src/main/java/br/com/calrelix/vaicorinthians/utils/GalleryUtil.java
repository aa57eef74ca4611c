/*
 * Holds the wallpaper drawable IDs and decodes reduced-size thumbnails of them through one shared
 * instance.
 */
package br.com.calrelix.vaicorinthians.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import br.com.calrelix.vaicorinthians.R;

import java.util.HashMap;

public class GalleryUtil {

	private static GalleryUtil instance;
	private HashMap<String, Bitmap> cacheThumb = new HashMap<String, Bitmap>();

	/**
	 * Drawable IDs in display order, which is not the numeric order of the file-name suffixes.
	 */
	public Integer[] Imgid = { R.drawable.wall_corinthians_01, R.drawable.wall_corinthians_02,
			R.drawable.wall_corinthians_13, R.drawable.wall_corinthians_14,
			R.drawable.wall_corinthians_15, R.drawable.wall_corinthians_16,
			R.drawable.wall_corinthians_17, R.drawable.wall_corinthians_03,
			R.drawable.wall_corinthians_04, R.drawable.wall_corinthians_05,
			R.drawable.wall_corinthians_06, R.drawable.wall_corinthians_07,
			R.drawable.wall_corinthians_08, R.drawable.wall_corinthians_09,
			R.drawable.wall_corinthians_10, R.drawable.wall_corinthians_11,
			R.drawable.wall_corinthians_12, R.drawable.wall_corinthians_18,
			R.drawable.wall_corinthians_19, R.drawable.wall_corinthians_20,
			R.drawable.wall_corinthians_21, R.drawable.wall_corinthians_22 };

	public static GalleryUtil getInstance() {
		if (instance == null) {
			instance = new GalleryUtil();
		}

		return instance;
	}

	/**
	 * Decodes the drawable through decodeSampled with a 160x120 target. If clear() has set the map
	 * to null, it is created again first.
	 */
	public Bitmap getThumb(int id, Context context) {

		if (cacheThumb == null) {
			cacheThumb = new HashMap<String, Bitmap>();
		}
		
		Bitmap bitmap;

		if (!cacheThumb.containsKey(id)) {
			bitmap = decodeSampled(id, 160, 120, context);
		} else {
			bitmap = cacheThumb.get(id);
		}
		return bitmap;
	}

	/**
	 * Decodes the image scaled down by a whole factor to no less than width x height.
	 */
	public Bitmap decodeSampled(int id, int width, int height, Context context) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), id, opts);
		// The first decode, with inJustDecodeBounds set, reads only the image size. Example: a
		// 1280x960 image with a 160x120 target gives min(8, 8) = 8 and decodes at 160x120. An
		// image smaller than the target gives 0, which is raised to 1.
		opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / width, opts.outHeight / height));
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(context.getResources(), id, opts);
	}

	/**
	 * Empties the map and drops it; getThumb creates a new one on its next call.
	 */
	public void clear() {
		if (cacheThumb != null) {
			cacheThumb.clear();
			cacheThumb = null;
		}

	}

}
