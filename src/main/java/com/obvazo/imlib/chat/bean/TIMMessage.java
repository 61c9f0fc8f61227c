/*
 * Holds one nullable field per element kind. Callers read the element that matches the message
 * type and must expect null in the others, because nothing here checks that exactly one is set.
 * Text, image, video and file elements are nested here; sound, link and custom elements are
 * separate top-level classes. Getters and setters only store and return references, with no
 * validation.
 */
package com.obvazo.imlib.chat.bean;

/**
 * The content of a MessageInfo, one element set per message type. Each element is stored as JSON
 * in ChatMessage.content (Gson), so the elements are plain beans.
 */
public class TIMMessage {

    /**
     * Gson leaves null fields out when writing by default, so unused elements do not appear in the
     * stored JSON, and each field name is its JSON key.
     */
    private TIMTextElem timTextElem;
    private TIMImageElem timImageElem;
    private TIMVideoElem timVideoElem;
    private TIMFileElem timFileElem;
    private TIMSoundElem timSoundElem;
    private TIMUrlElem timUrlElem;
    private TIMCustomElem timCustomElem;

    public TIMTextElem getTimTextElem() {
        return timTextElem;
    }

    public void setTimTextElem(TIMTextElem timTextElem) {
        this.timTextElem = timTextElem;
    }

    public TIMImageElem getTimImageElem() {
        return timImageElem;
    }

    public void setTimImageElem(TIMImageElem timImageElem) {
        this.timImageElem = timImageElem;
    }

    public TIMVideoElem getTimVideoElem() {
        return timVideoElem;
    }

    public void setTimVideoElem(TIMVideoElem timVideoElem) {
        this.timVideoElem = timVideoElem;
    }

    public TIMFileElem getTimFileElem() {
        return timFileElem;
    }

    public void setTimFileElem(TIMFileElem timFileElem) {
        this.timFileElem = timFileElem;
    }

    public TIMSoundElem getTimSoundElem() {
        return timSoundElem;
    }

    public void setTimSoundElem(TIMSoundElem timSoundElem) {
        this.timSoundElem = timSoundElem;
    }

    public TIMUrlElem getTimUrlElem() {
        return timUrlElem;
    }

    public void setTimUrlElem(TIMUrlElem timUrlElem) {
        this.timUrlElem = timUrlElem;
    }

    public TIMCustomElem getTimCustomElem() {
        return timCustomElem;
    }

    public void setTimCustomElem(TIMCustomElem timCustomElem) {
        this.timCustomElem = timCustomElem;
    }

    /**
     * Text, call record (type 4) and planner change (type 102).
     */
    public static class TIMTextElem {
        /**
         * The same field carries the shown text for every type that uses this element, so its
         * meaning comes from the message type.
         */
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * path is the local file path before upload, the object key or URL after.
     */
    public static class TIMImageElem {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * width and height are long here while MessageBean.ContentBean keeps them as strings, so
     * values must be parsed or formatted when moving between the two.
     */
    public static class TIMVideoElem {
        private String videoPath;
        private String snapshotPath;
        /**
         * Duration in seconds.
         */
        private long duaration;
        private String type;
        /**
         * Primitive, so an absent size reads 0, the same as a real zero.
         */
        private long width;
        private long height;

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getSnapshotPath() {
            return snapshotPath;
        }

        public void setSnapshotPath(String snapshotPath) {
            this.snapshotPath = snapshotPath;
        }

        public long getDuaration() {
            return duaration;
        }

        public void setDuaration(long duaration) {
            this.duaration = duaration;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getWidth() {
            return width;
        }

        public void setWidth(long width) {
            this.width = width;
        }

        public long getHeight() {
            return height;
        }

        public void setHeight(long height) {
            this.height = height;
        }
    }

    public static class TIMFileElem {
        private String path;
        private String fileName;
        /**
         * Size in bytes, as a decimal string.
         */
        private String fileSize;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        /**
         * Text, so arithmetic needs parsing first, e.g. "2048" through Long.parseLong gives 2048
         * bytes.
         */
        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }
    }
}
