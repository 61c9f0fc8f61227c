/*
 * Shows a list of ServerPersonBean rows for the user whose id arrives in userId, opened through
 * the route path declared below. initView creates an empty list and hands that same list to the
 * adapter. initData then asks a presenter for the user's server info. The success callback appends
 * to that list and refreshes the adapter, and a failure shows its message as a toast.
 */
package com.obvazo.mainlib.project.server.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.baselib.weight.TitleBar;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.ServerPersonBean;
import com.obvazo.mainlib.project.server.adapter.PersonListAdapter;
import com.obvazo.mainlib.project.server.contract.ServerInfoContract;
import com.obvazo.mainlib.project.server.presenter.ServerInfoPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/user/server_person_list")
public class ServerPersonListActivity extends BaseActivity<ServerInfoPresenter> implements ServerInfoContract.View {

    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so rows appear only when this list is changed and
     * the adapter is then notified.
     */
    private List<ServerPersonBean> list;
    private PersonListAdapter personAdapter;
    /**
     * Package-private so the injector can write it; it is null when the launching Intent carries
     * no "userId" extra.
     */
    String userId;

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_server_person_list;
    }

    @Override
    public String getTitleLabel() {
        return "服务人员";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recycle_view);
        list = new ArrayList<>();
        personAdapter = new PersonListAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(personAdapter);
        TitleBar titleBar = (TitleBar) findViewById(R.id.common_base_title_bar);
        titleBar.showUnderline(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected ServerInfoPresenter getPresenter() {
        return new ServerInfoPresenter(this);
    }

    @Override
    protected void initData() {
        // getPresenter builds a new ServerInfoPresenter bound to this activity each time it is
        // called, and this request runs on that new instance.
        getPresenter().getServerInfo(userId);
    }


    @Override
    public void getServerInfoSuccess(List<ServerPersonBean> beanList) {
        // Adds to any rows already present rather than replacing them.
        list.addAll(beanList);
        personAdapter.notifyDataSetChanged();
    }

    @Override
    public void getServerInfoFail(String msg) {
        ToastUtil.getIntent().showTextToast(msg);
    }


}
