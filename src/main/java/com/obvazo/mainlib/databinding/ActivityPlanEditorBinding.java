package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.weight.TitleBar;

/**
 * Binding of layout/activity_plan_editor.xml, the plan editor (PlanEditorActivity), as the data-
 * binding compiler generates it: one field per view id. ActivityPlanEditorBindingImpl is the
 * concrete class.
 */
public abstract class ActivityPlanEditorBinding extends ViewDataBinding {
    @NonNull
    public final TitleBar commonBaseTitleBar;

    @NonNull
    public final TextView createPlan;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final TextView savePlanTemplate;

    protected ActivityPlanEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TitleBar commonBaseTitleBar, TextView createPlan, RecyclerView recycleView,
            TextView savePlanTemplate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonBaseTitleBar = commonBaseTitleBar;
        this.createPlan = createPlan;
        this.recycleView = recycleView;
        this.savePlanTemplate = savePlanTemplate;
    }
}
