/*
 * Binds the incoming-call banner layout to typed fields for its four views with ids: the answer
 * image, avatar image, off image and name text. The static factories inflate that layout or bind
 * an already inflated view, and the concrete subclass fills the fields. The two-argument variants
 * pass the default component from DataBindingUtil to the deprecated overloads.
 */
package com.obvazo.liteav.trtccalling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvazo.liteav.trtccalling.R;

/**
 * Binding of layout/floating_answer_view.xml (the incoming-call banner), as the data-binding compiler
 * generates it: the views with ids, no variables. FloatingAnswerViewBindingImpl is the concrete class.
 */
public abstract class FloatingAnswerViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAnswer;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivOff;

    @NonNull
    public final TextView remarkName;

    /**
     * The subclass passes the views after mapping the layout's view tree, so each field is final
     * and set once here; _localFieldCount is how many observable fields the binding watches.
     */
    protected FloatingAnswerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageView ivAnswer, ImageView ivAvatar, ImageView ivOff, TextView remarkName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAnswer = ivAnswer;
        this.ivAvatar = ivAvatar;
        this.ivOff = ivOff;
        this.remarkName = remarkName;
    }

    @NonNull
    public static FloatingAnswerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated the component is given through DataBindingUtil.setDefaultComponent
     */
    @NonNull
    @Deprecated
    public static FloatingAnswerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, a non-null root only supplies layout params; the returned
        // binding's root view still has to be added to a parent by the caller.
        return ViewDataBinding.<FloatingAnswerViewBinding>inflateInternal(inflater, R.layout.floating_answer_view, root, attachToRoot, component);
    }

    @NonNull
    public static FloatingAnswerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated the component is given through DataBindingUtil.setDefaultComponent
     */
    @NonNull
    @Deprecated
    public static FloatingAnswerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated root gets no layout params from a container, so whoever
        // adds it to a window or parent decides its size.
        return ViewDataBinding.<FloatingAnswerViewBinding>inflateInternal(inflater, R.layout.floating_answer_view, null, false, component);
    }

    public static FloatingAnswerViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated the component is given through DataBindingUtil.setDefaultComponent
     */
    @Deprecated
    public static FloatingAnswerViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library pick the binding class for this layout; the cast assumes
        // view is the root of floating_answer_view.
        return (FloatingAnswerViewBinding) bind(component, view, R.layout.floating_answer_view);
    }
}
