/*
 * Keeps the app's list of news channels in shared preferences and downloads and parses one
 * channel's feed. Each channel is stored as name, URL and source joined by "#;#", and all channels
 * are joined by "#;;#" into one preference string. getChannels decodes that string in TreeSet
 * order and falls back to a built-in default set when nothing is stored or nothing decodes. Reads
 * and writes go to the main app package's preferences when that package is installed, even when
 * the caller is in another package. getFeed fetches a URL, parses it into a DOM, serialises the
 * DOM back to text and runs a SAX pass over that text into an RSSHandler.
 */
package br.com.calrelix.vaicorinthians.rss.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.preference.PreferenceManager;

import br.com.calrelix.vaicorinthians.rss.RSSChannel;
import br.com.calrelix.vaicorinthians.rss.RSSFeed;
import br.com.calrelix.vaicorinthians.rss.RSSHandler;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RSSUtil {

	/**
	 * Origin of a channel; its constant name is the third field of each stored entry.
	 */
	public enum SOURCE {
		RSS, TWITTER
	};

	private static RSSUtil instance;

	public Handler handlerSelectWidget;
	public Context dialogContext;

	private static final String PREFERENCES = "VAICORSSCHANNELSPREF";
	private static final String PREFERENCE_RSS_NAME = "VAICOrssChannels";
	/**
	 * Separates the fields inside one entry; a name or URL that contains it would split into extra
	 * fields.
	 */
	private static final String SEPARATOR = "#;#";
	/**
	 * Separates whole entries; setListToString also writes it after the last entry.
	 */
	private static final String SEPARATOR_SET = "#;;#";

	public static RSSUtil getInstance() {
		if (instance == null) {
			instance = new RSSUtil();
		}
		return instance;
	}

	/**
	 * Reads the widget's chosen channel URL from the widget package's default preferences, or from
	 * the caller's own preferences when that package is not installed. When the value is unset,
	 * the first channel of the current list is stored there and returned, so later calls return
	 * the same URL until the preference changes.
	 */
	public String getWidgetChannelUrl(Context context) {
		Context myContext;
		try {
			myContext = context.createPackageContext(
					"br.com.calrelix.vaicorinthians.widget", Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			myContext = context;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(myContext);
		SharedPreferences.Editor editor = prefs.edit();
		String channelWidget = prefs.getString("rssChannelWidget", null);
		if (channelWidget == null) {
			// getChannels never returns an empty list here: an empty decode falls back to the
			// eleven defaults, so get(0) exists and is the entry that sorts first as an encoded
			// string.
			channelWidget = getChannels(context, false).get(0).getUrl();
			editor.putString("rssChannelWidget", channelWidget);
			editor.commit();
		}
		return channelWidget;
	}

	/**
	 * Filters the full decoded list down to the channels of one source, keeping their sorted
	 * order.
	 */
	public List<RSSChannel> getChannels(Context context, SOURCE source, Boolean edit) {

		List<RSSChannel> rssChannels = new ArrayList<RSSChannel>();

		for (RSSChannel channel : getChannels(context, edit)) {

			if (channel.getSource() == source) {
				rssChannels.add(channel);
			}
		}

		return rssChannels;

	}

	/**
	 * Salva os canais no preference.
	 * 
	 * @param channels
	 * @param context
	 */
	public void saveChannels(List<RSSChannel> channels, Context context) {

		// The TreeSet sorts entries by their whole encoded text, name first, and drops exact
		// duplicates, so two identical channels are saved once.
		Set<String> saveChannels = new TreeSet<String>();
		for (RSSChannel channel : channels) {
			saveChannels.add(channel.getName() + SEPARATOR
					+ channel.getUrl() + SEPARATOR + channel.getSource().toString());
		}

		setSharedValue(context, setListToString(saveChannels));

	}

	/**
	 * Decodes the stored list, or the defaults when nothing is stored. edit is unboxed, so a null
	 * Boolean throws NullPointerException. Only when edit is true are the defaults written back.
	 */
	public List<RSSChannel> getChannels(Context context, Boolean edit) {

		String prefChannelValue = getSharedValue(context, edit);
		Set<String> channels;

		if (prefChannelValue == null) {
			channels = initializeChannels(context, edit);
		} else {
			channels = stringToSetList(prefChannelValue);
		}

		List<RSSChannel> channelPop = convertToListObject(channels);

		// A stored value can decode to nothing: an empty string splits into one empty entry with
		// fewer than three fields. The defaults then replace it.
		if (channelPop.size() == 0) {
			channels = initializeChannels(context, edit);
			channelPop = convertToListObject(channels);

			if (edit) {
				saveChannels(channelPop, context);
			}

		}

		return channelPop;
	}

	/**
	 * Splits each entry on "#;#" and builds a channel from the first three fields; entries with
	 * fewer than three fields are skipped, and any extra fields are ignored. Example:
	 * "A#;#u#;#RSS" gives name A, URL u and source text RSS.
	 */
	private List<RSSChannel> convertToListObject(Set<String> channels) {
		List<RSSChannel> channelPop = new ArrayList<RSSChannel>();
		for (int i = 0; i < channels.size(); i++) {
			Object channel = channels.toArray()[i];
			if (channel.toString().split(SEPARATOR).length >= 3) {
				channelPop.add(new RSSChannel(channel.toString().split(SEPARATOR)[0], channel
						.toString().split(SEPARATOR)[1], channel.toString().split(SEPARATOR)[2]));
			}
		}
		return channelPop;
	}

	/**
	 * Builds the eleven default entries, five RSS and six TWITTER, in the same encoded form that
	 * is stored, and persists them only when edit is true.
	 */
	private Set<String> initializeChannels(Context context, Boolean edit) {

		Set<String> channels = new TreeSet<String>();

		channels.add("Globo Esporte" + SEPARATOR
				+ "http://globoesporte.globo.com/Esportes/Rss/0,,AS0-9862,00.xml" + SEPARATOR
				+ SOURCE.RSS);

		channels.add("Terra" + SEPARATOR + "http://rss.terra.com.br/0,,EI2011,00.xml" + SEPARATOR
				+ SOURCE.RSS);

		channels.add("Yahoo"
				+ SEPARATOR
				+ "http://us.lrd.yahoo.com/_ylt=AvpGccxXJS4ScWJLalFDVrzJgdx_;_ylu=X3oDMTI1YW11NGNsBG1pdANMSVNUUyBTdWJzY3JpYmUgQW5kIFNpdGUgSW5kZXggVGVhbXMEcG9zAzE5BHNlYwNNZWRpYVJTU0VkaXRvcmlhbA--;_ylg=X3oDMTIzamJiNmVsBGludGwDYnIEbGFuZwNwdC1icgRwc3RhaWQDBHBzdGNhdANpbmljaW98bWFwYWRvc2l0ZS1yc3MEcHQDc2VjdGlvbnM-;_ylv=0/SIG=12svkqchn/EXP=1346779925/**http%3A//br.esportes.yahoo.com/futebol/campeonato-brasileiro/%3Fformat=rss"
				+ SEPARATOR + SOURCE.RSS);

		channels.add("Gazeta Esportiva" + SEPARATOR
				+ "http://www.gazetaesportiva.net/rss/19.xml" + SEPARATOR + SOURCE.RSS);

		channels.add("Uol Esportes" + SEPARATOR
				+ "http://rss.esporte.uol.com.br/futebol/clubes/corinthians.xml" + SEPARATOR
				+ SOURCE.RSS);

		channels.add("Site Corinthians" + SEPARATOR
				+ "http://api.twitter.com/1/statuses/user_timeline/sitecorinthians.rss" + SEPARATOR
				+ SOURCE.TWITTER);

		channels.add("Jorge Henrique" + SEPARATOR
				+ "http://api.twitter.com/1/statuses/user_timeline/_JorgeHenrique.rss" + SEPARATOR
				+ SOURCE.TWITTER);

		channels.add("Julio Cesar" + SEPARATOR
				+ "http://api.twitter.com/1/statuses/user_timeline/JulioC_Goleiro.rss" + SEPARATOR
				+ SOURCE.TWITTER);

		channels.add("Danilo" + SEPARATOR
				+ "http://api.twitter.com/1/statuses/user_timeline/maestro_danilo.rss" + SEPARATOR
				+ SOURCE.TWITTER);

		channels.add("Emerson Sheik" + SEPARATOR
				+ "http://api.twitter.com/1/statuses/user_timeline/10Emerson10.rss" + SEPARATOR
				+ SOURCE.TWITTER);

		channels.add("Chicão" + SEPARATOR
				+ "http://api.twitter.com/1/statuses/user_timeline/andersonch3.rss" + SEPARATOR
				+ SOURCE.TWITTER);

		if (edit) {
			setSharedValue(context, setListToString(channels));
		}

		return channels;
	}

	/**
	 * Any failure, whether a bad URL, a network error or a parse error, propagates to the caller.
	 * The returned feed is whatever RSSHandler collected during the SAX pass.
	 */
	public RSSFeed getFeed(String urlToRssFeed) throws Exception {
		try {
			URL url = new URL(urlToRssFeed);

			// create the factory
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Document
			DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();

			// keep external entities of the remote document from being resolved
			try {
				documentFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				documentFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// features not supported by this parser
			}
			// The same two features are requested on the SAX factory used for the second pass, and
			// a rejection is ignored here as well.
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// features not supported by this parser
			}

			// The finally block closes the network stream even when DOM parsing throws.
			InputStream in = url.openStream();
			Document doc;
			try {
				doc = documentFactory.newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}

			// create a parser
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			RSSHandler theRssHandler = new RSSHandler();
			xmlreader.setContentHandler(theRssHandler);

			// The SAX pass reads the serialised DOM text, not the network stream, which has
			// already been consumed and closed.
			InputSource is = new InputSource(new StringReader(getStringFromDocument(doc)));

			// parse the xml
			xmlreader.parse(is);

			// get the RSS feed object
			return theRssHandler.getFeed();

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * newTransformer with no stylesheet copies the tree unchanged, so this produces the document
	 * as text. A TransformerException is rethrown as a plain Exception with a fixed message.
	 */
	public String getStringFromDocument(Document doc) throws Exception {
		try {
			DOMSource domSource = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.transform(domSource, result);
			return writer.toString();
		} catch (TransformerException ex) {
			throw new Exception("Não foi possivel ler o documento");
		}
	}

	/**
	 * Reverses setListToString. split drops trailing empty strings, so the final separator adds no
	 * element: "a#;;#b#;;#" gives {a, b}.
	 */
	private Set<String> stringToSetList(String valueConvert) {
		String[] values = valueConvert.split(SEPARATOR_SET);
		Set<String> setReturn = new TreeSet<String>();
		for (String value : values) {
			setReturn.add(value);
		}
		return setReturn;
	}

	/**
	 * Writes every entry followed by "#;;#": entries a and b give "a#;;#b#;;#", and an empty set
	 * gives an empty string.
	 */
	private String setListToString(Set<String> valueConvert) {
		StringBuilder valueReturn = new StringBuilder();
		for (String value : valueConvert) {
			valueReturn.append(value + SEPARATOR_SET);
		}
		return valueReturn.toString();
	}

	/**
	 * Chooses the context in the same way as setSharedValue, so both use the same preferences
	 * file. Returns null when nothing has been saved.
	 */
	private String getSharedValue(Context context, Boolean edit) {
		Context myContext;
		if (context.getPackageName().equals("br.com.calrelix.vaicorinthians")) {
			myContext = context;
		} else {
			try {
				myContext = context.createPackageContext("br.com.calrelix.vaicorinthians", 0);
			} catch (PackageManager.NameNotFoundException e) {
				myContext = context;
			}
		}

		return myContext.getSharedPreferences(PREFERENCES, Context.MODE_WORLD_READABLE)
				.getString(PREFERENCE_RSS_NAME, null);

	}

	/**
	 * commit writes synchronously, so the value is stored before this method returns.
	 */
	private void setSharedValue(Context context, String value) {
		Context myContext;
		if (context.getPackageName().equals("br.com.calrelix.vaicorinthians")) {
			myContext = context;
		} else {
			try {
				myContext = context.createPackageContext("br.com.calrelix.vaicorinthians", 0);
			} catch (PackageManager.NameNotFoundException e) {
				myContext = context;
			}
		}

		SharedPreferences prefs = myContext.getSharedPreferences(PREFERENCES,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PREFERENCE_RSS_NAME, value);
		editor.commit();
	}

}
