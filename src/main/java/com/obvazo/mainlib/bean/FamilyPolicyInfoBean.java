/*
 * Holds one policy of a family member as plain fields with getters and setters and no logic.
 * Because it is Serializable, a row can be passed whole through an Intent or Bundle extra.
 */
package com.obvazo.mainlib.bean;

import java.io.Serializable;

/**
 * One policy of a family member (GET /api/family/getPolicyInfo?customerMemberId=).
 */
public class FamilyPolicyInfoBean implements Serializable {
    /**
     * A primitive int, so a policy whose id never arrives reads as 0 rather than null.
     */
    private int policyId;
    private String policyNo;
    private String productName;
    private String companyName;
    /**
     * Amount and premium are kept as the display text received, and nothing here parses them, so a
     * caller that needs numbers must convert them itself and handle empty text.
     */
    private String amountString; //保障金额(万)
    private String premiumString; //保费金额(元)
    /**
     * Kept as the String received, with no date parsing or format check.
     */
    private String effectiveDate;

    public int getPolicyId() {
        return policyId;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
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

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
}
