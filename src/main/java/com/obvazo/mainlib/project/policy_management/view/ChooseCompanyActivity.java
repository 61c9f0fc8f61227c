/*
 * Shows a searchable, grouped list of companies and returns the one the user taps. initData asks
 * the presenter for the companies. getCompanyListSuccess then flattens the grouped map into
 * companyList and collects the group keys for the side bar. setData builds the sorted SortModel
 * list, layout manager, adapter and header decoration. After that, the search box, side-bar
 * touches and scrolling all work on the one mDateList: typing rebuilds it from companyList,
 * touching a letter jumps to that section, and scrolling updates the side bar with the top row's
 * letter. A tap posts the chosen SortModel on the default EventBus and closes the screen.
 */
package com.obvazo.mainlib.project.policy_management.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.weight.SideBar;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CompanyBean;
import com.obvazo.mainlib.project.policy_management.contract.ChooseCompanyContract;
import com.obvazo.mainlib.project.policy_management.presenter.ChooseCompanyPresenter;
import com.obvazo.mainlib.weight.my_view.SearchView;
import com.obvazo.mainlib.weight.sort.PinyinComparator;
import com.obvazo.mainlib.weight.sort.PinyinUtils;
import com.obvazo.mainlib.weight.sort.SortAdapter;
import com.obvazo.mainlib.weight.sort.SortModel;
import com.obvazo.mainlib.weight.sort.TitleItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/mine/choose_company")
public class ChooseCompanyActivity extends BaseActivity<ChooseCompanyPresenter> implements ChooseCompanyContract.View {

    private RecyclerView recycle;
    private SearchView searchView;
    private SideBar sideBar;
    private TextView txt_toast;//显示首字母对应的TextView

    /**
     * 规则排序
     */
    private PinyinComparator mComparator;
    private SortAdapter mAdapter;
    /**
     * 根据拼音来排列RecyclerView里面的数据类
     */

    private List<SortModel> mDateList;
    /**
     * Companies gathered from the grouped response; filterData always re-derives its results from
     * this list, never from the rows currently shown in mDateList.
     */
    private List<CompanyBean> companyList;
    /**
     * Side-bar labels, one per response group key, with "#" standing in for any key TextUtil
     * rejects.
     */
    private List<String> letters;
    //-1 表示当前未在滚动
    private int mScrollState = -1;
    /**
     * Assigned in setData together with mAdapter, so the mAdapter null check in the side-bar
     * listener also keeps this from being used while still null.
     */
    private LinearLayoutManager manager;
    private TitleItemDecoration mDecoration;

    @Override
    protected ChooseCompanyPresenter getPresenter() {
        return new ChooseCompanyPresenter(this);
    }

    @Override
    public String getTitleLabel() {
        return null;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_choose_company_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        searchView = findViewById(R.id.search_view);
        recycle = findViewById(R.id.recycle);
        sideBar = findViewById(R.id.sideBar);
        txt_toast = findViewById(R.id.txt_toast);
    }

    @Override
    protected void initData() {
        companyList = new ArrayList<>();
        letters = new ArrayList<>();
        mComparator = new PinyinComparator();
        // The request only starts here; until the response arrives, mAdapter and mDateList stay
        // null, which the side-bar listener and filterData both check for.
        mPresenter.getCompanyList();
        sideBar.setTextView(txt_toast);
        //触摸Letter条事件
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (mAdapter == null) {
                    return;
                }
                // Only the first character of the touched label is used; a result of -1 is
                // skipped, leaving the list where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        //返回
        searchView.getImgBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //根据输入框输入值的改变来过滤搜索
        searchView.getEdiText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //滚动时更新侧边字母
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nothing happens until a scroll state change has been reported, or while there
                // are no rows, so the get(positionFirst) below always has a list to read from.
                if (mScrollState == -1 || mDateList == null || mDateList.size() <= 0) {
                    return;
                }
                int positionFirst = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    positionFirst = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                }
                sideBar.onitemScrollUpdateText(mDateList.get(positionFirst).getLetters());
                if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once the list settles, the -1 marker is restored so later onScrolled calls
                    // are ignored until the next reported scroll state.
                    mScrollState = -1;
                }
            }
        });
    }

    /**
     * 为RecyclerView填充数据
     *
     * @param date
     */
    private List<SortModel> filledData(List<CompanyBean> date) {
        List<SortModel> mSortList = new ArrayList<>();
        // Each CompanyBean becomes one SortModel with its name and policy company id; the section
        // letter comes from getType(), not from the name, and falls back to "#" when
        // TextUtil.isStringNotNull rejects it.
        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).getCompanyName());
            sortModel.setId(date.get(i).getPolicyCompanyId());
            if (TextUtil.isStringNotNull(date.get(i).getType())) {
                sortModel.setLetters(date.get(i).getType());
            } else {
                sortModel.setLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Text can change before the company list arrives; with no mDateList yet there is nothing
        // to filter.
        if (mDateList == null) {
            return;
        }
        List<SortModel> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = filledData(companyList);
        } else {
            filterDateList.clear();
            // Matches are taken from the full companyList, so each query is checked against
            // every company.
            for (SortModel sortModel : filledData(companyList)) {
                String name = sortModel.getName();
                // A row matches if its name contains the query, or if the name's first-spell
                // string, as is, lowercased or uppercased, starts with it. So "ab" or "AB" matches
                // a first spell of "Abc" through the lowercase or uppercase form, while "aB"
                // matches only a first spell that itself starts with "aB".
                if (name.indexOf(filterStr.toString()) != -1 || PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr.toString()) || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        /**
         * 根据a-z进行排序
         */
        Collections.sort(filterDateList, mComparator);
        // mDateList is emptied and refilled rather than reassigned, so the list object handed to
        // SortAdapter and TitleItemDecoration in setData is the one that changes before
        // notifyDataSetChanged.
        mDateList.clear();
        mDateList.addAll(filterDateList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCompanyListSuccess(Map<String, List<CompanyBean>> value) {
        getList(value);
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }


    private void getList(Map<String, List<CompanyBean>> value) {
        // Each map entry is one group: its companies are appended to companyList and its key adds
        // one side-bar label, so two rejected keys both add "#".
        for (Map.Entry<String, List<CompanyBean>> m : value.entrySet()) {
            companyList.addAll(m.getValue());
            if (TextUtil.isStringNotNull(m.getKey())) {
                letters.add(m.getKey());
            } else {
                letters.add("#");
            }
        }
        // setData reads only companyList, so it can run before the labels are sorted; natural
        // String order puts "#" ahead of any letter.
        setData();
        Collections.sort(letters);
        sideBar.setLetters(letters);
    }

    //展示数据
    private void setData() {
        // Sorting with PinyinComparator here keeps the first rows in the same order that
        // filterData produces after each query.
        mDateList = filledData(companyList);

        // 根据a-z进行排序源数据
        Collections.sort(mDateList, mComparator);

        manager = new LinearLayoutManager(this);
        //设置RecyclerView管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(manager);
        mAdapter = new SortAdapter(this, mDateList);
        recycle.setAdapter(mAdapter);
        mDecoration = new TitleItemDecoration(this, mDateList);
        recycle.addItemDecoration(mDecoration);

        mAdapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SortModel m) {
                // The selected SortModel, with its name, id and letter, goes to any EventBus
                // subscriber for that type just before the screen closes.
                EventBus.getDefault().post(m);
                finish();
            }
        });
    }
}
