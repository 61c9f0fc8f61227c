/*
 * Binds each DataChildWrap as one label-value row, colouring the label, the separator view and
 * usually the value with the item's textColor resource.
 */
package com.obvazo.mainlib.project.order.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.R;

import java.util.List;

public class ItemWarpAdapter extends BaseMultiItemQuickAdapter<OrderDtailAdapter.DataChildWrap, BaseViewHolder> {

    public ItemWarpAdapter(List<OrderDtailAdapter.DataChildWrap> data) {
        super(data);
        addItemType(0, R.layout.item_order_warp);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDtailAdapter.DataChildWrap item) {
        TextView rightText1 = (TextView) helper.getView(R.id.right_text_1);
        helper.setText(R.id.left_text, item.leftText);

        helper.setTextColor(R.id.left_text, helper.itemView.getResources().getColor(item.textColor));
        helper.setTextColor(R.id.dupunkto, helper.itemView.getResources().getColor(item.textColor));

        // For the row labelled "犹豫期" with a non-empty value, the fixed suffix is appended to the
        // value. The result goes to stringInterceptionChange together with that suffix and the
        // colour #FF7A1C. In this branch the value's colour is not taken from textColor.
        if ("犹豫期".equals(item.leftText) && TextUtil.isStringNotNull(item.rightText1)) {
            TextUtil.stringInterceptionChange(rightText1, item.rightText1 + "具体以保险公司保险合同为准",
                    "具体以保险公司保险合同为准", "#FF7A1C");
        } else {
            rightText1.setText(item.rightText1);
            helper.setTextColor(R.id.right_text_1, helper.itemView.getResources().getColor(item.textColor));
        }
    }
}
