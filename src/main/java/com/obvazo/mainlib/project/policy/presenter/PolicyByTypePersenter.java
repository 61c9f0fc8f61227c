/*
 * Runs the policy-by-type query. It takes the Flowable from a model that it creates itself,
 * fetches on the io scheduler, and delivers on the Android main thread. The subscription is bound
 * to the view's lifecycle, and the outcome is routed to one success and one failure callback.
 * Unlike the detail presenter, it shows no loading indicator.
 */
package com.obvazo.mainlib.project.policy.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.PolicyBean;
import com.obvazo.mainlib.project.policy.contract.PolicyByTypeContract;
import com.obvazo.mainlib.project.policy.model.PolicyByTypeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PolicyByTypePersenter extends BasePresenter<PolicyByTypeContract.View> implements PolicyByTypeContract.Presenter {
    /**
     * Held here and used directly by the callbacks, so a presenter built with a null view fails on
     * its first request.
     */
    PolicyByTypeContract.View view;
    PolicyByTypeContract.Mode mode;

    public PolicyByTypePersenter(PolicyByTypeContract.View view) {
        this.view = view;
        mode = new PolicyByTypeModel();
    }

    @Override
    public void getPolicyByType(int type, int lastPolicyId, String keyword, String customerId) {
        // The io scheduler runs the request and the main thread receives the result, so the view
        // callbacks can touch the UI. as(view.bindLifecycle()) ties the subscription to the view's
        // lifecycle.
        mode.getPolicyByType(type, lastPolicyId, keyword, customerId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<PolicyBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<PolicyBean>> listGeneralEntity) {
                        // Passes the response's data list as received, without checking it.
                        view.getPolicyByTypeSuccess(listGeneralEntity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMessage) {
                        // Both failure paths below reach the same view callback. The server's
                        // errorCode is dropped.
                        view.getPolicyByTypeListFail(errorMessage);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String errorCode, String errorMessage) {
                        view.getPolicyByTypeListFail(errorMessage);
                    }
                });
    }
}
