package com.obvazo.baselib.bean;

/**
 * 一条聊天草稿：文字、扩展内容（引用消息 JSON）和保存时间。
 */
public class DraftObj {
    private String content;
    private String extension;
    private long time;

    public DraftObj(String content, String extension, long time) {
        this.content = content;
        this.extension = extension;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getExtension() {
        return extension;
    }

    public long getTime() {
        return time;
    }
}
