package com.obvazo.mainlib.event;

import java.io.Serializable;

/**
 * Posted after the counsellor saved a profile text.
 */
public class UpdateUserInfoEvent implements Serializable {
    private String success; //which text: "个性签名" or "个人介绍"
    private String content;

    public UpdateUserInfoEvent(String success, String content) {
        this.success = success;
        this.content = content;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
