/*
 * Passes each contract request straight to the ServiceApi instance obtained from ApiManager and
 * returns its Flowable unchanged, leaving threading and subscription to the caller.
 */
package com.obvazo.mainlib.project.main.work.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.DataBoardBean;
import com.obvazo.mainlib.bean.StartAdvBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.main.work.contract.WorkContract;

import io.reactivex.Flowable;

import java.util.List;

public class WorkModel implements WorkContract.Model {

    public ServiceApi mainApi;

    public WorkModel() {
        // Looked up once per model, so both requests use the same API instance.
        mainApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<List<StartAdvBean>>> getStartAdv(int advMsgPlatform) {
        return mainApi.getStartAdv(advMsgPlatform);
    }

    @Override
    public Flowable<GeneralEntity<List<DataBoardBean>>> getDataBoard(String json) {
        return mainApi.getDataBoard(json);
    }
}
