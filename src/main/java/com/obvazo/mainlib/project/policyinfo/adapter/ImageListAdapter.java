/*
 * Binds image materials to one of two layouts chosen by item type: type 0 for the regular list and
 * type 1 for search results. Each layout shows the title and a cover image, loaded from the full
 * URL built by AliUrlConfig. Items of any other type are left unbound.
 */
package com.obvazo.mainlib.project.policyinfo.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.common.base.Optional;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.MaterialImageInfo;

import java.util.List;

public class ImageListAdapter extends BaseMultiItemQuickAdapter<MaterialImageInfo, BaseViewHolder> {

    public ImageListAdapter(List<MaterialImageInfo> data) {
        super(data);
        addItemType(0, R.layout.item_policy_image_layout);
        addItemType(1, R.layout.item_search_policy_image_layout);


    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MaterialImageInfo item) {

        // The regular layout holds the cover in img_bg, and the search layout below holds it in
        // img. Each branch therefore looks up its own view id.
        if (item.getItemType() == 0) {

            helper.setText(R.id.txt_content, item.getTitle());
            ShapeableImageView imageView = helper.getView(R.id.img_bg);
            // A null image path becomes an empty string before the URL is built. Both failed and
            // pending loads show loading_article.
            String imgUrl = Optional.fromNullable(item.getImgUrl()).or("");
            GlideUtils.getInstance(getContext())
                    .load(AliUrlConfig.getUrl(imgUrl))
                    .placeholder(R.mipmap.loading_article)
                    .error(R.mipmap.loading_article)
                    .into(imageView);

        } else if (item.getItemType() == 1) {

            // Same binding as the regular branch above, except that the cover view is looked up
            // under a different id.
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
