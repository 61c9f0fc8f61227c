/*
 * Binds ShareUserInfo items to one of two row layouts, chosen by each item's type, and loads every
 * row's avatar from its userCode.
 */
package com.obvazo.mainlib.project.policy_product.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.bean.ShareUserInfo;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;

import java.util.List;

public class ShareToUsersAdapter extends BaseMultiItemQuickAdapter<ShareUserInfo, BaseViewHolder> {

    public ShareToUsersAdapter(List<ShareUserInfo> data) {
        super(data);
        // Type 0 uses the name layout and type 1 the plain one; BaseMultiItemQuickAdapter picks
        // the layout from each item's own type value.
        addItemType(0, R.layout.item_share_to_user_name);
        addItemType(1, R.layout.item_share_to_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareUserInfo item) {
        ImageView iv = helper.getView(R.id.img_head);
        String userNum = item.userCode;
        GlideUtils.showImgAvatar(getContext(),
                AliUrlConfig.getUserAvatar(userNum),userNum,iv);
        int type = helper.getItemViewType();
        // Only type 0 rows fill nick_name, while both layouts need img_head, since every row looks
        // it up.
        if(type==0){
            helper.setText(R.id.nick_name,item.nickName);
        }
    }
}
