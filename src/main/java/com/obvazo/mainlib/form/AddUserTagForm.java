package com.obvazo.mainlib.form;

import java.io.Serializable;

/**
 * Request body for ServiceApi.createCounselorTag: a new tag of the counsellor.
 */
public class AddUserTagForm implements Serializable {
    private String content;

    public AddUserTagForm(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
