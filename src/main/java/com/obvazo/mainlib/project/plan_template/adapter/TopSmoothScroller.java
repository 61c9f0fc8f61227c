/*
 * Smooth-scrolls so the target item lines up with the start edge of the list on both axes. Without
 * this it would scroll only as far as needed to make the item visible.
 */
package com.obvazo.mainlib.project.plan_template.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
