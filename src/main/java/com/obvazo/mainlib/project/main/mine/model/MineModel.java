/*
 * Supplies counselor detail data by handing the request to a network service interface that it
 * gets once from the shared API manager.
 */
package com.obvazo.mainlib.project.main.mine.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.CounselorInfoBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.main.mine.contract.MineContract;

import io.reactivex.Flowable;

public class MineModel implements MineContract.Model {

    public ServiceApi mainApi;

    public MineModel(){
        // This is set once per model, so every counselorInfoDetail call reuses this service
        // instance.
        mainApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }


    @Override
    public Flowable<GeneralEntity<CounselorInfoBean>> counselorInfoDetail() {
        return mainApi.counselorInfoDetail();
    }
}
