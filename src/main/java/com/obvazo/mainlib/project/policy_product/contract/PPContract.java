/*
 * Declares the MVP parts for loading policy types: the model returns them as a Flowable of
 * GeneralEntity, and the view takes either the list in getPolicyTypeListSuccess or a message in
 * onFail.
 */
package com.obvazo.mainlib.project.policy_product.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.PolicyTypeBean;

import io.reactivex.Flowable;

import java.util.List;

public interface PPContract {
    interface View extends IBaseView {

        void getPolicyTypeListSuccess(List<PolicyTypeBean> value);

        void onFail(String message);
    }

    interface Model {

        Flowable<GeneralEntity<List<PolicyTypeBean>>> getPolicyTypeList();

    }

    interface Presenter {

       void  getPolicyTypeList();
    }
}
