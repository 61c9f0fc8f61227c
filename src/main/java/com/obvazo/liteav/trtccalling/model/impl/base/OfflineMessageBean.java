package com.obvazo.liteav.trtccalling.model.impl.base;

/**
 * Payload of an offline call notice (the entity of OfflineMessageContainerBean): who calls, and the
 * text shown.
 */
public class OfflineMessageBean {
    public String sender = "";
    public String nickname = "";
    public String faceUrl = "";
    public String content = "";
    public long sendTime = 0;
}
