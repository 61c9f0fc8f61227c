/*
 * Holds the counsellor's profile as plain fields with getters and setters and no logic. positionId
 * is a primitive int while userState is an Integer, so a missing state stays null, but a missing
 * position reads as 0, the same value as the 助手 role.
 */
package com.obvazo.mainlib.bean;

/**
 * The logged-in counsellor's own details (GET /api/counselor/counselorInfoDetail) for the profile
 * screen and the message tab.
 */
public class MyUserInfoDataBean {
    private String userId;
    private String userCode;
    private String nickname;
    private int positionId; //0 助手, 1 规划师, 2 理赔师, 3 售后
    /**
     * level, organName and teamName are shown as received; no lookup or formatting happens here.
     */
    private String level;
    private String organName;
    private String teamName;
    /**
     * Unboxing a null userState into an int throws, so compare it as an Integer or test for null
     * first.
     */
    private Integer userState; //0 在线, 1 忙碌, 2 会议, 3 离线
    private String signature; //个性签名
    private String personalDesc; //个人介绍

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

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Integer getUserState() {
        return userState;
    }

    public void setUserState(Integer userState) {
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
}
