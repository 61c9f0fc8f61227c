/*
 * Carries a refuse-or-accept choice from a floating call view.
 */
package com.obvazo.liteav.trtccalling.model.bean;

public class FloatActionData {
    public Action action;

    public FloatActionData(Action action) {
        this.action = action;
    }

    public enum Action {REFUSE, ACCEPT}
}
