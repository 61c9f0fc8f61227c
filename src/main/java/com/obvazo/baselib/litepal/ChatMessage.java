package com.obvazo.baselib.litepal;

import org.litepal.crud.LitePalSupport;

/**
 * 本地聊天消息表（LitePal），每个登录用户一个库。
 */
public class ChatMessage extends LitePalSupport {
    /** 当前登录用户 id（消息归属） */
    private String userId;
    /** 消息 id（客户端生成的 UUID） */
    private String msgId;
    /** 发送状态，取值见 LitePalUtils（1 发送失败，2 发送成功） */
    private int msgStatus;
    /** 频道 id */
    private long chatId;
    /** 发送时间戳 */
    private long msgTime;
    /** 发送者 id */
    private long fromUser;
    /** 发送者编码 */
    private String fromUserCode;
    /** 服务端消息序号，用于排序 */
    private long chatMsgId;
    /** 消息类型：0 文字，1 图片，2 语音，3 视频，4 语音通话，99 文件，102 更换规划师，103 链接 */
    private int msgType;
    /** 入库时间 */
    private String createTime;
    /** 发送者昵称 */
    private String nickName;
    private String dataUri;
    private String dataPath;
    /** 文件网络地址 */
    private String netUrl;
    /** 视频封面网络地址 */
    private String snapshotImgUrl;
    private int imgWidth;
    private int imgHeight;
    /** 语音是否已听：1 已听 */
    private int isVoiceRead;
    /** 是否已读：1 已读 */
    private int isRead;
    /** 下载标记：1 已下载 */
    private int reservedNumOne;
    /** 列表展示用的摘要 */
    private String extra;
    /** 引用消息 JSON */
    private String referContent;
    /** 消息内容 JSON */
    private String content;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getFromUser() {
        return fromUser;
    }

    public void setFromUser(long fromUser) {
        this.fromUser = fromUser;
    }

    public String getFromUserCode() {
        return fromUserCode;
    }

    public void setFromUserCode(String fromUserCode) {
        this.fromUserCode = fromUserCode;
    }

    public long getChatMsgId() {
        return chatMsgId;
    }

    public void setChatMsgId(long chatMsgId) {
        this.chatMsgId = chatMsgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDataUri() {
        return dataUri;
    }

    public void setDataUri(String dataUri) {
        this.dataUri = dataUri;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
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

    public int getIsVoiceRead() {
        return isVoiceRead;
    }

    public void setIsVoiceRead(int isVoiceRead) {
        this.isVoiceRead = isVoiceRead;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getReservedNumOne() {
        return reservedNumOne;
    }

    public void setReservedNumOne(int reservedNumOne) {
        this.reservedNumOne = reservedNumOne;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getReferContent() {
        return referContent;
    }

    public void setReferContent(String referContent) {
        this.referContent = referContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
