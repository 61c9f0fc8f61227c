package com.obvazo.imlib.chat.bean;

/**
 * One row of the REST chat history (/api/chat/getHistoryMsg, /api/chat/getLastMsgByUserId).
 * msgContent is the message as MessageBean JSON text; isRead is 1 once the peer has read it.
 * GetMessageInfo parses msgContent and keeps the result in messageData.
 */
public class MessageListBean {
    private String msgContent;
    private int isRead;
    private MessageBean messageData;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public MessageBean getMessageData() {
        return messageData;
    }

    public void setMessageData(MessageBean messageData) {
        this.messageData = messageData;
    }
}
