/*
 * Binds a list of stored image keys to a grid of thumbnails and opens a full-screen preview when
 * one is tapped. Each key is turned into a loadable address through AliUrlConfig.getUrl, both for
 * the thumbnail and for the preview list, so the two always point at the same image. The preview
 * gets every item of the adapter, with the tapped position as its start index.
 */
package com.obvazo.mainlib.project.feedback.adapter;

import android.graphics.Rect;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.imlib.chat.bean.PictureViewInfo;
import com.obvazo.imlib.utils.picture_preview.PreViewPictureUtil;
import com.obvazo.mainlib.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public FeedbackDetailAdapter(List<String> data) {
        super(R.layout.item_pic_layout,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        ImageView img = helper.findView(R.id.img);
        // setGone(id, true) hides the delete badge of the shared picture item layout, because this
        // grid only displays images.
        helper.setGone(R.id.re_delete,true);
        GlideUtils.showCenterCropImage(getContext(), AliUrlConfig.getUrl(item),img, R.mipmap.default_avatar_service);
        img.setOnClickListener(v -> {
            Rect rect = new Rect();
            img.getGlobalVisibleRect(rect);
            List<PictureViewInfo> list = new ArrayList<>();
            for (String photo : getData()) {
                list.add(new PictureViewInfo(AliUrlConfig.getUrl(photo), rect));
            }
            // scanForActivity walks the item view's context back to its Activity. With three
            // images, tapping the second opens the preview at index 1.
            PreViewPictureUtil.toPrePicture(PlayerUtils.scanForActivity(helper.itemView.getContext()),helper.getAdapterPosition(), list);
        });
    }
}
