/*
 * Passes the add-tag screen's two requests to the shared ServiceApi: a paged customer lookup for a
 * tag and a batch tag creation. Each method returns the service's Flowable unchanged and leaves
 * threading and subscription to the caller.
 */
package com.obvazo.mainlib.project.workbench.tag.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.TagUserListBean;
import com.obvazo.mainlib.form.AddTagForm;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.workbench.tag.contract.AddTagContract;

import io.reactivex.Flowable;

/**
 * 描述：新增标签相关
 */
public class AddTagModel implements AddTagContract.Model {

    public ServiceApi serviceApi;


    /**
     * The service is looked up once per model instance, and later calls reuse it.
     */
    public AddTagModel() {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<TagUserListBean>> getCustomerDetailList(String tagId, String labelName, int page, int pageSize) {
        return serviceApi.getCustomerDetailList(tagId, labelName, page, pageSize);
    }

    @Override
    public Flowable<GeneralEntity<Object>> createBatchCustomerTag(AddTagForm form) {
        return serviceApi.createBatchCustomerTag(form);
    }
}
