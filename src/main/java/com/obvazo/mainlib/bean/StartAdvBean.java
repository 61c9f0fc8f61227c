/*
 * Holds one advert of an ad position, with its id, title, image url and link url, as plain fields
 * with getters and setters.
 */
package com.obvazo.mainlib.bean;

/**
 * An advert of an ad position (GET /v1/common/adv/list/positionId/{id}/platformId/2).
 */
public class StartAdvBean {
    private int advId;
    private String title;
    private String imgUrl;
    /**
     * Kept as received; nothing here checks that it is a valid or non-empty url.
     */
    private String linkUrl;

    public int getAdvId() {
        return advId;
    }

    public void setAdvId(int advId) {
        this.advId = advId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
