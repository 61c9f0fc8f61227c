/*
 * Button whose opacity follows its enabled state: each setEnabled call passes the state on, then
 * sets alpha to 1 when enabled and 0.5 when disabled.
 */
package com.obvazo.imlib.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The chat's send button: drawn dimmed while disabled.
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Alpha is reset on every call, even when the state does not change.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
