/*
 * Text watcher that stops an EditText's integer value from going above a maximum, 100 unless one
 * is given. After each change it strips leading zeros and parses the text. If the number is above
 * the maximum, the field is replaced with the maximum and the cursor moves to the end.
 */
package com.obvazo.mainlib.util.text_watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxNumberTextWatche implements TextWatcher {
    private EditText editText;
    /* 设置最大值*/
    private int max = 100;

    public MaxNumberTextWatche(EditText editText) {
        this.editText = editText;
    }

    public MaxNumberTextWatche(EditText editText, int max) {
        this.editText = editText;
        this.max = max;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String userInput = editable.toString();
        // 判断是否输入的为0开头的数字，0开头则去掉0
        while (userInput.startsWith("0")) {
            // Each delete on the Editable changes the text, so it is read again before the next
            // check. For example, 007 ends as 7 and a lone 0 ends as empty.
            editable.delete(0, 1);
            userInput = editable.toString();
        }
        try {
            // Empty or non-numeric text, or a number beyond int range, throws here and is caught
            // below, leaving the text unchanged.
            int input = Integer.valueOf(userInput);
            // 判断输入值是否大于设置值
            if (input > max) {
                // With max 100, typing 250 resets the field to 100. This setText runs the watcher
                // again, which then only sees 100 and moves the cursor.
                editText.setText(String.valueOf(max));
                // 把光标位置放到最后
                editText.setSelection(editText.getText().length());
            } else {
                //解决当输入值和最大值相同的情况下进行输入时，光标前进问题
                if (input == max) {
                    //将光标放到最后
                    editText.setSelection(editable.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
