/*
 * Carries one article from a material library, including text, image URL and size, link, counters,
 * status and a share image. It can be shown as a multi-type list row and passed between Android
 * components as a Parcelable. The numeric fields are boxed Integers written with writeValue, so
 * null values survive a round trip, while strings use writeString. writeToParcel, readFromParcel
 * and the Parcel constructor share one field order that must be edited together. The row type
 * comes from itemType, which the caller sets.
 */
package com.obvazo.mainlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MaterialArticleInfo implements Parcelable, MultiItemEntity {

    /**
     * A boxed Integer id, so it can stay null until set, and the parcel round trip keeps that
     * null.
     */
    private Integer materialArticleId;
    private String title;
    private String description;
    private String label;
    private String imgUrl;
    /**
     * Image height and width are boxed too, so code that unboxes them for layout must check for
     * null first or it will throw NullPointerException.
     */
    private Integer imgHeight;
    private Integer imgWidth;
    private Integer articleType;
    private String url;
    private String sourceName;
    private Integer sortWeight;
    private Integer author;
    private Integer sendTotal;
    private Integer status;
    private String content;
    private String name;
    private String createTime;
    /**
     * Image used when the article is shared, separate from imgUrl; it is the last value written to
     * and read from the parcel.
     */
    private String shareImg;

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    /**
     * Row type returned by getItemType; it stays 0 until setItemType is called.
     */
    private int itemType;

    /**
     * Declared here rather than through LocalMultiItemEntity, so callers need the concrete type to
     * set the row type.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Integer getMaterialArticleId() {
        return materialArticleId;
    }

    public void setMaterialArticleId(Integer materialArticleId) {
        this.materialArticleId = materialArticleId;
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

    public Integer getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(Integer imgHeight) {
        this.imgHeight = imgHeight;
    }

    public Integer getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(Integer imgWidth) {
        this.imgWidth = imgWidth;
    }

    public Integer getArticleType() {
        return articleType;
    }

    public void setArticleType(Integer articleType) {
        this.articleType = articleType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Integer getSortWeight() {
        return sortWeight;
    }

    public void setSortWeight(Integer sortWeight) {
        this.sortWeight = sortWeight;
    }

    public Integer getAuthor() {
        return author;
    }

    public void setAuthor(Integer author) {
        this.author = author;
    }

    public Integer getSendTotal() {
        return sendTotal;
    }

    public void setSendTotal(Integer sendTotal) {
        this.sendTotal = sendTotal;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.materialArticleId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.label);
        dest.writeString(this.imgUrl);
        dest.writeValue(this.imgHeight);
        dest.writeValue(this.imgWidth);
        dest.writeValue(this.articleType);
        dest.writeString(this.url);
        dest.writeString(this.sourceName);
        dest.writeValue(this.sortWeight);
        dest.writeValue(this.author);
        dest.writeValue(this.sendTotal);
        dest.writeValue(this.status);
        dest.writeString(this.content);
        dest.writeString(this.name);
        dest.writeString(this.createTime);
        dest.writeString(this.shareImg);
    }

    /**
     * Refills this instance in the order writeToParcel used; the same steps are repeated in the
     * protected constructor, so any change to a field must be mirrored in both places.
     */
    public void readFromParcel(Parcel source) {
        // Integer's class loader is handed to readValue for the typed entry; the cast yields null
        // when null was written.
        this.materialArticleId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.title = source.readString();
        this.description = source.readString();
        this.label = source.readString();
        this.imgUrl = source.readString();
        this.imgHeight = (Integer) source.readValue(Integer.class.getClassLoader());
        this.imgWidth = (Integer) source.readValue(Integer.class.getClassLoader());
        this.articleType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.url = source.readString();
        this.sourceName = source.readString();
        this.sortWeight = (Integer) source.readValue(Integer.class.getClassLoader());
        this.author = (Integer) source.readValue(Integer.class.getClassLoader());
        this.sendTotal = (Integer) source.readValue(Integer.class.getClassLoader());
        this.status = (Integer) source.readValue(Integer.class.getClassLoader());
        this.content = source.readString();
        this.name = source.readString();
        this.createTime = source.readString();
        // Read last, matching its position as the final write.
        this.shareImg = source.readString();
    }

    public MaterialArticleInfo() {
    }

    /**
     * Called by CREATOR; it reads into a fresh object in the same order as readFromParcel.
     */
    protected MaterialArticleInfo(Parcel in) {
        this.materialArticleId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.description = in.readString();
        this.label = in.readString();
        this.imgUrl = in.readString();
        this.imgHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imgWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.articleType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.url = in.readString();
        this.sourceName = in.readString();
        this.sortWeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.author = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sendTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.content = in.readString();
        this.name = in.readString();
        this.createTime = in.readString();
        this.shareImg = in.readString();
    }

    /**
     * Static factory that Android finds by name to turn a Parcel back into a MaterialArticleInfo,
     * or to make an empty array of them.
     */
    public static final Creator<MaterialArticleInfo> CREATOR = new Creator<MaterialArticleInfo>() {
        @Override
        public MaterialArticleInfo createFromParcel(Parcel source) {
            return new MaterialArticleInfo(source);
        }

        @Override
        public MaterialArticleInfo[] newArray(int size) {
            return new MaterialArticleInfo[size];
        }
    };

    @Override
    public String toString() {
        return "MaterialArticleInfo{" +
                "materialArticleId=" + materialArticleId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", label='" + label + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", imgHeight=" + imgHeight +
                ", imgWidth=" + imgWidth +
                ", articleType=" + articleType +
                ", url='" + url + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", sortWeight=" + sortWeight +
                ", author=" + author +
                ", sendTotal=" + sendTotal +
                ", status=" + status +
                ", content='" + content + '\'' +
                ", name='" + name + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
