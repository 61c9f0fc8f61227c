/*
 * Builds the insured editor's binding from its inflated tree. mapBindings fills a ten-slot array
 * from the root and nine id'd views, and the private constructor casts each slot into the
 * superclass field of matching type and registers the binding on the root LinearLayout. Since
 * nothing is bound, the dirty-flag methods only track a queued rebind: the constructor's
 * invalidateAll sets one bit, and executeBindings clears it.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obvazo.baselib.weight.TitleBar;
import com.obvazo.mainlib.R;

/**
 * Generated-style implementation of ActivityRecognizeeEditorBinding. The root (tag layout/activity_recognizee_editor_0) is binding 0; the views
 * with ids follow in document order. The layout declares no variables, so nothing is bound.
 */
public class ActivityRecognizeeEditorBindingImpl extends ActivityRecognizeeEditorBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots follow layout order: the title bar is 1, then member 2, name 3, birthday 4, gender
        // text 5, radio group 6, the man and woman buttons 7 and 8, and confirm 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_base_title_bar, 1);
        sViewsWithIds.put(R.id.member_text_view, 2);
        sViewsWithIds.put(R.id.name_text_view, 3);
        sViewsWithIds.put(R.id.birthday_text_view, 4);
        sViewsWithIds.put(R.id.gender_text_view, 5);
        sViewsWithIds.put(R.id.radio_group_gender, 6);
        sViewsWithIds.put(R.id.radio_man, 7);
        sViewsWithIds.put(R.id.radio_woman, 8);
        sViewsWithIds.put(R.id.confirm_button, 9);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityRecognizeeEditorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine ids. Adding an id to sViewsWithIds means raising this
        // count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityRecognizeeEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameters, so slots come in mixed order.
        // For example, birthdayTextView gets slot 4, commonBaseTitleBar slot 1, confirmButton slot
        // 9 and nameTextView slot 3. Slots 2, 4, 5 and 9 are all TextView, so a misplaced one
        // would still cast fine and bind the wrong view.
        super(bindingComponent, root, 0,
                (TextView) bindings[4],
                (TitleBar) bindings[1],
                (TextView) bindings[9],
                (TextView) bindings[5],
                (TextView) bindings[2],
                (EditText) bindings[3],
                (RadioGroup) bindings[6],
                (RadioButton) bindings[7],
                (RadioButton) bindings[8]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag before the binding itself is stored on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones start value with a single pending bit, under the lock that
            // executeBindings also takes.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings first runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock keeps hasPendingBindings from seeing a half-updated value.
            mDirtyFlags = 0;
        }
        // No expressions to evaluate.
    }
}
