/*
 * Lists tag groups, with each row showing the group's content followed by its count.
 */
package com.obvazo.mainlib.project.workbench.tag.view.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.TagListBean;

import java.util.List;

public class TagListAdapter extends BaseMultiItemQuickAdapter<TagListBean.DataList, BaseViewHolder> {
    public TagListAdapter(List<TagListBean.DataList> data) {
        super(data);
        addItemType(0, R.layout.item_tag_group_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, TagListBean.DataList item) {
        // For example, content "A" with count 3 is shown as "A(3)".
        holder.setText(R.id.txt_tag, item.getContent() + "(" + item.getCount() + ")");
    }
}
