package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/no_date_text_layout.xml (empty view of the util/alert lists), as the
 * data-binding compiler generates it. NoDateTextLayoutBindingImpl is the concrete class.
 */
public abstract class NoDateTextLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtContent;

    protected NoDateTextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtContent = txtContent;
    }
}
