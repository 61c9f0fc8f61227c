/*
 * Model for the storage-credentials contract that forwards to PublicApi.getOssInfo and returns the
 * Flowable as is. Subscribing and handling the wrapped result are left to the presenter.
 */
package com.obvazo.mainlib.util.public_api.modle;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.bean.OSSInfoEntity;
import com.obvazo.mainlib.project.api.PublicApi;
import com.obvazo.mainlib.util.public_api.contract.OssContract;

import io.reactivex.Flowable;

public class OssModel implements OssContract.Model {
    public PublicApi publicApi;

    public OssModel() {
        // The service proxy is fetched from ApiManager once, when the model is built.
        publicApi = ApiManager.getServiceApiInstance(PublicApi.class);
    }

    @Override
    public Flowable<GeneralEntity<OSSInfoEntity>> getOssInfo() {
        return publicApi.getOssInfo();
    }

}
