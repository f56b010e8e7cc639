/*
 * Ad banner holding an image URL, a page URL, a type and an extra value of caller-chosen type T.
 * Only the image URL and the value can be read or set.
 */
package com.zalrolin.going.passenger.model;

import java.io.Serializable;

/**
 * 广告信息
 */
public class Banner<T> implements Serializable {

    private T ex;
    /**
     * 图片Url
     */
    private String img_url;
    /**
     * 页面Url
     */
    private String page_url;

    private int type;

    public String getImgUrl() {
        return img_url;
    }
    public T getValue() {
        return ex;
    }

    public void setValue(T ex) {
        this.ex = ex;
    }

    public void setImgUrl(String img_url) {
        this.img_url = img_url;
    }
}
