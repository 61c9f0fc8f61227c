/*
 * Declares the roles for loading either a customer's details or a counselor's details. The Model
 * returns each request as a Flowable, the Presenter starts it, and the View receives the bean or
 * an error message.
 */
package com.obvazo.mainlib.project.user.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.CounselorUserInfoDetailBean;
import com.obvazo.mainlib.bean.UserInfoDetailBean;

import io.reactivex.Flowable;

public interface UserInfoContract {

    interface Model{
        /**获取用户详情(客户)*/
        Flowable<GeneralEntity<UserInfoDetailBean>> getUserInfoDetail(String userId);

        /**获取咨询师详情*/
        Flowable<GeneralEntity<CounselorUserInfoDetailBean>> getCounselorInfoDetail();

        /**获取咨询师详情*/
        Flowable<GeneralEntity<CounselorUserInfoDetailBean>> getCounselorInfo(String counselorId);
    }

    /**
     * The View declares one callback, getCounselorInfoDetailSuccess, for both counselor requests,
     * because it has no separate callback for getCounselorInfo.
     */
    interface View extends IBaseView{
        void onFailure(String errorMsg);
        /**获取用户详情(客户)*/
        void getUserInfoDetailSuccess(UserInfoDetailBean userInfoDetail);

        /**获取咨询师详情*/
        void getCounselorInfoDetailSuccess(CounselorUserInfoDetailBean counselorInfoDetail);
    }

    interface Presenter{
        void getUserInfoDetail(String userId);

        /**获取咨询师详情*/
        void getCounselorInfoDetail();

        /**获取咨询师详情*/
        void getCounselorInfo(String counselorId);
    }
}
