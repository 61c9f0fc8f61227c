/*
 * Shows a strip of user avatars, loading each one from a URL built from that user's code.
 */
package com.obvazo.mainlib.project.workbench.tag.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.TagUserBean;

import java.util.List;

public class ItemHeadAdapter extends BaseMultiItemQuickAdapter<TagUserBean, BaseViewHolder> {
    public ItemHeadAdapter(List<TagUserBean> data) {
        super(data);
        // Only item type 0 is registered, so every TagUserBean must report type 0.
        addItemType(0, R.layout.item_head_img_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, TagUserBean item) {
        ImageView img = holder.getView(R.id.img);
        GlideUtils.showImgAvatar(getContext(), AliUrlConfig.getUserAvatar(item.getUserCode()), item.getUserCode(), img);

    }
}
