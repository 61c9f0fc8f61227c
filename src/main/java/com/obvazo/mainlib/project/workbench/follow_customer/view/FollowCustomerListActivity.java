/*
 * Shows the follow-up records for one customer and lets the user add a new record inline; the
 * customer's id, code and name arrive as intent extras. initData draws the header and asks the
 * presenter for the records, pull-to-refresh asks again, and each reply replaces the list through
 * setLayout. Adding a record parses userId into an int and sends a CreateCustomerRecordForm. On
 * success, a locally built entry is inserted at the top instead of reloading the list.
 */
package com.obvazo.mainlib.project.workbench.follow_customer.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.TimeUtils;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.FollowDataBean;
import com.obvazo.mainlib.form.CreateCustomerRecordForm;
import com.obvazo.mainlib.project.workbench.follow_customer.contract.FollowCustomerListContract;
import com.obvazo.mainlib.project.workbench.follow_customer.presenter.FollowCustomerListPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/work/follow_customer_list")
public class FollowCustomerListActivity extends BaseActivity<FollowCustomerListPresenter> implements FollowCustomerListContract.View {


    // Filled from the intent extras by FollowCustomerListActivity$$ARouter$$Autowired
    String userId;
    String userCode;
    String userName;

    private ShapeableImageView img_head;
    private TextView txt_user_name;
    private TextView txt_open;
    private TextView txt_cancle;
    private TextView txt_add;
    private RelativeLayout re_add;
    private EditText ed_content;
    private RecyclerView recycle;
    private FollowListAdapter adapter;
    /**
     * Backing list shared with the adapter. setLayout and createCustomerRecordSuccess change it in
     * place, so the adapter keeps seeing the same instance.
     */
    private List<FollowDataBean> dataList;

    private SmartRefreshLayout refreshLayout;
    private int pageNum = 1;
    private int pageSize = 20;

    @Override
    protected FollowCustomerListPresenter getPresenter() {
        return new FollowCustomerListPresenter(this);
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_follow_customer_list_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        img_head = findViewById(R.id.img_head);
        txt_user_name = findViewById(R.id.txt_user_name);
        txt_open = findViewById(R.id.txt_open);
        txt_cancle = findViewById(R.id.txt_cancle);
        txt_add = findViewById(R.id.txt_add);
        re_add = findViewById(R.id.re_add);
        ed_content = findViewById(R.id.ed_content);
        recycle = findViewById(R.id.recycle);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Each request fetches the records for a customer with no page argument, so only
        // pull-to-refresh is enabled and load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // The header is drawn only when a userId was passed, but the records are requested either
        // way.
        if(TextUtil.isStringNotNull(userId)) {
            GlideUtils.showImgAvatar(this, AliUrlConfig.getUserAvatar(userCode), userCode, img_head);
            txt_user_name.setText(userName);
        }

        dataList = new ArrayList<>();
        recycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FollowListAdapter(dataList);
        recycle.setAdapter(adapter);

        // Starts the first load. The result arrives in getCustomerRecordListSuccess, or in
        // onFailure if the request fails.
        mPresenter.getCustomerRecordList(userId);
    }

    @Override
    protected void initListener() {
        txt_open.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The open button and the add panel swap visibility. Cancel swaps them back and
                // discards the typed text.
                txt_open.setVisibility(View.GONE);
                re_add.setVisibility(View.VISIBLE);
            }
        });
        txt_cancle.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                re_add.setVisibility(View.GONE);
                txt_open.setVisibility(View.VISIBLE);
                ed_content.setText("");
            }
        });
        txt_add.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if(ed_content.getText().toString().trim().length()>0) {
                    CreateCustomerRecordForm recordForm = new CreateCustomerRecordForm();
                    recordForm.setContent(ed_content.getText().toString().trim());
                    // userId is a string extra, so it is parsed here. A null or non-numeric value
                    // such as "12a" throws NumberFormatException, which shows an error toast and
                    // sends nothing.
                    int customerId;
                    try {
                        customerId = Integer.parseInt(userId);
                    } catch (NumberFormatException e) {
                        showToast("客户信息有误");
                        return;
                    }
                    recordForm.setCustomerId(customerId);
                    mPresenter.createCustomerRecord(recordForm);
                }else {
                    showToast("请输入跟进信息");
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the whole list for the same customer. setLayout or onFailure
                // then stops the spinner.
                mPresenter.getCustomerRecordList(userId);
            }
        });
    }


    /**
     * Replaces the contents of dataList with list. An empty result installs an empty-state view
     * with a no-records message; otherwise the adapter is told the whole data set changed. In both
     * cases the refresh spinner is stopped.
     */
    public void setLayout(List<FollowDataBean> list) {
        if (dataList.size() > 0) {
            dataList.clear();
        }
        dataList.addAll(list);

        if (dataList.size() == 0) {
            View view = View.inflate(this, R.layout.no_date_text_layout, null);
            TextView txt = view.findViewById(R.id.txt_content);
            txt.setText("暂无跟进");
            adapter.setEmptyView(view);
        } else {
            adapter.notifyDataSetChanged();
        }
        refreshLayout.finishRefresh();
    }


    @Override
    public void getCustomerRecordListSuccess(List<FollowDataBean> list) {
        setLayout(list);
    }

    @Override
    public void createCustomerRecordSuccess(Object data) {
        showToast("跟进信息已添加");
        // Builds the new row from the input, which is still filled, and from the logged-in user's
        // profile. The text must be read here, before the input is cleared below.
        FollowDataBean bean = new FollowDataBean();
        bean.setContent(ed_content.getText().toString().trim());
        bean.setNickname(BaseApp.getApp().getUserInfoBean().getNickname());
        bean.setPositionId(BaseApp.getApp().getUserInfoBean().getPositionId());
        bean.setCreateTime(TimeUtils.getTime(System.currentTimeMillis()));
        // Inserted at index 0 with a one-item range notice, so the newest record appears first
        // without rebinding the other rows.
        dataList.add(0,bean);
        adapter.notifyItemRangeInserted(0,1);
        re_add.setVisibility(View.GONE);
        txt_open.setVisibility(View.VISIBLE);
        ed_content.setText("");
    }

    @Override
    public void onFailure(String errMsg) {
        showToast(errMsg);
        // Also stops the refresh spinner, so a failed reload does not leave it running.
        refreshLayout.finishRefresh();
    }

    @Override
    public String getTitleLabel() {
        return "客户跟进";
    }
}
