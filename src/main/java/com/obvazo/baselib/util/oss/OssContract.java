package com.obvazo.baselib.util.oss;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.baselib.bean.OSSInfoEntity;

import io.reactivex.Flowable;

/**
 * Fetching the object-store credentials (OssPresenter, OssModel). Same contract as
 * mainlib's util/public_api/contract/OssContract.
 */
public interface OssContract {

    interface View extends IBaseView {
        void onOssSuccess();
        void onOssFailure();
    }

    interface Model {
        Flowable<GeneralEntity<OSSInfoEntity>> getOssInfo();
    }

    interface Presenter {
        void getOssInfo();
    }

}
