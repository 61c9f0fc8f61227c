/*
 * Binds OrderBean items in two layouts chosen by item type. Type 1 is a compact search row showing
 * the product, a fixed tag and the nickname; type 0 is a full order card. The card maps coded
 * fields to display text. Approval status "0" shows the check label, and order type picks one of
 * two badge images or hides the badge. Product type and order status codes become fixed labels.
 */
package com.obvazo.mainlib.project.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.OrderBean;

import java.util.List;

public class OrderListAdapter extends BaseMultiItemQuickAdapter<OrderBean, BaseViewHolder> {

    public OrderListAdapter(List<OrderBean> data) {
        super(data);

        // Types 0 and 1 are the only registered layouts, matching the two cases in convert.
        addItemType(0, R.layout.item_customer_order);
        addItemType(1, R.layout.item_search_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.name, item.getProductName());
                helper.setText(R.id.tag, "订单");
                helper.setText(R.id.right_text, item.getNickName());
                break;
            case 0:
                helper.setText(R.id.item_title, item.getProductName());
                // An empty or null nickname shows "--". The fields below are concatenated as
                // returned, so a null value appears as the text null.
                helper.setText(R.id.person_name, "持有人：" + (TextUtil.isStringNotNull(item.getNickName()) ? item.getNickName() : "--"));
                helper.setText(R.id.order_id, "订单编号：" + item.getOrderNo());
                helper.setText(R.id.channel, "产品渠道：" + item.getChannelName());
                helper.setText(R.id.order_policyholder, "投保人：" + item.getApplicant());
                helper.setText(R.id.order_theInsured, "被保人：" + item.getInsurant());

                //关联使用者
                TextView person_name_check = helper.getView(R.id.person_name_check);
                // Visibility is set in both branches so a recycled holder does not keep a previous
                // order's state.
                if ("0".equals(item.getOrderApproveStatus())) {
                    person_name_check.setVisibility(View.VISIBLE);
                } else {
                    person_name_check.setVisibility(View.GONE);
                }

                //订单类型
                ImageView img_order_status = helper.getView(R.id.img_order_status);
                if ("新单".equals(item.getOrderType())) {
                    img_order_status.setVisibility(View.VISIBLE);
                    img_order_status.setImageResource(R.mipmap.new_order);
                } else if ("续保".equals(item.getOrderType())) {
                    img_order_status.setVisibility(View.VISIBLE);
                    img_order_status.setImageResource(R.mipmap.incessant_order);
                } else {
                    img_order_status.setVisibility(View.GONE);
                }


                // Codes "1" to "5" map to named types. Any other code falls through and keeps
                // "其他". A null code makes the string switch throw, which the catch absorbs, so it
                // also shows "其他". For example, "3" gives "意外险", and "9" or null gives "其他".
                String type = "其他";
                try {
                    String productType = item.getProductType();
                    switch (productType) {
                        case "1":
                            type = "重疾险";
                            break;
                        case "2":
                            type = "医疗险";
                            break;
                        case "3":
                            type = "意外险";
                            break;
                        case "4":
                            type = "寿险";
                            break;
                        case "5":
                            type = "年金险";
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.type, "产品类型：" + type);

                // Prefixing an empty string turns the price into text whatever its type.
                helper.setText(R.id.price, "" + item.getPrice());
                helper.setText(R.id.register_id, "注册ID：" + (TextUtil.isStringNotNull(item.getRegisterId()) ? item.getRegisterId() : "--"));
                // The default equals the code 1 label, so codes outside 1 to 5 also show "待支付".
                String status = "待支付";
                int orderStatus = item.getOrderStatus();
                switch (orderStatus) {
                    case 1:
                        status = "待支付";
                        break;
                    case 2:
                        status = "已完成";
                        break;
                    case 3:
                        status = "已退款";
                        break;
                    case 4:
                        status = "已犹退";
                        break;
                    case 5:
                        status = "已关闭";
                        break;
                }
                helper.setText(R.id.pay_status, status);
                break;
        }

    }
}
