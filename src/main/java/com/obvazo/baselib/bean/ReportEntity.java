package com.obvazo.baselib.bean;

/**
 * 素材发送次数上报（POST api/material/addSendTotal 的请求体）。
 */
public class ReportEntity {
    private int resourceId;
    private int messageType;
    /** 本次发送的人数 */
    public int count;

    public ReportEntity(int resourceId, int messageType) {
        this.resourceId = resourceId;
        this.messageType = messageType;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getCount() {
        return count;
    }
}
