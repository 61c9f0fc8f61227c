/*
 * Fetches the policy list for an id and shows it on the policy-management view. getPolicyList
 * opens the loading indicator, runs the PolicyManagementModel Flowable on the IO scheduler and
 * delivers on the main thread through the view's bindLifecycle converter. In each of the three
 * GeneralSubscriber callbacks it closes the indicator before passing either the data or a failure
 * message to the view.
 */
package com.obvazo.mainlib.project.policy_management.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.PolicyBean;
import com.obvazo.mainlib.project.policy_management.contract.PolicyManagementContract;
import com.obvazo.mainlib.project.policy_management.model.PolicyManagementModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PolicyManagementPresenter extends BasePresenter<PolicyManagementContract.View> implements PolicyManagementContract.Presenter {

    private PolicyManagementModel model ;
    /**
     * Set only by the view-taking constructor; getPolicyList calls through it.
     */
    PolicyManagementContract.View view;
    private static final String LOGIN_SOURCE_TYPE = "1";


    public PolicyManagementPresenter(PolicyManagementContract.View view){
        this.view = view;
        model = new PolicyManagementModel();
    }

    public PolicyManagementPresenter(){
        model = new PolicyManagementModel();
    }


    @Override
    public void getPolicyList(int id) {
        view.showLoading();
        model.getPolicyList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<PolicyBean>>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<List<PolicyBean>> second) {
                        // The indicator is closed before the result is shown in every branch, so a
                        // new outcome handler must do the same or the loading state stays on
                        // screen.
                        view.closeLoading();
                        view.getPolicyListSuccess(second.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable tr, String message) {
                        view.closeLoading();
                        view.onFailure(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable tr, String errorCode, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }
                });
    }


}
