/*
 * Serializable holder for a tag name and one boolean flag; the constructor sets both and each has
 * a getter and a setter.
 */
package com.obvazo.mainlib.event;

import java.io.Serializable;

//刷新客户标签事件
public class UpdateCustomerTagEvent implements Serializable {
    //标签名称
    private String tagName;
    //添加删除更新
    private boolean isAdd;

    /**
     * No default constructor exists, so both values are required up front.
     */
    public UpdateCustomerTagEvent(String tagName, boolean isAdd) {
        this.tagName = tagName;
        this.isAdd = isAdd;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
