/*
 * Carries the summary of one plan, covering its counselor, customer, organization, descriptive
 * texts, amounts and state, as a Parcelable for passing between Android components. Apart from
 * getters and setters, its only logic is parcelling. writeToParcel, readFromParcel and the Parcel
 * constructor handle eighteen fields in one shared order, and CREATOR calls that constructor. The
 * two user codes and remarkName are not part of that order, so an instance rebuilt from a parcel
 * has them null while the eighteen listed fields are restored.
 */
package com.obvazo.mainlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanSummaryInfo implements Parcelable {

    /**
     * Every int field starts at 0 and every String at null until its setter is called.
     */
    public PlanSummaryInfo() {
    }

    public String getCounselorUserCode() {
        return counselorUserCode;
    }

    public void setCounselorUserCode(String counselorUserCode) {
        this.counselorUserCode = counselorUserCode;
    }

    public String getCustomerUserCode() {
        return customerUserCode;
    }

    public void setCustomerUserCode(String customerUserCode) {
        this.customerUserCode = customerUserCode;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * Declared together and set only through their setters. writeToParcel skips them, so their
     * values stay with this instance and are lost in a parcel round trip.
     */
    private String counselorUserCode, customerUserCode, remarkName;

    /**
     * Amounts are whole ints; amount is the first value in the parcel order and yearPremium the
     * last.
     */
    private int amount;
    private String counselorName;
    private int counselorUserId;
    /**
     * Times are kept as the text received, with no parsing in this class.
     */
    private String createTime;
    private String customerName;
    private int customerUserId;
    /**
     * Kept as text; no conversion or validation is applied.
     */
    private String level;
    private String organName;
    private String personalDesc;
    private String planDesc;
    private int planId;
    private String planMemberRole;
    private String planName;
    private String signature;
    /**
     * type and userState are int codes whose meanings this class does not define; they are copied
     * as given.
     */
    private int type;
    private String updateTime;
    private int userState;
    private int yearPremium;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public void setCounselorName(String counselorName) {
        this.counselorName = counselorName;
    }

    public String getCounselorName() {
        return counselorName;
    }

    public void setCounselorUserId(int counselorUserId) {
        this.counselorUserId = counselorUserId;
    }

    public int getCounselorUserId() {
        return counselorUserId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getOrganName() {
        return organName;
    }

    public void setPersonalDesc(String personalDesc) {
        this.personalDesc = personalDesc;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public void setPlanDesc(String planDesc) {
        this.planDesc = planDesc;
    }

    public String getPlanDesc() {
        return planDesc;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanMemberRole(String planMemberRole) {
        this.planMemberRole = planMemberRole;
    }

    public String getPlanMemberRole() {
        return planMemberRole;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanName() {
        return planName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public int getUserState() {
        return userState;
    }

    public void setYearPremium(int yearPremium) {
        this.yearPremium = yearPremium;
    }

    public int getYearPremium() {
        return yearPremium;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeString(this.counselorName);
        dest.writeInt(this.counselorUserId);
        dest.writeString(this.createTime);
        dest.writeString(this.customerName);
        dest.writeInt(this.customerUserId);
        dest.writeString(this.level);
        dest.writeString(this.organName);
        dest.writeString(this.personalDesc);
        dest.writeString(this.planDesc);
        dest.writeInt(this.planId);
        dest.writeString(this.planMemberRole);
        dest.writeString(this.planName);
        dest.writeString(this.signature);
        dest.writeInt(this.type);
        dest.writeString(this.updateTime);
        dest.writeInt(this.userState);
        dest.writeInt(this.yearPremium);
    }

    /**
     * Overwrites this instance in writeToParcel's order; the two code fields and remarkName keep
     * their current values because nothing is read for them.
     */
    public void readFromParcel(Parcel source) {
        this.amount = source.readInt();
        this.counselorName = source.readString();
        this.counselorUserId = source.readInt();
        this.createTime = source.readString();
        this.customerName = source.readString();
        this.customerUserId = source.readInt();
        this.level = source.readString();
        this.organName = source.readString();
        this.personalDesc = source.readString();
        this.planDesc = source.readString();
        this.planId = source.readInt();
        this.planMemberRole = source.readString();
        this.planName = source.readString();
        this.signature = source.readString();
        this.type = source.readInt();
        this.updateTime = source.readString();
        this.userState = source.readInt();
        this.yearPremium = source.readInt();
    }

    /**
     * Used by CREATOR; it repeats readFromParcel's order, so both must change together with
     * writeToParcel.
     */
    protected PlanSummaryInfo(Parcel in) {
        this.amount = in.readInt();
        this.counselorName = in.readString();
        this.counselorUserId = in.readInt();
        this.createTime = in.readString();
        this.customerName = in.readString();
        this.customerUserId = in.readInt();
        this.level = in.readString();
        this.organName = in.readString();
        this.personalDesc = in.readString();
        this.planDesc = in.readString();
        this.planId = in.readInt();
        this.planMemberRole = in.readString();
        this.planName = in.readString();
        this.signature = in.readString();
        this.type = in.readInt();
        this.updateTime = in.readString();
        this.userState = in.readInt();
        this.yearPremium = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances, and newArray
     * supplies typed arrays for parcelled arrays.
     */
    public static final Parcelable.Creator<PlanSummaryInfo> CREATOR = new Parcelable.Creator<PlanSummaryInfo>() {
        @Override
        public PlanSummaryInfo createFromParcel(Parcel source) {
            return new PlanSummaryInfo(source);
        }

        @Override
        public PlanSummaryInfo[] newArray(int size) {
            return new PlanSummaryInfo[size];
        }
    };

}
