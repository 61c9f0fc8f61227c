/*
 * Holds one entry for the picture previewer: the image address, an optional video address, a cache
 * key, a user string, a flag that tells a local uri from a network address, a placeholder resource
 * id, and the on-screen bounds of the thumbnail. The object travels through a Parcel.
 * writeToParcel, readFromParcel and the Parcel constructor all use the same field order, so a
 * field that is added or moved must change in all three.
 */
package com.obvazo.imlib.chat.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

public class PictureViewInfo implements IThumbViewInfo {
    private String url;
    private String glideCacheKey;
    private Rect mBounds; // 这个视图userView的locationOnScreen, 用于做图片浏览器打开和关闭的首末位动画
    private String user;
    private String videoUrl;
    /**
     * 是否是uri，true：url是uri ，false ：url是网络图片
     */
    private boolean isUri;
    private int defaultRes = 0;//没有资源时候展示的占位加载图片

    public int getDefaultRes() {
        return defaultRes;
    }

    public void setDefaultRes(int defaultRes) {
        this.defaultRes = defaultRes;
    }

    public PictureViewInfo() {

    }

    /**
     * Sets the same three fields as the (url, bounds, glideCacheKey) constructor, only with the
     * parameters in a different order. user and videoUrl stay null, isUri stays false and
     * defaultRes stays 0.
     */
    public PictureViewInfo(String url, String glideCacheKey, Rect bounds) {
        this.url = url;
        this.glideCacheKey = glideCacheKey;
        this.mBounds = bounds;
    }

    /**
     * glideCacheKey is left null as well as user and videoUrl.
     */
    public PictureViewInfo(String url, Rect bounds) {
        this.url = url;
        this.mBounds = bounds;
    }

    public PictureViewInfo(String url, Rect bounds, String glideCacheKey) {
        this.url = url;
        this.mBounds = bounds;
        this.glideCacheKey = glideCacheKey;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setBounds(Rect bounds) {
        this.mBounds = bounds;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getGlideCacheKey() {
        return glideCacheKey;
    }

    public void setGlideCacheKey(String glideCacheKey) {
        this.glideCacheKey = glideCacheKey;
    }

    public boolean isUri() {
        return isUri;
    }

    public void setUri(boolean uri) {
        isUri = uri;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // The Rect is written as a nested Parcelable, and both readers load it back with Rect's
        // class loader.
        dest.writeParcelable(this.mBounds, flags);
        dest.writeString(this.user);
        dest.writeString(this.videoUrl);
        dest.writeString(this.glideCacheKey);
        // The boolean is sent as one byte, 1 or 0, and the readers treat any nonzero byte as true.
        dest.writeByte(this.isUri ? (byte) 1 : (byte) 0);
        dest.writeInt(this.defaultRes);
    }

    /**
     * Refills this existing instance in place, in the same read order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.url = source.readString();
        this.mBounds = source.readParcelable(Rect.class.getClassLoader());
        this.user = source.readString();
        this.videoUrl = source.readString();
        this.glideCacheKey = source.readString();
        this.isUri = source.readByte() != 0;
        this.defaultRes = source.readInt();
    }

    protected PictureViewInfo(Parcel in) {
        this.url = in.readString();
        this.mBounds = in.readParcelable(Rect.class.getClassLoader());
        this.user = in.readString();
        this.videoUrl = in.readString();
        this.glideCacheKey = in.readString();
        this.isUri = in.readByte() != 0;
        this.defaultRes = in.readInt();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor. newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<PictureViewInfo> CREATOR = new Creator<PictureViewInfo>() {
        @Override
        public PictureViewInfo createFromParcel(Parcel source) {
            return new PictureViewInfo(source);
        }

        @Override
        public PictureViewInfo[] newArray(int size) {
            return new PictureViewInfo[size];
        }
    };
}
