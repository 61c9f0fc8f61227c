/*
 * Shows one order's details as grouped rows in a RecyclerView and lets a user link a customer to
 * the order for approval. initData requests the order by orderId. getOrderInfoSuccess stores the
 * result and builds the adapter from getList (holder, product and sales groups) plus
 * getProducInfoList (one group per policy). The holder group's action opens an AlertUserList,
 * which pages and searches customers through getCustomerInfoList; confirming a customer sends
 * createOrderApprove. A successful approval request reloads the order, so the whole list is
 * rebuilt with the new approval status.
 */
package com.obvazo.mainlib.project.order.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.bean.OrderBean;
import com.obvazo.mainlib.bean.UserListDataBean;
import com.obvazo.mainlib.form.AssociatedUsersForm;
import com.obvazo.mainlib.project.order.adapter.OrderDtailAdapter;
import com.obvazo.mainlib.project.order.contract.OrderDetailContract;
import com.obvazo.mainlib.project.order.presenter.OrderDetailPresenter;
import com.obvazo.mainlib.util.DialogUtils;
import com.obvazo.mainlib.util.alert.AlertUserList;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
@Route(path = "/work/order_detail")
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailContract.View {
    /**
     * Filled from the intent extra by OrderDetailActivity$$ARouter$$Autowired; initData and the
     * approval form both read it, so it must be set before initData runs.
     */
    String orderId;
    private RecyclerView recyclerView;
    /**
     * Replaced with a new list on each getList call, so a reload does not append to the previous
     * rows.
     */
    private List<OrderDtailAdapter.Data> list;
    /**
     * Assigned by getOrderInfoSuccess before getList runs, because getList reads every field from
     * it.
     */
    OrderBean orderDetailBean;

    @Override
    protected OrderDetailPresenter getPresenter() {
        return new OrderDetailPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recycle_view);
        // optionClickListener is a field initializer, so it already holds its listener when
        // initView runs, even though it is declared further down.
        alertUserList = new AlertUserList(this, optionClickListener);
    }

    @Override
    protected void initListener() {
    }

    private AlertUserList alertUserList;
    private AlertUserList.OnOptionClickListener optionClickListener = new AlertUserList.OnOptionClickListener() {
        // Called by the picker with a page number and search text; asks for 20 customers per page,
        // and the result returns through getCustomerInfoListSuccess.
        @Override
        public void getUserData(int page, String searchKey) {
            //获取用户列表
            mPresenter.getCustomerInfoList(searchKey, page, 20);
        }

        @Override
        public void onItemClick(CustomerBean bean) {
            //选择了哪一个用户
            DialogUtils dialog = new DialogUtils();
            // Asks the user to confirm linking the chosen customer, showing the nickname; the
            // request is sent only from sure().
            dialog.showTipsDialog(OrderDetailActivity.this, "是否确定关联用户：" + bean.getNickname() + "？", "确定", new DialogUtils.OnOptionClickListener() {
                @Override
                public void sure(Object obj) {
                    // The user id is turned into a string by concatenation and paired with this
                    // screen's orderId.
                    mPresenter.createOrderApprove(new AssociatedUsersForm(bean.getUserId() + "", orderId));
                }

            });
        }
    };

    @Override
    protected void initData() {
        // The first load; createOrderApproveSuccess repeats the same call to refresh the screen.
        mPresenter.getOrderInfo(orderId);
    }

    /**
     * Builds one "保单信息" group per policy, each with the same fixed sequence of labelled rows. A
     * null or empty input gives an empty list.
     */
    private List<OrderDtailAdapter.Data> getProducInfoList(List<OrderBean.PolicyListData> policyInfoList) {
        List<OrderDtailAdapter.Data> productInfoList = new ArrayList<>();
        if (policyInfoList != null && policyInfoList.size() > 0)
            for (OrderBean.PolicyListData bean : policyInfoList) {
                List<OrderDtailAdapter.DataChildWrap> dataChildWraps = new ArrayList<>();
                dataChildWraps.add(new OrderDtailAdapter.DataChildWrap("被保人", bean.getInsurant()));
                dataChildWraps.add(new OrderDtailAdapter.DataChildWrap("保单号", bean.getPolicyNo()));
                dataChildWraps.add(new OrderDtailAdapter.DataChildWrap("原单号", bean.getOriginPolicyNo(), R.color.c_999999));
                // The amount gets the 万 unit appended as is, e.g. 50 shows as "50万".
                dataChildWraps.add(new OrderDtailAdapter.DataChildWrap("保障金额", bean.getAmount() + "万"));
                dataChildWraps.add(new OrderDtailAdapter.DataChildWrap("保障期限", bean.getEnsurePeriod()));
                dataChildWraps.add(new OrderDtailAdapter.DataChildWrap("缴费方式", bean.getPayment()));
                dataChildWraps.add(new OrderDtailAdapter.DataChildWrap("缴费期限", bean.getPaymentPeriod()));
                // A missing premium per term shows as "-元"; otherwise the value is followed by 元,
                // e.g. "300元".
                String tip = "-";
                if (TextUtil.isStringNotNull(bean.getPricePerTerm())) tip = bean.getPricePerTerm();
                dataChildWraps.add(new OrderDtailAdapter.DataChildWrap("保费金额", tip + "元"));
                dataChildWraps.add(new OrderDtailAdapter.DataChildWrap("承保时间", TextUtil.timeStrRemoveT(bean.getIssueTime())));
                dataChildWraps.add(new OrderDtailAdapter.DataChildWrap("退保时间", TextUtil.timeStrRemoveT(bean.getRefundTime())));
                // A present hesitation period shows as its number with 天 and trailing spaces;
                // otherwise the row is still added with empty text, keeping the row count the same
                // for every policy.
                if (TextUtil.isStringNotNull(bean.getHesitationPeriod())) {//犹豫期
                    dataChildWraps.add(new OrderDtailAdapter.DataChildWrap("犹豫期", bean.getHesitationPeriod() + "天   "));
                } else
                    dataChildWraps.add(new OrderDtailAdapter.DataChildWrap("犹豫期", ""));
                // The policy status goes to the group header as a third argument.
                productInfoList.add(new OrderDtailAdapter.Data("保单信息", dataChildWraps, bean.getPolicyStatus()));
            }
        return productInfoList;
    }

    /**
     * Builds the holder, product and sales groups, and a policy header when policies exist, in
     * that order; orderDetailBean must already be set.
     */
    private List<OrderDtailAdapter.Data> getList() {
        list = new ArrayList<>();
        List<OrderDtailAdapter.DataChildWrap> holders = new ArrayList<>();
        // Without a register id, both holder rows show "--"; with one, a missing nickname also
        // falls back to "--".
        if (TextUtil.isStringNotNull(orderDetailBean.getRegisterId())) {
            holders.add(new OrderDtailAdapter.DataChildWrap("持有人", TextUtil.isStringNotNull(orderDetailBean.getNickName()) ? orderDetailBean.getNickName() : "--"));
            holders.add(new OrderDtailAdapter.DataChildWrap("注册ID", TextUtil.isStringNotNull(orderDetailBean.getRegisterId()) ? orderDetailBean.getRegisterId() : "--"));
        } else {
            holders.add(new OrderDtailAdapter.DataChildWrap("持有人", "--"));
            holders.add(new OrderDtailAdapter.DataChildWrap("注册ID", "--"));
        }

        //审核状态
        String orderApproveStatus = "";
        // Only status "0" gets a label ("审核处理中"); every other value leaves the header status
        // empty.
        if ("0".equals(orderDetailBean.getOrderApproveStatus()))
            orderApproveStatus = "审核处理中";


        // The header carries the "关联用户" action, in white on a green rounded background, only when
        // the order has no register id and the current user's positionId is 1. In every other case
        // it is a plain header.
        if (TextUtil.isStringNotNull(orderDetailBean.getRegisterId()) || BaseApp.getApp().getUserInfoBean().getPositionId() != 1)
            list.add(new OrderDtailAdapter.Data("持有人", orderApproveStatus, holders));
        else {
            list.add(new OrderDtailAdapter.Data("持有人", "关联用户", R.color.c_white, R.drawable.shape_green_bg_radius3, orderApproveStatus, holders));
        }


        List<OrderDtailAdapter.DataChildWrap> products = new ArrayList<>();
        products.add(new OrderDtailAdapter.DataChildWrap("产品渠道", orderDetailBean.getChannelName()));
        products.add(new OrderDtailAdapter.DataChildWrap("产品名称", orderDetailBean.getProductName()));

        /*  产品类型 1 2 3 ...*/
        String productType = "其他";
        // getProductType returns a string; if it is null the switch throws, the catch logs it, and
        // the type stays "其他", the same as for any unlisted code.
        try {
            switch (orderDetailBean.getProductType()) {
                case "1":
                    productType = "重疾险";
                    break;
                case "2":
                    productType = "医疗险";
                    break;
                case "3":
                    productType = "意外险";
                    break;
                case "4":
                    productType = "寿险";
                    break;
                case "5":
                    productType = "年金险";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        products.add(new OrderDtailAdapter.DataChildWrap("产品类型", productType));
        products.add(new OrderDtailAdapter.DataChildWrap("保险公司", orderDetailBean.getPolicyCompanyName()));
        list.add(new OrderDtailAdapter.Data("产品信息", products));


        List<OrderDtailAdapter.DataChildWrap> sales = new ArrayList<>();
        sales.add(new OrderDtailAdapter.DataChildWrap("订单编号", orderDetailBean.getOrderNo()));
        sales.add(new OrderDtailAdapter.DataChildWrap("创建时间", TextUtil.timeStrRemoveT(orderDetailBean.getOrderCreateTime())));
        sales.add(new OrderDtailAdapter.DataChildWrap("归属机构", orderDetailBean.getOrganName()));
        sales.add(new OrderDtailAdapter.DataChildWrap("出单人", orderDetailBean.getCounselorName()));
        sales.add(new OrderDtailAdapter.DataChildWrap("出单类型", orderDetailBean.getOrderType()));
        sales.add(new OrderDtailAdapter.DataChildWrap("支付金额", orderDetailBean.getPrice() + "元"));
        // Strips a trailing ".0" from the text form, e.g. "1200.0" becomes "1200" and then
        // "1200元", while "99.5" stays "99.5元".
        String effectivePrice = String.valueOf(orderDetailBean.getEffectivePrice());
        if (effectivePrice.endsWith(".0")) {
            StringBuffer temp = new StringBuffer(effectivePrice);
            int length = temp.length();
            effectivePrice = temp.subSequence(0, length - 2).toString();
        }
        effectivePrice += "元";
        sales.add(new OrderDtailAdapter.DataChildWrap("有效保费", effectivePrice, R.color.c_green));
        // A null pay time is replaced with an empty string before timeStrRemoveT receives it.
        sales.add(new OrderDtailAdapter.DataChildWrap("支付时间", TextUtil.timeStrRemoveT(orderDetailBean.getPayTime() == null ? "" : orderDetailBean.getPayTime())));
        sales.add(new OrderDtailAdapter.DataChildWrap("投保人", orderDetailBean.getApplicant()));
        // Statuses 1 to 5 map to labels; any other value keeps the default "待支付".
        String sellStatus = "待支付";
        switch (orderDetailBean.getOrderStatus()) {
            case 1:
                sellStatus = "待支付";
                break;
            case 2:
                sellStatus = "已完成";
                break;
            case 3:
                sellStatus = "已退款";
                break;
            case 4:
                sellStatus = "已犹退";
                break;
            case 5:
                sellStatus = "已关闭";
                break;
        }
        // The sales header shows the status label in red.
        list.add(new OrderDtailAdapter.Data("销售信息", sellStatus, R.color.c_red, sales));
        //保单信息
        if (orderDetailBean.getPolicyInfoList() != null && orderDetailBean.getPolicyInfoList().size() > 0) {
            // Only an empty policy header is added here; the per-policy rows come from
            // getProducInfoList, which is passed to the adapter separately.
            ArrayList<OrderDtailAdapter.DataChildWrap> data = new ArrayList<>();
            list.add(new OrderDtailAdapter.Data("保单信息", data));
        }
        return list;
    }

    @Override
    public void getOrderInfoSuccess(OrderBean orderDetailBean) {
        // Must come before getList, which reads this field.
        this.orderDetailBean = orderDetailBean;
        // A new adapter and layout manager are created on every load, including the reload after
        // an approval request.
        OrderDtailAdapter adapter = new OrderDtailAdapter(getList(), getProducInfoList(orderDetailBean.getPolicyInfoList()));  //创建适配器对象
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The holder header's action opens the customer picker anchored on the RecyclerView; its
        // pages then load through optionClickListener.
        adapter.setOnStatusClick(new OrderDtailAdapter.OnStatusClick() {
            @Override
            public void associatedUsers() {
                alertUserList.show(recyclerView);
            }

        });
    }

    @Override
    public void getCustomerInfoListSuccess(UserListDataBean list) {
        // Passes the page's list to the picker together with a true flag.
        if (null != alertUserList)
            alertUserList.setDataList(list.getList(), true);
    }

    @Override
    public void createOrderApproveSuccess(Object o) {
        showToast("关联成功，请等待审核");//刷新状态
        // Reloads the order so that the header shows the new approval status and the associate
        // action is recomputed.
        mPresenter.getOrderInfo(orderId);
    }

    @Override
    public void onFailure(String msg) {
        // Every failure from the three requests ends here as a toast with the message only.
        showToast(msg);
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return "订单详情";
    }
}
