package com.obvazo.imlib.form;

/**
 * Body entry of /api/counselor/addCustomerMaterial: a chat file filed as the customer's material.
 * type 0 policy, 1 health; fileType 1 picture, 3 video (photoUrl its snapshot), 99 file (with name
 * and size in bytes).
 */
public class AddDataForm {
    private int type;
    private String userId;
    private int fileType;
    private String url;
    private String photoUrl;
    private String fileName;
    private String fileSize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
