/*
 * Builds a chat title bar by inflating im_title_layout into this RelativeLayout and caching its
 * icons, title texts and online-status image. Every constructor runs initView, which makes the
 * back icon finish the hosting Activity; the setters can then replace the icon listeners, and
 * setContent fills the texts and picks the status dot.
 */
package com.obvazo.imlib.chat.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvazo.imlib.R;

public class ImTitleLayout extends RelativeLayout {

    private ImageView im_img_back;
    private ImageView im_img_more;
    private TextView im_txt_title_name;
    private TextView im_txt_title_desc;
    private TextView im_txt_title_onlineStatus;
    private ImageView img_online_status;

    private OnClickListener mLeftIconClickListener;
    private OnClickListener mRightIconClickListener;

    public ImTitleLayout(Context context) {
        super(context);
        initView(context);
    }

    public ImTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must run before any setter, because they use the cached views. The default back action only
     * finishes when the passed context is itself an Activity, so with any other context the click
     * does nothing.
     */
    public void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.im_title_layout, this);
        im_img_back = findViewById(R.id.im_img_back);
        im_img_more = findViewById(R.id.im_img_more);
        img_online_status = findViewById(R.id.img_online_status);
        im_txt_title_name = findViewById(R.id.im_txt_title_name);
        im_txt_title_desc = findViewById(R.id.im_txt_title_desc);
        im_txt_title_onlineStatus = findViewById(R.id.im_txt_title_desc1);

        im_img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

    }

    /**
     * A null listener is stored but not applied, so the back icon keeps its current listener, by
     * default the finish action.
     */
    public void setLeftIconClicklistener(OnClickListener listener) {
        mLeftIconClickListener = listener;
        if (mLeftIconClickListener != null) {
            im_img_back.setOnClickListener(listener);
        }
    }

    /**
     * Null leaves the more icon's current listener in place.
     */
    public void setRightIconClicklistener(OnClickListener listener) {
        mRightIconClickListener = listener;
        if (mRightIconClickListener != null) {
            im_img_more.setOnClickListener(listener);
        }
    }

    /**
     * Status 0 shows the green dot and any other value, such as 1 or -1, shows the gray one; the
     * dot is made visible on every call.
     */
    public void setContent(String title, String name, int onlineStatus) {
        im_txt_title_name.setText(title);
        im_txt_title_desc.setText(name);
        if (onlineStatus == 0) {//在线
            img_online_status.setImageDrawable(getResources().getDrawable(R.drawable.shape_green_online_radius360));
        } else {
            img_online_status.setImageDrawable(getResources().getDrawable(R.drawable.shape_gray_un_online_radius360));
        }
        img_online_status.setVisibility(View.VISIBLE);
    }
}
