/*
 * Adds a setter to MultiItemEntity so list code can assign a row type to an item.
 */
package com.obvazo.mainlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface LocalMultiItemEntity extends MultiItemEntity {
    void setItemType(int itemType);
}
