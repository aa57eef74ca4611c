package br.com.calrelix.vaicorinthians.rss;

import br.com.calrelix.vaicorinthians.rss.utils.RSSUtil;

/**
 * A news channel: its name, the URL of its feed and its source, RSS or Twitter.
 */
public class RSSChannel {
	private String name;
	private String url;
	private RSSUtil.SOURCE source;

	/**
	 * Leaves source null until setSource runs.
	 */
	public RSSChannel() {
	}

	/** Source is the SOURCE's name, as RSSUtil.saveChannels writes it. */
	public RSSChannel(String name, String url, String source) {
		this.name = name;
		this.url = url;
		// valueOf throws IllegalArgumentException for any string that is not exactly a SOURCE's
		// name, and NullPointerException on null.
		this.source = RSSUtil.SOURCE.valueOf(source);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public RSSUtil.SOURCE getSource() {
		return source;
	}

	public void setSource(RSSUtil.SOURCE source) {
		this.source = source;
	}

	/** The channel spinner shows the name. */
	@Override
	public String toString() {
		return name;
	}
}
