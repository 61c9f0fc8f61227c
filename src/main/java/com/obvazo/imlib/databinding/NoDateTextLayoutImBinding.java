/*
 * Exposes the single text view of the empty-content layout and the static ways to obtain a binding
 * for it: inflating no_date_text_layout_im with or without a parent, or binding an already
 * inflated view. Overloads without a component take DataBindingUtil.getDefaultComponent and
 * delegate to the ones that accept it.
 */
package com.obvazo.imlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvazo.imlib.R;

/**
 * Binding of layout/no_date_text_layout_im.xml (empty view of the product picker), as the
 * data-binding compiler generates it. NoDateTextLayoutImBindingImpl is the concrete class.
 */
public abstract class NoDateTextLayoutImBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtContent;

    /**
     * txtContent is assigned once here; the concrete subclass supplies it from its mapped views
     * and passes 0 tracked fields.
     */
    protected NoDateTextLayoutImBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView txtContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtContent = txtContent;
    }

    @NonNull
    public static NoDateTextLayoutImBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated the component is given through DataBindingUtil.setDefaultComponent
     */
    @NonNull
    @Deprecated
    public static NoDateTextLayoutImBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NoDateTextLayoutImBinding>inflateInternal(inflater, R.layout.no_date_text_layout_im, root, attachToRoot, component);
    }

    @NonNull
    public static NoDateTextLayoutImBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must add binding.getRoot() to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated the component is given through DataBindingUtil.setDefaultComponent
     */
    @NonNull
    @Deprecated
    public static NoDateTextLayoutImBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NoDateTextLayoutImBinding>inflateInternal(inflater, R.layout.no_date_text_layout_im, null, false, component);
    }

    public static NoDateTextLayoutImBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated the component is given through DataBindingUtil.setDefaultComponent
     */
    @Deprecated
    public static NoDateTextLayoutImBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of no_date_text_layout_im; the cast narrows the inherited
        // result to this type.
        return (NoDateTextLayoutImBinding) bind(component, view, R.layout.no_date_text_layout_im);
    }
}
