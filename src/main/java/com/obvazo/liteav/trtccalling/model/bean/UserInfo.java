package com.obvazo.liteav.trtccalling.model.bean;

import java.io.Serializable;

/**
 * A party of a call. Serializable because it travels in Intents and inside GetUserRemarkEvent. The
 * TRTC and IM user id is the app's userCode.
 */
public class UserInfo implements Serializable {
    public String userCode;
    public String userName;
    public String userAvatar;
}
