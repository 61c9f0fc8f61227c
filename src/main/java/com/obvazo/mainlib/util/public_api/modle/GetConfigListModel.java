/*
 * Model for the config-list contract that passes the ids string unchanged to the PublicApi service
 * and returns its Flowable as is. Subscribing, threading and unwrapping GeneralEntity are left to
 * the caller.
 */
package com.obvazo.mainlib.util.public_api.modle;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.imlib.chat.bean.ConfigInfoBean;
import com.obvazo.mainlib.project.api.PublicApi;
import com.obvazo.mainlib.util.public_api.contract.GetConfigListContract;

import io.reactivex.Flowable;

import java.util.List;

public class GetConfigListModel implements GetConfigListContract.Model {
    public PublicApi publicApi;

    public GetConfigListModel() {
        // The service proxy is fetched from ApiManager once per model instance, in the
        // constructor.
        publicApi = ApiManager.getServiceApiInstance(PublicApi.class);
    }

    @Override
    public Flowable<GeneralEntity<List<ConfigInfoBean>>> getConfigInfo(String ids) {
        return publicApi.getConfigInfo(ids);
    }

}
