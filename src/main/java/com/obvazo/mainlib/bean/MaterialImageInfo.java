/*
 * Carries one image from a material library, with its URL, size, counters, status, name and
 * creation time. It can be shown as a multi-type list row and passed between Android components as
 * a Parcelable. Boxed Integers are written with writeValue, so null survives a round trip.
 * writeToParcel, readFromParcel and the Parcel constructor follow one shared order of twelve
 * values.
 */
package com.obvazo.mainlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MaterialImageInfo implements Parcelable,MultiItemEntity {

    /**
     * Boxed, so it may be null; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    private Integer materialImageId;
    private String title;
    private String label;
    private String imgUrl;
    /**
     * Height and width are nullable as well, so callers that use them for sizing must check for
     * null first.
     */
    private Integer imgHeight;
    private Integer imgWidth;
    private Integer sortWeight;
    private Integer author;
    private Integer sendTotal;
    private Integer status;
    private String name;
    private String createTime;

    public Integer getMaterialImageId() {
        return materialImageId;
    }

    public void setMaterialImageId(Integer materialImageId) {
        this.materialImageId = materialImageId;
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
        dest.writeValue(this.materialImageId);
        dest.writeString(this.title);
        dest.writeString(this.label);
        dest.writeString(this.imgUrl);
        dest.writeValue(this.imgHeight);
        dest.writeValue(this.imgWidth);
        dest.writeValue(this.sortWeight);
        dest.writeValue(this.author);
        dest.writeValue(this.sendTotal);
        dest.writeValue(this.status);
        dest.writeString(this.name);
        dest.writeString(this.createTime);
    }

    /**
     * Refills this instance in the order writeToParcel used; the same order is copied into the
     * protected constructor.
     */
    public void readFromParcel(Parcel source) {
        this.materialImageId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.title = source.readString();
        this.label = source.readString();
        this.imgUrl = source.readString();
        this.imgHeight = (Integer) source.readValue(Integer.class.getClassLoader());
        this.imgWidth = (Integer) source.readValue(Integer.class.getClassLoader());
        this.sortWeight = (Integer) source.readValue(Integer.class.getClassLoader());
        this.author = (Integer) source.readValue(Integer.class.getClassLoader());
        this.sendTotal = (Integer) source.readValue(Integer.class.getClassLoader());
        this.status = (Integer) source.readValue(Integer.class.getClassLoader());
        this.name = source.readString();
        this.createTime = source.readString();
    }

    public MaterialImageInfo() {
    }

    /**
     * Used by CREATOR to build a new instance; reading more or fewer values than were written
     * leaves the parcel misaligned for any data after it.
     */
    protected MaterialImageInfo(Parcel in) {
        this.materialImageId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.label = in.readString();
        this.imgUrl = in.readString();
        this.imgHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imgWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sortWeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.author = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sendTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.createTime = in.readString();
    }

    /**
     * Android reads this static field by name to recreate MaterialImageInfo instances, and arrays
     * of them, from a Parcel.
     */
    public static final Creator<MaterialImageInfo> CREATOR = new Creator<MaterialImageInfo>() {
        @Override
        public MaterialImageInfo createFromParcel(Parcel source) {
            return new MaterialImageInfo(source);
        }

        @Override
        public MaterialImageInfo[] newArray(int size) {
            return new MaterialImageInfo[size];
        }
    };

    /**
     * Row type for the multi-item adapter; it stays 0 until setItemType is called.
     */
    private int itemType;
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
