/*
 * Forwards send-total reports straight to ServiceApi and returns its Flowable unchanged, adding no
 * mapping or thread switching.
 */
package com.obvazo.mainlib.project.policy_product.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.bean.ReportEntity;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.policy_product.contract.MaterialContract;

import io.reactivex.Flowable;

public class MaterialModel implements MaterialContract.Model {
    public ServiceApi serviceApi;

    public MaterialModel() {
        // The service proxy is fetched from ApiManager once per model instance.
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<Object>> addSendTotal(ReportEntity reportEntity) {
        return serviceApi.addSendTotal(reportEntity);
    }
}
