package br.com.calrelix.vaicorinthians.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import br.com.calrelix.vaicorinthians.R;
import br.com.calrelix.vaicorinthians.SoundCorinthians;

import java.util.ArrayList;

/**
 * Rows of the sounds list: each shows the sound's display name in txtAliasItem.
 */
public class ListAdapter extends ArrayAdapter<SoundCorinthians> {

	public ListAdapter(Context context, int layout, ArrayList<SoundCorinthians> sounds) {
		// The row layout must hold txtAliasItem. ArrayAdapter fills it with toString, the sound's
		// display name.
		super(context, layout, R.id.txtAliasItem, sounds);
	}
}
