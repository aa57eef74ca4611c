package br.com.calrelix.vaicorinthians.rss;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the items of an RSS document: the title, link and description of each item element.
 * Elements outside an item, such as the channel's own title, are skipped.
 */
public class RSSHandler extends DefaultHandler {
	private RSSFeed feed = new RSSFeed();
	private RSSItem item;
	private StringBuilder text = new StringBuilder();

	public RSSFeed getFeed() {
		return feed;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("item")) {
			item = new RSSItem();
		}
		// Cleared at every opening tag, so text holds only what follows the latest opening
		// element.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one run of text across several calls, so the pieces are appended.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (item == null) {
			return;
		}
		// Names are matched on qName as written, so a prefixed name such as media:title matches
		// none of these.
		String value = text.toString().trim();
		if (qName.equals("title")) {
			item.setTitle(value);
		} else if (qName.equals("link")) {
			item.setLink(value);
		} else if (qName.equals("description")) {
			item.setDescription(value);
		} else if (qName.equals("item")) {
			feed.addItem(item);
			item = null;
		}
	}
}
