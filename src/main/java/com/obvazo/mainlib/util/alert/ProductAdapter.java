/*
 * Binds policy products into rows of a single item layout, showing name, company, channel,
 * formatted type and price, and loading a product image through GlideUtils.
 */
package com.obvazo.mainlib.util.alert;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Optional;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PolicyProductInfoBean;

import java.util.List;

public class ProductAdapter extends BaseMultiItemQuickAdapter<PolicyProductInfoBean, BaseViewHolder> {
    public ProductAdapter(List<PolicyProductInfoBean> data) {
        super(data);
        // Only item type 0 is registered, so every bound item must report that type to find a
        // layout.
        addItemType(0, R.layout.item_product);
    }

    @Override
    protected void convert(BaseViewHolder holder, PolicyProductInfoBean item) {
        holder.setText(R.id.product_name_text, item.getName());
        holder.setText(R.id.company_name, item.getPolicyCompanyName());
        holder.setText(R.id.channel, item.getChannelName());
        holder.setText(R.id.product_type, TextUtil.transformProductType(item.getType()));
        holder.setText(R.id.price, TextUtil.transformPricePremium(item.getPrice()));
        ImageView img = holder.getView(R.id.img);
        // A null image path falls back to a fixed name. The same value is passed both through
        // AliUrlConfig.getUrl and as is, with the placeholder mipmap as the image shown by
        // default.
        String path = Optional.fromNullable(item.getImgPath()).or("product_placeholder");
        GlideUtils.showImgAvatar(getContext(), AliUrlConfig.getUrl(path), path,img, R.mipmap.product_placeholder, false);
    }
}
