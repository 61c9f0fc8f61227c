package com.obvazo.mainlib.form;

import java.io.Serializable;

/**
 * Request body for ServiceApi.delTagCustomer: removes customers from a tag.
 */
public class DelUserTagListForm implements Serializable {
    private String content; //标签名
    private String userIds; //customer ids joined by commas

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}
