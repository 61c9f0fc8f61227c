/*
 * Binds each policy Data entry as a status line above a nested vertical list, building a new
 * LinearLayoutManager and ItemWarpAdapter over the entry's mList on every bind.
 */
package com.obvazo.mainlib.project.order.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.mainlib.R;

import java.util.List;

public class ItemWarpPolicyAdapter extends BaseMultiItemQuickAdapter<OrderDtailAdapter.Data, BaseViewHolder> {

    public ItemWarpPolicyAdapter(List<OrderDtailAdapter.Data> data) {
        super(data);
        addItemType(0, R.layout.item_wrap_policy_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDtailAdapter.Data item) {
        helper.setText(R.id.txt_policy_status, item.policyStatus);
        // A new adapter is set on each bind, so a recycled holder shows only the current policy's
        // rows.
        RecyclerView recyclerView = helper.getView(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
        recyclerView.setAdapter(new ItemWarpAdapter(item.mList));
    }
}
