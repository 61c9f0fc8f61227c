/*
 * Gson target for the quoted message. It has the same type and content shape as MessageBean, plus
 * the sender and send time, but no chat ids and no nested quote, so quoting goes one level deep.
 */
package com.obvazo.imlib.chat.bean;

/**
 * The quoted message inside a history MessageBean; mirrors ProtoMessage.ReferContent.
 */
public class MessageReferContent {
    /**
     * Boxed like MessageBean.type, so a missing value is null.
     */
    private Integer type;
    /**
     * Shares MessageBean.ContentBean, so a field added there for a new type is read here too.
     */
    private MessageBean.ContentBean content;
    /**
     * A primitive long, so it reads 0 when the key is absent.
     */
    private long senderId;
    private String nickName;
    private String msgId;
    private long sendTime;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public MessageBean.ContentBean getContent() {
        return content;
    }

    public void setContent(MessageBean.ContentBean content) {
        this.content = content;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
