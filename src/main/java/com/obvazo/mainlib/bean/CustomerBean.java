/*
 * Carries one customer row for a multi-type list and lets it move between Android components as a
 * Parcelable. The item type set through setItemType chooses the row layout. writeToParcel,
 * readFromParcel and the Parcel constructor all use one fixed field order that must stay in step.
 */
package com.obvazo.mainlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerBean implements LocalMultiItemEntity, Parcelable {

    private int userId;
    private String nickname;
    private String plannerName;
    private String plannerOrganName;
    private String time;
    private String explain ;
    /**
     * Boxed so it can hold null; it is parceled with writeValue, which keeps null apart from true
     * and false.
     */
    private Boolean appointment;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    private String userCode ;

    public Boolean getAppointment() {
        return appointment;
    }

    public void setAppointment(Boolean appointment) {
        this.appointment = appointment;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    private String sourceName;
    /**
     * Returned by getItemType, so it decides which row type a multi-item list uses for this
     * customer.
     */
    private int itemType;
    private boolean subscribe;
    private String chatId;
    /**
     * Selection flag; it travels in the parcel as one byte, 1 for true and 0 for false.
     */
    private boolean __check;

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean is__check() {
        return __check;
    }

    public void set__check(boolean __check) {
        this.__check = __check;
    }

    public String getPlannerName() {
        return plannerName;
    }

    public void setPlannerName(String plannerName) {
        this.plannerName = plannerName;
    }

    public String getPlannerOrganName() {
        return plannerOrganName;
    }

    public void setPlannerOrganName(String plannerOrganName) {
        this.plannerOrganName = plannerOrganName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.plannerName);
        dest.writeString(this.plannerOrganName);
        dest.writeString(this.time);
        dest.writeString(this.explain);
        // Booleans are packed as a byte; on read, any non-zero byte counts as true.
        dest.writeByte(this.__check ? (byte) 1 : (byte) 0);
        // writeValue tags the value with its type, so a null appointment comes back as null rather
        // than false.
        dest.writeValue(this.appointment);
        dest.writeString(this.sourceName);
        dest.writeInt(this.itemType);
        dest.writeString(this.chatId);
        dest.writeByte(this.subscribe ? (byte) 1 : (byte) 0);
    }

    /**
     * Refills this existing instance from a parcel written by writeToParcel, using the same steps
     * as the Parcel constructor; the parcel must be positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        this.userId = source.readInt();
        this.nickname = source.readString();
        this.plannerName = source.readString();
        this.plannerOrganName = source.readString();
        this.time = source.readString();
        this.explain = source.readString();
        this.__check = source.readByte() != 0;
        // The Boolean class loader is passed for the typed entry that writeValue wrote; the cast
        // returns null when null was written.
        this.appointment = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.sourceName = source.readString();
        this.itemType = source.readInt();
        this.chatId = source.readString();
        this.subscribe = source.readByte() != 0;
    }

    public CustomerBean() {
    }

    /**
     * Used by CREATOR to rebuild a bean from a parcel; it is protected, so subclasses can reuse
     * this read order.
     */
    protected CustomerBean(Parcel in) {
        this.userId = in.readInt();
        this.nickname = in.readString();
        this.plannerName = in.readString();
        this.plannerOrganName = in.readString();
        this.time = in.readString();
        this.explain = in.readString();
        this.__check = in.readByte() != 0;
        this.appointment = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.sourceName = in.readString();
        this.itemType = in.readInt();
        this.chatId = in.readString();
        this.subscribe = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to recreate CustomerBean instances, and arrays of
     * them, from a Parcel.
     */
    public static final Creator<CustomerBean> CREATOR = new Creator<CustomerBean>() {
        @Override
        public CustomerBean createFromParcel(Parcel source) {
            return new CustomerBean(source);
        }

        @Override
        public CustomerBean[] newArray(int size) {
            return new CustomerBean[size];
        }
    };

    @Override
    public String toString() {
        return "CustomerBean{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", plannerName='" + plannerName + '\'' +
                ", plannerOrganName='" + plannerOrganName + '\'' +
                ", appointment=" + appointment +
                ", sourceName='" + sourceName + '\'' +
                ", time='" + time + '\'' +
                ", explain='" + explain + '\'' +
                ", __check=" + __check +
                ", chatId='" + chatId + '\'' +
                ", subscribe=" + subscribe +
                ", itemType=" + itemType +
                '}';
    }

    /**
     * Held as an int rather than a boolean; the shown code only stores and returns it through the
     * getter and setter below.
     */
    private int isShowSourceName ;

    public int getIsShowSourceName() {
        return isShowSourceName;
    }

    public void setIsShowSourceName(int isShowSourceName) {
        this.isShowSourceName = isShowSourceName;
    }
}
