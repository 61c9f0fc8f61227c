package com.obvazo.mainlib.bean;

/**
 * Unread notices for the message tab (GET /api/notice/getNewNoticeCounts): how many, and the newest.
 */
public class NewNoticeBean {
    private int count;
    private String title; //最新一条通知的标题
    private String createTime; //最新一条通知的时间

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
