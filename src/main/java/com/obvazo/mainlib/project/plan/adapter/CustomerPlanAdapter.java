/*
 * Binds plan entries to one of two row layouts, chosen by each item's type: type 0 shows a full
 * plan card and type 1 a compact search-result row. On the card, an edit button that opens the
 * plan editor is shown only to users whose position id is 1.
 */
package com.obvazo.mainlib.project.plan.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PlanBean;

import java.util.List;

public class CustomerPlanAdapter extends BaseMultiItemQuickAdapter<PlanBean, BaseViewHolder> {
    public CustomerPlanAdapter(List<PlanBean> data) {
        super(data);
        // These keys must match the values PlanBean.getItemType returns.
        addItemType(0, R.layout.item_customer_plan);
        addItemType(1, R.layout.item_search_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PlanBean item) {
        switch (item.getItemType()){
            case 0:
                helper.setText(R.id.item_title,item.getPlanName());
                helper.setText(R.id.person_num,item.getCount());
                helper.setText(R.id.premium_total,item.getAmount());
                helper.setText(R.id.premium_year,item.getYearPremium());
                helper.setText(R.id.name,item.getNickName());

                // Rows are recycled, so the else branch hides the button explicitly; otherwise a
                // reused row could keep a button shown for an earlier item. positionId must be
                // non-null for intValue.
                if (BaseApp.getApp().getUserInfoBean().getPositionId().intValue() == 1){
                    helper.setVisible(R.id.edit,true);
                    // Passes the plan id, customer name and customer id, flagged with isUpdatePlan
                    // true.
                    helper.getView(R.id.edit).setOnClickListener(v -> ARouter.getInstance().build("/work/plant_editor")
                            .withInt("plantId",item.getPlanId())
                            .withString("customerName",item.getNickName())
                            .withInt("customerId",item.getUserId())
                            .withBoolean("isUpdatePlan",true)
                            .navigation());
                }else {
                    helper.setVisible(R.id.edit,false);
                }

                break;

            case 1:
                helper.setText(R.id.name,item.getPlanName());
                helper.setText(R.id.tag,"方案");
                helper.setText(R.id.right_text, String.format("%s", item.getNickName()));
                break;
        }
    }
}
