/*
 * Supplies notice pages to the presenter by forwarding the page number and size to the ServiceApi
 * instance obtained from ApiManager. It returns that Flowable unchanged, with no threading,
 * mapping or error handling added here.
 */
package com.obvazo.mainlib.project.workbench.notice.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.NoticeBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.workbench.notice.contract.NoticeContract;

import io.reactivex.Flowable;

public class NoticeModel implements NoticeContract.Model {
    // 接口请求
    public ServiceApi serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);

    @Override
    public Flowable<GeneralEntity<NoticeBean>> getNoticeList(int pageNum, int pageSize) {
        return serviceApi.getNoticeList(pageNum,pageSize);
    }
}
