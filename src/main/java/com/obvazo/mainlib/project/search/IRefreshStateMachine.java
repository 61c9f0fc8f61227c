/*
 * Transitions for a list screen's load, paging, refresh and search modes.
 */
package com.obvazo.mainlib.project.search;

 interface IRefreshStateMachine {
    void init();
    void loadMore();
    void refresh();
    void searchText();
    void searchLoadMore();
    void searchClean();
    void searchRefresh();
}
