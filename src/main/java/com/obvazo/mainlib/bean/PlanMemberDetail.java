/*
 * Describes one product entry within a plan member's detail, filled either by fastjson through the
 * setters or from an Android Parcel. writeToParcel writes the sixteen fields in a fixed order, and
 * both readFromParcel and the Parcel constructor read them back in that same order, so all three
 * must be changed together. Android calls CREATOR to rebuild single instances and arrays from a
 * Parcel.
 */
package com.obvazo.mainlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Has a public no-argument constructor. JSON parsing needs it, because the only other
 * constructor takes a Parcel.
 */
public class PlanMemberDetail implements Parcelable {

    /**
     * serialize = false leaves __type out of the JSON that fastjson writes, while parsing can
     * still set it through set__type. writeToParcel does include it, as the last value.
     */
    @JSONField(serialize = false)
    private int __type;
    private long amount;
    private String channelName;
    private String ensurePeriod;
    private String ensureUnit;
    private String name;
    private int payment;
    private String paymentPeriod;
    /**
     * The id is boxed so that a missing id stays null, which is why it goes through writeValue
     * rather than writeInt.
     */
    private Integer planMemberDetailId;
    private int policyChannelId;
    private String policyCompanyName;
    private int product;
    private String productDesc;
    private int productId;
    private String productLink;
    private long yearPremium;

    /**
     * Every field keeps its default value: numbers are 0, and strings and planMemberDetailId are
     * null.
     */
    public PlanMemberDetail() {
    }

    public int get__type() {
        return __type;
    }

    public void set__type(int __type) {
        this.__type = __type;
    }


    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getAmount() {
        return this.amount;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public void setEnsurePeriod(String ensurePeriod) {
        this.ensurePeriod = ensurePeriod;
    }

    public String getEnsurePeriod() {
        return this.ensurePeriod;
    }

    public void setEnsureUnit(String ensureUnit) {
        this.ensureUnit = ensureUnit;
    }

    public String getEnsureUnit() {
        return this.ensureUnit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getPayment() {
        return this.payment;
    }

    public void setPaymentPeriod(String paymentPeriod) {
        this.paymentPeriod = paymentPeriod;
    }

    public String getPaymentPeriod() {
        return this.paymentPeriod;
    }

    public void setPlanMemberDetailId(Integer planMemberDetailId) {
        this.planMemberDetailId = planMemberDetailId;
    }

    public Integer getPlanMemberDetailId() {
        return this.planMemberDetailId;
    }

    public void setPolicyChannelId(int policyChannelId) {
        this.policyChannelId = policyChannelId;
    }

    public int getPolicyChannelId() {
        return this.policyChannelId;
    }

    public void setPolicyCompanyName(String policyCompanyName) {
        this.policyCompanyName = policyCompanyName;
    }

    public String getPolicyCompanyName() {
        return this.policyCompanyName;
    }

    public void setProduct(int product) {
        this.product = product;
    }

    public int getProduct() {
        return this.product;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductId() {
        return this.productId;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
    }

    public String getProductLink() {
        return this.productLink;
    }

    public void setYearPremium(long yearPremium) {
        this.yearPremium = yearPremium;
    }

    public long getYearPremium() {
        return this.yearPremium;
    }

    @Override
    public int describeContents() {
        // This returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.amount);
        dest.writeString(this.channelName);
        dest.writeString(this.ensurePeriod);
        dest.writeString(this.ensureUnit);
        dest.writeString(this.name);
        dest.writeInt(this.payment);
        dest.writeString(this.paymentPeriod);
        // writeValue records a type tag before the value, so a null id survives the round trip.
        // writeInt would throw NullPointerException when unboxing a null id.
        dest.writeValue(this.planMemberDetailId);
        dest.writeInt(this.policyChannelId);
        dest.writeString(this.policyCompanyName);
        dest.writeInt(this.product);
        dest.writeString(this.productDesc);
        dest.writeInt(this.productId);
        dest.writeString(this.productLink);
        dest.writeLong(this.yearPremium);
        // __type is written last, so both readers must also read it last.
        dest.writeInt(this.__type);
    }

    /**
     * This performs the same reads as the Parcel constructor but fills an existing instance. It is
     * not part of Parcelable, so only code that calls it explicitly uses it.
     */
    public void readFromParcel(Parcel source) {
        this.amount = source.readLong();
        this.channelName = source.readString();
        this.ensurePeriod = source.readString();
        this.ensureUnit = source.readString();
        this.name = source.readString();
        this.payment = source.readInt();
        this.paymentPeriod = source.readString();
        // readValue returns null when writeValue wrote null and an Integer otherwise, so the cast
        // succeeds in both cases.
        this.planMemberDetailId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.policyChannelId = source.readInt();
        this.policyCompanyName = source.readString();
        this.product = source.readInt();
        this.productDesc = source.readString();
        this.productId = source.readInt();
        this.productLink = source.readString();
        this.yearPremium = source.readLong();
        this.__type = source.readInt();
    }

    /**
     * The constructor is protected, so code outside the package and its subclasses goes through
     * CREATOR. It has to consume exactly what writeToParcel wrote, in the same order.
     */
    protected PlanMemberDetail(Parcel in) {
        this.amount = in.readLong();
        this.channelName = in.readString();
        this.ensurePeriod = in.readString();
        this.ensureUnit = in.readString();
        this.name = in.readString();
        this.payment = in.readInt();
        this.paymentPeriod = in.readString();
        this.planMemberDetailId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.policyChannelId = in.readInt();
        this.policyCompanyName = in.readString();
        this.product = in.readInt();
        this.productDesc = in.readString();
        this.productId = in.readInt();
        this.productLink = in.readString();
        this.yearPremium = in.readLong();
        this.__type = in.readInt();
    }

    /**
     * Android looks up this static field by name when unparceling; without it, reading a
     * PlanMemberDetail from a Parcel fails at run time.
     */
    public static final Parcelable.Creator<PlanMemberDetail> CREATOR = new Parcelable.Creator<PlanMemberDetail>() {
        @Override
        public PlanMemberDetail createFromParcel(Parcel source) {
            return new PlanMemberDetail(source);
        }

        @Override
        public PlanMemberDetail[] newArray(int size) {
            // This returns an array of nulls of the requested size, and the caller fills the slots
            // afterwards.
            return new PlanMemberDetail[size];
        }
    };
}
