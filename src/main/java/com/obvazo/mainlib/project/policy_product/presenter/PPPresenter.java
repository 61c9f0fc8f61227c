/*
 * Fetches the list of policy types once for a PPContract view and reports it through
 * getPolicyTypeListSuccess or onFail. The request runs on io, and its result arrives on the main
 * thread bound to the view's lifecycle. Loading is shown before the call and closed in each
 * handler before the view is notified.
 */
package com.obvazo.mainlib.project.policy_product.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.PolicyTypeBean;
import com.obvazo.mainlib.project.policy_product.contract.PPContract;
import com.obvazo.mainlib.project.policy_product.model.PPModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PPPresenter extends BasePresenter<PPContract.View> implements PPContract.Presenter{


    private PPContract.Model model;
    private PPContract.View view;

    /**
     * Stores the view for the callbacks and builds the model. The activity calls this from
     * getPresenter.
     */
    public PPPresenter(PPContract.View view) {
        this.view = view;
        this.model = new PPModel();
    }

    @Override
    public void getPolicyTypeList() {
        // Every path below calls closeLoading, so the loading state cannot stay open after a
        // reply.
        view.showLoading();
        model.getPolicyTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<PolicyTypeBean>>>(){
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<PolicyTypeBean>> entity) {
                        PPPresenter.this.view.closeLoading();
                        // The raw type list is passed on. Filtering and adding the "全部" tab happen
                        // in the activity.
                        PPPresenter.this.view.getPolicyTypeListSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String message) {
                        PPPresenter.this.view.closeLoading();
                        PPPresenter.this.view.onFail(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String message) {
                        PPPresenter.this.view.closeLoading();
                        PPPresenter.this.view.onFail(message);
                    }
                });
    }
}
