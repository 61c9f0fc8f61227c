/*
 * Shows each feedback type as one row holding its name. Only item type 0 is registered with a
 * layout, so every item is expected to report type 0.
 */
package com.obvazo.mainlib.project.feedback.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.FeedbackType;

import java.util.List;

public class FeedbackTypeAdapter extends BaseMultiItemQuickAdapter<FeedbackType,BaseViewHolder> {

    public FeedbackTypeAdapter(List<FeedbackType> data) {
        super(data);
        addItemType(0,R.layout.item_feedback_type);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FeedbackType feedbackType) {
        baseViewHolder.setText(R.id.txt_name,feedbackType.getFeedbackName());
    }
}
