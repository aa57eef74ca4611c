/*
 * Binds feed items to news rows. The base ArrayAdapter puts each item's toString, its title, into
 * txtTitle, and getView then writes the description into txtDescNews of that same row.
 */
package br.com.calrelix.vaicorinthians.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.calrelix.vaicorinthians.R;
import br.com.calrelix.vaicorinthians.rss.RSSItem;

import java.util.List;

/**
 * Rows of the news list: the item's title in txtTitle and its description in txtDescNews.
 */
public class NewsAdapter extends ArrayAdapter<RSSItem> {

	public NewsAdapter(Context context, int layout, List<RSSItem> items) {
		super(context, layout, R.id.txtTitle, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class reuses convertView or inflates the layout and sets the title, so only the
		// description is left to set.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(R.id.txtDescNews)).setText(getItem(position).getDescription());
		return view;
	}
}
