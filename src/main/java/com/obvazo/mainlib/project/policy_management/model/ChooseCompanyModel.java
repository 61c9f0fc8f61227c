/*
 * Supplies the insurer list request to ChooseCompanyPresenter, which adds the schedulers,
 * lifecycle binding and result handling.
 */
package com.obvazo.mainlib.project.policy_management.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.CompanyBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.policy_management.contract.ChooseCompanyContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * Returns the ServiceApi request for the insurer list without subscribing to it.
 */
public class ChooseCompanyModel implements ChooseCompanyContract.Model {

    public ServiceApi serviceApi;

    public ChooseCompanyModel() {
        // The API proxy is fetched once, when the model is built, and every getCompanyList call
        // reuses it through the public serviceApi field.
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<Map<String, List<CompanyBean>>>> getCompanyList() {
        return serviceApi.getCompanyList();
    }
}
