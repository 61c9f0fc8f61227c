package com.obvazo.baselib.util.oss;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.bean.OSSInfoEntity;

import io.reactivex.Flowable;

/**
 * Fetches the object-store credentials (GET /api/sts/assume).
 */
public class OssModel implements OssContract.Model {
    private OssApi ossApi;

    public OssModel() {
        ossApi = ApiManager.getServiceApiInstance(OssApi.class);
    }

    @Override
    public Flowable<GeneralEntity<OSSInfoEntity>> getOssInfo() {
        return ossApi.getOssInfo();
    }

}
