/*
 * Plain Gson target for one stored history message: a type number, a content union, an optional
 * quoted message, and the sender and ids. Only fields whose names match JSON keys are filled.
 * Every other field keeps its Java default, so an absent long reads as 0 and an absent object or
 * string as null. The class parses and checks nothing; the caller decides from type which
 * ContentBean fields to read.
 */
package com.obvazo.imlib.chat.bean;

/**
 * A history message as the server stores it in MessageListBean.msgContent (read with Gson). It
 * mirrors ProtoMessage.Message: type is the MessageType number, content the fields of the
 * matching *Content message, referContent the quoted message. height and width are strings.
 */
public class MessageBean {
    /**
     * Boxed, so a missing type stays null instead of becoming 0; check for null before comparing
     * it with an int.
     */
    private Integer type;
    private ContentBean content;
    /**
     * Null when the message quotes nothing.
     */
    private MessageReferContent referContent;
    /**
     * Primitive longs read 0 when the key is missing, so a 0 here cannot be told apart from an
     * absent value.
     */
    private long chatId;
    private long chatMsgId;
    private long senderId;
    private String userCode;
    private String nickName;
    /**
     * Text, unlike the numeric ids above, so it is compared with equals, not ==.
     */
    private String msgId;
    /**
     * Kept exactly as the server sends it; the class does no conversion.
     */
    private long sendTime;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public MessageReferContent getReferContent() {
        return referContent;
    }

    public void setReferContent(MessageReferContent referContent) {
        this.referContent = referContent;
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

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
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

    /**
     * Union of the content fields of every type: msg (text, call, planner change), url and
     * duration (voice), url/height/width (image), url/imgUrl/duration/height/width (video),
     * url/name/size (file), url/title/description/imgUrl (link).
     */
    public static class ContentBean {
        /**
         * Only the fields of the message's own type are filled; the others stay null.
         */
        private String msg;
        private String url;
        /**
         * Boxed, so content without a duration gives null rather than 0.
         */
        private Integer duration;
        /**
         * Text, not a number: it must be parsed before any layout maths, e.g. "480" through
         * Integer.parseInt gives 480, and a null or non-numeric value throws there.
         */
        private String height;
        private String width;
        private String imgUrl;
        private String name;
        /**
         * Also text; the class fixes no unit for it.
         */
        private String size;
        private String description;
        private String title;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Integer getDuration() {
            return duration;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
