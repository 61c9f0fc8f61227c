/*
 * Shows the policy editor's family members, switching between member rows and one placeholder row.
 * The showNull flag drives three methods together: getItemCount reports 1, getItemViewType gives
 * TYPE_NULL, and onCreateViewHolder inflates the placeholder, which onBindViewHolder then skips.
 * Member rows read the shared list on each bind, so changes appear once the caller notifies the
 * adapter.
 */
package com.obvazo.mainlib.project.policy_management.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.FamilyBean;

import java.util.List;

/**
 * The family members of the policy editor: one row per member (head and name). With setShowNull
 * (true) it shows a single "no members" row instead. The list is the caller's, refilled in place
 * before notifyDataSetChanged.
 */
public class RightMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_NULL = 1;

    private final Context context;
    private final List<FamilyBean> list;
    private boolean showNull;

    public RightMenuAdapter(Context context, List<FamilyBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * This only stores the flag and triggers no rebind, so the caller must notify the adapter
     * afterwards.
     */
    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    @Override
    public int getItemViewType(int position) {
        // The type ignores position. With showNull set, every row is the placeholder, which works
        // because getItemCount then reports a single row.
        return showNull ? TYPE_NULL : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_NULL) {
            // The text is set once at creation, because onBindViewHolder never touches the
            // placeholder.
            View view = inflater.inflate(R.layout.no_date_text_layout, parent, false);
            ((TextView) view.findViewById(R.id.txt_content)).setText("暂无家庭成员");
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new MemberHolder(inflater.inflate(R.layout.item_policy_user_top_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof MemberHolder)) {
            return;
        }
        MemberHolder memberHolder = (MemberHolder) holder;
        FamilyBean member = list.get(position);
        // A local drawable id wins over the avatar url, as in PolicyUserListAdapter.
        if (member.getImg() != 0) {
            // Drawable ids are loaded with an explicit 32 by 32 size, while urls go through the
            // overload that takes no size.
            GlideUtils.showRoundImage(context, member.getImg(), memberHolder.img, 32, 32);
        } else {
            GlideUtils.showRoundImage(context, member.getUrl(), memberHolder.img);
        }
        memberHolder.txtContent.setText(member.getCustomerMemberName());
    }

    @Override
    public int getItemCount() {
        if (showNull) {
            return 1;
        }
        // A null list counts as empty, but showNull is checked first and overrides the list either
        // way.
        return list == null ? 0 : list.size();
    }

    static class MemberHolder extends RecyclerView.ViewHolder {

        private final ImageView img;
        private final TextView txtContent;

        MemberHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            txtContent = itemView.findViewById(R.id.txt_content);
        }
    }
}
