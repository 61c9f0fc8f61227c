package com.obvazo.mainlib.weight.my_view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvazo.mainlib.R;

/**
 * The mainlib search bar: the chat's search bar (back button, search box, clear button) plus a
 * right-hand text button (hidden until a caller shows it) and a listener that hears every change
 * of the text, including a clear.
 */
public class SearchView extends com.obvazo.imlib.chat.product_temp.SearchView {

    private TextView txt_right;
    private OnTextChangedListener onTextChangedListener;

    public SearchView(Context context) {
        super(context);
        initRight(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRight(context);
    }

    private void initRight(Context context) {
        RelativeLayout re_all = findViewById(R.id.re_all);
        txt_right = (TextView) LayoutInflater.from(context).inflate(R.layout.search_view_right_text, re_all, false);
        re_all.addView(txt_right);
        // The search box ends where the right button starts (the button is gone unless shown).
        LinearLayout lay_search = findViewById(R.id.lay_search);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lay_search.getLayoutParams();
        params.addRule(RelativeLayout.LEFT_OF, R.id.txt_right);
        lay_search.setLayoutParams(params);

        getEdiText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getImg_delete().setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public TextView getTxtRight() {
        return txt_right;
    }

    /**
     * Called on every change of the search text, with the whole new text.
     */
    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.onTextChangedListener = listener;
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence text);
    }
}
