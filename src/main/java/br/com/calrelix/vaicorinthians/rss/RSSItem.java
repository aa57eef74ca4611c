package br.com.calrelix.vaicorinthians.rss;

/**
 * One news item of a feed.
 */
public class RSSItem {
	/**
	 * Each field stays null when the item element has no matching child.
	 */
	private String title;
	private String link;
	private String description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The news list shows the title. */
	@Override
	public String toString() {
		return title;
	}
}
