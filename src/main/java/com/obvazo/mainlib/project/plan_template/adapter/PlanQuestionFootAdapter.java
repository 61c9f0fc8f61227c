/*
 * Lists questions, each with a title and a checkbox that writes its state straight back into the
 * PlanQuestion it shows. Only item type 0 is registered, and every question uses the same layout.
 */
package com.obvazo.mainlib.project.plan_template.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PlanQuestion;

import java.util.List;

public class PlanQuestionFootAdapter extends BaseMultiItemQuickAdapter<PlanQuestion, BaseViewHolder> {

    public PlanQuestionFootAdapter(List<PlanQuestion> data) {
        super(data);
        // This is the only registered type, so every PlanQuestion must report item type 0 to get a
        // layout.
        addItemType(0, R.layout.item_plan_question);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PlanQuestion question) {
        baseViewHolder.setText(R.id.title, question.getTitle());
        CheckBox checkBox = baseViewHolder.getView(R.id.question_check);
        // The old listener is removed before setChecked. Otherwise a recycled holder's listener
        // from its previous question would receive this row's state.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(question.getChecked());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            question.setChecked(isChecked);
        });
    }
}
