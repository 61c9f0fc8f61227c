/*
 * Serves the app-version request by passing the caller's map unchanged to ServiceApi's
 * getAppVision and returning its Flowable. The instance initializer obtains the ServiceApi from
 * ApiManager, so it is set before any call.
 */
package com.obvazo.mainlib.project.setting.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.AppVisionBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.setting.contract.SettingContract;

import io.reactivex.Flowable;

import java.util.Map;

public class SettingModel implements SettingContract.Model {
    public ServiceApi serviceApi;

    {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<AppVisionBean>> getAppVision(Map<String, Integer> map) {
        return serviceApi.getAppVision(map);
    }
}
