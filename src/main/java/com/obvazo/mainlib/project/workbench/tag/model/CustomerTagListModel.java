/*
 * Forwards the customer-tag screen's five requests to the shared ServiceApi: reading one
 * customer's tags, reading the counselor's tags, creating a counselor tag, attaching tags to
 * customers in a batch, and removing a customer's tag. Every method returns the service Flowable
 * as it is, with no caching or threading added.
 */
package com.obvazo.mainlib.project.workbench.tag.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.TagBean;
import com.obvazo.mainlib.form.AddUserTagForm;
import com.obvazo.mainlib.form.AddUserTagListForm;
import com.obvazo.mainlib.form.DelUserTagForm;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.workbench.tag.contract.CustomerTagListContract;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 描述：客户标签相关
 */
public class CustomerTagListModel implements CustomerTagListContract.Model {

    public ServiceApi serviceApi;


    /**
     * The service is fetched once here and kept in the public field, so every call below goes
     * through the same instance.
     */
    public CustomerTagListModel() {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<List<TagBean>>> getCustomerTagList(String customerId) {
        return serviceApi.getCustomerTagList(customerId);
    }

    @Override
    public Flowable<GeneralEntity<List<TagBean>>> getCounselorTagList() {
        return serviceApi.getCounselorTagList();
    }

    @Override
    public Flowable<GeneralEntity<TagBean>> createCounselorTag(AddUserTagForm form) {
        return serviceApi.createCounselorTag(form);
    }

    @Override
    public Flowable<GeneralEntity<Object>> createBatchTagCustomer(AddUserTagListForm form) {
        return serviceApi.createBatchTagCustomer(form);
    }

    @Override
    public Flowable<GeneralEntity<Object>> delCustomerTagByTagId(DelUserTagForm form) {
        return serviceApi.delCustomerTagByTagId(form);
    }
}
