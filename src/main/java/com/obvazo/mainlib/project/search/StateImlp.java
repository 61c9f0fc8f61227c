/*
 * Tracks which of seven list states a screen is in. loadMore and refresh choose the browse or
 * search variant from the current state, while the search methods set the state directly.
 */
package com.obvazo.mainlib.project.search;

public class StateImlp  implements IRefreshStateMachine {


    public static final int INIT = 0;
    public static final int LOAD_MORE = 1;
    public static final int REFRESH = 2;
    public static final int SEARCH_INIT = 3;
    public static final int SEARCH_LOAD_MORE = 4;
    public static final int SEARCH_REFRESH = 5;
    public static final int SEARCH_CLEAN = 6;
    private int state = 0;

    @Override
    public void init() {
        state = RefreshStateConstants.INIT;

    }

    /**
     * Paging from SEARCH_INIT or SEARCH_LOAD_MORE stays in search mode. From any other state,
     * SEARCH_CLEAN included, the state becomes LOAD_MORE.
     */
    @Override
    public void loadMore() {
        if (state == RefreshStateConstants.SEARCH_INIT || state == RefreshStateConstants.SEARCH_LOAD_MORE) {
            searchLoadMore();
        } else {
            state = RefreshStateConstants.LOAD_MORE;
        }
    }

    /**
     * A refresh during SEARCH_INIT or SEARCH_REFRESH leaves the state unchanged, so refreshed
     * search results replace the list like a new search page. From SEARCH_LOAD_MORE the state
     * becomes REFRESH.
     */
    @Override
    public void refresh() {
        if (state == RefreshStateConstants.SEARCH_INIT || state == RefreshStateConstants.SEARCH_REFRESH) {
            searchRefresh();
        } else {
            state = RefreshStateConstants.REFRESH;
        }
    }

    @Override
    public void searchText() {
        state = SEARCH_INIT;
    }

    @Override
    public void searchLoadMore() {
        state = SEARCH_LOAD_MORE;
    }

    @Override
    public void searchRefresh() {
        // 搜索状态下刷新时保持当前状态不变
    }

    @Override
    public void searchClean() {
        state = SEARCH_CLEAN;
    }

    public int getState() {
        return state;
    }
}
