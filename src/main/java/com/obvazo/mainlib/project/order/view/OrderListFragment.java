/*
 * Shows a paged, searchable list of orders, filtered by an order status that depends on the mode
 * given at construction. Mode and user id travel in the fragment arguments and are restored in
 * initView. initData then maps the mode to a status, builds the adapter and sends the first
 * request. Refresh, load more and search only change shared paging or keyword state before calling
 * getData, and results return through the OrderContract view callbacks.
 */
package com.obvazo.mainlib.project.order.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.OrderBean;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.project.order.adapter.OrderListAdapter;
import com.obvazo.mainlib.project.order.contract.OrderContract;
import com.obvazo.mainlib.project.order.presenter.OrderPresenter;
import com.obvazo.mainlib.project.search.SearchFragment;

public class OrderListFragment extends SearchFragment<OrderPresenter, OrderBean> implements OrderContract.View {
    /**
     * Status sent with every request; fillOrderList sets it, and it stays zero until then.
     */
    private int orderStatus;

    private int mode;
    /**
     * Keyword sent as the name filter; null means no filter.
     */
    private String nickName;

    private String userId;

    /**
     * For the system, which recreates the fragment with this constructor and hands back its
     * arguments.
     */
    public OrderListFragment() {
    }

    /**
     * Puts mode and userId in the arguments as well, so a fragment recreated through the empty
     * constructor can read them back.
     */
    public OrderListFragment(int mode, String userId) {
        this.mode = mode;
        this.userId = userId;
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putString("userId", userId);
        setArguments(bundle);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.recycle_view_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        // Read before the base setup, since after recreation the fields are still at their
        // defaults; arguments must have been set.
        mode = getArguments().getInt("mode");
        userId = getArguments().getString("userId");
        super.initView(savedInstanceState,view);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected OrderPresenter getPresenter() {
        return new OrderPresenter(this);
    }

    @Override
    protected void initData() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.drawable_shape_divider));
        recyclerView.addItemDecoration(itemDecoration);


        // Mode 9 loads status 1, 10 loads 2, 11 loads 6 and 12 loads 5; any other mode sets no
        // adapter and sends no request.
        switch (mode){

            case 9:
                fillOrderList(1);
                break;

            case 10:
                fillOrderList(2);
                break;

            case 11:
                fillOrderList(6);
                break;

            case 12:
                fillOrderList(5);
                break;
        }
    }

    /*显示订单列表*/
    private void fillOrderList(int orderStatus){
        adapter = new OrderListAdapter(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.no_date_layout);

        // Opens the detail route with the tapped order's id turned into a string.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            OrderBean orderBean = mList.get(position);
            ARouter.getInstance().build("/work/order_detail")
                    .withString("orderId",""+orderBean.getOrderId())
                    .navigation();
        });

        this.orderStatus = orderStatus;

        getData();
    }


    private void getData(){
        Logger.d("pageNum:"+pageNum);
        getPresenter().getOrders(orderStatus,nickName,pageNum,pageSize,userId);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(refreshlayout ->{
            this.refresh();
            // Reset after the base refresh so the first page is requested again.
            this.pageNum = 1;
            getData();
        });

        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            this.loadMore();
            getData();
        });
    }

    @Override
    public void search(String key) {
        super.search(key);
        this.nickName = key;
        // A new keyword restarts from the first page.
        this.pageNum = 1;
        getData();
    }

    @Override
    public void searchKeyClean() {
        super.searchKeyClean();
        // Does not reload; the next refresh or page goes out without a name filter.
        nickName = null;
    }

    @Override
    public void getOrderSuccess(WarpClass<OrderBean> warpClass) {
        getDataSuccess(warpClass.getList());
    }

    @Override
    public void getOrderListFail(String msg) {
        // Both indicators are stopped because either a refresh or a load more may have started the
        // failed request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        ToastUtil.getIntent().showTextToast(msg);
    }

}
