/*
 * Bundles one feedback submission: the text, the uploaded image keys, the app type and the
 * feedback category, all given together in the constructor.
 */
package com.obvazo.mainlib.form;

import java.io.Serializable;

/**
 * Request body for ServiceApi.addFeedBack.
 */
public class FeedBackForm implements Serializable {
    private String content;
    private String[] urls; //uploaded image keys; null when there are none
    private int appType; //2 = this counsellor app
    private int feedbackTypeId;

    /**
     * The urls array is stored by reference, so changing it after construction changes what the
     * form carries.
     */
    public FeedBackForm(String content, String[] urls, int appType, int feedbackTypeId) {
        this.content = content;
        this.urls = urls;
        this.appType = appType;
        this.feedbackTypeId = feedbackTypeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the very array the form holds, not a copy.
     */
    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getFeedbackTypeId() {
        return feedbackTypeId;
    }

    public void setFeedbackTypeId(int feedbackTypeId) {
        this.feedbackTypeId = feedbackTypeId;
    }
}
