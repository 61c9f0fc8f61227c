package com.obvazo.mainlib.util.public_api.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.AppVisionBean;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * The app's latest version (GET /api/version/getVersion).
 */
public interface GetVisionContract {

    interface View extends IBaseView {
        void getAppVisionSuccess(AppVisionBean data);
    }

    interface Model {
        /**
         * params: code (this app's version code) and type (2), both whole numbers.
         */
        Flowable<GeneralEntity<AppVisionBean>> getAppVision(Map<String, Object> params);
    }

    interface Presenter {
        void getAppVision(int code, int appType);
    }

}
