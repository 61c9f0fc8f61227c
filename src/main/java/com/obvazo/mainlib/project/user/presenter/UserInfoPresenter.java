/*
 * Loads profile data for the user-info screen: either a customer's details by user id, or a
 * counselor's details with or without a counselor id. Each of the three methods follows the same
 * path: show loading, fetch from UserInfoModel on the IO scheduler, then on the Android main
 * thread close loading and pass the response data or an error message to the view. Both counselor
 * methods deliver to the same view callback.
 */
package com.obvazo.mainlib.project.user.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.CounselorUserInfoDetailBean;
import com.obvazo.mainlib.bean.UserInfoDetailBean;
import com.obvazo.mainlib.project.user.contract.UserInfoContract;
import com.obvazo.mainlib.project.user.model.UserInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    /**
     * Package-private and set only by the one-argument constructor; every request method calls it.
     */
    UserInfoContract.View view;

    private UserInfoModel model;

    public UserInfoPresenter(UserInfoContract.View view) {
        this.view = view;
        model = new UserInfoModel();
    }

    /**
     * Leaves view unset. Every request method calls view.showLoading() first, so view must be
     * assigned before any request on an instance made this way.
     */
    public UserInfoPresenter() {
        model = new UserInfoModel();
    }

    @Override
    public void getUserInfoDetail(String userId) {
        // Loading starts before the subscription so it covers the whole request; all three
        // handlers close it before reporting.
        view.showLoading();
        // subscribeOn runs the request on the IO pool, and observeOn returns the handlers to the
        // main thread, so the view methods run where UI updates are made.
        model.getUserInfoDetail(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<UserInfoDetailBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<UserInfoDetailBean> result) {
                        view.closeLoading();
                        view.getUserInfoDetailSuccess(result.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }

                    // Only msg reaches the view and the code argument is dropped, so onFailure
                    // receives text alone in both failure cases.
                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String msg) {
                        view.closeLoading();
                        view.onFailure(msg);
                    }
                });
    }

    /**
     * Follows the same flow as getUserInfoDetail, but the request carries no id.
     */
    @Override
    public void getCounselorInfoDetail() {
        view.showLoading();
        model.getCounselorInfoDetail().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<CounselorUserInfoDetailBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<CounselorUserInfoDetailBean> result) {
                        view.closeLoading();
                        view.getCounselorInfoDetailSuccess(result.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String msg) {
                        view.closeLoading();
                        view.onFailure(msg);
                    }
                });
    }

    /**
     * Differs from getCounselorInfoDetail only in sending counselorId. Its success also lands in
     * getCounselorInfoDetailSuccess, so the view cannot tell which of the two requests produced a
     * given result.
     */
    @Override
    public void getCounselorInfo(String counselorId) {
        view.showLoading();
        model.getCounselorInfo(counselorId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<CounselorUserInfoDetailBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<CounselorUserInfoDetailBean> result) {
                        view.closeLoading();
                        view.getCounselorInfoDetailSuccess(result.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String msg) {
                        view.closeLoading();
                        view.onFailure(msg);
                    }
                });
    }
}
