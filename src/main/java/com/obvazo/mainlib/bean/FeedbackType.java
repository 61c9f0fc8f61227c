/*
 * Describes one feedback category with its name, id, sort key and display value, and plugs into
 * the multi-item adapter library.
 */
package com.obvazo.mainlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FeedbackType implements MultiItemEntity {
    private int display;
    private String feedbackName;
    private int sort;
    private int feedbackTypeId;

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public String getFeedbackName() {
        return feedbackName;
    }

    public void setFeedbackName(String feedbackName) {
        this.feedbackName = feedbackName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getFeedbackTypeId() {
        return feedbackTypeId;
    }

    public void setFeedbackTypeId(int feedbackTypeId) {
        this.feedbackTypeId = feedbackTypeId;
    }

    /**
     * Always returns 0 and has no setter, so every feedback type takes the same row layout in a
     * multi-item list.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
