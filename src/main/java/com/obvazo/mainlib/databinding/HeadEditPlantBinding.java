package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/head_edit_plant.xml, the plan editor list header (PlanEditorActivity), as the
 * data-binding compiler generates it: one field per view id. HeadEditPlantBindingImpl is the
 * concrete class.
 */
public abstract class HeadEditPlantBinding extends ViewDataBinding {
    @NonNull
    public final TextView addPerson;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final EditText productNameText;

    @NonNull
    public final TextView relatedUserName;

    protected HeadEditPlantBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView addPerson, ImageView avatar, EditText productNameText, TextView relatedUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addPerson = addPerson;
        this.avatar = avatar;
        this.productNameText = productNameText;
        this.relatedUserName = relatedUserName;
    }
}
