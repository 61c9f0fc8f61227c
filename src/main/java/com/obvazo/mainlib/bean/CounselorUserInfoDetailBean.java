/*
 * Holds a counsellor's profile as plain fields with getters and setters and no logic of its own. A
 * value read from the server stays exactly as set, and a value never set keeps its Java default:
 * null for each object field, 0 for positionId.
 */
package com.obvazo.mainlib.bean;

import java.io.Serializable;

/**
 * A counsellor's public profile (counselorInfoDetail for oneself, getCounselorInfo for another).
 * Serializable because UserDetailBean holds it.
 */
public class CounselorUserInfoDetailBean implements Serializable {
    private String userId;
    private String userCode;
    private String nickname;
    private String organName;
    /**
     * Being a primitive int, a profile with no position set reads 0, the same as the first listed
     * position, so a missing value cannot be told from it.
     */
    private int positionId; //0 助手, 1 规划师, 2 理赔师, 3 售后
    private Integer userState; //0 在线, 1 忙碌, 2 开会, 3 休息; null 未知
    private String personalDesc;
    private String signature;
    private String serviceIntroduce; //服务介绍, HTML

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

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    /**
     * May return null; comparing it with an int literal, or assigning it to an int, unboxes it and
     * throws NullPointerException.
     */
    public Integer getUserState() {
        return userState;
    }

    public void setUserState(Integer userState) {
        this.userState = userState;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public void setPersonalDesc(String personalDesc) {
        this.personalDesc = personalDesc;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getServiceIntroduce() {
        return serviceIntroduce;
    }

    public void setServiceIntroduce(String serviceIntroduce) {
        this.serviceIntroduce = serviceIntroduce;
    }
}
