/*
 * Builds a tabbed screen of policy products. The loaded type list becomes one list fragment per
 * type, shown in a ViewPager2 with matching tabs. A single search box is shared by all pages. Each
 * page's last search text is remembered and put back into the box when the user switches pages. A
 * Boolean tag on the edit text marks text set by code, so switching pages does not trigger a
 * search.
 */
package com.obvazo.mainlib.project.policy_product.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PolicyTypeBean;
import com.obvazo.mainlib.databinding.ActivityPolicyProductListBinding;
import com.obvazo.mainlib.project.customer.adapter.DataFragmentAdapter;
import com.obvazo.mainlib.project.policy_product.contract.PPContract;
import com.obvazo.mainlib.project.policy_product.presenter.PPPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保单产品列表
 */
@Route(path = "/work/policy_product")
public class PolicyProductListActivity extends BaseActivity<PPPresenter> implements PPContract.View{

    /**
     * Assigned in getRootView, which must run before initListener and addData use it.
     */
    private ActivityPolicyProductListBinding mBinding;
    /**
     * Holds the fragments in page order, so index i matches tab i and ViewPager position i.
     */
    private List<PolicyProductListFragment> mList = new ArrayList<>();
    /**
     * Maps each fragment, keyed by its hashCode, to the search text last typed on that page.
     */
    private Map<Integer,String> searchKeys = new HashMap<>();

    @Override
    protected View getRootView() {
        // The layout is set through data binding here, which is why attachLayoutRes returns 0.
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_policy_product_list);
        return mBinding.getRoot();
    }

    @Override
    protected int attachLayoutRes() {
        return 0;
    }

    @Override
    protected PPPresenter getPresenter() {
        return new PPPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The types load once when the view starts. The tabs and fragments only exist after
        // getPolicyTypeListSuccess runs.
        mPresenter.getPolicyTypeList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mBinding.searchView.getImgBack().setOnClickListener(v -> finish());
        mBinding.searchView.getEdiText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes that happen before the type list arrives have no page to apply to,
                // so they are ignored.
                if (mList.isEmpty()) {
                    return;
                }
                // The text is recorded for the current page even when the change came from code.
                // This keeps the map equal to what the box shows.
                searchKeys.put(mList.get(mBinding.viewPager.getCurrentItem()).hashCode(),s.toString());

                //使用tag
                Object tag = mBinding.searchView.getEdiText().getTag(R.id.tag_custom_1);
                // The flag is true only right after onPageSelected fills the box. It is cleared
                // here, so later typing searches again.
                if (tag != null && tag instanceof Boolean && (boolean) tag) {
                    //是set更新的，不做处理
                    mBinding.searchView.getEdiText().setTag(R.id.tag_custom_1, false);
                } else {
                    //只有用户输入，才回调接口
                    mList.get(mBinding.viewPager.getCurrentItem()).search(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public String getTitleLabel() {
        return null;
    }

    @Override
    public void getPolicyTypeListSuccess(List<PolicyTypeBean> data) {
        addData(data);
    }

    private void addData(List<PolicyTypeBean> data) {
        // Removes every type whose codeValue is "其他". For example, [A, 其他, B] becomes [A, B].
        List<PolicyTypeBean> dataList = Lists.newArrayList(Collections2.filter(data,bean -> !"其他".equals(bean.getCodeValue())));

        // An "全部" entry with a null codeName is put first unless one already leads. For example,
        // [A, B] becomes [全部, A, B]. The null later becomes a null codeName in that fragment.
        if (dataList.isEmpty() || !"全部".equals(dataList.get(0).getCodeValue())) {
            PolicyTypeBean bean = new PolicyTypeBean();
            bean.setCodeValue("全部");
            bean.setCodeName(null);
            dataList.add(0,bean);
        }

        // The fragments are built from the filtered dataList, so each fragment lines up with the
        // tab titles read from the same list.
        DataFragmentAdapter adapter = new DataFragmentAdapter(PolicyProductListActivity.this, creatFragments(dataList));
        mBinding.viewPager.setAdapter(adapter);
        // Each tab's title is read by position from dataList, which must stay unchanged after this
        // point.
        new TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(dataList.get(position).getCodeValue());
            }
        }).attach();

        //切换 viewPager 后，切换整体的搜索条件
        mBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // A page with no saved text falls back to an empty string, so the box is cleared.
                String searchKey = searchKeys.get(mList.get(position).hashCode());
                searchKey = searchKey == null? "" : searchKey;
                // The tag must be set before setText, because setText fires onTextChanged right
                // away and that method reads the tag.
                mBinding.searchView.getEdiText().setTag(R.id.tag_custom_1,true);
                mBinding.searchView.getEdiText().setText(searchKey);
                // Moves the cursor to the end of the restored text. For example, "abc" puts it at
                // index 3.
                Selection.setSelection(mBinding.searchView.getEdiText().getText(), searchKey.length());
            }
        });
    }


    private List<PolicyProductListFragment> creatFragments(List<PolicyTypeBean> data) {
        // mList is cleared and refilled, and the same list is returned. Page positions therefore
        // index it directly.
        mList.clear();
        for (PolicyTypeBean typeBean : data) {
            PolicyProductListFragment fragment = new PolicyProductListFragment();
            Bundle bundle = new Bundle();
            // A null codeName (from "全部") is stored as a null string. The fragment then fails to
            // parse it and keeps codeName null.
            bundle.putString(PolicyProductListFragment.CODE_NAME_KEY, typeBean.getCodeName());
            fragment.setArguments(bundle);
            mList.add(fragment);
        }
        return mList;
    }

    @Override
    public void onFail(String msg) {
        showToast(msg);
    }
}
