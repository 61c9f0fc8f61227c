/*
 * Two tags that mark a screen as the list page or the search page.
 */
package com.obvazo.mainlib.project.policyinfo.view.viewenum;

public enum ETag {

    /**
     * 列表页的标签
     */
    LIST,
    /**
     * 搜索页的标签
     */
    SEARCH
}
