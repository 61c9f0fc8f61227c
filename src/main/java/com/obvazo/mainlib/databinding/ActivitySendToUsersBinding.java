/*
 * Holds typed references to the send-to-customers confirmation views: the customer list, a content
 * text, a preview image with a second image over it, and cancel and confirm texts. The concrete
 * ActivitySendToUsersBindingImpl locates each view and passes it in; the constructor only stores
 * them.
 */
package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/activity_send_to_users.xml (the send-to-customers confirmation), as the data-binding compiler
 * generates it: the views with ids, no variables. ActivitySendToUsersBindingImpl is the concrete class.
 */
public abstract class ActivitySendToUsersBinding extends ViewDataBinding {
    public final ImageView materialPaly;

    public final ImageView previewImage;

    public final RecyclerView recycleView;

    public final TextView tvContent;

    public final TextView txtCancel;

    public final TextView txtSure;

    /**
     * Parameters come in alphabetical field order. Two are ImageView and three are TextView, so
     * the subclass mixing up views of the same type would still compile.
     */
    protected ActivitySendToUsersBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView materialPaly, ImageView previewImage, RecyclerView recycleView, TextView tvContent, TextView txtCancel, TextView txtSure) {
        super(_bindingComponent, _root, _localFieldCount);
        this.materialPaly = materialPaly;
        this.previewImage = previewImage;
        this.recycleView = recycleView;
        this.tvContent = tvContent;
        this.txtCancel = txtCancel;
        this.txtSure = txtSure;
    }
}
