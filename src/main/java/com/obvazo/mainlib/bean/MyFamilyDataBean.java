/*
 * Carries three family totals: a member count, a yearly premium and a policy count. The types are
 * boxed, so each value stays null until it is set, which is different from zero, and unboxing a
 * missing value throws NullPointerException.
 */
package com.obvazo.mainlib.bean;

import java.io.Serializable;

public class MyFamilyDataBean implements Serializable {
    private Integer members;
    private Double yearPremium;
    private Integer policies;

    public Integer getMembers() {
        return members;
    }

    public void setMembers(Integer members) {
        this.members = members;
    }

    public Double getYearPremium() {
        return yearPremium;
    }

    public void setYearPremium(Double yearPremium) {
        this.yearPremium = yearPremium;
    }

    public Integer getPolicies() {
        return policies;
    }

    public void setPolicies(Integer policies) {
        this.policies = policies;
    }
}
