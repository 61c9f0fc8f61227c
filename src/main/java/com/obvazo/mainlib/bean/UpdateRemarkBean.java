/*
 * Immutable value set once by its constructor: the new remark name and the user's id, held as an
 * int rather than a String.
 */
package com.obvazo.mainlib.bean;

/**
 * EventBus event: a customer's remark name was changed.
 */
public class UpdateRemarkBean {
    private String remarkName;
    private int userId;

    public UpdateRemarkBean(String remarkName, int userId) {
        this.remarkName = remarkName;
        this.userId = userId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public int getUserId() {
        return userId;
    }
}
