/*
 * Declares the view, model and presenter roles for fetching storage credentials. The model returns
 * a Flowable of a wrapped OSSInfoEntity, while the view is told only success or failure, with no
 * data.
 */
package com.obvazo.mainlib.util.public_api.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.baselib.bean.OSSInfoEntity;

import io.reactivex.Flowable;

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
