/*
 * Bundles app-wide settings: share text, link, title and thumbnail, a start-page Banner, a list of
 * Advertisement pages and a red-bag switch. Getters are read-only and there are no setters, so
 * values arrive through deserialization or reflection.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;
import java.util.List;

/**
 * APP配置
 */
public class AppConfig implements Serializable {

    private String shareContent;

    /**
     * SharelinkUrl, ShareTitle and ShareThumbnail start with a capital letter; field names drive
     * Java serialization and the toString labels, so renaming them changes both.
     */
    private String SharelinkUrl;
    private String ShareTitle;
    private String ShareThumbnail;
    private String availableShareTimes;
    private Banner startPage;
    /**
     * Stays null unless filled, since no initializer or setter assigns it; check it before
     * iterating.
     */
    private List<Advertisement> advPage;
    private String shareMsg;
    private String isOpenRedBag;
    public String getShareContent() {
        return shareContent;
    }
    public String getSharelinkUrl() {
        return SharelinkUrl;
    }
    public String getShareTitle() {
        return ShareTitle;
    }
    public String getShareThumbnail() {
        return ShareThumbnail;
    }
    public Banner getStartPage() {
        return startPage;
    }
    public List<Advertisement> getAdvPage() {
        return advPage;
    }
    public String getIsOpenRedBag() {
        return isOpenRedBag;
    }

    /**
     * isOpenRedBag is the one field this output leaves out.
     */
    @Override
    public String toString() {
        return "Config{" +
                "shareContent='" + shareContent + '\'' +
                ", SharelinkUrl='" + SharelinkUrl + '\'' +
                ", ShareTitle='" + ShareTitle + '\'' +
                ", ShareThumbnail='" + ShareThumbnail + '\'' +
                ", availableShareTimes='" + availableShareTimes + '\'' +
                ", startPage=" + startPage +
                ", advPage=" + advPage +
                ", shareMsg='" + shareMsg + '\'' +
                '}';
    }
}
