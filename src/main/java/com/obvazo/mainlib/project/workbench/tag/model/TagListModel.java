/*
 * Fetches one page of the counselor's tag summaries by passing page and page size to the shared
 * ServiceApi and returning its Flowable without scheduling it.
 */
package com.obvazo.mainlib.project.workbench.tag.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.TagListBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.workbench.tag.contract.TagListContract;

import io.reactivex.Flowable;

/**
 * 描述：标签列表相关
 */
public class TagListModel implements TagListContract.Model {

    public ServiceApi serviceApi;


    public TagListModel() {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    /**
     * Page and pageSize reach the service unchanged, and nothing here checks their range.
     */
    @Override
    public Flowable<GeneralEntity<TagListBean>> getCounselorTagInfoList(int page, int pageSize) {
        return serviceApi.getCounselorTagInfoList(page, pageSize);
    }
}
