/*
 * Shows customers as rows of one layout. Each row has a prefixed source label with the time in
 * full-width brackets, an avatar looked up from the user code, and the nickname. The nickname's
 * colour depends on the logged-in user's position id and on the customer's appointment flag.
 */
package com.obvazo.mainlib.project.plan_template.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Optional;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CustomerBean;

import java.util.List;

public class UserListAdapter extends BaseMultiItemQuickAdapter<CustomerBean, BaseViewHolder> {
    /**
     * Set once in the constructor and placed in front of every row's explanation text.
     */
    private String itemPrefix;

    @Override
    protected void convert(BaseViewHolder holder, CustomerBean item) {
        holder.setText(R.id.txt_registrationSource, itemPrefix + item.getExplain() + "（" + item.getTime() + "）");
        // The numeric user code is turned into a string by concatenating "", and that string is
        // used both to build the avatar address and as a separate argument to the image loader.
        GlideUtils.showImgAvatar(getContext(), AliUrlConfig.getUserAvatar(item.getUserCode() + ""), item.getUserCode() + "", (ImageView) holder.getView(R.id.img_head));
        TextView textView = holder.getView(R.id.txt_user_name);
        textView.setText(item.getNickname());
        // Any nonzero positionId on the logged-in user keeps every name black. Only positionId 0
        // lets an appointed customer show in green.
        if (BaseApp.getApp().getUserInfoBean().getPositionId() != 0) {
            textView.setTextColor(getContext().getResources().getColor(R.color.c_black));
        } else {
            if (item.getAppointment()) {
                textView.setTextColor(getContext().getResources().getColor(R.color.c_green));
            } else {
                textView.setTextColor(getContext().getResources().getColor(R.color.c_black));
            }
        }
    }

    public UserListAdapter(List<CustomerBean> data, String itemPrefix) {
        super(data);
        // Type 0 is the only layout registered, so every CustomerBean is expected to report item
        // type 0.
        addItemType(0, R.layout.item_user_layout);
        // A null prefix falls back to the default label, so convert never prints the word "null"
        // in front of the explanation.
        this.itemPrefix = Optional.fromNullable(itemPrefix).or("注册来源：");
    }
}
