/*
 * Tests channel setup on the config screen and the news tab under Robolectric. Channels are added,
 * edited and removed through the popup form and the row context menu, and the outcome is read back
 * from RSSUtil's saved channels as name, URL and source. The news test serves FEED from a JDK
 * HttpServer on a free local port, so fetching, parsing and list binding run against a real HTTP
 * response. Other tests cover the channel list shown offline, switching between the two source
 * kinds and keeping that choice, and the URL kept for the widget.
 */
package br.com.calrelix.vaicorinthians;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.calrelix.vaicorinthians.activity.ConfigActivity;
import br.com.calrelix.vaicorinthians.activity.NewsActivity;
import br.com.calrelix.vaicorinthians.activity.VaiCorinthiansActivity;
import br.com.calrelix.vaicorinthians.rss.RSSChannel;
import br.com.calrelix.vaicorinthians.rss.utils.RSSUtil;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends AppTest {

	/**
	 * The channel's own title comes before the two items, and it must not become a row, so the
	 * list should hold just the two item titles.
	 */
	private static final String FEED = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Local</title>"
			+ "<item><title>Vitória</title><link>http://localhost/1</link><description>Timão vence</description></item>"
			+ "<item><title>Treino</title><link>http://localhost/2</link><description>Elenco treina</description></item>"
			+ "</channel></rss>";

	private static ConfigActivity openConfig() {
		VaiCorinthiansActivity main = startMain();
		// Menu item 3 asks for the config screen.
		shadowOf(main).clickMenuItem(3);
		ConfigActivity config = (ConfigActivity) startNext(main);
		idle();
		return config;
	}

	/** The view of the channel form that the config screen shows last. */
	private static View form(int id) {
		// The channel form lives in a popup window, so its views are found through the latest
		// popup rather than the activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	private static String text(int id) {
		return ((TextView) form(id)).getText().toString();
	}

	/**
	 * Opens its own config screen, picks the source, fills name and URL, and saves. The toast
	 * confirms that the save went through.
	 */
	private static void addChannel(boolean twitter, String name, String url) {
		ConfigActivity config = openConfig();
		config.findViewById(R.id.btnAddChannel).performClick();
		form(twitter ? R.id.rdoTwitter : R.id.rdoRSS).performClick();
		((EditText) form(R.id.txtName)).setText(name);
		((EditText) form(R.id.txtURL)).setText(url);
		form(R.id.btnSave).performClick();
		assertEquals("Salvo com sucesso!", ShadowToast.getTextOfLatestToast());
	}

	/** Long press on the first channel of a new config screen, then the menu item. */
	private static void firstChannelMenu(int item) {
		ListView list = (ListView) openConfig().findViewById(R.id.lstChannels);
		// A long press shows the context menu as an alert dialog, whose items are clicked by
		// index: these tests use 0 to edit and 1 to delete.
		list.getChildAt(0).showContextMenu();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static List<String> saved() {
		List<String> channels = new ArrayList<>();
		for (RSSChannel channel : RSSUtil.getInstance().getChannels(RuntimeEnvironment.getApplication(), true)) {
			channels.add(channel.getName() + " " + channel.getUrl() + " " + channel.getSource());
		}
		return channels;
	}

	private static List<String> shown(Adapter adapter) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(adapter.getItem(i).toString());
		}
		return items;
	}

	@Test
	public void rssChannelIsAddedEditedAndRemoved() {
		ConfigActivity config = openConfig();
		ListView list = (ListView) config.findViewById(R.id.lstChannels);
		// The stored list starts with 11 preset channels.
		assertEquals(11, list.getCount());
		assertEquals("Chicão", ((TextView) list.getChildAt(0).findViewById(R.id.txtAliasChannelItem)).getText());

		addChannel(false, "A Local", "http://localhost/feed");
		assertTrue(saved().contains("A Local http://localhost/feed RSS"));

		// The edit opens row 0 and finds the added channel there, so the new channel comes first
		// in the list.
		firstChannelMenu(0);
		assertTrue(((RadioButton) form(R.id.rdoRSS)).isChecked());
		assertEquals("A Local", text(R.id.txtName));
		assertEquals("http://localhost/feed", text(R.id.txtURL));
		((EditText) form(R.id.txtName)).setText("A Locais");
		form(R.id.btnSave).performClick();
		// Saving an edit replaces the channel instead of adding one: the count stays at 12 and the
		// new name is stored.
		assertEquals(12, saved().size());
		assertTrue(saved().contains("A Locais http://localhost/feed RSS"));

		firstChannelMenu(1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Tem certeza que deseja excluir?", shadowOf(confirm).getMessage());
		// Confirming the delete brings the list back to 11, with the preset first channel at the
		// top again.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(11, saved().size());
		assertTrue(saved().get(0).startsWith("Chicão "));
	}

	@Test
	public void twitterUserIsSavedAsItsFeedAndShownBackByName() {
		addChannel(true, "Alvinegro", "@timao");
		// Choosing the Twitter source changes the label over the URL field.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lblURLTwitter), text(R.id.lblDescUrl));
		// A handle is stored as its timeline feed URL with the TWITTER source, and the edit form
		// later shows the bare name without the @.
		assertTrue(saved().contains("Alvinegro http://twitter.com/statuses/user_timeline/timao.rss TWITTER"));

		firstChannelMenu(0);
		assertTrue(((RadioButton) form(R.id.rdoTwitter)).isChecked());
		assertEquals("timao", text(R.id.txtURL));
	}

	@Test
	public void newsListsTheFeedOfTheChosenChannelAndATapOpensTheLink() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress when the
		// channel URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/feed.xml", exchange -> {
			byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			addChannel(false, "A Local", "http://localhost:" + server.getAddress().getPort() + "/feed.xml");
			NewsActivity news = startTab(2, NewsActivity.class);
			idle();
			// hostSetup runs background tasks inline and idle drains the looper, so the feed has
			// already loaded when the tab opens.
			assertEquals("A Local", ((Spinner) news.findViewById(R.id.cboRSSChannel)).getSelectedItem().toString());
			ListView items = (ListView) news.findViewById(R.id.lstNews);
			assertEquals(List.of("Vitória", "Treino"), shown(items.getAdapter()));
			// getView is called directly to check the description that NewsAdapter binds for the
			// second row.
			View second = items.getAdapter().getView(1, null, items);
			assertEquals("Elenco treina", ((TextView) second.findViewById(R.id.txtDescNews)).getText().toString());

			// Tapping an item must open its link in an ACTION_VIEW Intent.
			shadowOf(items).performItemClick(1);
			Intent link = shadowOf(news).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals("http://localhost/2", link.getDataString());

			Spinner channel = (Spinner) news.findViewById(R.id.cboRSSChannel);
			// Selecting the channel twice in a row and then idling must leave no dialog showing,
			// so any dialog opened by either load has to be closed again.
			channel.getOnItemSelectedListener().onItemSelected(channel, channel.getSelectedView(), 0, 0);
			channel.getOnItemSelectedListener().onItemSelected(channel, channel.getSelectedView(), 0, 0);
			idle();
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				assertFalse(dialog.isShowing());
			}
		} finally {
			// Stopping the server in finally closes it even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void sourceDialogSwitchesBetweenRssAndTwitterAndIsKept() {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Offline, the tab warns with a toast but still fills the spinner with the RSS channels.
		shadowOf(cm).setActiveNetworkInfo(null);
		NewsActivity news = startTab(2, NewsActivity.class);
		idle();
		assertEquals("Sem conexão com internet!", ShadowToast.getTextOfLatestToast());
		Spinner channels = (Spinner) news.findViewById(R.id.cboRSSChannel);
		assertEquals(List.of("Gazeta Esportiva", "Globo Esporte", "Terra", "Uol Esportes", "Yahoo"),
				shown(channels.getAdapter()));

		news.findViewById(R.id.btnSelectSource).performClick();
		// Item 1 of the source dialog switches the spinner to the Twitter channels, and a fresh
		// start of the tab keeps that choice.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		List<String> twitter = List.of("Chicão", "Danilo", "Emerson Sheik", "Jorge Henrique", "Julio Cesar", "Site Corinthians");
		assertEquals(twitter, shown(channels.getAdapter()));
		news = startTab(2, NewsActivity.class);
		assertEquals(twitter, shown(((Spinner) news.findViewById(R.id.cboRSSChannel)).getAdapter()));
	}

	@Test
	public void widgetChannelIsTheFirstChannelUntilTheWidgetKeepsOne() {
		// The widget URL starts as the first preset channel's URL and is written to preferences
		// under rssChannelWidget. A channel added later that sorts first does not replace it.
		String first = "http://api.twitter.com/1/statuses/user_timeline/andersonch3.rss";
		assertEquals(first, RSSUtil.getInstance().getWidgetChannelUrl(RuntimeEnvironment.getApplication()));
		assertEquals(first, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("rssChannelWidget", null));
		addChannel(false, "A Local", "http://localhost/feed");
		assertEquals(first, RSSUtil.getInstance().getWidgetChannelUrl(RuntimeEnvironment.getApplication()));
	}
}
