package com.obvazo.mainlib.form;

import java.io.Serializable;

/**
 * Request body for ServiceApi.updateCustomerRemark. Also posted on EventBus (nickname only) once
 * the remark is saved.
 */
public class RemarkForm implements Serializable {
    private String friendUserId; //customer id
    private String nickname; //备注名

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
