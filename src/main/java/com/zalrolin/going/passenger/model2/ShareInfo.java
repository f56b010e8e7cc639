/*
 * Holds share content: a page url and title, a share link and message, driHead, and a half-off
 * coupon flag, all read-only strings.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

/**
 * 分享信息
 */
public class ShareInfo  implements Serializable {
    /**
     * The flag is text, so callers test it by string comparison, and an unset flag reads as null.
     */
    private String halfOffConponFlag;
    private String url;
    private String title;
    private String shareLinkUrl;
    private String shareMsg;
    private String driHead;

    public String getHalfOffConponFlag() {
        return halfOffConponFlag;
    }
    public String getUrl() {
        return url;
    }
    public String getTitle() {
        return title;
    }
    public String getShareLinkUrl() {
        return shareLinkUrl;
    }
    public String getShareMsg() {
        return shareMsg;
    }
    public String getDriHead() {
        return driHead;
    }

}
