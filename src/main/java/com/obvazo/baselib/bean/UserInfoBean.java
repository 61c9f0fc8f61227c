package com.obvazo.baselib.bean;

import java.io.Serializable;

/**
 * 登录用户信息：登录接口的返回体，整体序列化存入 SP "user_info"。
 * 字段名与后端 JSON 一致（fastjson 按 getter/setter 解析）。
 */
public class UserInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String token;
    private String userId;
    private String userCode;
    private String nickname;
    private String mobile;
    private String organName;
    private Integer positionId;
    private String positionName;
    private String level;
    private String shortName;
    private int userState;
    private String signature;
    private String personalDesc;
    private Integer isOpen;
    private String lastLoginDeviceCode;

    public UserInfoBean() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public Integer getPositionId() {
        return positionId;
    }

    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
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

    public Integer getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }

    public String getLastLoginDeviceCode() {
        return lastLoginDeviceCode;
    }

    public void setLastLoginDeviceCode(String lastLoginDeviceCode) {
        this.lastLoginDeviceCode = lastLoginDeviceCode;
    }
}
