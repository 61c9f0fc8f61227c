/*
 * Loads one policy's detail for a view. It shows the loading indicator first, then fetches on the
 * io scheduler and delivers on the main thread with the subscription bound to the view's
 * lifecycle. Every outcome closes the indicator before the success or failure callback runs, so
 * the indicator never stays open after a result or error.
 */
package com.obvazo.mainlib.project.policy.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.PolicyBean;
import com.obvazo.mainlib.project.policy.contract.PolicyDetailContract;
import com.obvazo.mainlib.project.policy.model.PolicyDetailModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 保单详情
 */
public class PolicyDetailPresenter extends BasePresenter<PolicyDetailContract.View>
        implements PolicyDetailContract.Presenter {
    PolicyDetailContract.View view;
    private PolicyDetailModel model;

    public PolicyDetailPresenter(PolicyDetailContract.View iView) {
        this.view = iView;
        model = new PolicyDetailModel();
    }

    /**
     * Leaves view null, so getPolicyDetail must only be called on instances created with a view.
     */
    public PolicyDetailPresenter() {
        model = new PolicyDetailModel();
    }

    @Override
    public void getPolicyDetail(String policyId) {
        // Shown before subscribing. Each of the three handlers below closes it first.
        view.showLoading();
        model.getPolicyDetail(policyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<PolicyBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<PolicyBean> policyBeanGeneralEntity) {
                        view.closeLoading();
                        // Hands over the response's data bean as received.
                        view.getPolicyDetailSuccess(policyBeanGeneralEntity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMessage) {
                        view.closeLoading();
                        view.onFailure(errorMessage);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String errorCode, String errorMessage) {
                        // Server errors and other errors reach the same onFailure callback, and
                        // errorCode is not passed on.
                        view.closeLoading();
                        view.onFailure(errorMessage);
                    }
                });
    }
}
