package br.com.calrelix.vaicorinthians.rss;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a feed, in the order the feed gives them.
 */
public class RSSFeed {
	private List<RSSItem> items = new ArrayList<RSSItem>();

	public void addItem(RSSItem item) {
		items.add(item);
	}

	public RSSItem getItem(int position) {
		return items.get(position);
	}

	/**
	 * This is the live list, so changes made through it change the feed.
	 */
	public List<RSSItem> getAllItems() {
		return items;
	}
}
