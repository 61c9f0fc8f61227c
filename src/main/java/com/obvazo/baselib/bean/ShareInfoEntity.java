package com.obvazo.baselib.bean;

/**
 * 待分享的内容：链接（标题、描述、地址、缩略图）、图片或视频，以及接收人。
 */
public class ShareInfoEntity {
    private String title;
    private String desc;
    private String webUrl;
    private String thumbnailUrl;
    private String userId;
    private String nickName;
    private String userCode;
    private long chatId;
    private Image image;
    private Video video;

    private ShareInfoEntity(Builder builder) {
        this.userId = builder.userId;
        this.chatId = builder.chatId;
        this.title = builder.title;
        this.desc = builder.desc;
        this.webUrl = builder.webUrl;
        this.thumbnailUrl = builder.thumbnailUrl;
        this.image = builder.image;
        this.video = builder.video;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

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

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public static class Builder {
        private String userId;
        private long chatId;
        private String title;
        private String desc;
        private String webUrl;
        private String thumbnailUrl;
        private Image image;
        private Video video;

        public Builder customerUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder chatId(long chatId) {
            this.chatId = chatId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder webUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public Builder thumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder image(Image image) {
            this.image = image;
            return this;
        }

        public Builder video(Video video) {
            this.video = video;
            return this;
        }

        public ShareInfoEntity build() {
            return new ShareInfoEntity(this);
        }
    }

    /**
     * 分享的图片（网络地址或对象名）及尺寸。
     */
    public static class Image {
        public int imgWidth;
        public int imgHeight;
        public String iamgePath;

        public Image(int imgWidth, int imgHeight, String path) {
            this.imgWidth = imgWidth;
            this.imgHeight = imgHeight;
            this.iamgePath = path;
        }
    }

    /**
     * 分享的视频：时长（秒）、尺寸、视频地址和封面地址。
     */
    public static class Video {
        public long duration;
        public int videoWidth;
        public int videoHeight;
        public String videoPath;
        public String imagePath;

        public Video(long duration, int videoWidth, int videoHeight, String videoPath, String imagePath) {
            this.duration = duration;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoPath = videoPath;
            this.imagePath = imagePath;
        }
    }
}
