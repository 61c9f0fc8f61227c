/*
 * Defines the MVP roles for fetching policies filtered by type, last policy id, keyword and
 * customer id. The Mode returns a Flowable, and the Presenter subscribes and reports the list or
 * an error message through the View.
 */
package com.obvazo.mainlib.project.policy.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.PolicyBean;

import io.reactivex.Flowable;

import java.util.List;

public interface PolicyByTypeContract {
    interface View extends IBaseView {

        void getPolicyByTypeSuccess(List<PolicyBean> list);

        /**
         * Gets only the error message, with no error code.
         */
        void getPolicyByTypeListFail(String msg);
    }

    interface Mode {
        Flowable<GeneralEntity<List<PolicyBean>>> getPolicyByType(
                int type,
                int lastPolicyId,
                String keyword,
                String customerId);
    }

    /**
     * Returns nothing, so results arrive only through the View callbacks.
     */
    interface Presenter {
        void getPolicyByType(
                int type,
                int lastPolicyId,
                String keyword,
                String customerId);
    }
}
