/*
 * Mutable holder for one chat message. The list adapter chooses a row kind from its msgType and
 * status. SendProtoMessageUtil reads its ids, time, sizes, text fallback and attached TIM elements
 * to build outgoing frames. Every field has a plain getter and setter with no checks, so any value
 * can be stored, null included. Only id starts with a value other than the Java default.
 */
package com.obvazo.imlib.chat.layout.message.bean;

import com.obvazo.imlib.chat.bean.ReferContentBean;
import com.obvazo.imlib.chat.bean.TIMMessage;

import java.util.UUID;

/**
 * One chat message as the list, the database helpers and the sender see it. A new instance gets a
 * fresh UUID as its id (the client msgId); messages read from the server or the database replace
 * it with the stored id.
 * <p>
 * status: 1 sending, 2 sent, 3 failed, 275 revoked. msgType: 0 text, 1 image, 2 voice, 3 video,
 * 4 call record, 99 file, 102 planner changed, 103 url card, 128 custom.
 */
public class MessageInfo {

    /**
     * Generated for each instance, so each new message starts with its own id until setId
     * overwrites it; SendProtoMessageUtil sends it as msgId.
     */
    private String id = UUID.randomUUID().toString();
    /**
     * Sent as chatId in every frame built from this message.
     */
    private long chatId;
    private long chatMsgId;
    /**
     * Parsed as a numeric sender id when this message is quoted; empty or non-numeric values
     * become 0.
     */
    private String fromUser;
    private String fromUserCode;
    /**
     * When this is left null on an outgoing message, the frame uses the logged-in user's nickname.
     */
    private String nickName;

    /**
     * Chooses the row holder and, when the message is quoted, the content kind of the reference; 1
     * and 3 both use the image holder.
     */
    private int msgType;
    /**
     * Status 275 makes the adapter draw a tips row whatever msgType says.
     */
    private int status;
    /**
     * Sent unchanged as sendTime, both for this message and when it is quoted.
     */
    private long msgTime;

    private String dataPath;
    private String dataUri;
    /**
     * Used as the width and height of image content and as the preview size of video content.
     */
    private int imgWidth;
    private int imgHeight;
    private String netUrl;
    private String snapshotImgUrl;

    /**
     * Preview text of the message ("[图片]", the text itself, ...).
     */
    private Object extra;
    /**
     * The element that carries the content (a TIMMessage element, or a TIMSoundElem/TIMUrlElem/
     * TIMCustomElem).
     */
    private Object element;
    /**
     * Source of the text, sound, image, file, video and url elements the frame builder reads; when
     * it is null those contents fall back to empty or zero values.
     */
    private TIMMessage timMessage;
    /**
     * When this is set and holds a message, that message is packed into the frame as its
     * reference.
     */
    private ReferContentBean referContent;

    /**
     * Voice messages: 1 when played, 0 when not yet.
     */
    private int customInt;

    private boolean self;
    private boolean read;
    private boolean download;
    private boolean showTime;
    private boolean retry;

    /**
     * Returns the last value given to setId, or the generated UUID if setId was never called.
     */
    public String getId() {
        return id;
    }

    /**
     * Overwrites the id that frames send as msgId; a quoted copy whose id is null is sent with an
     * empty msgId.
     */
    public void setId(String id) {
        this.id = id;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getChatMsgId() {
        return chatMsgId;
    }

    public void setChatMsgId(long chatMsgId) {
        this.chatMsgId = chatMsgId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getFromUserCode() {
        return fromUserCode;
    }

    public void setFromUserCode(String fromUserCode) {
        this.fromUserCode = fromUserCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public String getDataUri() {
        return dataUri;
    }

    public void setDataUri(String dataUri) {
        this.dataUri = dataUri;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public String getSnapshotImgUrl() {
        return snapshotImgUrl;
    }

    public void setSnapshotImgUrl(String snapshotImgUrl) {
        this.snapshotImgUrl = snapshotImgUrl;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getElement() {
        return element;
    }

    public void setElement(Object element) {
        this.element = element;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public ReferContentBean getReferContent() {
        return referContent;
    }

    public void setReferContent(ReferContentBean referContent) {
        this.referContent = referContent;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }
}
