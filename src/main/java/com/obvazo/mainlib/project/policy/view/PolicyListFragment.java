/*
 * Shows a paged, searchable list of policies of one type for one customer. buildInstance stores a
 * mode and a customer id in the arguments, and initView reads them back. initData maps the mode to
 * a policy type, and fillPolicyList attaches the adapter and sends the first request. Paging uses
 * policyId as a cursor: 0 asks from the start, and each non-empty page stores its last item's id
 * for the next load. Refresh and search reset the cursor. Edited policies sent over EventBus
 * replace the matching loaded items.
 */
package com.obvazo.mainlib.project.policy.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PolicyBean;
import com.obvazo.mainlib.project.policy.adapter.PolicyListAdapter;
import com.obvazo.mainlib.project.policy.contract.PolicyByTypeContract;
import com.obvazo.mainlib.project.policy.presenter.PolicyByTypePersenter;
import com.obvazo.mainlib.project.search.SearchFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PolicyListFragment extends SearchFragment<PolicyByTypePersenter, PolicyBean> implements PolicyByTypeContract.View {

    /**
     * Stays -1 when the mode is not 4 to 8; then no adapter is built and no request is sent.
     */
    private int policeType = -1;
    private static final String MODE_KEY = "mode_key";
    private static final String CUSTOMER_ID_KEY = "customerId_key";
    /**
     * Cursor sent with each request: 0 for the first page, otherwise the id of the last policy
     * loaded.
     */
    private int policyId = 0;
    /**
     * Keyword sent with each request; it is null until search is called and again after
     * searchKeyClean.
     */
    private String policeName ;
    private String customerId;

    private int mode;

    public static PolicyListFragment buildInstance(int mode,String customerId) {
        Bundle bundle = new Bundle();
        bundle.putInt(MODE_KEY,mode);
        bundle.putString(CUSTOMER_ID_KEY,customerId);
        PolicyListFragment policyListFragment = new PolicyListFragment();
        policyListFragment.setArguments(bundle);
        return policyListFragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.recycle_view_layout;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        // getArguments() is null if the fragment was not created through buildInstance, and this
        // line would then throw.
        customerId = getArguments().getString(CUSTOMER_ID_KEY);
        mode = getArguments().getInt(MODE_KEY);
        super.initView(savedInstanceState, rootView);
    }

    @Override
    protected void initData() {
        // Modes 4 to 8 map to policy types 2, 1, 3, 4 and 5; for example, mode 5 loads type 1.
        switch (mode) {
            case 4 :
                fillPolicyList(2);
                break;
            case 5 :
                fillPolicyList(1);
                break;
            case 6 :
                fillPolicyList(3);
                break;
            case 7 :
                fillPolicyList(4);
                break;
            case 8 :
                fillPolicyList(5);
                break;
        }
    }

    @Override
    protected PolicyByTypePersenter getPresenter() {
        return new PolicyByTypePersenter(this);
    }

    @Override
    protected void initListener() {
        // Refresh resets the cursor to 0 so the request starts over.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh();
            policyId = 0;
            getData();
        });

        // Load-more keeps the cursor, so the next page follows the last policy already shown.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMore();
            getData();
        });

    }

    /**
     * Runs on the main thread. It replaces only the first loaded item with the same policyId and
     * redraws, and it ignores policies that are not in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void policyChange(PolicyBean policyBean) {
        List<PolicyBean> dataList = getDataList();
        if (dataList != null ) {
            for (int i = 0; i < dataList.size(); i++) {
                if (policyBean.getPolicyId() == dataList.get(i).getPolicyId()) {
                    dataList.set(i,policyBean);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private void fillPolicyList(int i) {
        policeType = i;
        adapter = new PolicyListAdapter(mList,policeType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.no_date_layout);
        // The id is turned into a string because the detail screen reads the "policyId" extra as a
        // string.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance()
                    .build("/work/policy_detail")
                    .withString("policyId",""+mList.get(position).getPolicyId())
                    .navigation();
        });
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Goes through getPresenter, whose body builds a new PolicyByTypePersenter on every call.
        getPresenter().getPolicyByType(policeType,policyId,policeName,customerId);
    }

    @Override
    public void getPolicyByTypeSuccess(List<PolicyBean> policyList) {
        getDataSuccess(policyList);
        // An empty page turns off further loading. The cursor moves only on a non-empty page, so
        // ids 31, 27, 20 leave policyId at 20.
        refreshLayout.setNoMoreData(policyList.size() == 0);
        if (policyList.size() > 0 ) {
            policyId = policyList.get(policyList.size() - 1).getPolicyId();
        }
    }

    @Override
    public void search(String keyWord) {
        super.search(keyWord);
        policeName = keyWord;
        // A new keyword restarts paging from the first page.
        policyId = 0;
        getData();
    }

    @Override
    public void searchKeyClean() {
        super.searchKeyClean();
        // The cleared keyword takes effect on the next refresh or load; the cursor is not reset
        // and no request is sent here.
        policeName = null;
    }

    @Override
    public void getPolicyByTypeListFail(String msg) {
        getDataFail();
        ToastUtil.getIntent().showTextToast(msg);
    }



}
