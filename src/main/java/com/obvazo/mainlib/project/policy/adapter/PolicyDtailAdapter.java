/*
 * Shows a policy's fields as label/value rows, using the nested Data class as the row model. A row
 * can also show a thick divider line and a secondary left marker. All rows use one layout, because
 * Data always reports item type 0.
 */
package com.obvazo.mainlib.project.policy.adapter;

import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.mainlib.R;

import java.util.List;

public class PolicyDtailAdapter extends BaseMultiItemQuickAdapter<PolicyDtailAdapter.Data, BaseViewHolder> {

    public PolicyDtailAdapter(List<Data> data) {
        super(data);
        addItemType(0, R.layout.item_policy_detail_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, Data item) {
        holder.setText(R.id.left_text, item.name);
        holder.setText(R.id.right_text, item.value);
        // Setting visibility alone would only hide the divider while keeping its space. The branch
        // below collapses it with Gone when isThickLine is false, so the row shrinks.
        holder.setVisible(R.id.thick_line,item.isThickLine);
        if (item.isThickLine){//不显示时用 Gone 收起
            holder.setVisible(R.id.thick_line, true);
        }else {
            holder.setGone(R.id.thick_line, true);
        }
        TextView rightTV = holder.findView(R.id.right_text);
        // Lets a long value scroll inside its TextView instead of being cut off.
        rightTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The marker shows only when dec is non-null. An empty string still shows it, and the dec
        // text itself is never set here.
        holder.setVisible(R.id.left_text_2,item.dec==null?false:true);
    }

    public static class Data implements MultiItemEntity {

        public String name;

        public String value;

        public String dec;

        /**
         * Stays false unless the boolean constructor is used, so rows built with the other
         * constructors have no thick line.
         */
        public boolean isThickLine=false;

        public Data(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public Data(String name, String value, String dec) {
            this.name = name;
            this.value = value;
            this.dec = dec;
        }

        public Data(String name, String value, boolean isThickLine) {
            this.name = name;
            this.value = value;
            this.isThickLine=isThickLine;
        }

        @Override
        public int getItemType() {
            // Always 0, which matches the single layout registered in the adapter's constructor.
            return 0;
        }
    }

}
