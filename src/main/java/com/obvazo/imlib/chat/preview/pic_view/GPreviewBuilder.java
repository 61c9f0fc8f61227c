package com.obvazo.imlib.chat.preview.pic_view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a picture gallery screen: the pictures, the one to open at, and how the screen behaves.
 * The screen reads the extras named by the constants below.
 */
public class GPreviewBuilder {

    public static final String KEY_IMAGE_PATHS = "imagePaths";
    public static final String KEY_POSITION = "position";
    public static final String KEY_SINGLE_FLING = "isSingleFling";
    public static final String KEY_DRAG = "isDrag";
    public static final String KEY_TYPE = "type";

    private final Activity mContext;
    private final Intent intent = new Intent();

    private GPreviewBuilder(Activity activity) {
        mContext = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    /**
     * The gallery screen, with extra arguments of its own.
     */
    public GPreviewBuilder to(Class<?> className, Bundle bundle) {
        intent.setClass(mContext, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return this;
    }

    public GPreviewBuilder to(Class<?> className) {
        return to(className, null);
    }

    public <T extends Parcelable> GPreviewBuilder setData(List<T> imgUrls) {
        intent.putParcelableArrayListExtra(KEY_IMAGE_PATHS, new ArrayList<Parcelable>(imgUrls));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(KEY_POSITION, currentIndex);
        return this;
    }

    /**
     * true: a fling leaves the gallery.
     */
    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        intent.putExtra(KEY_SINGLE_FLING, isSingleFling);
        return this;
    }

    /**
     * true: dragging a picture down leaves the gallery.
     */
    public GPreviewBuilder setDrag(boolean isDrag) {
        intent.putExtra(KEY_DRAG, isDrag);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(KEY_TYPE, type);
        return this;
    }

    public void start() {
        mContext.startActivity(intent);
        mContext.overridePendingTransition(0, 0);
    }

    /**
     * How the gallery shows where the user is: dots, or "n/total".
     */
    public enum IndicatorType {
        Dot, Number
    }
}
