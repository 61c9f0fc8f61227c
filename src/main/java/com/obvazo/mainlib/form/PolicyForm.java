/*
 * Gathers one insurance policy, its holder and its insured member into a single request body,
 * which the caller fills field by field before sending. The int and double fields can't be empty:
 * one that is never set holds 0, while the Integer fields stay null until set.
 */
package com.obvazo.mainlib.form;

import java.io.Serializable;

/**
 * Request body for ServiceApi.createAndUpdatePolicy. policyId is set only when editing; the
 * Integer fields that stay unset (policyId, ensurePeriod for 终身, paymentPeriod for 趸缴) are left
 * out of the JSON.
 */
public class PolicyForm implements Serializable {
    /**
     * Leave null for a new policy; a value turns the same call into an edit of that policy.
     */
    private Integer policyId;
    private String userId; //投保客户
    private int customerMemberId; //被保险人, 0 = new member
    private int memberRoleId;
    private String name;
    private int gender; //1 男, 0 女
    private String birthday;
    private int policyType;
    private int policyCompanyId;
    private String policyNo;
    private String productName;
    /**
     * Counted in 万, so 50 means 500,000; premium below is in plain 元.
     */
    private double amount; //保障金额(万)
    private double premium; //保费(元)
    private int payment; //1 年缴, 2 月缴, 3 趸缴
    /**
     * Boxed so it can be null and left out of the body; a 0 here would still be sent.
     */
    private Integer paymentPeriod;
    /**
     * Boxed for the same reason as paymentPeriod.
     */
    private Integer ensurePeriod;
    private String ensureUnit; //y/m/d/a/z
    private String effectiveDate;
    private int remind; //1 提醒, 0 不提醒

    public Integer getPolicyId() {
        return policyId;
    }

    public void setPolicyId(Integer policyId) {
        this.policyId = policyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCustomerMemberId() {
        return customerMemberId;
    }

    public void setCustomerMemberId(int customerMemberId) {
        this.customerMemberId = customerMemberId;
    }

    public int getMemberRoleId() {
        return memberRoleId;
    }

    public void setMemberRoleId(int memberRoleId) {
        this.memberRoleId = memberRoleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    /**
     * Kept as a string; nothing here checks its format.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getPolicyType() {
        return policyType;
    }

    public void setPolicyType(int policyType) {
        this.policyType = policyType;
    }

    public int getPolicyCompanyId() {
        return policyCompanyId;
    }

    public void setPolicyCompanyId(int policyCompanyId) {
        this.policyCompanyId = policyCompanyId;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Stored as given, with no rounding or range check.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getPremium() {
        return premium;
    }

    public void setPremium(double premium) {
        this.premium = premium;
    }

    public int getPayment() {
        return payment;
    }

    /**
     * Stored unchecked; values outside 1 to 3 are not rejected here.
     */
    public void setPayment(int payment) {
        this.payment = payment;
    }

    public Integer getPaymentPeriod() {
        return paymentPeriod;
    }

    /**
     * Pass null, not 0, to leave the period out.
     */
    public void setPaymentPeriod(Integer paymentPeriod) {
        this.paymentPeriod = paymentPeriod;
    }

    public Integer getEnsurePeriod() {
        return ensurePeriod;
    }

    /**
     * Same rule as paymentPeriod: null leaves it out, while 0 is sent.
     */
    public void setEnsurePeriod(Integer ensurePeriod) {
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

    /**
     * Expects 1 or 0 as the field's note lists; any other value is stored without a check.
     */
    public void setRemind(int remind) {
        this.remind = remind;
    }
}
