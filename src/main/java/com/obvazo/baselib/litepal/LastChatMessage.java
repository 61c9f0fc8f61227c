/*
 * Persists one conversation-list row through LitePal: every field below is a column, and
 * LitePalSupport supplies the save, update and query calls. Implementing MultiItemEntity lets a
 * multi-type list adapter pick the row layout from getItemType. The getters and setters only read
 * and store fields.
 */
package com.obvazo.baselib.litepal;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.litepal.crud.LitePalSupport;

/**
 * 会话列表表（LitePal）：每个频道一行，记录最后一条消息和未读数。
 */
public class LastChatMessage extends LitePalSupport implements MultiItemEntity {
    /** 频道 id */
    private long chatId;
    /** 对方昵称 */
    private String nickName;
    /** 最后一条消息的摘要 */
    private String content;
    /** 对方用户 id */
    private String fromUserId;
    /** 对方用户编码（头像） */
    private String fromUserCode;
    /** 最后一条消息的时间 */
    private long msgTime;
    /** 未读数 */
    private int unReadNum;

    public long getChatId() {
        return chatId;
    }

    /**
     * Nothing here keeps chatId unique or unReadNum non-negative. A change reaches the table only
     * when LitePalSupport's save or update is called.
     */
    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserCode() {
        return fromUserCode;
    }

    public void setFromUserCode(String fromUserCode) {
        this.fromUserCode = fromUserCode;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * 会话列表只有一种条目。
     */
    @Override
    public int getItemType() {
        // Every row reports type 0, so an adapter that registers one layout for type 0 covers all
        // rows. A second kind of row would need its own number and its own registered layout.
        return 0;
    }
}
