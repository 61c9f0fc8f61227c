/*
 * Binds each product bean to one row of a single-type list: name, company, channel, type label,
 * price with a yuan sign, a check icon from the bean's checked flag, and a thumbnail.
 */
package com.obvazo.imlib.chat.product_temp;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Optional;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.bean.PolicyProductInfoBean;

import java.util.List;

public class ProductAdapterIM extends BaseMultiItemQuickAdapter<PolicyProductInfoBean, BaseViewHolder> {
    /**
     * 产品列表
     */
    public ProductAdapterIM(@Nullable List<PolicyProductInfoBean> data) {
        super(data);
        addItemType(0, R.layout.item_product_im);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PolicyProductInfoBean data) {
        holder.setText(R.id.product_name_text, data.getName());
        holder.setText(R.id.company_name, data.getPolicyCompanyName());
        holder.setText(R.id.channel, data.getChannelName());
        holder.setText(R.id.product_type, TextUtil.transformProductType(data.getType()));
        holder.setText(R.id.price, "¥" + TextUtil.transformPricePremium(data.getPrice()));
        ImageView img=holder.getView(R.id.img);
        // The icon is set from the flag on every bind, so recycled rows never keep a stale state;
        // toggling the flag and calling notifyItemChanged is enough to update it.
        if (data.isChecked()){
            holder.setImageResource(R.id.check, R.mipmap.check_on);
        }else {
            holder.setImageResource(R.id.check, R.mipmap.check_off);
        }
        // A null image path becomes the fixed key "product_placeholder", which is passed through
        // AliUrlConfig.getUrl and also used as the cache key; the placeholder mipmap is the
        // fallback image.
        String imgUrl = Optional.fromNullable(data.getImgPath()).or("product_placeholder");
        GlideUtils.showImgAvatar(getContext(), AliUrlConfig.getUrl(imgUrl), imgUrl, img,R.mipmap.product_placeholder,false);
    }
}
