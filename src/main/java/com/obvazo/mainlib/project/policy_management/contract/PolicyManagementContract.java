/*
 * Contract for loading policies by an int type: the Model returns a Flowable of a wrapped
 * PolicyBean list, the Presenter takes the same type, and the View gets the list or a failure
 * message.
 */
package com.obvazo.mainlib.project.policy_management.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.PolicyBean;

import io.reactivex.Flowable;

import java.util.List;

public interface PolicyManagementContract {

    interface Model{

        Flowable<GeneralEntity<List<PolicyBean>>> getPolicyList(int type);

    }

    interface View extends IBaseView {

        void getPolicyListSuccess(List<PolicyBean> policyBeanList);

        void onFailure(String msg);

    }

    interface Presenter{

        void getPolicyList(int type);
    }

}
