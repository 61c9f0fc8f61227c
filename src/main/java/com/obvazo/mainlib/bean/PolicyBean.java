/*
 * Carries the fields of one policy: holder, insured member and role, product, type and company,
 * amount and premium text, payment and cover periods, start date and renewal reminder. The same
 * object serves three uses: the list adapter picks a layout from itemType, the editor receives it
 * as a Serializable extra, and the lists get it as an EventBus event to refresh a row. Primitive
 * int fields read as 0 when the data leaves them out.
 */
package com.obvazo.mainlib.bean;

import java.io.Serializable;

/**
 * A policy record. Serializable because it travels as the "data" extra to the policy editor; also
 * posted on EventBus after a save so the lists replace their row.
 */
public class PolicyBean implements LocalMultiItemEntity, Serializable {
    /**
     * An int, so a policy without an id reads as 0 rather than null.
     */
    private int policyId;
    /**
     * userId is the customer who holds the policy, while customerMemberId below is the insured
     * member, who can be the holder (role 本人) or a relative.
     */
    private int userId; //投保客户
    private String userName;
    private String userCode;
    private String registerId;
    private int customerMemberId; //被保险人
    private String customerMemberName;
    /**
     * memberRoleId holds the numeric role and memberRoleName its label as sent; nothing here keeps
     * the two in step, so set both together.
     */
    private int memberRoleId;
    private String memberRoleName;
    private int gender; //1 男, 0 女
    private String birthday;
    private String productName;
    /**
     * Stored as an int, while PolicyTypeBean keeps codeName as text, so matching a type needs a
     * parse; for example, codeName "3" matches policyType 3.
     */
    private int policyType; //保险类型 codeName
    private String productTypeName;
    private String policyNo;
    private int policyCompanyId;
    private String companyName;
    /**
     * Both are display text, so a caller that needs numbers must parse them and handle empty or
     * non-numeric values.
     */
    private String amountString; //保障金额(万)
    private String premiumString; //保费金额(元)
    /**
     * Reads as 0 when absent, which is none of the three listed modes.
     */
    private int payment; //1 年缴, 2 月缴, 3 趸缴
    /**
     * ensurePeriod is read together with ensureUnit; for example, 20 and "y" give twenty years.
     */
    private int paymentPeriod;
    private int ensurePeriod;
    /**
     * y 年, m 月, d 天, a 岁, z 终身. The list adapter switches on it, so it must not be null.
     */
    private String ensureUnit;
    private String effectiveDate;
    /**
     * An int flag, so a missing value reads as 0, meaning no reminder.
     */
    private int remind; //1 续费提醒, 0 不提醒
    /**
     * Not part of the server data; it stays 0, the normal row, unless setItemType is called before
     * the bean goes into an adapter.
     */
    private int itemType;

    public int getPolicyId() {
        return policyId;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public int getCustomerMemberId() {
        return customerMemberId;
    }

    public void setCustomerMemberId(int customerMemberId) {
        this.customerMemberId = customerMemberId;
    }

    public String getCustomerMemberName() {
        return customerMemberName;
    }

    public void setCustomerMemberName(String customerMemberName) {
        this.customerMemberName = customerMemberName;
    }

    public int getMemberRoleId() {
        return memberRoleId;
    }

    public void setMemberRoleId(int memberRoleId) {
        this.memberRoleId = memberRoleId;
    }

    public String getMemberRoleName() {
        return memberRoleName;
    }

    public void setMemberRoleName(String memberRoleName) {
        this.memberRoleName = memberRoleName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPolicyType() {
        return policyType;
    }

    public void setPolicyType(int policyType) {
        this.policyType = policyType;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public int getPolicyCompanyId() {
        return policyCompanyId;
    }

    public void setPolicyCompanyId(int policyCompanyId) {
        this.policyCompanyId = policyCompanyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAmountString() {
        return amountString;
    }

    public void setAmountString(String amountString) {
        this.amountString = amountString;
    }

    public String getPremiumString() {
        return premiumString;
    }

    public void setPremiumString(String premiumString) {
        this.premiumString = premiumString;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getPaymentPeriod() {
        return paymentPeriod;
    }

    public void setPaymentPeriod(int paymentPeriod) {
        this.paymentPeriod = paymentPeriod;
    }

    public int getEnsurePeriod() {
        return ensurePeriod;
    }

    public void setEnsurePeriod(int ensurePeriod) {
        this.ensurePeriod = ensurePeriod;
    }

    public String getEnsureUnit() {
        return ensureUnit;
    }

    public void setEnsureUnit(String ensureUnit) {
        this.ensureUnit = ensureUnit;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    /**
     * Chooses the adapter view type: 0 is the normal row, 1 the search result row.
     */
    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
