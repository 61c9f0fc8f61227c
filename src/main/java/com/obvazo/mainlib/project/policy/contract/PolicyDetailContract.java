/*
 * The Presenter triggers the load, the Model supplies the Flowable, and the View receives either
 * the bean or an error message. The View also provides the loading and lifecycle hooks the
 * presenter uses.
 */
package com.obvazo.mainlib.project.policy.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.PolicyBean;

import io.reactivex.Flowable;

/**
 * MVP contract for loading one policy's detail by policyId.
 */
public interface PolicyDetailContract {
    interface View extends IBaseView {
        void getPolicyDetailSuccess(PolicyBean policyBean);

        void onFailure(String message);
    }

    interface Model {
        Flowable<GeneralEntity<PolicyBean>> getPolicyDetail(String policyId);
    }

    interface Presenter {
        void getPolicyDetail(String policyId);
    }
}
