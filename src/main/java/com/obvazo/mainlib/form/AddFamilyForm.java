package com.obvazo.mainlib.form;

import java.io.Serializable;

/**
 * Request body for ServiceApi.addFamily and updateFamily. customerMemberId is set only for an
 * update and is left out of the JSON otherwise.
 */
public class AddFamilyForm implements Serializable {
    private Integer customerMemberId;
    private int memberRoleId;
    private String name;
    private int gender; //1 男, 0 女
    private String birthday; //yyyy-MM-dd

    public Integer getCustomerMemberId() {
        return customerMemberId;
    }

    public void setCustomerMemberId(Integer customerMemberId) {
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

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
