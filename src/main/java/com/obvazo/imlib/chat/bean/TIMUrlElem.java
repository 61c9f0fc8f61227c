/*
 * Plain Gson bean with four optional strings; any of them may be null, and the class checks
 * nothing.
 */
package com.obvazo.imlib.chat.bean;

/**
 * Link card content (type 103): the page, its title and description, and a picture.
 */
public class TIMUrlElem {
    /**
     * These are the same four names as the link fields of MessageBean.ContentBean, so values copy
     * across one to one.
     */
    private String url;
    private String title;
    private String description;
    private String imgUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
