package com.obvazo.mainlib.project.policy_management.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.FamilyBean;

import java.util.List;

/**
 * Role picker of the family member screen (a 5-column grid). It is PolicyUserListAdapter's
 * single-choice cell list, labelled with the role's name (FamilyBean.getName(), e.g. 配偶) instead
 * of a member's name. Roles come without a picture, so each shows the default head of its gender.
 * The click listener type is the inherited OnRecyclerViewItemClickListener.
 */
public class ItemAddFamilyAdapter extends PolicyUserListAdapter {

    private final List<FamilyBean> roles;

    public ItemAddFamilyAdapter(Context context, List<FamilyBean> list) {
        super(context, list);
        this.roles = list;
        for (FamilyBean role : list) {
            if (role.getImg() == 0 && TextUtils.isEmpty(role.getUrl())) {
                role.setImg(role.getGender() == 1 ? R.mipmap.default_head_icon : R.mipmap.default_head_icon_woman);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView txtContent = holder.itemView.findViewById(R.id.txt_content);
        txtContent.setText(roles.get(position).getName());
    }
}
