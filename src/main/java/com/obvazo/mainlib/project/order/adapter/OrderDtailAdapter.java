/*
 * Renders order detail sections, each a Data entry with a title, an optional status badge, a
 * description and a nested list of DataChildWrap rows. A section named "保单信息" instead nests
 * ItemWarpPolicyAdapter over the separate policyList passed to the constructor, and that adapter
 * nests an ItemWarpAdapter per policy. A status reading "关联用户" becomes clickable and calls the
 * OnStatusClick callback if one is set. Every entry reports item type 0, so one layout serves them
 * all.
 */
package com.obvazo.mainlib.project.order.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.R;

import java.util.List;

public class OrderDtailAdapter extends BaseMultiItemQuickAdapter<OrderDtailAdapter.Data, BaseViewHolder> {

    private OnStatusClick onStatusClick;
    /**
     * Shared by every "保单信息" section; the constructor stores the reference as given.
     */
    private List<Data> policyList;

    public OrderDtailAdapter(List<Data> data, List<Data> policyList) {
        super(data);
        this.policyList = policyList;
        addItemType(0, R.layout.item_wrap_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Data item) {
        helper.setText(R.id.title_text, item.name);

        // Text and colour are set only when status is non-null. The colour is read from
        // statusColor as a resource id, and every Data constructor that sets a status also sets
        // statusColor.
        if (item.status != null) {
            helper.setText(R.id.status, item.status);
            helper.setTextColor(R.id.status, helper.itemView.getResources().getColor(item.statusColor));

            // statusBg defaults to 0, in which case no background resource is applied.
            if (item.statusBg > 0) {
                helper.setBackgroundResource(R.id.status, item.statusBg);
            }
        } else {
            // Cleared explicitly so a recycled holder does not keep another item's status; this
            // also leaves an empty string for the click check below.
            helper.setText(R.id.status, "");
        }
        if (TextUtil.isStringNotNull(item.desc)) {
            helper.setText(R.id.txt_desc, item.desc);
        } else {
            helper.setText(R.id.txt_desc, "");
        }
        // The nested list type is chosen by section title, not by item type.
        if ("保单信息".equals(item.name)) {
            RecyclerView recyclerView = helper.getView(R.id.item_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
            recyclerView.setAdapter(new ItemWarpPolicyAdapter(policyList));
        } else {
            RecyclerView recyclerView = helper.getView(R.id.item_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
            recyclerView.setAdapter(new ItemWarpAdapter(item.mList));
        }

        // The text is read back from the view the lines above just set, so only an exact "关联用户"
        // status gets the listener. Other items get null, so recycled holders drop an earlier
        // listener.
        TextView textView = helper.getView(R.id.status);
        if ("关联用户".equals(textView.getText().toString())) {
            textView.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The callback is read at click time, so it may be set after binding.
                    if (onStatusClick != null) {
                        onStatusClick.associatedUsers();
                    }
                }
            });
        } else {
            textView.setOnClickListener(null);
        }
    }

    public void setOnStatusClick(OnStatusClick onStatusClick) {
        this.onStatusClick = onStatusClick;
    }

    public interface OnStatusClick {

        void associatedUsers();
    }

    /**
     * Holds one section. Each constructor fills a different subset of fields and leaves the rest
     * null or 0.
     */
    public static class Data implements MultiItemEntity {
        public String name;
        public String desc;
        public String status;
        public String policyStatus;
        public List<DataChildWrap> mList;
        public int statusColor;
        public int statusBg;

        public Data(String name, List<DataChildWrap> mList) {
            this.name = name;
            this.mList = mList;
        }

        public Data(String name, String desc, List<DataChildWrap> mList) {
            this.name = name;
            this.desc = desc;
            this.mList = mList;
        }

        public Data(String name, List<DataChildWrap> mList, String policyStatus) {
            this.name = name;
            this.mList = mList;
            this.policyStatus = policyStatus;
        }

        public Data(String name, String status, int statusColor, List<DataChildWrap> mList) {
            this.name = name;
            this.status = status;
            this.mList = mList;
            this.statusColor = statusColor;
        }

        /**
         * This is the only constructor that sets statusBg and desc together with a status.
         */
        public Data(String name, String status, int statusColor, int statusBg, String desc, List<DataChildWrap> mList) {
            this.name = name;
            this.status = status;
            this.statusBg = statusBg;
            this.desc = desc;
            this.mList = mList;
            this.statusColor = statusColor;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * Holds one label-value row. Both constructors turn a null value into an empty string, and the
     * two-argument form defaults the colour to R.color.c_666666.
     */
    public static class DataChildWrap implements MultiItemEntity {
        public String rightText1;
        public String leftText;
        public int textColor;

        public DataChildWrap(String leftText, String rightText1) {
            this.leftText = leftText;
            this.rightText1 = rightText1;
            this.textColor = R.color.c_666666;

            if (rightText1 == null) {
                this.rightText1 = "";
            }
        }

        public DataChildWrap(String leftText, String rightText1, int textColor) {
            this.leftText = leftText;
            this.rightText1 = rightText1;
            this.textColor = textColor;

            if (rightText1 == null) {
                this.rightText1 = "";
            }
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
