package com.obvazo.mainlib.bean;

import java.util.List;

/**
 * One page of customers for the tag editor (GET /api/counselor/getCustomerDetailList).
 */
public class TagUserListBean {
    private List<TagUserBean> list;

    public List<TagUserBean> getList() {
        return list;
    }

    public void setList(List<TagUserBean> list) {
        this.list = list;
    }
}
