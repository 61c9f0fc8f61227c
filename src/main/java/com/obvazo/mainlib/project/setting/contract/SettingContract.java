/*
 * Defines the roles for the app-version request. The presenter takes two ints, the model takes
 * them as a string-keyed map and returns a Flowable of GeneralEntity wrapping an AppVisionBean,
 * and the view gets the bean or an error string.
 */
package com.obvazo.mainlib.project.setting.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.AppVisionBean;

import io.reactivex.Flowable;

import java.util.Map;

public interface SettingContract  {
    interface View extends IBaseView{

        void getAppVisionSuccess(AppVisionBean data);
        void onFailure(String errStr);
    }
    interface Presenter {

        void getAppVision( int code, int type);
    }
    interface Model {

        Flowable<GeneralEntity<AppVisionBean>> getAppVision(Map<String,Integer> map);
    }
}
