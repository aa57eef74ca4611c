/*
 * Shows news items from either RSS or Twitter channels. The chosen source is stored under
 * "selectsource" in a private preferences file. loadItems reads that key, gets the matching
 * channels from RSSUtil and puts them in the spinner. Picking a channel stores its URL, and
 * loadFeeds fetches it in an AsyncTask and fills the list through a NewsAdapter. Tapping an item
 * opens its link. The source button's dialog writes a new source and reloads the channels.
 */
package br.com.calrelix.vaicorinthians.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.calrelix.vaicorinthians.ApplicationController;
import br.com.calrelix.vaicorinthians.R;
import br.com.calrelix.vaicorinthians.adapter.NewsAdapter;
import br.com.calrelix.vaicorinthians.rss.RSSChannel;
import br.com.calrelix.vaicorinthians.rss.RSSFeed;
import br.com.calrelix.vaicorinthians.rss.utils.RSSUtil;
import br.com.calrelix.vaicorinthians.utils.BannerUtil;

import java.util.List;

public class NewsActivity extends Activity {
	/**
	 * Name of the preferences file that holds the "selectsource" choice.
	 */
	final String PREFERENCES_RSS = "rsspreferences";
	ImageButton btnNewsSource;
	Spinner cboChannel;
	ListView lstNews;
	ProgressDialog loadDialog;
	RSSFeed rssFeed;
	List<RSSChannel> channels;
	/**
	 * URL of the last selected channel; written on the UI thread before loadFeeds reads it in the
	 * background.
	 */
	String url;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);

		lstNews = (ListView) findViewById(R.id.lstNews);
		cboChannel = (Spinner) findViewById(R.id.cboRSSChannel);
		btnNewsSource = (ImageButton) findViewById(R.id.btnSelectSource);

		channels = RSSUtil.getInstance().getChannels(
				ApplicationController.getAppCtrl(), true);

		BannerUtil banner = new BannerUtil(this);
		banner.loadBanner((LinearLayout) findViewById(R.id.donateNews),
				(LinearLayout) findViewById(R.id.bannerNews),
				(Button) findViewById(R.id.btnDonateNews));

		cboChannel
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View v,
							int posicao, long id) {
						// The selection listener is the only caller of loadFeeds, so a feed is
						// fetched each time the spinner reports a selection.
						url = ((RSSChannel) parent.getItemAtPosition(posicao))
								.getUrl();
						loadFeeds();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		btnNewsSource.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectFeedSource();
			}
		});

		lstNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes rssFeed's items, which match the list because the adapter
				// was built from rssFeed.getAllItems().
				String url = rssFeed.getItem(position).getLink();
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(it);
			}
		});

		loadItems();
	}

	@Override
	public void onResume() {
		super.onResume();
		channels = RSSUtil.getInstance().getChannels(
				ApplicationController.getAppCtrl(), true);
		// onResume also runs right after onCreate, so on first start the channel list is built
		// twice.
		loadItems();
	}

	private void loadItems() {
		SharedPreferences preferenciasDeRSS = getSharedPreferences(
				PREFERENCES_RSS, Activity.MODE_PRIVATE);
		// Only the exact value "twitter" selects Twitter; any other value, including a missing
		// key, falls through to RSS.
		if (preferenciasDeRSS.getString("selectsource", "")
				.equals("twitter")) {
			setTwitterSource();
			channels = RSSUtil.getInstance().getChannels(
					ApplicationController.getAppCtrl(), RSSUtil.SOURCE.TWITTER, true);
		} else {
			// A null default tells a missing key apart from a stored one, so the RSS choice is
			// written on first launch.
			if (preferenciasDeRSS.getString("selectsource", null) == null) {
				SharedPreferences.Editor editor = preferenciasDeRSS.edit();
				editor.putString("selectsource", "rss");
				editor.commit();
			}

			setRssSource();
			channels = RSSUtil.getInstance().getChannels(this, RSSUtil.SOURCE.RSS,
					true);
		}

		ArrayAdapter<RSSChannel> channelAdapter = new ArrayAdapter<RSSChannel>(this,
				android.R.layout.select_dialog_item, channels);
		// The same item layout is used for both the closed spinner and its drop-down.
		channelAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
		cboChannel.setAdapter(channelAdapter);
	}

	private void selectFeedSource() {
		final CharSequence[] sourceArray = { "RSS de noticias", "Twitter" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Escolha a fonte de noticias");
		builder.setItems(sourceArray, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Index 0 is the first entry of sourceArray; any other index means Twitter.
				if (item == 0)
					setRssSource();
				else
					setTwitterSource();

				// loadItems re-reads the value just committed, so the spinner and the button icon
				// follow the new source.
				loadItems();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void setRssSource() {
		SharedPreferences preferenciasDeRSS = getSharedPreferences(
				PREFERENCES_RSS, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferenciasDeRSS.edit();
		editor.putString("selectsource", "rss");
		// commit writes synchronously, so a following loadItems reads the new value.
		editor.commit();
		btnNewsSource.setImageResource(R.drawable.ic_stat_rss);
	}

	private void setTwitterSource() {
		SharedPreferences preferenciasDeRSS = getSharedPreferences(
				PREFERENCES_RSS, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferenciasDeRSS.edit();
		editor.putString("selectsource", "twitter");
		editor.commit();
		btnNewsSource.setImageResource(R.drawable.ic_stat_twitter);
	}

	private void loadFeeds() {
		if (!isOnline()) {
			Toast.makeText(this, "Sem conexão com internet!",
					Toast.LENGTH_LONG).show();
			return;
		}

		// A load started before this one gives up its dialog, so only the latest one shows.
		if (loadDialog != null)
			loadDialog.dismiss();
		// The dialog is cancelable; cancelling it does not stop the fetch.
		loadDialog = ProgressDialog.show(this, "", "Aguarde ...", true, true);
		loadDialog.show();

		AsyncTask<Integer, Integer, Integer> loadRSS = new AsyncTask<Integer, Integer, Integer>() {
			RSSFeed feed;

			@Override
			protected Integer doInBackground(Integer... params) {
				// A failed fetch leaves feed null; rssFeed then keeps its old value and the user is
				// told.
				try {
					feed = RSSUtil.getInstance().getFeed(url);
				} catch (Exception e) {
				}

				return Integer.valueOf(0);
			}

			@Override
			protected void onPostExecute(Integer result) {
				// rssFeed changes only here, with the list that shows it.
				if (feed != null)
					rssFeed = feed;
				else
					Toast.makeText(NewsActivity.this, "Não foi possível carregar as notícias",
							Toast.LENGTH_LONG).show();
				// Reached when no feed has ever loaded, so there is nothing to show.
				if (rssFeed == null) {
					loadDialog.dismiss();
					return;
				}

				NewsAdapter adapter = new NewsAdapter(NewsActivity.this,
						R.layout.newitem, rssFeed.getAllItems());

				lstNews.setAdapter(adapter);
				loadDialog.dismiss();
			}
		};

		loadRSS.execute(0);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a showing dialog from outliving its window.
		if (loadDialog != null)
			loadDialog.dismiss();
		super.onDestroy();
	}

	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null with no network; a connection still being made counts as
		// online.
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

}
