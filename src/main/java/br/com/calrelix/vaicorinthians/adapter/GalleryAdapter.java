/*
 * Supplies the gallery with one 120x110 thumbnail view per entry of GalleryUtil's Imgid array.
 * Each view uses the theme's gallery item background, read once in the constructor.
 */
package br.com.calrelix.vaicorinthians.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import br.com.calrelix.vaicorinthians.R;
import br.com.calrelix.vaicorinthians.utils.GalleryUtil;

public class GalleryAdapter extends BaseAdapter {
	private Context cont;
	int GalItemBg;

	public GalleryAdapter(Context c) {
		cont = c;
		TypedArray typArray = cont
				.obtainStyledAttributes(R.styleable.GalleryTheme);
		// Background resource of the theme's galleryItemBackground, 0 if unset; the array is
		// recycled right after reading.
		GalItemBg = typArray.getResourceId(
				R.styleable.GalleryTheme_android_galleryItemBackground, 0);
		typArray.recycle();
	}

	public int getCount() {
		return GalleryUtil.getInstance().Imgid.length;
	}

	public Object getItem(int position) {
		// Items and ids are just the position; callers map it to a resource through Imgid.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imgView = null;
		try {
			// A new ImageView is built on every call without reusing convertView. If loading the
			// thumbnail throws, the exception is swallowed and the partly set-up view is returned.
			imgView = new ImageView(cont);
			imgView.setImageBitmap(GalleryUtil.getInstance().getThumb(GalleryUtil.getInstance().Imgid[position],cont));
			imgView.setLayoutParams(new Gallery.LayoutParams(120, 110));

			imgView.setScaleType(ImageView.ScaleType.FIT_XY);

			imgView.setBackgroundResource(GalItemBg);
		} catch (Exception e) {

		}

		return imgView;
	}
}
