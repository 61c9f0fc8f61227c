/*
 * Binds video materials to one of two layouts chosen by item type. Type 0, the regular list, shows
 * the title, the formatted duration and a cover. Type 1, the search results, shows only the title
 * and a cover. Covers come from the full URL built by AliUrlConfig, and items of any other type
 * are left unbound.
 */
package com.obvazo.mainlib.project.policyinfo.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.common.base.Optional;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.TimeUtils;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.MaterialVideoInfo;

import java.util.List;

public class VideoListAdapter extends BaseMultiItemQuickAdapter<MaterialVideoInfo, BaseViewHolder> {

    public VideoListAdapter(List<MaterialVideoInfo> data) {
        super(data);
        addItemType(0, R.layout.item_policy_video_layout);
        addItemType(1, R.layout.item_search_policy_video_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MaterialVideoInfo item) {

        if (item.getItemType() == 0) {

            helper.setText(R.id.txt_content, item.getTitle());
            // The duration is narrowed to an int with intValue before TimeUtils formats it for
            // display.
            helper.setText(R.id.txt_time, TimeUtils.timeConversion(item.getDuration().intValue()));

            ShapeableImageView imageView = helper.getView(R.id.img_bg);
            // A null cover path becomes an empty string before the URL is built. Both pending and
            // failed loads show loading_article.
            String imgUrl = Optional.fromNullable(item.getImgUrl()).or("");
            GlideUtils.getInstance(getContext())
                    .load(AliUrlConfig.getUrl(imgUrl))
                    .placeholder(R.mipmap.loading_article)
                    .error(R.mipmap.loading_article)
                    .into(imageView);

        } else if (item.getItemType() == 1) {

            // The search layout has no duration field, and its cover sits under the img id rather
            // than img_bg.
            helper.setText(R.id.txt_content, item.getTitle());
            ShapeableImageView imageView = helper.getView(R.id.img);
            String imgUrl = Optional.fromNullable(item.getImgUrl()).or("");
            GlideUtils.getInstance(getContext())
                    .load(AliUrlConfig.getUrl(imgUrl))
                    .placeholder(R.mipmap.loading_article)
                    .error(R.mipmap.loading_article)
                    .into(imageView);

        }


    }
}
