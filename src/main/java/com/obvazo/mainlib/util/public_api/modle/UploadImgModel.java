/*
 * Exposes the two upload-preparation requests as PublicApi Flowables, returned as is: object names
 * for a type and count, and the storage credentials.
 */
package com.obvazo.mainlib.util.public_api.modle;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.bean.OSSInfoEntity;
import com.obvazo.baselib.bean.UploadPathBean;
import com.obvazo.mainlib.project.api.PublicApi;
import com.obvazo.mainlib.util.public_api.contract.UploadImgContract;

import io.reactivex.Flowable;

public class UploadImgModel implements UploadImgContract.Model {
    public PublicApi publicApi;

    public UploadImgModel() {
        // The PublicApi proxy is fetched once here and shared by both methods.
        publicApi = ApiManager.getServiceApiInstance(PublicApi.class);
    }

    @Override
    public Flowable<GeneralEntity<UploadPathBean>> getUploadPath(String type, int count) {
        // count is passed through unchecked; no range is enforced here.
        return publicApi.getUploadPath(type, count);
    }

    @Override
    public Flowable<GeneralEntity<OSSInfoEntity>> getOssInfo() {
        return publicApi.getOssInfo();
    }

}
