/*
 * Hands back PublicApi's family-role request for a type without changing it; the presenter adds
 * scheduling and result handling.
 */
package com.obvazo.mainlib.util.public_api.modle;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.FamilyBean;
import com.obvazo.mainlib.project.api.PublicApi;
import com.obvazo.mainlib.util.public_api.contract.FamilyListContract;

import io.reactivex.Flowable;

import java.util.List;

public class FamilyListModel implements FamilyListContract.Model {
    public PublicApi publicApi;

    public FamilyListModel() {
        // The PublicApi proxy is looked up once per model and reused by every getFamilyList call.
        publicApi = ApiManager.getServiceApiInstance(PublicApi.class);
    }

    @Override
    public Flowable<GeneralEntity<List<FamilyBean>>> getFamilyList(int type) {
        return publicApi.getFamilyList(type);
    }

}
