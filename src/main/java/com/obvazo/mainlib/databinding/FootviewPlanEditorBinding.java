package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Binding of layout/footview_plan_editor.xml, the plan editor list footer (PlanEditorActivity), as
 * the data-binding compiler generates it: one field per view id. FootviewPlanEditorBindingImpl is
 * the concrete class.
 */
public abstract class FootviewPlanEditorBinding extends ViewDataBinding {
    @NonNull
    public final HtmlTextView feature;

    @NonNull
    public final TextView noFeature;

    @NonNull
    public final RecyclerView recycleInner;

    protected FootviewPlanEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HtmlTextView feature, TextView noFeature, RecyclerView recycleInner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feature = feature;
        this.noFeature = noFeature;
        this.recycleInner = recycleInner;
    }
}
