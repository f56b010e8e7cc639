/*
 * Holds a sharing status in statue, together with a share link, message and driHead, all read-only
 * strings declared on one line.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

/**
 * 分享状态
 */
public class ShareStatus  implements Serializable {
	private String statue,shareLinkUrl,shareMsg,driHead;

	public String getShareLinkUrl() {
		return shareLinkUrl;
	}

	public String getShareMsg() {
		return shareMsg;
	}

	public String getStatue() {
		return statue;
	}

	public String getDriHead() {
		return driHead;
	}

}
