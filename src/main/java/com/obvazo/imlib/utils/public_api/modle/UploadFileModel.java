package com.obvazo.imlib.utils.public_api.modle;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.bean.OSSInfoEntity;
import com.obvazo.baselib.bean.UploadPathBean;
import com.obvazo.imlib.api.ChatApi;
import com.obvazo.imlib.utils.public_api.contract.UploadFileContract;

import io.reactivex.Flowable;

/**
 * Pass-through to ChatApi: GET /api/sts/assume, /api/sts/getUploadPath and
 * /api/counselor/app/getCounselorStatus.
 */
public class UploadFileModel implements UploadFileContract.Model {

    private final ChatApi chatApi;

    public UploadFileModel() {
        chatApi = ApiManager.getServiceApiInstance(ChatApi.class);
    }

    @Override
    public Flowable<GeneralEntity<OSSInfoEntity>> getOssInfo() {
        return chatApi.getOssInfo();
    }

    @Override
    public Flowable<GeneralEntity<UploadPathBean>> getUploadPath(String type, int count) {
        return chatApi.getUploadPath(type, count);
    }

    @Override
    public Flowable<GeneralEntity<Object>> getCounselorStatus() {
        return chatApi.getCounselorStatus();
    }
}
