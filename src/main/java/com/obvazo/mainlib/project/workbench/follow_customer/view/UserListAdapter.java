package com.obvazo.mainlib.project.workbench.follow_customer.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CustomerBean;

import java.util.List;

/**
 * Binds customers to rows in one of two layouts chosen by each item's type: 0 for a plain row and
 * 1 for a row with a check mark. Every row shows an avatar, a nickname and a registration-source
 * line. Type 1 rows also show whether the item is checked.
 */
public class UserListAdapter extends BaseMultiItemQuickAdapter<CustomerBean, BaseViewHolder> {


    public UserListAdapter(List<CustomerBean> data) {
        super(data);
        addItemType(0, R.layout.item_user_layout);
        addItemType(1, R.layout.item_user_select_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomerBean item) {
        // An empty source name falls back to a fixed placeholder, followed by the time in
        // parentheses. This runs before the switch, so both layouts need the
        // txt_registrationSource view.
        holder.setText(R.id.txt_registrationSource,"注册来源："+(TextUtil.isStringNotNull(item.getSourceName())?item.getSourceName():"无渠道")+"（"+item.getTime()+"）");
        TextView txt = holder.getView(R.id.txt_registrationSource);
        // An isShowSourceName of 1 hides the line, and any other value shows it.
        if (item.getIsShowSourceName()==1){
            txt.setVisibility(View.GONE);
        }else{
            txt.setVisibility(View.VISIBLE);
        }
        GlideUtils.showImgAvatar(getContext(),
                AliUrlConfig.getUserAvatar(""+item.getUserCode()),
                ""+item.getUserCode(),
                (ImageView) holder.getView(R.id.img_head));

        TextView txt_user_name = holder.getView(R.id.txt_user_name);
        txt_user_name.setText(item.getNickname());
        // The nickname turns green only for a customer with an appointment, and only when the
        // logged-in user's positionId is 0. Every other case uses black.
        if (BaseApp.getApp().getUserInfoBean().getPositionId().intValue()==0){
            if (item.getAppointment()){
                txt_user_name.setTextColor(getContext().getResources().getColor(R.color.c_green));
            }else{
                txt_user_name.setTextColor(getContext().getResources().getColor(R.color.c_black));
            }
        }else{
            txt_user_name.setTextColor(getContext().getResources().getColor(R.color.c_black));
        }

        switch (item.getItemType()){
            case 0:
                holder.setText(R.id.txt_registrationSource,"注册来源："+(TextUtil.isStringNotNull(item.getSourceName())?item.getSourceName():"无渠道")+"（"+item.getTime()+"）");
                break;
            case 1:
                ImageView iv_check = holder.getView(R.id.check);
                // Type 1 rows draw the checked or unchecked icon according to is__check.
                iv_check.setImageResource(item.is__check()? R.mipmap.check_on: R.mipmap.check_off);
                break;

        }

    }
}
