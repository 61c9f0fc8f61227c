package com.obvazo.liteav.trtccalling.model.bean;

/**
 * Answer of /api/trtc/getUserSig: the signature that logs the user in to IM and TRTC.
 */
public class TRTCBean {
    private String userSig;

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
