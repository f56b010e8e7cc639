/*
 * Carries one advertisement: an image address, a link flag, a link target and a title. All are
 * read-only strings with no setter or constructor, so only deserialization or reflection can fill
 * them.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

/**
 * 广告数据实体类
 */
public class Advertisement implements Serializable{
    private String adUrl;
    private String isLink;
    private String linkUrl;
    private String title;

    public String getAdUrl() {
        return adUrl;
    }
    /**
     * isLink is text, not a boolean, so any check on it is a string comparison.
     */
    public String getIsLink() {
        return isLink;
    }
    public String getLinkUrl() {
        return linkUrl;
    }
    public String getTitle() {
        return title;
    }

    /**
     * Prints all four fields for logging; a null field shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "Adv{" +
                "adUrl='" + adUrl + '\'' +
                ", isLink='" + isLink + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
