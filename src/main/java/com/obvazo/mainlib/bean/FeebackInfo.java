/*
 * Carries one feedback entry and its reply as plain fields, with no logic beyond getters and
 * setters.
 */
package com.obvazo.mainlib.bean;

import java.util.List;

/**
 * A feedback entry with its reply (GET /api/feedback/getFeedbackDetail).
 */
public class FeebackInfo {
    private String feedbackName; //问题类型
    private String content;
    private String replyContent;
    /**
     * setUrls keeps the reference it is given, so later changes to that list also show through
     * getUrls.
     */
    private List<String> urls; //图片的 object key, may be null

    public String getFeedbackName() {
        return feedbackName;
    }

    public void setFeedbackName(String feedbackName) {
        this.feedbackName = feedbackName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
