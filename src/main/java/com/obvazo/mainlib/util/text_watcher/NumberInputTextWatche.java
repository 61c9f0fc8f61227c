/*
 * Filter that limits a decimal number typed into an EditText to front integer digits (9 by
 * default) and behind decimal digits (2 by default). Every check runs in onTextChanged. Too many
 * decimals cut the text after the point, and too many integer digits delete the character at the
 * edit's start. A lone point becomes 0., and a leading 0 may be followed only by a point. Each
 * correction calls setText, which runs this watcher again on the new text.
 */
package com.obvazo.mainlib.util.text_watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class NumberInputTextWatche implements TextWatcher {

    private EditText editText;

    /* 设置整数位数*/
    private int front = 9;

    /* 设置小数位数*/
    private int behind = 2;

    public NumberInputTextWatche(EditText editText) {
        this.editText = editText;
    }

    public NumberInputTextWatche(EditText editText, int front, int behind) {
        this.editText = editText;
        this.behind = behind;
        this.front = front;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
        int calValue = 0;
        if (charSequence.toString().contains(".")) {
            // This counts the characters after the point. For 12.345 the point is at index 2, so 6
            // - 1 - 2 = 3. With behind 2, the text is cut to index 2 + 2 + 1 = 5, giving 12.34.
            calValue = charSequence.length() - 1 - charSequence.toString().indexOf(".");
            if (calValue > behind) {
                CharSequence text = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + behind + 1);
                editText.setText(text);
                editText.setSelection(text.length());
                return;
            }
            if (charSequence.toString().indexOf(".") > front) {
                StringBuilder sb = new StringBuilder(charSequence);
                // start is where the current edit began, so this removes only the single character
                // at that position. The cursor is then put back there.
                sb.deleteCharAt(start);
                editText.setText(sb);
                editText.setSelection(start);
                return;
            }
        } else {
            calValue = charSequence.length();
            // Without a point, the whole length counts as integer digits. With front 9, a tenth
            // digit is removed again.
            if (calValue > front) {
                StringBuilder sb = new StringBuilder(charSequence);
                sb.deleteCharAt(start);
                editText.setText(sb);
                editText.setSelection(start);
                return;
            }
        }
        // substring(0) returns the whole trimmed string, so this matches text that is exactly a
        // point and turns it into 0. with the cursor at the end.
        if (charSequence.toString().trim().substring(0).equals(".")) {
            charSequence = "0" + charSequence;
            editText.setText(charSequence);
            editText.setSelection(charSequence.length());
        }
        // 以0开头时，第二位只能是小数点
        if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1) {
            // For example, 05 is cut back to 0, while 0.5 passes.
            if (!charSequence.toString().substring(1, 2).equals(".")) {
                editText.setText(charSequence.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
