/*
 * Event carrying a call type and the other user's UserInfo, used when fetching that user's remark.
 * Both fields can be replaced through setters after construction.
 */
package com.obvazo.liteav.trtccalling.model.event;

import com.obvazo.liteav.trtccalling.model.bean.UserInfo;

import java.io.Serializable;

/**
 *  获取用户备注
 * */
public class GetUserRemarkEvent implements Serializable {

    /**
     * Compared elsewhere against call type codes; this class does not validate it.
     */
    private int callType;
    private UserInfo userInfo;

    public GetUserRemarkEvent(int callType, UserInfo userInfo) {
        this.callType = callType;
        this.userInfo = userInfo;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
