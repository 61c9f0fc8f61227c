/*
 * Shows one user's plans in a paged list with search and pull-to-refresh. initView reads the user
 * id from the arguments, and initData attaches the adapter and sends the first request. Refresh,
 * load-more and search each change the shared paging or search state and then call getData. The
 * presenter answers through getPlanInfoSuccess or getPlanInfoFail. A PlanBean posted on the
 * EventBus starts a fresh refresh.
 */
package com.obvazo.mainlib.project.plan.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obvazo.baselib.util.H5UrlConfig;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PlanBean;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.project.plan.adapter.CustomerPlanAdapter;
import com.obvazo.mainlib.project.plan.constract.PlanConstract;
import com.obvazo.mainlib.project.plan.presenter.PlanPresenter;
import com.obvazo.mainlib.project.search.SearchFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanListFragment extends SearchFragment<PlanPresenter, PlanBean> implements PlanConstract.View {

    private RecyclerView recyclerView;
    private String userId;
    private String searchKey;

    /**
     * For the system, which recreates the fragment with this constructor and hands back its
     * arguments.
     */
    public PlanListFragment() {
    }

    /**
     * Puts the id into the arguments as well as the field, so that after the system rebuilds the
     * fragment through the no-argument constructor, initView can still read it back.
     */
    public PlanListFragment(String userId) {
        this.userId = userId;
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        setArguments(bundle);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.recycle_view_layout;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected PlanPresenter getPresenter() {
        return new PlanPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        // Requires arguments to have been set, as the one-argument constructor does. The field is
        // overwritten from them on every view creation.
        userId = getArguments().getString("userId");
        recyclerView = parent.findViewById(R.id.recycle_view);
        refreshLayout = parent.findViewById(R.id.refresh_layout);
        // Load-more stays off while the rows do not fill the screen, so a short first page does
        // not trigger a second request on its own.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    protected void initData() {
        adapter = new CustomerPlanAdapter(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.no_date_layout);
        getData();
    }

    /**
     * Every request sends the current pageNum and pageSize from the base class together with
     * searchKey. Callers must update those values before they call this.
     */
    private void getData(){
        getPresenter().getPlanInfo(userId, pageNum, pageSize, searchKey);
    }

    @Override
    protected void initListener() {
        // refresh() and loadMore() run before getData so the request goes out with the page number
        // they have just reset or advanced.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh();
            getData();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMore();
            getData();
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Position indexes mList, which is the same list that backs the adapter. The
                // tapped plan's id builds the web URL and is also passed along as its own extra.
                ARouter.getInstance()
                        .build("/main/home/web_view")
                        .withString("url", H5UrlConfig.getAppointmentPath(mList.get(position).getPlanId()))
                        .withInt("planId", mList.get(position).getPlanId())
                        .navigation();
            }
        });
    }

    /**
     * The event's content is ignored: any PlanBean posted on the bus triggers a full auto-refresh
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(PlanBean planBean) {
        refreshLayout.autoRefresh();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void searchKeyClean() {
        super.searchKeyClean();
        this.searchKey = null;
    }

    /**
     * Restarts at page 1 and keeps the keyword, so later refreshes and page loads stay filtered
     * until searchKeyClean sets it back to null.
     */
    @Override
    public void search(String keyWord) {
        super.search(keyWord);
        pageNum = 1;
        this.searchKey = keyWord;
        getData();
    }

    @Override
    public void getPlanInfoSuccess(WarpClass<PlanBean> planWarpClass) {
        getDataSuccess(planWarpClass.getList());
        // Load-more is switched on only while the server reports another page, so the last page
        // ends further paging.
        refreshLayout.setEnableLoadMore(planWarpClass.isHasNextPage());
    }

    @Override
    public void getPlanInfoFail(String msg) {
        getDataFail();
        ToastUtil.getIntent().showTextToast(msg);
    }
}
