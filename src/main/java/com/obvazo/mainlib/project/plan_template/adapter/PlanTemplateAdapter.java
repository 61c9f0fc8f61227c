/*
 * Binds plan summaries, one layout per row, showing the plan name, member count, total amount and
 * yearly premium. Only item type 0 is registered, so each PlanBean must report that type.
 */
package com.obvazo.mainlib.project.plan_template.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PlanBean;

import java.util.List;

public class PlanTemplateAdapter extends BaseMultiItemQuickAdapter<PlanBean, BaseViewHolder> {

    public PlanTemplateAdapter(List<PlanBean> data) {
        super(data);
        addItemType(0,R.layout.item_plan_template);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, PlanBean planBean) {
        baseViewHolder.setText(R.id.item_title , planBean.getPlanName());
        // Values are written exactly as the getters return them, with no labels or formatting
        // added here.
        baseViewHolder.setText(R.id.person_num , planBean.getCount());
        baseViewHolder.setText(R.id.premium_total , planBean.getAmount());
        baseViewHolder.setText(R.id.premium_year , planBean.getYearPremium());


    }
}
