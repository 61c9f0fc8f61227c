/*
 * Renders a list of PolicyBean records as rows of five labelled text fields. Each bind reads the
 * policy at that position and formats every field through orDash or the same not-empty test, so a
 * missing value shows as "--" rather than a blank.
 */
package com.obvazo.mainlib.project.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PolicyBean;

import java.util.List;

/**
 * The customer's insurance products (保障) on the profile's bottom card: one row per policy with
 * product, insured person, amount, premium and effective date. A null list shows no rows.
 */
public class itemSafetyAdapter extends RecyclerView.Adapter<itemSafetyAdapter.ViewHolder> {

    private Context context;
    private List<PolicyBean> list;

    public itemSafetyAdapter(Context context, List<PolicyBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the adapter's context rather than the parent's. attachToRoot is
        // false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_safety_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This is never reached with a null list, since getItemCount then returns 0.
        PolicyBean item = list.get(position);
        holder.txt_product_name.setText(orDash(item.getProductName()));
        // e.g. "被保险人：张三（本人）"; the role is left out when unknown.
        String person = orDash(item.getCustomerMemberName());
        // The role suffix is added only for a non-empty role, so a policy with neither name nor
        // role shows "被保险人：--".
        if (TextUtil.isStringNotNull(item.getMemberRoleName())) {
            person = person + "（" + item.getMemberRoleName() + "）";
        }
        holder.txt_safety_person.setText("被保险人：" + person);
        // Units are added only to values that are present: an amountString of "50" becomes
        // "保障金额：50万", while an empty one gives "保障金额：--" with no unit.
        holder.txt_safety_amount.setText("保障金额：" + (TextUtil.isStringNotNull(item.getAmountString()) ? item.getAmountString() + "万" : "--"));
        // The same rule applies with 元: a premiumString of "1200" shows "保费金额：1200元".
        holder.txt_safety_premium.setText("保费金额：" + (TextUtil.isStringNotNull(item.getPremiumString()) ? item.getPremiumString() + "元" : "--"));
        holder.txt_safety_date.setText("生效日期：" + orDash(item.getEffectiveDate()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Falls back to "--" whenever TextUtil.isStringNotNull rejects the value.
     */
    private static String orDash(String s) {
        return TextUtil.isStringNotNull(s) ? s : "--";
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_product_name;
        private TextView txt_safety_person;
        private TextView txt_safety_amount;
        private TextView txt_safety_premium;
        private TextView txt_safety_date;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_product_name = itemView.findViewById(R.id.txt_product_name);
            txt_safety_person = itemView.findViewById(R.id.txt_safety_person);
            txt_safety_amount = itemView.findViewById(R.id.txt_safety_amount);
            txt_safety_premium = itemView.findViewById(R.id.txt_safety_premium);
            txt_safety_date = itemView.findViewById(R.id.txt_safety_date);
        }
    }
}
