package com.obvazo.mainlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A question that can be ticked onto a plan; only the ticked ones are sent with the plan.
 */
public class PlanQuestion implements MultiItemEntity {
    private Integer questionId;
    private String title;
    private boolean checked;

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Always 0, the only view type the adapters register for this row.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
