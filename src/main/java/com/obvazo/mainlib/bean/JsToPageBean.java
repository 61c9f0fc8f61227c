package com.obvazo.mainlib.bean;

/**
 * Navigation request from the H5 page (handleToNextPage); read with Gson.
 */
public class JsToPageBean {
    private String pageType; //"native", "web" (path under the H5 base) or "third" (full url)
    private String pageName;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
