package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_plan_template.xml, the plan template card (PlanTemplateAdapter inflates
 * it plainly), as the data-binding compiler generates it: one field per view id.
 * ItemPlanTemplateBindingImpl is the concrete class.
 */
public abstract class ItemPlanTemplateBinding extends ViewDataBinding {
    @NonNull
    public final TextView edit;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final TextView personNum;

    @NonNull
    public final TextView premiumTotal;

    @NonNull
    public final TextView premiumYear;

    protected ItemPlanTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView edit, TextView itemTitle, TextView personNum, TextView premiumTotal,
            TextView premiumYear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edit = edit;
        this.itemTitle = itemTitle;
        this.personNum = personNum;
        this.premiumTotal = premiumTotal;
        this.premiumYear = premiumYear;
    }
}
