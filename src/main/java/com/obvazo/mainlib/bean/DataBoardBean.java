package com.obvazo.mainlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One cell of the work tab's data board: a figure and its caption.
 */
public class DataBoardBean implements MultiItemEntity {
    private String title;
    /**
     * Shown as text, so it is kept as the String received (e.g. "12" or "3.5万").
     */
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Always 0, the only view type the adapters register for this row.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
