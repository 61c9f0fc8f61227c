package com.obvazo.mainlib.bean;

import java.io.Serializable;

/**
 * Result of the version check (GET /api/version/getVersion). Serializable because the settings
 * screen hands it to the about screen as the "data" extra.
 */
public class AppVisionBean implements Serializable {
    /**
     * Version code of the newest release; null when the server knows none.
     */
    private Integer newestVersionCode;
    private String newestVersionNo;
    private String newestContent; //更新内容
    /**
     * True when the update is forced: the popup then offers no cancel and back is blocked.
     */
    private boolean needUpdate;
    private String downloadUrl;

    public Integer getNewestVersionCode() {
        return newestVersionCode;
    }

    public void setNewestVersionCode(Integer newestVersionCode) {
        this.newestVersionCode = newestVersionCode;
    }

    public String getNewestVersionNo() {
        return newestVersionNo;
    }

    public void setNewestVersionNo(String newestVersionNo) {
        this.newestVersionNo = newestVersionNo;
    }

    public String getNewestContent() {
        return newestContent;
    }

    public void setNewestContent(String newestContent) {
        this.newestContent = newestContent;
    }

    public boolean getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
