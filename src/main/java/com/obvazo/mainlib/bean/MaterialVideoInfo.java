/*
 * Describes one video material: its title, label, cover image and size, video url, duration and
 * share image. The server data fills those fields, while the caller sets itemType, which
 * getItemType returns, so one adapter can choose between two layouts for the same bean.
 */
package com.obvazo.mainlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Video material, the sibling of MaterialArticleInfo and MaterialImageInfo. Numeric fields are
 * Integer so a missing value stays null.
 */
public class MaterialVideoInfo implements MultiItemEntity {
    private Integer materialVideoId;
    private String title;
    private String label;
    private String imgUrl; //封面
    /**
     * Both cover dimensions can be null, so a caller that works out a ratio, such as 720 / 1280 =
     * 0.5625, must check each value and a zero height first.
     */
    private Integer imgWidth;
    private Integer imgHeight;
    private String url; //视频
    /**
     * Unboxing a null duration into an int throws a NullPointerException, so read it as an Integer
     * and test for null first.
     */
    private Integer duration; //时长(秒)
    private String shareImg;
    private String createTime;
    /**
     * Set by the caller: 0 the list card, 1 the search row.
     */
    private int itemType;

    public Integer getMaterialVideoId() {
        return materialVideoId;
    }

    public void setMaterialVideoId(Integer materialVideoId) {
        this.materialVideoId = materialVideoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(Integer imgWidth) {
        this.imgWidth = imgWidth;
    }

    public Integer getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(Integer imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Call this before the bean reaches an adapter that uses the search row; if it is never
     * called, itemType stays 0 and the bean is shown as the list card.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
