/*
 * Binds ServerPersonBean rows into one item layout, showing the nickname, a role label with the
 * organization when one is given, and an avatar.
 */
package com.obvazo.mainlib.project.server.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.ServerPersonBean;

import java.util.List;

public class PersonListAdapter extends BaseMultiItemQuickAdapter<ServerPersonBean, BaseViewHolder> {


    public PersonListAdapter(List<ServerPersonBean> data) {
        super(data);
        // Only item type 0 is registered here; beans that report any other type have no layout
        // mapped by this adapter.
        addItemType(0, R.layout.item_person_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerPersonBean item) {
        helper.setText(R.id.name, item.getNickname());

        String position;
        // Position ids 0 to 3 map to fixed role labels; any other id gives an empty label.
        switch (item.getPositionId()) {
            case 0:
                position = "助手";
                break;
            case 1:
                position = "规划师";
                break;
            case 2:
                position = "理赔师";
                break;
            case 3:
                position = "售后";
                break;
            default:
                position = "";
                break;
        }
        // The organization is appended after "@" when it is present. For example, an unknown id
        // with organization X gives "@X".
        if (item.getOrganName() != null) {
            position += "@" + item.getOrganName();
        }

        helper.setText(R.id.value, position);
        ImageView avatar = (ImageView) helper.findView(R.id.avatar);
        // The avatar URL is built from userCode, and userCode is also passed to GlideUtils along
        // with it.
        GlideUtils.showImgAvatar(avatar.getContext(), AliUrlConfig.getUserAvatar(item.getUserCode()), item.getUserCode(), avatar);

    }
}
