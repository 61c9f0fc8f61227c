/*
 * Binds tag entries into a list, showing each tag's text and its author as nickname@position. A
 * delete icon is shown only on tags whose author's user id equals the logged-in user's id. Taps on
 * that icon go to the registered ViewOnClickListener with the row's current adapter position.
 */
package com.obvazo.mainlib.project.workbench.tag.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.TagBean;

import java.util.List;

public class CustomerTagListAdapter extends BaseMultiItemQuickAdapter<TagBean, BaseViewHolder> {
    private ViewOnClickListener onClickListener;

    public CustomerTagListAdapter(List<TagBean> data) {
        super(data);
        // Only item type 0 is registered, so every TagBean must report type 0 to get this layout.
        addItemType(0, R.layout.item_customer_tag_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, TagBean item) {
        holder.setText(R.id.txt_tag_name, item.getContent());
        holder.setText(R.id.txt_user, item.getNickName() + "@" + item.getPositionName());
        ImageView imgDelete = holder.getView(R.id.img_delete);
        // Compares with the user info held by BaseApp, so other users' tags stay read-only.
        if (item.getUserId().equals(BaseApp.getApp().getUserInfoBean().getUserId())) {
            imgDelete.setVisibility(View.VISIBLE);
        } else {
            imgDelete.setVisibility(View.GONE);
        }
        // The listener is set again on each bind because recycled views may have belonged to
        // another row.
        imgDelete.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onClickListener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays correct after rows shift.
                    onClickListener.delete(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnViewClickListener(ViewOnClickListener listener) {
        this.onClickListener = listener;
    }

    public interface ViewOnClickListener {
        void delete(int pos);
    }
}
