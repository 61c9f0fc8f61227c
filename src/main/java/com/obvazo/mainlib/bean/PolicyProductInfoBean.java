/*
 * Describes one insurance product with its channel, company, organization, selling points, price,
 * periods and status codes, and serves both as a Parcelable and as a MultiItemEntity for the
 * com.chad.library multi-item adapters. writeToParcel, readFromParcel and a Parcel constructor
 * share one order of twenty-three fields, including waitingPeriod, which is declared apart from
 * the rest but written last. getItemType always returns 0, so every instance has the same item
 * type in such an adapter.
 */
package com.obvazo.mainlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PolicyProductInfoBean implements Parcelable, MultiItemEntity {

    private int channelId;//渠道ID
    private String channelName;//渠道名称
    /**
     * Product code as text; not interpreted here.
     */
    private String code;
    private String createTime;
    private String desc1;//卖点1
    private String desc2;//卖点2
    private String desc3;//卖点3
    private int hesitationPeriod;//犹豫期
    /**
     * Stored as given; no path or URL checks are done in this class.
     */
    private String imgPath;
    private String name;//保险名称
    private int organId;//机构id
    private String organName;
    private int policyCompanyId;//保险公司id
    private String policyCompanyName;//保险公司名
    /**
     * Float, so it is written with writeFloat and read with readFloat; float rounding applies to
     * fractional prices.
     */
    private float price;//价格
    private int productId;//产品ID
    private String productLink;//产品图片链接地址
    private int shelfStatus;//0 上架  1 下架
    private int status;//0 删除  1 正常
    private int type;//0 后台产品 1用户自建产品
    /**
     * Kept as text like the other times, and parcelled right before useOrganId.
     */
    private String upStringTime;
    private int useOrganId;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Every int defaults to 0, which for shelfStatus, status and type is the first code listed in
     * each field's comment.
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


    /**
     * Declared after the accessors but parcelled last, after useOrganId. Readers depend on its
     * position in the parcel, not in the source.
     */
    private int waitingPeriod;//等待期

    public void setWaitingPeriod(int waitingPeriod) {
        this.waitingPeriod = waitingPeriod;
    }

    public int getWaitingPeriod() {
        return waitingPeriod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
        dest.writeFloat(this.price);
        dest.writeInt(this.productId);
        dest.writeString(this.productLink);
        dest.writeInt(this.shelfStatus);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeString(this.upStringTime);
        dest.writeInt(this.useOrganId);
        dest.writeInt(this.waitingPeriod);
    }

    /**
     * Reads back into an existing instance in exactly writeToParcel's order.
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
    }

    /**
     * Used by CREATOR, with the same order as readFromParcel and writeToParcel.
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
    }

    /**
     * Android locates this field by the name CREATOR when rebuilding products from a parcel or an
     * array of them.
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
     * The constant 0 puts every product under one item type, so a multi-item adapter maps all
     * products to whatever layout it registers for type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
