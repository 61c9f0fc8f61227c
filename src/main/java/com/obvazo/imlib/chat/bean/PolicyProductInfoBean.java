/*
 * Carries one insurance product record as plain fields with getters and setters, plus a checked
 * flag for selection in a list. The record can be written to a Parcel and rebuilt from one.
 * writeToParcel, readFromParcel and the Parcel constructor go through the same 24 fields in the
 * same order, so that order is the wire format and must match in all three. As a multi-item entity
 * it reports view type 0 for every instance, whatever its own type field holds.
 */
package com.obvazo.imlib.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 保险信息
 */
public class PolicyProductInfoBean implements Parcelable, MultiItemEntity {

    /**
     * None of the setters check their values. The ints default to 0, the strings to null and price
     * to 0.0 until they are set or read from a Parcel.
     */
    private int channelId;
    private String channelName;
    private String code;
    private String createTime;
    private String desc1;
    private String desc2;
    private String desc3;
    private int hesitationPeriod;
    private String imgPath;
    private String name;
    private int organId;
    private String organName;
    private int policyCompanyId;
    private String policyCompanyName;
    /**
     * Stored and parcelled as a float, so the value is kept only to float precision; for example
     * 0.1 is not held exactly.
     */
    private float price;
    private int productId;
    private String productLink;
    private int shelfStatus;
    private int status;
    /**
     * An ordinary stored value. getItemType does not read it.
     */
    private int type;
    private String upStringTime;
    private int useOrganId;
    private int waitingPeriod;

    //是否被选中
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Leaves every field at its default, with isChecked false. Instances built this way are filled
     * through the setters.
     */
    public PolicyProductInfoBean() {

    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc3(String desc3) {
        this.desc3 = desc3;
    }

    public String getDesc3() {
        return desc3;
    }

    public void setHesitationPeriod(int hesitationPeriod) {
        this.hesitationPeriod = hesitationPeriod;
    }

    public int getHesitationPeriod() {
        return hesitationPeriod;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOrganId(int organId) {
        this.organId = organId;
    }

    public int getOrganId() {
        return organId;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getOrganName() {
        return organName;
    }

    public void setPolicyCompanyId(int policyCompanyId) {
        this.policyCompanyId = policyCompanyId;
    }

    public int getPolicyCompanyId() {
        return policyCompanyId;
    }

    public void setPolicyCompanyName(String policyCompanyName) {
        this.policyCompanyName = policyCompanyName;
    }

    public String getPolicyCompanyName() {
        return policyCompanyName;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getPrice() {
        return price;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
    }

    public String getProductLink() {
        return productLink;
    }

    public void setShelfStatus(int shelfStatus) {
        this.shelfStatus = shelfStatus;
    }

    public int getShelfStatus() {
        return shelfStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUpStringTime(String upStringTime) {
        this.upStringTime = upStringTime;
    }

    public String getUpStringTime() {
        return upStringTime;
    }

    public void setUseOrganId(int useOrganId) {
        this.useOrganId = useOrganId;
    }

    public int getUseOrganId() {
        return useOrganId;
    }

    public void setWaitingPeriod(int waitingPeriod) {
        this.waitingPeriod = waitingPeriod;
    }

    public int getWaitingPeriod() {
        return waitingPeriod;
    }

    /**
     * Returns 0 because nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ints, strings, the float and the flag one at a time with no field names. If a
     * reader skips a step or changes the order, every later field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.code);
        dest.writeString(this.createTime);
        dest.writeString(this.desc1);
        dest.writeString(this.desc2);
        dest.writeString(this.desc3);
        dest.writeInt(this.hesitationPeriod);
        dest.writeString(this.imgPath);
        dest.writeString(this.name);
        dest.writeInt(this.organId);
        dest.writeString(this.organName);
        dest.writeInt(this.policyCompanyId);
        dest.writeString(this.policyCompanyName);
        // price is written with writeFloat, and both readers use readFloat at the same position.
        dest.writeFloat(this.price);
        dest.writeInt(this.productId);
        dest.writeString(this.productLink);
        dest.writeInt(this.shelfStatus);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeString(this.upStringTime);
        dest.writeInt(this.useOrganId);
        dest.writeInt(this.waitingPeriod);
        // The flag goes last as one byte, 1 or 0. The readers turn any nonzero byte into true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Overwrites this existing object in place. It reads exactly as the Parcel constructor does,
     * and both must change together with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.channelId = source.readInt();
        this.channelName = source.readString();
        this.code = source.readString();
        this.createTime = source.readString();
        this.desc1 = source.readString();
        this.desc2 = source.readString();
        this.desc3 = source.readString();
        this.hesitationPeriod = source.readInt();
        this.imgPath = source.readString();
        this.name = source.readString();
        this.organId = source.readInt();
        this.organName = source.readString();
        this.policyCompanyId = source.readInt();
        this.policyCompanyName = source.readString();
        this.price = source.readFloat();
        this.productId = source.readInt();
        this.productLink = source.readString();
        this.shelfStatus = source.readInt();
        this.status = source.readInt();
        this.type = source.readInt();
        this.upStringTime = source.readString();
        this.useOrganId = source.readInt();
        this.waitingPeriod = source.readInt();
        this.isChecked = source.readByte() != 0;
    }

    /**
     * Called by CREATOR. It reads the fields back in the order writeToParcel wrote them.
     */
    protected PolicyProductInfoBean(Parcel in) {
        this.channelId = in.readInt();
        this.channelName = in.readString();
        this.code = in.readString();
        this.createTime = in.readString();
        this.desc1 = in.readString();
        this.desc2 = in.readString();
        this.desc3 = in.readString();
        this.hesitationPeriod = in.readInt();
        this.imgPath = in.readString();
        this.name = in.readString();
        this.organId = in.readInt();
        this.organName = in.readString();
        this.policyCompanyId = in.readInt();
        this.policyCompanyName = in.readString();
        this.price = in.readFloat();
        this.productId = in.readInt();
        this.productLink = in.readString();
        this.shelfStatus = in.readInt();
        this.status = in.readInt();
        this.type = in.readInt();
        this.upStringTime = in.readString();
        this.useOrganId = in.readInt();
        this.waitingPeriod = in.readInt();
        this.isChecked = in.readByte() != 0;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor. newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<PolicyProductInfoBean> CREATOR = new Creator<PolicyProductInfoBean>() {
        @Override
        public PolicyProductInfoBean createFromParcel(Parcel source) {
            return new PolicyProductInfoBean(source);
        }

        @Override
        public PolicyProductInfoBean[] newArray(int size) {
            return new PolicyProductInfoBean[size];
        }
    };

    /**
     * Always returns 0, whatever the type field holds. A multi-item adapter therefore handles
     * every product with the layout registered for view type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
