/*
 * Shows configuration values as tags in a single layout, coloring checked tags green and the
 * others black.
 */
package com.obvazo.mainlib.project.policyinfo.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.imlib.chat.bean.ConfigInfoBean;
import com.obvazo.mainlib.R;

import java.util.List;

public class TagListAdapter extends BaseMultiItemQuickAdapter<ConfigInfoBean, BaseViewHolder> {
    public TagListAdapter(List<ConfigInfoBean> data) {
        super(data);
        addItemType(0, R.layout.item_tag_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ConfigInfoBean item) {

        TextView tagTxt = helper.getView(R.id.txt_content);
        tagTxt.setText(item.getCodeValue());

        // Both branches set a color, so a recycled view never keeps the color from its previous
        // item.
        if (item.isCheck()) {
            tagTxt.setTextColor(getContext().getColor(R.color.c_green));
        } else {
            tagTxt.setTextColor(getContext().getColor(R.color.c_black));
        }


    }
}
