/*
 * Holds typed references to the views of the insured editor screen, so activity code reads fields
 * instead of looking views up. The concrete ActivityRecognizeeEditorBindingImpl finds each view
 * and passes it to the constructor, which only stores them.
 */
package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obvazo.baselib.weight.TitleBar;

/**
 * Binding of layout/activity_recognizee_editor.xml, the insured editor (RecognizeeInfoEditorActivity), as the data-binding compiler
 * generates it: one field per view id. ActivityRecognizeeEditorBindingImpl is the concrete class.
 */
public abstract class ActivityRecognizeeEditorBinding extends ViewDataBinding {
    @NonNull
    public final TextView birthdayTextView;

    @NonNull
    public final TitleBar commonBaseTitleBar;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView genderTextView;

    /**
     * Shown as a TextView, not an input field. In this class only nameTextView is an EditText.
     */
    @NonNull
    public final TextView memberTextView;

    /**
     * An EditText despite its name, unlike the other fields ending in TextView.
     */
    @NonNull
    public final EditText nameTextView;

    @NonNull
    public final RadioGroup radioGroupGender;

    @NonNull
    public final RadioButton radioMan;

    @NonNull
    public final RadioButton radioWoman;

    /**
     * Parameters are in alphabetical order of field name, not screen order. Four of them are
     * TextView, so the subclass passing them in the wrong order would compile without error and
     * bind the wrong views.
     */
    protected ActivityRecognizeeEditorBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView birthdayTextView, TitleBar commonBaseTitleBar, TextView confirmButton, TextView genderTextView, TextView memberTextView, EditText nameTextView, RadioGroup radioGroupGender, RadioButton radioMan, RadioButton radioWoman) {
        super(_bindingComponent, _root, _localFieldCount);
        this.birthdayTextView = birthdayTextView;
        this.commonBaseTitleBar = commonBaseTitleBar;
        this.confirmButton = confirmButton;
        this.genderTextView = genderTextView;
        this.memberTextView = memberTextView;
        this.nameTextView = nameTextView;
        this.radioGroupGender = radioGroupGender;
        this.radioMan = radioMan;
        this.radioWoman = radioWoman;
    }
}
