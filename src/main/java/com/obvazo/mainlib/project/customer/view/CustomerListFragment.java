/*
 * Shows one paged, searchable customer list whose kind is fixed by a mode argument. initView
 * restores the mode and views, and initData maps the mode to a request flag and builds the
 * adapter. Every fetch sends that flag with the current pageNum, pageSize and search name through
 * CustomerPresenter. Results return through the CustomerContract.View callbacks, which feed the
 * inherited list handling and the no-more-data switch. An EventBus event updates a shown nickname
 * in place.
 */
package com.obvazo.mainlib.project.customer.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.bean.UpdateRemarkBean;
import com.obvazo.mainlib.project.customer.adapter.MyCustomerAdapter;
import com.obvazo.mainlib.project.customer.contract.CustomerContract;
import com.obvazo.mainlib.project.customer.presenter.CustomerPresenter;
import com.obvazo.mainlib.project.search.SearchFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerListFragment extends SearchFragment<CustomerPresenter, CustomerBean> implements CustomerContract.View {

    private int mode;
    private RecyclerView recyclerView;
    private int flag;
    private String nickName;


    /**
     * For the system, which recreates the fragment with this constructor and hands back its
     * arguments.
     */
    public CustomerListFragment() {
    }

    /**
     * Mode is also written into the arguments Bundle so that it survives the system recreating the
     * fragment with the empty constructor.
     */
    public CustomerListFragment(int mode) {
        this.mode = mode;
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        setArguments(bundle);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.recycle_view_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        // Mode is read from the arguments rather than the field, because the field is unset after
        // recreation.
        mode = getArguments().getInt("mode");
        recyclerView = rootView.findViewById(R.id.recycle_view);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }


    @Override
    protected CustomerPresenter getPresenter() {
        return new CustomerPresenter(this);
    }

    @Override
    protected void initData() {
        // Constants 0 to 3 become flags 1 to 4; for example, MODE_CLAIMS (3) sends flag 4 and gets
        // the claim labels in the adapter. Any other mode builds no adapter and loads nothing.
        switch (mode) {
            case CustomerFragmentConstants.MODE_CONSULT:
                customerFragment(1);
                break;
            case CustomerFragmentConstants.MODE_APPOINTMENT:
                customerFragment(2);
                break;
            case CustomerFragmentConstants.MODE_INSURE:
                customerFragment(3);
                break;
            case CustomerFragmentConstants.MODE_CLAIMS:
                customerFragment(4);
                break;
        }
    }

    private void customerFragment(int flag) {
        this.flag = flag;
        mList = new ArrayList<>();
        adapter = new MyCustomerAdapter(mList,flag);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.no_date_layout);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes mList, which is the same list the adapter was built on, so
                // the two stay in step.
                CustomerBean customerBean = mList.get(position);
                ARouter.getInstance().build("/main/user/customer_user_info")
                        .withString("userId",String.valueOf(customerBean.getUserId()))
                        .withString("userCode",customerBean.getUserCode())
                        .navigation();
            }
        });
        getData();
    }

    private void getData() {
        // Each call builds a new CustomerPresenter through getPresenter, bound to this fragment.
        // It sends the current search name, which is null when no search is active.
        getPresenter().getCustomerList(flag, pageNum, pageSize, nickName);
    }

    @Override
    protected void initListener() {
        // The base-class refresh() and loadMore() run before getData, so any page state they
        // change is what the request uses.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh();
            getData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMore();
            getData();
        });
    }

    @Override
    public void searchKeyClean() {
        super.searchKeyClean();
        // Clearing the name does not refetch; the next refresh or load sends no name filter.
        nickName = null;
    }

    @Override
    public void search(String key) {
        super.search(key);
        nickName = key;
        pageNum = 1;
        getData();
    }

    @Override
    public void getCustomerListSuccess(List<CustomerBean> list) {
        getDataSuccess(list);
        // A short page ends paging: with pageSize 10 and 7 rows returned, 7 < 10, so load-more is
        // switched off.
        refreshLayout.setNoMoreData(list.size() < pageSize);
    }

    @Override
    public void getCustomerListFail(String message) {
        getDataFail();
        ToastUtil.getIntent().showTextToast(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editRemarkSuccess(UpdateRemarkBean updateRemarkBean) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUserId() == updateRemarkBean.getUserId()) {
                mList.get(i).setNickname(updateRemarkBean.getRemarkName());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this fragment into EventBus, which editRemarkSuccess relies on.
        return true;
    }

    @Override
    protected void lazyLoad() {

    }

}
