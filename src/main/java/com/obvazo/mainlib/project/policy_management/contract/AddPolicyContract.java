/*
 * Contract for the add or edit policy screen. Each Model call returns a Flowable of a
 * GeneralEntity wrapping the result. The Presenter has one method per Model call, with the same
 * parameters. The View gets one success callback per request type with the unwrapped result, or
 * onFailure with a message.
 */
package com.obvazo.mainlib.project.policy_management.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.bean.MemberRoleBean;
import com.obvazo.mainlib.bean.PolicyBean;
import com.obvazo.mainlib.bean.PolicyTypeBean;
import com.obvazo.mainlib.form.PolicyForm;

import io.reactivex.Flowable;

import java.util.List;

public interface AddPolicyContract {

    interface Model{

        /**
         * One method takes a PolicyForm and yields the saved PolicyBean; no separate update call
         * exists.
         */
        Flowable<GeneralEntity<PolicyBean>> createAndUpdatePolicy(PolicyForm policyForm);

        /**
         * Customer list paged by pageNum and pageSize, filtered by flag and name.
         */
        Flowable<GeneralEntity<List<CustomerBean>>> getCustomerList(int flag, int pageNum, int pageSize, String name);

        Flowable<GeneralEntity<List<PolicyTypeBean>>> getPolicyTypeList();

        /**
         * Takes the customer id as a string and yields a single MemberRoleBean, not a list.
         */
        Flowable<GeneralEntity<MemberRoleBean>> getUserMemberRoleList(String customerId);

    }

    interface View extends IBaseView {

        /**
         * Receives the PolicyBean that createAndUpdatePolicy returns.
         */
        void createAndUpdatePolicySuccess(PolicyBean policyBean);

        void getCustomerListSuccess(List<CustomerBean> customerBeanList);

        void getPolicyTypeListSuccess(List<PolicyTypeBean> policyTypeBeanList);

        void getUserMemberRoleListSuccess(MemberRoleBean memberRoleBean);

        void onFailure(String msg);

    }

    interface Presenter{

        void createAndUpdatePolicy(PolicyForm policyForm);

        void getCustomerList(int flag, int pageNum, int pageSize, String name);

        void getPolicyTypeList();

        void getUserMemberRoleList(String customerId);
    }






}
