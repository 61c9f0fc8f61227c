/*
 * Binds PolicyBean items to two layouts. Type 0 is a full policy card, with the coverage period,
 * the payment mode and a status badge. Type 1 is a short search-result row tagged as a policy. The
 * status badge comes from one adapter-wide value given to the constructor, not from each item.
 */
package com.obvazo.mainlib.project.policy.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PolicyBean;

import java.util.List;

public class PolicyListAdapter extends BaseMultiItemQuickAdapter<PolicyBean, BaseViewHolder> {
    /**
     * One status for the whole list, so every type-0 row shows the same badge text and colour.
     */
    private int status;

    public PolicyListAdapter(List<PolicyBean> data, int status) {
        super(data);
        this.status = status;
        addItemType(0, R.layout.item_customer_policy);
        addItemType(1, R.layout.item_search_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, PolicyBean item) {
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.item_title, item.getProductName());
                // The period number gets a unit suffix, so for example period 10 with unit "y"
                // becomes "10年". Unit "z" replaces the number with the lifetime label. Any other
                // unit leaves the bare number.
                String time = String.valueOf(item.getEnsurePeriod());
                switch (item.getEnsureUnit()) {
                    case "d":
                        time = time + "天";
                        break;
                    case "m":
                        time = time + "月";
                        break;
                    case "a":
                        time = time + "岁";
                        break;
                    case "y":
                        time = time + "年";
                        break;
                    case "z":
                        time = "终身";
                        break;
                }

                helper.setText(R.id.time_limit, "保障期限：" + time);
                helper.setText(R.id.person, "被保险人：" + item.getMemberRoleName());
                helper.setText(R.id.price, "保费金额：" + item.getPremiumString() + "元");
                helper.setText(R.id.user, "保单用户：" + item.getUserName());
                helper.setText(R.id.effective_date, "生效日期：" + item.getEffectiveDate());
                helper.setText(R.id.name, "姓名：" + item.getCustomerMemberName());
                helper.setText(R.id.register_id, "注册ID：" + item.getRegisterId());

                String payment = "";
                // Codes 1, 2 and 3 map to annual, monthly and single payment. Every other value,
                // including 0, shows the "other" label.
                if (item.getPayment() == 1) {
                    payment = "年缴";
                } else if (item.getPayment() == 2) {
                    payment = "月缴";
                } else if (item.getPayment() == 3) {
                    payment = "趸缴";
                } else {
                    payment = "其他";
                }

                helper.setText(R.id.payment, "缴费方式：" + payment);

                //保单状态status  : 1-待生效,2-保障中,3-待续保,4-待续期, 5-已失效
                switch (status) {
                    case 1:
                        helper.setText(R.id.status, "待生效");
                        helper.setTextColor(R.id.status, helper.itemView.getContext().getResources().getColor(R.color.c_blue));
                        break;

                    case 2:
                        helper.setText(R.id.status, "保障中");
                        helper.setTextColor(R.id.status, helper.itemView.getContext().getResources().getColor(R.color.c_green));
                        break;

                    case 3:
                        helper.setText(R.id.status, "待续保");
                        break;

                    case 4:
                        helper.setText(R.id.status, "待续期");
                        break;

                    case 5:
                        helper.setText(R.id.status, "已失效");
                        break;
                }
                break;

            // The search row reuses the name id for the product name and shows the user name on
            // the right.
            case 1:
                helper.setText(R.id.tag, "保单");
                helper.setText(R.id.name, item.getProductName());
                helper.setText(R.id.right_text, item.getUserName());
                break;
        }
    }
}
