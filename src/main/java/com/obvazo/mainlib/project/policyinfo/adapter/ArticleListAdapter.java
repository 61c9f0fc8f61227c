/*
 * Binds article entries to one of two layouts chosen by item type. Type 0 uses the article list
 * row and type 1 uses the search result row. Both show the title and a cover image, and only type
 * 0 fills a description.
 */
package com.obvazo.mainlib.project.policyinfo.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Optional;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.MaterialArticleInfo;

import java.util.List;

public class ArticleListAdapter extends BaseMultiItemQuickAdapter<MaterialArticleInfo, BaseViewHolder> {
    public ArticleListAdapter(List<MaterialArticleInfo> data) {
        super(data);
        addItemType(0, R.layout.item_article_list);
        addItemType(1, R.layout.item_search_policy_info_layout);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MaterialArticleInfo item) {
        helper.setText(R.id.title, item.getTitle());
        ImageView imageView = helper.getView(R.id.img);
        // A null image path becomes an empty string before it is turned into a full URL. A failed
        // load shows the same loading_article image used as the placeholder.
        String imgUrl = Optional.fromNullable(item.getImgUrl()).or("");
        GlideUtils.getInstance(getContext())
                .load(AliUrlConfig.getUrl(imgUrl))
                .placeholder(R.mipmap.loading_article)
                .error(R.mipmap.loading_article)
                .into(imageView);

        // Type 0 shows a fixed fallback slogan when the description is empty. Type 1 rows are not
        // given any description text.
        if (item.getItemType() == 0) {
            helper.setText(R.id.desc, TextUtil.isStringNotNull(item.getDescription()) ? item.getDescription() : "分享保险知识，传播保险善意");
        }


    }
}
