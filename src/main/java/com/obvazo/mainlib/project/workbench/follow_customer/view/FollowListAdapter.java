package com.obvazo.mainlib.project.workbench.follow_customer.view;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.FollowDataBean;

import java.util.List;

/**
 * Binds follow-up records to rows of the single layout registered as item type 0. Each row shows
 * the note, the author as nickname@positionName and the creation time. Items are matched to that
 * layout by their item type.
 */
public class FollowListAdapter extends BaseMultiItemQuickAdapter<FollowDataBean, BaseViewHolder> {

    public FollowListAdapter(List<FollowDataBean> data) {
        super(data);
        addItemType(0, R.layout.item_follow_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, FollowDataBean item) {
        holder.setText(R.id.txt_content,item.getContent());
        holder.setText(R.id.txt_user,item.getNickname()+"@"+item.getPositionName());
        holder.setText(R.id.txt_time,item.getCreateTime());
    }
}
