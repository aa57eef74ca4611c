/*
 * Manages the list of feed channels kept by RSSUtil. Channels are loaded on create, shown through
 * ChannelsAdapter and edited through a long-press menu or the add button. Add and edit share one
 * full-screen popup. The popup writes its fields into an RSSChannel, saves the whole list back
 * through RSSUtil and rebuilds the adapter. A Twitter channel is stored as a timeline URL built
 * from the handle, and that handle is extracted again when the channel is edited.
 */
package br.com.calrelix.vaicorinthians.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import br.com.calrelix.vaicorinthians.R;
import br.com.calrelix.vaicorinthians.adapter.ChannelsAdapter;
import br.com.calrelix.vaicorinthians.rss.RSSChannel;
import br.com.calrelix.vaicorinthians.rss.utils.RSSUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfigActivity extends Activity{
	List<RSSChannel> channels;
	ListView lstChannels;
	Button btnAddChannel;
	Button btnSave;
	Button btnCancel;
	EditText txtName;
	EditText txtURL;
	RadioButton rdoRSS;
	RadioButton rdoTwitter;
	TextView lblUrl;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.config);
		
		this.lstChannels = (ListView)this.findViewById(R.id.lstChannels);
		
		this.btnAddChannel = (Button)this.findViewById(R.id.btnAddChannel);
		
		// The list is kept in this field and mutated in place by edit, add and remove, then saved
		// whole.
		this.channels = RSSUtil.getInstance().getChannels(this,true);
		
		this.setAdapter();
		
		// Long-pressing a row opens the Editar/Remover menu built in onCreateContextMenu.
		this.registerForContextMenu(this.lstChannels);
		
		this.btnAddChannel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Position -1 tells showEditView to open an empty form for a new channel.
				showEditView(-1);	
			}
		});
	}

	private void setAdapter() {
		// The cast requires RSSUtil to return an ArrayList, or a ClassCastException is thrown. A
		// new adapter is built after every change so the list view shows the current contents.
		ChannelsAdapter adapter = new ChannelsAdapter(this,R.layout.itemchannellist,(ArrayList<RSSChannel>)this.channels);
        this.lstChannels.setAdapter(adapter);		
	}
	
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    if (v.getId()==R.id.lstChannels) {
	      menu.setHeaderTitle("Ação:");
	      menu.add(0,0,0,"Editar");
	      menu.add(0,1,1,"Remover");
	    }
	  }
	
	/**
	 * Item ids 0 and 1 match the ids given in onCreateContextMenu. info.position indexes channels
	 * directly, since the adapter is built from that same list.
	 */
	public boolean onContextItemSelected(MenuItem item) {
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
	    switch(item.getItemId()) {
	      case 0:{
	    	  this.showEditView(info.position);
	    	  break;
	      }
	      case 1:{
	    	  this.removeChannel(info.position);
	    	  break;
	      }
	    }
	    return true;
	  }
	
	/**
	 * Removal, saving and the adapter rebuild happen only after the user confirms with "Sim".
	 */
	private void removeChannel(final int position) {
		new AlertDialog.Builder(this)
        .setMessage("Tem certeza que deseja excluir?")
        .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	channels.remove(position);
            	RSSUtil.getInstance().saveChannels(channels,ConfigActivity.this);
            	setAdapter();
            }
        })
        .setNegativeButton("Não",  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// do nothing
            }
        })
        .show();
		
	}

	/**
	 * Inflates the edit form and stores its widgets in the activity fields. populateChannel reads
	 * those fields, so it always sees the most recently opened popup.
	 */
	private void showEditView(final int position) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.editchannel,
		                               (ViewGroup) findViewById(R.id.editview));
		rdoTwitter = (RadioButton)layout.findViewById(R.id.rdoTwitter);
		rdoRSS = (RadioButton)layout.findViewById(R.id.rdoRSS);
		txtName = (EditText)layout.findViewById(R.id.txtName);
		txtURL = (EditText)layout.findViewById(R.id.txtURL);
		btnSave = (Button)layout.findViewById(R.id.btnSave);
		btnCancel = (Button)layout.findViewById(R.id.btnCancel);
		lblUrl = (TextView)layout.findViewById(R.id.lblDescUrl);
		
		if (position > -1) {
			rdoRSS.setChecked((channels.get(position).getSource() == RSSUtil.SOURCE.RSS));
			rdoTwitter.setChecked((channels.get(position).getSource() == RSSUtil.SOURCE.TWITTER));
			txtName.setText(channels.get(position).getName());
			// For Twitter the stored URL is reduced to the handle: the text after the last "/"
			// with ".rss" removed. For example, ".../user_timeline/foo.rss" shows as "foo".
			txtURL.setText((channels.get(position).getSource() == RSSUtil.SOURCE.RSS) ? 
					channels.get(position).getUrl() :
					 channels.get(position).getUrl().substring(channels.get(position).getUrl().lastIndexOf("/") +1, channels.get(position).getUrl().length()).replace(".rss", ""));
		} else {
			rdoRSS.setChecked(true);
			rdoTwitter.setChecked(false);
			txtName.setText("");
			txtURL.setText("");
		}
		
		if (rdoTwitter.isChecked()) {
			lblUrl.setText(this.getString(R.string.lblURLTwitter));		
		} else {
			lblUrl.setText(getString(R.string.lblURL));
		}
		
		layout.invalidate();

		// Sized to the whole display. The final true makes the popup focusable so its text fields
		// can take input.
		final PopupWindow editinfo = new PopupWindow(layout, this.getWindowManager().getDefaultDisplay().getWidth(),
		                                                   this.getWindowManager().getDefaultDisplay().getHeight(), true);
		
		editinfo.showAtLocation(layout, Gravity.CENTER, 0, 0);
		
		btnSave.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				// An edit mutates the existing object in place, while a new channel is appended to
				// the end of the list.
				if (position > -1) {
					populateChannel(channels.get(position));
				} else {
					RSSChannel channel = new RSSChannel();
					populateChannel(channel);
					channels.add(channel);
				}
				RSSUtil.getInstance().saveChannels(channels,ConfigActivity.this);
				editinfo.dismiss();
				setAdapter();
				
				Toast.makeText(ConfigActivity.this, "Salvo com sucesso!", Toast.LENGTH_SHORT).show();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				editinfo.dismiss();
			}
		});
	
		// Both radio buttons run the same logic so the URL label always follows whichever source
		// is now checked.
		rdoRSS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (rdoTwitter.isChecked()) {
					lblUrl.setText(ConfigActivity.this.getString(R.string.lblURLTwitter));		
				} else {
					lblUrl.setText(getString(R.string.lblURL));
				}
				
				layout.invalidate();
			}
		});
		rdoTwitter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (rdoTwitter.isChecked()) {
					lblUrl.setText(ConfigActivity.this.getString(R.string.lblURLTwitter));		
				} else {
					lblUrl.setText(getString(R.string.lblURL));
				}
				
				layout.invalidate();
			}
		});
	}

	/**
	 * Copies the form into the channel. The source is taken from rdoRSS, so anything not marked
	 * RSS is stored as Twitter.
	 */
	private void populateChannel(RSSChannel channel) {
		channel.setName(this.txtName.getText().toString());
		channel.setUrl((this.rdoRSS.isChecked()) ? this.txtURL.getText().toString() : "http://twitter.com/statuses/user_timeline/" +  this.txtURL.getText().toString().replace("@", "") + ".rss");
		channel.setSource((this.rdoRSS.isChecked()) ? RSSUtil.SOURCE.RSS : RSSUtil.SOURCE.TWITTER);
	}

}
