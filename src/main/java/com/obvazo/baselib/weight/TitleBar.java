/*
 * Title bar built by inflating base_layout_title_bar into itself. The constructor looks up each
 * child once, and the setters only forward text, drawables, colours, listeners and visibility to
 * those views. Text setters hide their view when given null or an empty string, so a page shows
 * only what it sets.
 */
package com.obvazo.baselib.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvazo.baselib.R;

/**
 * 通用标题栏：左侧返回（和可选的关闭），居中标题，右侧图标 / 文字 / 文字按钮，底部分割线。
 * 页面布局里以 id common_base_title_bar 放置，由 BaseActivity 填标题和返回事件。
 */
public class TitleBar extends LinearLayout {
    private ImageView imgBack;
    private ImageView imgClose;
    private TextView txtTitle;
    private ImageView imgRight;
    private TextView txtRight;
    private TextView txtRightBt;
    private View underline;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children of the inflated layout are stacked top to bottom.
        setOrientation(VERTICAL);
        // attachToRoot true adds the layout's views directly into this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.base_layout_title_bar, this, true);
        imgBack = findViewById(R.id.title_bar_back);
        imgClose = findViewById(R.id.title_bar_close);
        txtTitle = findViewById(R.id.title_bar_title);
        imgRight = findViewById(R.id.title_bar_right_icon);
        txtRight = findViewById(R.id.title_bar_right_text);
        txtRightBt = findViewById(R.id.title_bar_right_bt);
        underline = findViewById(R.id.title_bar_line);
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public void setLeftIconClicklistener(OnClickListener listener) {
        // Only the back icon is wired here; the close icon from getImgClose needs its own
        // listener.
        imgBack.setOnClickListener(listener);
    }

    public void showUnderline(boolean show) {
        underline.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 返回键旁的关闭按钮，默认隐藏。
     */
    public ImageView getImgClose() {
        // Returned so callers can show it and set its click listener.
        return imgClose;
    }

    public void setRightIcon(Drawable drawable) {
        imgRight.setImageDrawable(drawable);
    }

    public void setRightIconVisibility(boolean visible) {
        imgRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightIconClickable(boolean clickable) {
        // View.setOnClickListener makes a view clickable again, so call this after
        // setRightIconClicklistener if the icon should ignore taps.
        imgRight.setClickable(clickable);
    }

    public void setRightIconClicklistener(OnClickListener listener) {
        imgRight.setOnClickListener(listener);
    }

    /**
     * 右侧文字，空串时隐藏。
     */
    public void setRightText(String text) {
        txtRight.setText(text);
        // Hidden for null or "" and shown otherwise; the same rule applies in setRightTextBt.
        txtRight.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * Gives direct access to the right text view for changes that have no setter.
     */
    public TextView getRightText() {
        return txtRight;
    }

    public void setRightTextColor(int color) {
        txtRight.setTextColor(color);
    }

    public void setRightTextEnabled(boolean enabled) {
        // A disabled TextView does not run its click listener, so this also blocks clicks.
        txtRight.setEnabled(enabled);
    }

    public void setRightTextClicklistener(OnClickListener listener) {
        txtRight.setOnClickListener(listener);
    }

    /**
     * 右侧带背景的文字按钮，如 "完成"。
     */
    public void setRightTextBt(String text) {
        txtRightBt.setText(text);
        txtRightBt.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setRightTextBtColor(int color) {
        txtRightBt.setTextColor(color);
    }

    public void setRightTextBtBackground(Drawable drawable) {
        txtRightBt.setBackground(drawable);
    }

    public void setRightTextBtEnabled(boolean enabled) {
        txtRightBt.setEnabled(enabled);
    }

    public void setRightTextBtClicklistener(OnClickListener listener) {
        txtRightBt.setOnClickListener(listener);
    }
}
