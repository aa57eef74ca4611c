package br.com.calrelix.vaicorinthians.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import br.com.calrelix.vaicorinthians.R;
import br.com.calrelix.vaicorinthians.rss.RSSChannel;

import java.util.ArrayList;

/**
 * Rows of the channels list: each shows the channel's name in txtAliasChannelItem.
 */
public class ChannelsAdapter extends ArrayAdapter<RSSChannel> {

	public ChannelsAdapter(Context context, int layout, ArrayList<RSSChannel> channels) {
		// The row layout must hold txtAliasChannelItem. ArrayAdapter writes each channel's
		// toString, its name, into that view.
		super(context, layout, R.id.txtAliasChannelItem, channels);
	}
}
