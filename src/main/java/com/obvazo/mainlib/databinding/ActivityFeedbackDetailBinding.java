package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.obvazo.baselib.weight.TitleBar;

/**
 * Binding of layout/activity_feedback_detail.xml (a feedback and its reply), as the data-binding compiler
 * generates it: the views with ids, no variables. ActivityFeedbackDetailBindingImpl is the concrete class.
 */
public abstract class ActivityFeedbackDetailBinding extends ViewDataBinding {
    public final TitleBar commonBaseTitleBar;

    public final TextView content;

    public final TextView replyContent;

    public final TextView type;

    public final RecyclerView urlRecyclerView;

    protected ActivityFeedbackDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TitleBar commonBaseTitleBar, TextView content, TextView replyContent, TextView type, RecyclerView urlRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonBaseTitleBar = commonBaseTitleBar;
        this.content = content;
        this.replyContent = replyContent;
        this.type = type;
        this.urlRecyclerView = urlRecyclerView;
    }
}
