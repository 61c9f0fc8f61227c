package com.obvazo.mainlib.form;

import java.io.Serializable;

/**
 * Request body for ServiceApi.createBatchCustomerTag: creates a tag, or renames one (oldContent)
 * and sets its customers.
 */
public class AddTagForm implements Serializable {
    private String newContent;
    private String oldContent; //only when editing
    private String userIds; //customer ids joined by commas

    public String getNewContent() {
        return newContent;
    }

    public void setNewContent(String newContent) {
        this.newContent = newContent;
    }

    public String getOldContent() {
        return oldContent;
    }

    public void setOldContent(String oldContent) {
        this.oldContent = oldContent;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}
