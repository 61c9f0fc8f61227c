/*
 * Serializable request body that PublicApi.updateUserInfo posts, holding a photo URL, a password,
 * an isOpen value, a signature and a personal description.
 */
package com.obvazo.mainlib.form;

import java.io.Serializable;

/**
 * 修改用户信息入参类
 */
public class UpdateUserForm implements Serializable {
    /**
     * No constructor is declared, so the default one leaves every field null until its setter
     * runs.
     */
    private String photoUrl;
    private String password;
    /**
     * This is a boxed Integer rather than an int, so the field can stay null when unset.
     */
    private Integer isOpen;
    private String signature;
    private String personalDesc;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Integer getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public void setPersonalDesc(String personalDesc) {
        this.personalDesc = personalDesc;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
