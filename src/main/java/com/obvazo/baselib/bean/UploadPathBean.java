package com.obvazo.baselib.bean;

import java.util.List;

/**
 * GET /api/sts/getUploadPath 的返回：上传目录和服务端分配的文件名。
 */
public class UploadPathBean {
    private String path;
    private List<String> fileNames;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }
}
