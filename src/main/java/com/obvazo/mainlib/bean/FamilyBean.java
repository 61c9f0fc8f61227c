package com.obvazo.mainlib.bean;

import java.io.Serializable;

/**
 * A family member of a customer, or a member role from the role list. name is the role's name
 * (本人, 配偶 …) in the role list and in the "family_data" extra; the member's own name and birthday
 * are then in customerMemberName and customerMemberBirthday.
 */
public class FamilyBean implements Serializable {
    private String name;
    private int gender; //1 男, 0 女
    private int memberRoleId; //1 本人, 2 配偶, 3 父亲, 4 母亲, 5 岳父/公公, 6 岳母/婆婆, 7 儿子, 8 女儿, 9 其他
    private String birthday; //yyyy-MM-dd
    private int customerMemberId; //0 when the member is not saved yet
    private String customerMemberName;
    private String customerMemberBirthday;
    private String url; //头像
    /**
     * Local drawable id shown instead of url; 0 means none. Not sent by the server.
     */
    private int img;
    /**
     * Local selection flag of the member pickers.
     */
    private boolean check;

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

    public int getMemberRoleId() {
        return memberRoleId;
    }

    public void setMemberRoleId(int memberRoleId) {
        this.memberRoleId = memberRoleId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getCustomerMemberBirthday() {
        return customerMemberBirthday;
    }

    public void setCustomerMemberBirthday(String customerMemberBirthday) {
        this.customerMemberBirthday = customerMemberBirthday;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
