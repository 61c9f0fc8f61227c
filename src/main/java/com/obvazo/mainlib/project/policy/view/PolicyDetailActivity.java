/*
 * Shows one policy's fields as label and value rows in a RecyclerView. initView builds the list,
 * the adapter and, for users whose positionId is 1, an edit icon in the title bar. initData then
 * asks the presenter for the policy with the injected policyId. getPolicyDetailSuccess stores the
 * returned bean, appends its rows to the shared mList and attaches a new adapter. Failures only
 * show a toast.
 */
package com.obvazo.mainlib.project.policy.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PolicyBean;
import com.obvazo.mainlib.project.policy.adapter.PolicyDtailAdapter;
import com.obvazo.mainlib.project.policy.contract.PolicyDetailContract;
import com.obvazo.mainlib.project.policy.presenter.PolicyDetailPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/work/policy_detail")
public class PolicyDetailActivity extends BaseActivity<PolicyDetailPresenter> implements PolicyDetailContract.View  {


    /**
     * 保单ID
     */
    @Autowired
    String policyId;

    /**
     * Set only in getPolicyDetailSuccess; while it is null, initList adds no rows and the edit
     * icon does nothing.
     */
    PolicyBean policyBean;

    /**
     * Shared by both adapters built in this class; initList only ever appends to it.
     */
    private List<PolicyDtailAdapter.Data> mList;

    private RecyclerView recyclerView;

    private PolicyDtailAdapter policyDtailAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_detail;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView)findViewById(R.id.recycle_view);
        mTitlebar.setRight(R.mipmap.policy_editer);
        mList = new ArrayList<>();
        // Unless getPolicyDetailSuccess has already run, policyBean is null here, initList returns
        // at once and the list starts empty.
        initList();
        policyDtailAdapter = new PolicyDtailAdapter(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(policyDtailAdapter);
        if (  BaseApp.getApp().getUserInfoBean().getPositionId() == 1) {
            mTitlebar.setRightIcon(getResources().getDrawable(R.mipmap.policy_editer));
            mTitlebar.setRightIconClickable(true);
            mTitlebar.setRightIconVisibility(true);
            // Does nothing until getPolicyDetailSuccess has set policyBean; then passes it and
            // closes this screen.
            mTitlebar.setRightIconClicklistener(view -> {
                if (policyBean == null) return;
                ARouter.getInstance()
                        .build("/main/mine/add_policy")
                        .withSerializable("data",policyBean)
                        .navigation();
                finish();
            });
        }

    }

    @Override
    protected void initData() {
        // policyId is passed as is, so it is null when the launching intent had no such extra.
        mPresenter.getPolicyDetail(policyId);
    }


    /**
     * mList is never cleared, so each call with a non-null policyBean appends another full set of
     * rows after any already there.
     */
    private void initList() {
        if (policyBean == null)  return;
        mList.add(new PolicyDtailAdapter.Data("被保险人", policyBean.getMemberRoleName()));
        String customerMemberName = policyBean.getCustomerMemberName();
        mList.add(new PolicyDtailAdapter.Data("姓名", customerMemberName));
        mList.add(new PolicyDtailAdapter.Data("出生日期", policyBean.getBirthday()));
        mList.add(new PolicyDtailAdapter.Data("保险类型", policyBean.getProductTypeName()));
        // The amount string gets the 万 suffix, so an amountString of "50" shows as "50万".
        mList.add(new PolicyDtailAdapter.Data("保障金额", policyBean.getAmountString() + "万"));

        // Payment code 1 gives a period in years, 2 a period in months, 3 a single payment with no
        // period, and any other code "其他". For example, payment 1 with paymentPeriod 20 gives
        // paymentType "20年" and paymentTime "年缴". For codes 3 and other, paymentType stays "".
        String paymentType = "";
        String paymentTime = "";
        if (policyBean.getPayment() == 1) {// 年交
            paymentType =  policyBean.getPaymentPeriod() + "年";
            paymentTime = "年缴";
        } else if (policyBean.getPayment() == 2 ) { // 月缴
            paymentType =  policyBean.getPaymentPeriod() + "月";
            paymentTime = "月缴";
        } else if (policyBean.getPayment() == 3 ) { // 趸缴
            paymentTime = "趸缴";
        } else {
            paymentTime = "其他";
        }
        // Maps the unit code to text: unit "a" with period 60 gives "至60岁", "z" gives "终身"
        // whatever the period, and an unknown code gives "暂无". A null unit throws
        // NullPointerException at the first equals.
        String ensurePeriod =
                policyBean.getEnsureUnit().equals("y")? policyBean.getEnsurePeriod()+ "年":   //y：年 m：月 d：天 a:岁 z:终身
                        policyBean.getEnsureUnit().equals("m")? policyBean.getEnsurePeriod()+ "月":
                            policyBean.getEnsureUnit().equals("d")? policyBean.getEnsurePeriod() + "天":
                                policyBean.getEnsureUnit().equals("a")? "至" + policyBean.getEnsurePeriod() + "岁":
                                    policyBean.getEnsureUnit().equals("z")? "终身": "暂无";
        mList.add(new PolicyDtailAdapter.Data("保障期限", ensurePeriod));
        mList.add(new PolicyDtailAdapter.Data("缴费方式", paymentTime));
        // The period row is left out only for code 3; other unknown codes still get it, with an
        // empty value.
        if (policyBean.getPayment() != 3) {
                mList.add(new PolicyDtailAdapter.Data("缴费期限", paymentType));
        }
        mList.add(new PolicyDtailAdapter.Data("保费金额", policyBean.getPremiumString() + "元"));
        mList.add(new PolicyDtailAdapter.Data("产品名称", policyBean.getProductName()));
        mList.add(new PolicyDtailAdapter.Data("保险单号", policyBean.getPolicyNo()));
        mList.add(new PolicyDtailAdapter.Data("保险公司", policyBean.getCompanyName()));
        mList.add(new PolicyDtailAdapter.Data("生效日期", policyBean.getEffectiveDate(),true));
        // Only a remind value of 1 shows "开启"; any other value shows "关闭".
        mList.add(new PolicyDtailAdapter.Data("续费提醒", policyBean.getRemind() == 1? "开启" : "关闭",""));
    }

    @Override
    public void getPolicyDetailSuccess(PolicyBean policy) {
        policyBean = policy;
        initList();
        // A new adapter and layout manager are attached over the same mList, which now holds the
        // rows that initList just appended.
        policyDtailAdapter = new PolicyDtailAdapter(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(policyDtailAdapter);
    }

    @Override
    public void onFailure(String msg) {
        // The list stays as it was; only the message is shown.
        showToast(msg);
    }


    @Override
    public String getTitleLabel() {
        return "保单详情";
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    protected PolicyDetailPresenter getPresenter() {
        return new PolicyDetailPresenter(this);
    }

    @Override
    protected void initListener() {

    }



}
