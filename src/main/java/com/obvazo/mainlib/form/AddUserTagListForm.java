package com.obvazo.mainlib.form;

import java.io.Serializable;

/**
 * Request body for ServiceApi.createBatchTagCustomer: puts tags on one customer.
 */
public class AddUserTagListForm implements Serializable {
    private String userId;
    private String content; //tag names joined by commas

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
