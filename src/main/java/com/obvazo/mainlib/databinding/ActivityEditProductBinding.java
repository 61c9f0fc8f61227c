/*
 * Abstract holder of the product editor's thirteen view references, one public final field per id:
 * four EditText inputs, three RadioButton fields with a RadioGroup, two LinearLayout rows, two
 * TextView unit labels and the title bar. The subclass locates them in the inflated tree and calls
 * the protected constructor once, which assigns each final field a single time.
 */
package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obvazo.baselib.weight.TitleBar;

/**
 * Binding of layout/activity_edit_product.xml, the product editor (ProductEditorActivity), as the
 * data-binding compiler generates it: one field per view id. ActivityEditProductBindingImpl is the
 * concrete class.
 */
public abstract class ActivityEditProductBinding extends ViewDataBinding {
    @NonNull
    public final TitleBar commonBaseTitleBar;

    @NonNull
    public final EditText edPayTime;

    @NonNull
    public final EditText edPrice;

    @NonNull
    public final EditText edSafetyPrice;

    @NonNull
    public final EditText edSafetyTime;

    @NonNull
    public final LinearLayout layTimeUnit;

    @NonNull
    public final RadioButton radio1;

    @NonNull
    public final RadioButton radio2;

    @NonNull
    public final RadioButton radio3;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final LinearLayout rePayTime;

    @NonNull
    public final TextView txtPayUnit;

    @NonNull
    public final TextView txtTimeUnit;

    /**
     * Arguments run in alphabetical field order, not by binding index: edPayTime is second though
     * it is binding 11, and txtTimeUnit is last though it is binding 5. The four EditText and
     * three RadioButton parameters share a type, so a swapped argument compiles yet binds the
     * wrong view.
     */
    protected ActivityEditProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TitleBar commonBaseTitleBar, EditText edPayTime, EditText edPrice, EditText edSafetyPrice,
            EditText edSafetyTime, LinearLayout layTimeUnit, RadioButton radio1, RadioButton radio2,
            RadioButton radio3, RadioGroup radioGroup, LinearLayout rePayTime, TextView txtPayUnit,
            TextView txtTimeUnit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonBaseTitleBar = commonBaseTitleBar;
        this.edPayTime = edPayTime;
        this.edPrice = edPrice;
        this.edSafetyPrice = edSafetyPrice;
        this.edSafetyTime = edSafetyTime;
        this.layTimeUnit = layTimeUnit;
        this.radio1 = radio1;
        this.radio2 = radio2;
        this.radio3 = radio3;
        this.radioGroup = radioGroup;
        this.rePayTime = rePayTime;
        this.txtPayUnit = txtPayUnit;
        this.txtTimeUnit = txtTimeUnit;
    }
}
