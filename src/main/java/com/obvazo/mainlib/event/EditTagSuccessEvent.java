/*
 * Serializable holder pairing a tag name with a list of TagUserBean entries, both set by the
 * constructor and reachable through plain getters and setters.
 */
package com.obvazo.mainlib.event;

import com.obvazo.mainlib.bean.TagUserBean;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑标签成功返回事件类
 */

public class EditTagSuccessEvent implements Serializable {
    //标签名称
    private String tagName;
    //标签下所有人员
    private List<TagUserBean> listCheckUser;

    /**
     * The list is stored by reference, so the caller's later changes to it show through this
     * event.
     */
    public EditTagSuccessEvent(String tagName,List<TagUserBean> listCheckUser) {
        this.tagName = tagName;
        this.listCheckUser = listCheckUser;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<TagUserBean> getListCheckUser() {
        return listCheckUser;
    }

    public void setListCheckUser(List<TagUserBean> listCheckUser) {
        this.listCheckUser = listCheckUser;
    }
}
