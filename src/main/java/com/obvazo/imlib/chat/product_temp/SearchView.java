/*
 * Builds a search bar from an inflated layout with a back button, left icon, text field and clear
 * button, and exposes them through getters so callers can attach their own listeners. The
 * attribute constructor styles it from XML. The one-argument constructor skips that step and keeps
 * the layout's defaults.
 */
package com.obvazo.imlib.chat.product_temp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.imlib.R;

public class SearchView extends RelativeLayout {

    private EditText ed_content;
    private ImageView img_back;
    private ImageView mLeftIcon;
    private LinearLayout lay_search;
    private RelativeLayout re_all;
    private ImageView img_delete;
    /**
     * Values of the content_position attribute mapped to gravity below; any other value leaves
     * gravity unchanged.
     */
    private static final int POSITION_LEFT = 0;
    private static final int POSITION_CENTER = 1;
    private static final int POSITION_RIGHT = 2;
    public SearchView(Context context) {
        super(context);
        initView(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }


    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.search_view_layout, this);
        img_back = findViewById(R.id.img_back);
        ed_content = findViewById(R.id.ed_content);
        mLeftIcon = findViewById(R.id.img_left);
        lay_search = findViewById(R.id.lay_search);
        re_all = findViewById(R.id.re_all);
        img_delete = findViewById(R.id.img_delete);
        // Clearing goes through setText, so any TextWatcher on the field sees the change, as a
        // typed deletion would.
        img_delete.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ed_content.setText("");
            }
        });
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.SearchView);
        if (attr == null) return;
        String hint = attr.getString(R.styleable.SearchView_ed_hint);
        ed_content.setHint(hint);

        // -1 serves as "unset" and is also the int for opaque white (0xFFFFFFFF), so an explicit
        // white is treated as unset and the layout's own background stays.
        int color = attr.getColor(R.styleable.SearchView_ed_background, -1);
        if (color != -1)lay_search.setBackgroundColor(color);

        // The left icon is shown unless the attribute sets it to false.
        boolean isShowImg = attr.getBoolean(R.styleable.SearchView_search_left_img_visible, true);
        mLeftIcon.setVisibility(isShowImg ? View.VISIBLE:View.GONE);

        /* Drawable **/
        Drawable res = attr.getDrawable(R.styleable.SearchView_search_left_img);
        if (res != null) mLeftIcon.setImageDrawable(res);

        // Example: 0 or an absent attribute left-aligns the icon and text, 1 centers them
        // horizontally, 2 right-aligns them, and any other value keeps the layout's gravity.
        int contentPosition = attr.getInt(R.styleable.SearchView_content_position,POSITION_LEFT);
        if (contentPosition == POSITION_LEFT) {
            lay_search.setGravity(Gravity.LEFT);
        } else if (contentPosition == POSITION_CENTER) {
            lay_search.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (contentPosition == POSITION_RIGHT) {
            lay_search.setGravity(Gravity.RIGHT);
        }
        // Returns the TypedArray for reuse; this must come after the last attribute read.
        attr.recycle();
    }

    public ImageView getImgBack(){
        return img_back;
    }

    public EditText getEdiText(){
        return ed_content;
    }

    public ImageView getImg_delete(){
        return img_delete;
    }

    /**
     * Replaces the outer layout's background with white.
     */
    public void setHideLine(){
        re_all.setBackgroundColor(getResources().getColor(R.color.c_white));
    }

}
