/*
 * Model that passes the staff request straight to ServiceApi, which is obtained once from
 * ApiManager in the constructor.
 */
package com.obvazo.mainlib.project.server.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.ServerPersonBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.server.contract.ServerInfoContract;

import io.reactivex.Flowable;

import java.util.List;

public class ServerInfoModel  implements ServerInfoContract.Model {
    private ServiceApi serviceApi;
    public ServerInfoModel() {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<List<ServerPersonBean>>> getServerInfo(String userCode) {
        // Returns the Flowable without subscribing to it, so the caller handles threading and
        // errors.
        return serviceApi.getServerInfo(userCode);

    }
}
