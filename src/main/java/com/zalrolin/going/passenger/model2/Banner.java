/*
 * Six string fields readable only through getters. Nothing here assigns them, so each getter
 * returns null until something outside fills the fields, and flags such as isShow are text, not
 * booleans.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

public class Banner implements Serializable {
	private String isShow;
	private String showTime;
	private String spUrl;
	private String isLink;
	private String linkUrl;
	private String title;

	public String getIsShow() {
		return isShow;
	}

	public String getShowTime() {
		return showTime;
	}

	public String getSpUrl() {
		return spUrl;
	}

	public String getIsLink() {
		return isLink;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getTitle() {
		return title;
	}
}
