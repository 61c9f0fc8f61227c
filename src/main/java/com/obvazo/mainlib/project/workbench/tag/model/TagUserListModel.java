/*
 * Lists the customers under given tags and removes customers from a tag. Each method passes the
 * request to the shared ServiceApi and returns the resulting Flowable for the presenter to
 * schedule.
 */
package com.obvazo.mainlib.project.workbench.tag.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.TagUserBean;
import com.obvazo.mainlib.form.DelUserTagListForm;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.workbench.tag.contract.TagUserListContract;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 描述：标签客户列表相关
 */
public class TagUserListModel implements TagUserListContract.Model {

    public ServiceApi serviceApi;


    public TagUserListModel() {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    /**
     * tagIds is passed on as received, with no check for null or empty values.
     */
    @Override
    public Flowable<GeneralEntity<List<TagUserBean>>> getTagCustomerList(String tagIds) {
        return serviceApi.getTagCustomerList(tagIds);
    }

    @Override
    public Flowable<GeneralEntity<Object>> delTagCustomer(DelUserTagListForm form) {
        return serviceApi.delTagCustomer(form);
    }
}
