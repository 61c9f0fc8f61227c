/*
 * Serializable holder for a tag name, an int count and an edit flag, all set at once by its only
 * constructor.
 */
package com.obvazo.mainlib.event;

import java.io.Serializable;

/**
 * 添加标签成功返回事件类
 */
public class AddTagSuccessEvent implements Serializable {
    //标签名称
    private String tagName;
    //标签人数
    private int size;
    //是否可编辑
    private boolean isEdit;


    public AddTagSuccessEvent(String tagName, int size, boolean isEdit) {
        this.tagName = tagName;
        this.size = size;
        this.isEdit = isEdit;
    }

    /**
     * The flag's getter keeps the is prefix but its setter drops it, so the pair is isEdit and
     * setEdit.
     */
    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
