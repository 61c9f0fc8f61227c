/*
 * Lists plan templates and opens the routed editor to create a new template or edit an existing
 * one. The presenter's getPlanByUserId(1) runs on first load, on pull-to-refresh and whenever a
 * PlanBean event arrives on the EventBus. Results come back through getPlanByUserIdSuccess, which
 * replaces the whole list, and errors come through onFailure. Load-more is never used: its
 * listener is empty and load-more is switched off after each success.
 */
package com.obvazo.mainlib.project.plan_template.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PlanBean;
import com.obvazo.mainlib.databinding.ActivityPlantCustomListBinding;
import com.obvazo.mainlib.project.plan_template.adapter.PlanTemplateAdapter;
import com.obvazo.mainlib.project.plan_template.constract.PlanTemplateListConstruct;
import com.obvazo.mainlib.project.plan_template.presenter.PlanTemplatePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/work/plant_list")
public class PlanTemplateListActivity extends BaseActivity<PlanTemplatePresenter> implements PlanTemplateListConstruct.View {

    private ActivityPlantCustomListBinding mBinding;

    private PlanTemplateAdapter adapter;

    /**
     * Given to the adapter in initData and only cleared and refilled afterwards, so row positions
     * match adapter positions.
     */
    private List<PlanBean> list = new ArrayList<>();

    /**
     * Must stay true for the refresh subscriber below to receive events.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        // Returns 0 because getRootView sets the content view through data binding.
        return 0;
    }

    @Override
    public String getTitleLabel() {
        return getResources().getString(R.string.project_template);
    }

    @Override
    protected View getRootView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_plant_custom_list);
        return mBinding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitlebar.setRightText("新建");
        // Load-more is off when the rows don't fill the screen.
        mBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    protected void initData() {
        adapter = new PlanTemplateAdapter(list);
        mBinding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recycleView.setAdapter(adapter);
        // The empty layout's text is replaced only if that layout has a txt_content view.
        adapter.setEmptyView(R.layout.no_date_layout);
        TextView view = adapter.getEmptyLayout().findViewById(R.id.txt_content);
        if(view != null){
            view.setText("暂无模板");
        }
        mPresenter.getPlanByUserId(1);
    }

    @Override
    protected PlanTemplatePresenter getPresenter() {
        return new PlanTemplatePresenter(this);
    }

    @Override
    protected void initListener() {
        // A new template opens the editor route with no extras.
        mTitlebar.setRightTextClicklistener(v -> ARouter.getInstance().build("/work/plant_editor").navigation());

        mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout ->  {

        });

        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.getPlanByUserId(1);
        });

        adapter.addChildClickViewIds(R.id.edit);
        // Only the edit child view reacts. The template's planId and isEditTemplate=true are
        // passed so the editor opens that template.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId() == R.id.edit){
                ARouter.getInstance().build("/work/plant_editor").withInt("plantId", list.get(position).getPlanId()).withBoolean("isEditTemplate",true).navigation();
            }
        });
    }

    /**
     * Runs on the main thread. The event's PlanBean is ignored; any post simply reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(PlanBean planBean){
        mPresenter.getPlanByUserId(1);
    }

    @Override
    public void getPlanByUserIdSuccess(List<PlanBean> data) {
        //模板加载只会做刷新所以可以直接清空原来的
        this.list.clear();
        this.list.addAll(data);
        adapter.notifyDataSetChanged();
        // Only the spinner that is running is finished, since this path serves both first load and
        // refresh.
        if(mBinding.refreshLayout.isRefreshing()){
            mBinding.refreshLayout.finishRefresh();
        }
        if(mBinding.refreshLayout.isLoading()){
            mBinding.refreshLayout.finishLoadMore();
        }

        // Turned off on every success because the list is always loaded in one request.
        mBinding.refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onFailure(String errorMsg) {
        if(TextUtil.isStringNotNull(errorMsg)) {
            ToastUtil.getIntent().showTextToast(errorMsg);
        }
        // Only the refresh spinner is stopped on failure, and the toast is skipped for a null or
        // empty message.
        mBinding.refreshLayout.finishRefresh();
    }

}
