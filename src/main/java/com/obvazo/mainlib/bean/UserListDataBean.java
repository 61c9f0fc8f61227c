/*
 * Wraps one page's CustomerBean list; unlike WarpClass, it carries no next-page flag or page
 * count.
 */
package com.obvazo.mainlib.bean;

import java.util.List;

/**
 * One page of customers (GET /api/user/info/getCustomerInfoList).
 */
public class UserListDataBean {
    private List<CustomerBean> list;

    public List<CustomerBean> getList() {
        return list;
    }

    public void setList(List<CustomerBean> list) {
        this.list = list;
    }
}
