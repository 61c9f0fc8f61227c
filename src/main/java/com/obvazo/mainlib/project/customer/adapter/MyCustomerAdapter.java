/*
 * Binds CustomerBean rows into a list with two layouts: item type 0 is the full customer card and
 * item type 1 is the compact search-result row. The modeFlag given at construction picks which
 * label pair the card shows for the item's explain and time values. A one-time check of the
 * logged-in user's position decides whether planner details appear. convert runs for each bound
 * row and reads only the item and these two fields.
 */
package com.obvazo.mainlib.project.customer.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CustomerBean;

import java.util.List;

public class MyCustomerAdapter extends BaseMultiItemQuickAdapter<CustomerBean, BaseViewHolder> {
    /**
     * Expected values are 1 to 4, matching the flag CustomerListFragment passes. Any other value
     * leaves the channel and time views unset in convert.
     */
    private int modeFlag = -1;
    private boolean isAssistant;

    public MyCustomerAdapter(List<CustomerBean> data, int modeFlag) {
        super(data);
        this.modeFlag = modeFlag;
        isAssistant = BaseApp.getApp().getUserInfoBean().getPositionId() == 1;
        // These type numbers must match what CustomerBean.getItemType returns: 0 for the card
        // layout and 1 for the search-result layout.
        addItemType(0, R.layout.item_user_info);
        addItemType(1, R.layout.item_search_result);

    }


    @Override
    protected void convert(BaseViewHolder helper, CustomerBean item) {
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.name, item.getNickname());
                // The planner line shows only when positionId is not 1 and a planner name is
                // present; for example, name A and organ B give （规划师：A@B）. Otherwise the view is
                // hidden, so a reused row does not keep an old planner.
                if (!isAssistant && TextUtil.isStringNotNull(item.getPlannerName())) {
                    helper.setVisible(R.id.planner_info, true);
                    String s = String.format("（规划师：%s@%s）", item.getPlannerName(), item.getPlannerOrganName());
                    helper.setText(R.id.planner_info, s);

                } else {
                    helper.setVisible(R.id.planner_info, false);
                }

                // Labels by flag: 1 is registration channel, 2 is booked plan, 3 is insuring
                // channel and 4 is claim amount, each paired with its matching time label. A null
                // explain or time becomes an empty string before timeStrRemoveT.
                switch (modeFlag) {
                    case 1:
                        helper.setText(R.id.channel, "注册渠道：" + (item.getExplain() == null ? "" : item.getExplain()));
                        helper.setText(R.id.time, "注册时间：" + TextUtil.timeStrRemoveT(item.getTime() == null ? "" : item.getTime()));
                        break;
                    case 2:
                        helper.setText(R.id.channel, "预约方案：" + (item.getExplain() == null ? "" : item.getExplain()));
                        helper.setText(R.id.time, "预约时间：" + TextUtil.timeStrRemoveT(item.getTime() == null ? "" : item.getTime()));

                        break;
                    case 3:
                        helper.setText(R.id.channel, "投保渠道：" + (item.getExplain() == null ? "" : item.getExplain()));
                        helper.setText(R.id.time, "投保时间：" + TextUtil.timeStrRemoveT(item.getTime() == null ? "" : item.getTime()));
                        break;
                    case 4:
                        helper.setText(R.id.channel, "理赔金额：" + (item.getExplain() == null ? "" : item.getExplain()));
                        helper.setText(R.id.time, "理赔时间：" + TextUtil.timeStrRemoveT(item.getTime() == null ? "" : item.getTime()));
                        break;
                }

                String url = AliUrlConfig.getUserAvatar(item.getUserCode() + "");
                ImageView imageView = helper.getView(R.id.avatar);
                GlideUtils.showImgAvatar(helper.itemView.getContext(), url, item.getUserCode() + "", imageView);
                break;
            case 1:
                helper.setText(R.id.name, item.getNickname());
                String plannerOrganName = item.getPlannerOrganName();
                // An empty or null organ name is shown as 机构：--.
                plannerOrganName = TextUtil.isStringNotNull(plannerOrganName) ? plannerOrganName : "--";
                helper.setText(R.id.right_text, String.format("机构：%s",plannerOrganName));
                break;
        }
    }
}
