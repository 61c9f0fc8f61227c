/*
 * Declares the view, model and presenter roles for fetching config entries by an ids string. The
 * model returns a Flowable of a wrapped list, and the view receives only the unwrapped list.
 */
package com.obvazo.mainlib.util.public_api.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.imlib.chat.bean.ConfigInfoBean;

import io.reactivex.Flowable;

import java.util.List;

public interface GetConfigListContract {

    interface View extends IBaseView {
        void getConfigInfoSuccess(List<ConfigInfoBean> list);
    }

    interface Model {
        Flowable<GeneralEntity<List<ConfigInfoBean>>> getConfigInfo(String ids);
    }

    interface Presenter {
        void getConfigInfo(String ids);
    }

}
