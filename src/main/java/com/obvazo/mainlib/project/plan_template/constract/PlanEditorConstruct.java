/*
 * Declares the editing contract between the plan editor's view, presenter and model. Each
 * presenter method has a model method of the same name that returns a Flowable of GeneralEntity,
 * and the result comes back to the view through a matching success callback. Only some requests
 * have a failure callback of their own; the view's onFailure takes a message without naming the
 * request.
 */
package com.obvazo.mainlib.project.plan_template.constract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.bean.FamilyBean;
import com.obvazo.mainlib.bean.MemberRoleBean;
import com.obvazo.mainlib.bean.PlanBean;
import com.obvazo.mainlib.bean.PlanInfoDetailBean;
import com.obvazo.mainlib.bean.PlanQuestion;
import com.obvazo.mainlib.bean.PolicyProductInfoBean;
import com.obvazo.mainlib.bean.PolicyTypeBean;
import com.obvazo.mainlib.bean.WarpClass;

import io.reactivex.Flowable;

import java.util.List;

public interface PlanEditorConstruct {

    interface View extends IBaseView {

        void getPolicyProductSuccess(WarpClass<PolicyProductInfoBean> data);

        /**
         * This failure callback is not tied by name to any request, unlike the four named failure
         * callbacks below.
         */
        void onFailure(String errMsg);

        void getPlanInfoDetailSuccess(PlanInfoDetailBean listEntity);

        void onPlanInfoDetailFailure(String errMsg);

        void getUserMemberRoleListSuccess(MemberRoleBean listEntity);

        void onUserMemberRoleListFailure(String errMsg);

        void getFamilyInfoByUserIdSuccess(List<FamilyBean> listEntity);

        void onFamilyInfoByUserIdFailure(String errMsg);

        void updatePlanSuccess(PlanBean data);

        void getCustomerListSuccess(List<CustomerBean> data);

        void onCustomerListFailure(String errMsg);

        void getQuestionInfoSuccess(List<PlanQuestion> questions);

        void getPolicyTypeListSuccess(List<PolicyTypeBean> data);

        void createPlanSuccess(PlanBean data);
    }

    interface Model{

        /**
         * The type is an Integer rather than an int, so callers may pass null.
         */
        Flowable<GeneralEntity<WarpClass<PolicyProductInfoBean>>> getPolicyProduct(Integer type, int pageNum, int pageSize, String key);

        Flowable<GeneralEntity<PlanInfoDetailBean>> getPlanInfoDetail(int planId);

        /**
         * This takes the user id as a String, while the family and customer lookups take it as an
         * int.
         */
        Flowable<GeneralEntity<MemberRoleBean>> getUserMemberRoleList(String userId);

        Flowable<GeneralEntity<List<FamilyBean>>> getFamilyInfoByUserId(int userId);

        /**
         * Update and create both send a full PlanInfoDetailBean and get back a PlanBean.
         */
        Flowable<GeneralEntity<PlanBean>> updatePlan(PlanInfoDetailBean param);

        Flowable<GeneralEntity<List<CustomerBean>>> getCustomerList(int userId, int pageNum, int pageSize, String key);

        Flowable<GeneralEntity<List<PlanQuestion>>> getQuestionInfo();

        Flowable<GeneralEntity<List<PolicyTypeBean>>> getPolicyTypeList();

        Flowable<GeneralEntity<PlanBean>> createPlan(PlanInfoDetailBean planInfoDetailParam);
    }

    /**
     * Each method starts the model request of the same name. It returns nothing, because results
     * reach the view through its callbacks.
     */
    interface Persenter{
        void getPolicyProduct(Integer productId, int pageNum, int pageSize, String keyWord);

        void getPlanInfoDetail(int planId);

        void getUserMemberRoleList(String userId);

        void getFamilyInfoByUserId(int userId);

        void updatePlan(PlanInfoDetailBean param);

        void getCustomerList(int userId, int pageNum, int pageSize, String key);

        void getQuestionInfo();

        void getPolicyTypeList();

        void createPlan(PlanInfoDetailBean planInfoDetailParam);
    }
}
