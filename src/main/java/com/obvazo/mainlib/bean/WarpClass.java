/*
 * Generic page holder: a list of T plus a next-page flag. hasNextPage defaults to false, so a page
 * whose flag was never set reads as the last one.
 */
package com.obvazo.mainlib.bean;

import java.util.List;

/**
 * A page of a paged list.
 */
public class WarpClass<T> {
    private List<T> list;
    private boolean hasNextPage;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
