/*
 * Shows one policy type's products as a paged list, with pull-to-refresh, load-more and a text
 * filter. The fragment tracks the page number and the search key and asks the presenter for a
 * page. Page 1 replaces the list and later pages append. Tapping an item requests that product's
 * link. The first returned link becomes the share entity and is opened in a web view.
 */
package com.obvazo.mainlib.project.policy_product.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.base.Optional;
import com.obvazo.baselib.base.baseActivity.BaseFragment;
import com.obvazo.baselib.bean.UrlBean;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PolicyProductInfoBean;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.databinding.FragmentPolicyProductBinding;
import com.obvazo.mainlib.project.policy_product.contract.ProductListContract;
import com.obvazo.mainlib.project.policy_product.presenter.PListPresenter;
import com.obvazo.mainlib.util.alert.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

public class PolicyProductListFragment extends BaseFragment<PListPresenter> implements ProductListContract.View, OnItemClickListener {

    private FragmentPolicyProductBinding mBinding;
    /**
     * The same list instance is given to productAdapter in initData, so changes to it show after
     * notifyDataSetChanged.
     */
    private List<PolicyProductInfoBean> mList;

    public static final String CODE_NAME_KEY = "codeName";
    /**
     * Stays null when the argument is missing or not a number, for example on the "全部" tab. That
     * requests products of every type.
     */
    private Integer codeName;
    /**
     * This value is raised before a load-more request, lowered again in onFail if that request
     * fails, and reset to 1 on refresh or search.
     */
    private int pageNum = 1;//当前页
    private int pageSize = 10;//每页条数

    private String nameKey;

    private ProductAdapter productAdapter;

    PolicyProductInfoBean policyProductInfo;

    @Override
    protected int attachLayoutRes() {
        return 0;
    }


    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_policy_product, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected PListPresenter getPresenter() {
        return new PListPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        try {
            // Integer.valueOf throws on a null or non-numeric string. The catch then leaves
            // codeName null.
            codeName = Integer.valueOf(getArguments().getString(CODE_NAME_KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // The list and adapter must exist before getData, because the success callback fills them.
        mList = new ArrayList<>();
        productAdapter = new ProductAdapter(mList);
        mBinding.recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recycleView.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(this);
        // Shown whenever mList is empty after a notify.
        productAdapter.setEmptyView(R.layout.no_date_layout);
        getData();
    }

    private void getData() {
        mPresenter.getPolicyProduct(codeName,pageNum,pageSize,nameKey);
    }

    @Override
    protected void initListener() {

        mBinding.refreshLayout.setOnRefreshListener(r -> {
            // A refresh restarts from page 1, and the success handler clears the old items.
            pageNum = 1;
            getData();
        });

        mBinding.refreshLayout.setOnLoadMoreListener(r -> {
            // The page is advanced before the request. If the request fails, onFail rolls it back.
            pageNum++;
            getData();
        });
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Called by the activity on each user edit. It always restarts from page 1.
     */
    public void search(String nameKey) {
        // An empty string is sent as a null nameKey, meaning no filter.
        pageNum = 1;
        if ("".equals(nameKey))
            this.nameKey = null;
        else
            this.nameKey = nameKey;
        getData();
    }

    @Override
    public void getPolicyProductSuccess(WarpClass<PolicyProductInfoBean> data) {
        // pageNum tells which gesture is ending. Page 1 replaces the list and closes the refresh,
        // and other pages close load-more.
        if (pageNum == 1) {
            mList.clear();
            mBinding.refreshLayout.finishRefresh();
        } else {
            mBinding.refreshLayout.finishLoadMore();
        }
        // A short page ends paging. For example, 7 items with pageSize 10 means no more data, and
        // a null list counts as an empty one.
        mBinding.refreshLayout.setNoMoreData(data.getList() == null || data.getList().size() < pageSize);
        if (data.getList() != null) {
            mList.addAll(data.getList());
        }
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void getProductLinkByProductIdSuccess(List<UrlBean> data) {
        // Handles a null reply the same as an empty one, and does nothing for either.
        Optional<List<UrlBean>> list = Optional.fromNullable(data);

        // Only the first UrlBean supplies the link, image and description.
        if (list.isPresent() && list.get().size() > 0) {
            String productLink = list.get().get(0).getProductLink();

            // The title comes from the item stored by onItemClick before the link request started.
            String title = policyProductInfo.getName();
            String imgUrl = list.get().get(0).getImgPath();
            String desc = list.get().get(0).getDesc1();
            ShareManager.getInstance().buildEntity(title, desc, productLink, imgUrl);
            AppJumpUtils.toWebView(productLink);
        }
    }

    @Override
    public void onFail(String msg) {
        // If a load-more was running, the page increment is undone so the next attempt asks for
        // the same page again.
        if (mBinding.refreshLayout.isLoading()) {
            pageNum--;
            mBinding.refreshLayout.finishLoadMore(false);
        } else {
            mBinding.refreshLayout.finishRefresh(false);
        }
        showToast(msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Saved so the link callback can read this item's name.
        policyProductInfo = mList.get(position);
        List<Integer> productIds = new ArrayList<>();
        // The product id is converted to an Integer and sent as a one-item list.
        productIds.add(Integer.valueOf(policyProductInfo.getProductId()));
        mPresenter.getProductLinkByProductId(productIds);
    }
}
