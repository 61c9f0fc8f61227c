/*
 * Holds the share data an H5 page passes to native code: the text, link and thumbnail for the
 * share card, a flag for whether sharing is offered, and an optional nested Target naming a chat
 * partner. Gson fills the fields by name, so renaming a field breaks the mapping from the page's
 * JSON.
 */
package com.obvazo.mainlib.bean;

/**
 * Share payload the H5 page hands over through the JS bridge (postShareDetail / getShareDetail);
 * read with Gson.
 */
public class JsResultBean {
    private String title;
    private String info; //分享描述
    private String url; //分享跳转的 url
    private String image; //缩略图
    /**
     * A primitive boolean, so it stays false when the page leaves it out.
     */
    private boolean shouldShare; //是否显示分享
    /**
     * Stays null when the JSON has no target object, so check it before reading its fields.
     */
    private Target target;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isShouldShare() {
        return shouldShare;
    }

    public void setShouldShare(boolean shouldShare) {
        this.shouldShare = shouldShare;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    /**
     * The chat partner the page is shared with.
     */
    public static class Target {
        private String userId;
        private String nickName;
        /**
         * A long, so a chat id beyond the int range still fits; a missing one reads as 0.
         */
        private long chatId;
        private String userCode;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getChatId() {
            return chatId;
        }

        public void setChatId(long chatId) {
            this.chatId = chatId;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }
    }
}
