/*
 * A base fragment for paged lists that can switch into a search mode, using a StateImlp to decide
 * how each response is merged. Subclasses call refresh, loadMore or search before they request
 * data, then report the outcome through getDataSuccess or getDataFail. The current state decides
 * whether the list is cleared, appended to or backed up, and which refresh indicator to stop.
 * Clearing the search puts the pre-search list back.
 */
package com.obvazo.mainlib.project.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.baseActivity.BaseFragment;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.LocalMultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchFragment<P extends BasePresenter, T extends LocalMultiItemEntity> extends BaseFragment  {
    protected RecyclerView recyclerView;
    protected List<T> mList = new ArrayList<>();
    /**
     * Holds the browsing list while search results are shown; backupSaved tells whether it is
     * filled and still has to be restored.
     */
    protected List<T> mListBackUp = new ArrayList<>();
    protected SmartRefreshLayout refreshLayout;
    protected BaseMultiItemQuickAdapter adapter;

    private StateImlp stateImlp = new StateImlp();

    private boolean backupSaved = false;

    /**
     * 当前搜索页
     */
    protected int pageNum = 1;
    /**
     * 每页展示个数
     */
    protected int pageSize = 10;

    /**
     * Only switches the state to SEARCH_INIT. The caller still has to fetch the results, and
     * getDataSuccess then treats them as a fresh search page.
     */
    public void search(String key) {
        stateImlp.searchText();
    }

    /**
     * Restores the list saved when the first search page arrived, and does so only once. If no
     * search result has come in yet, there is no backup and the list stays as it is.
     */
    public void searchKeyClean() {
        stateImlp.searchClean();
        if (backupSaved) {
            mList.clear();
            mList.addAll(mListBackUp);
            mListBackUp.clear();
            backupSaved = false;
        }
        if (null != adapter)adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View ip) {
        stateImlp.init();
        recyclerView = ip.findViewById(R.id.recycle_view);
        refreshLayout = ip.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

    }

    public List<T> getDataList() {
        return mList;
    }

    public void getDataSuccess(List<T> list) {
        // 保证刷新 搜索的下拉刷新都界面上 都是刷新状态 不能有不是刷新状态
        int state = stateImlp.getState();
        if (state == RefreshStateConstants.REFRESH || state == RefreshStateConstants.SEARCH_REFRESH || state == RefreshStateConstants.SEARCH_INIT) {
            refreshLayout.finishRefresh();
        }
        // Only the first search page makes a backup. A later search with backupSaved already true
        // keeps the original browse list rather than overwriting it with search results.
        if (state == RefreshStateConstants.SEARCH_INIT && !backupSaved) {
            // 将刷新的内容先备份后清空
            mListBackUp.clear();
            mListBackUp.addAll(mList);
            backupSaved = true;
            mList.clear();
        }
        // A refresh and a new search both replace the list instead of appending to it. For
        // SEARCH_INIT this is a second clear, which matters when a backup already exists and the
        // branch above was skipped.
        if (state == RefreshStateConstants.REFRESH || state == RefreshStateConstants.SEARCH_INIT) {
            mList.clear();
        }
        if (state == RefreshStateConstants.LOAD_MORE || state == RefreshStateConstants.SEARCH_LOAD_MORE) {
            refreshLayout.finishLoadMore();
        }

        // Search pages are given item type 1 so the adapter can show them in search style; other
        // results keep their own type.
        if (state == RefreshStateConstants.SEARCH_INIT || state == RefreshStateConstants.SEARCH_LOAD_MORE) {
            // 设置搜索模式
            for (T item : list) {
                item.setItemType(1);
            }


        }
        mList.addAll(list);
        adapter.notifyDataSetChanged();


    }

    /**
     * pageNum goes back to 1. In search mode StateImlp keeps the search state, so the reload still
     * replaces the search results.
     */
    protected void refresh() {
        stateImlp.refresh();
        pageNum = 1;
    }

    /**
     * The page number moves forward before the request is made; getDataFail rolls it back so the
     * same page can be tried again.
     */
    protected void loadMore() {
        stateImlp.loadMore();
        pageNum++;
    }

    protected void getDataFail() {
        int state = stateImlp.getState();
        switch (state) {
            case StateImlp.LOAD_MORE:
            case StateImlp.SEARCH_LOAD_MORE:
                // Undoes the increment from loadMore, e.g. pageNum 3 after a failed page goes back
                // to 2.
                pageNum--;
                refreshLayout.finishLoadMore();
                break;
            case StateImlp.REFRESH:
            case StateImlp.SEARCH_REFRESH:
                refreshLayout.finishRefresh();
                break;
            default:
                break;
        }
    }
}
