package com.obvazo.baselib.bean;

/**
 * 待上传的文件：本地路径、后缀、上传后的对象名和地址。
 */
public class FileBean {
    /** 关联的消息 id（聊天附件） */
    private String id;
    /** 本地路径 */
    private String path;
    /** 文件后缀，不带点，如 "jpg" */
    private String photoSuffix;
    /** 对象存储里的对象名（路径 + 文件名） */
    private String uploadFileName;
    /** 上传后的地址 */
    private String url;
    private boolean upload;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPhotoSuffix() {
        return photoSuffix;
    }

    public void setPhotoSuffix(String photoSuffix) {
        this.photoSuffix = photoSuffix;
    }

    public String getUploadFileName() {
        return uploadFileName;
    }

    public void setUploadFileName(String uploadFileName) {
        this.uploadFileName = uploadFileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
