/*
 * Loads one user's plans for the plan template list. getPlanByUserId calls the model, runs the
 * request on the io scheduler, delivers on the main thread through the view's bindLifecycle
 * converter, and hands the view either the list or an error message. This presenter never shows or
 * closes a loading indicator.
 */
package com.obvazo.mainlib.project.plan_template.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.PlanBean;
import com.obvazo.mainlib.project.plan_template.constract.PlanTemplateListConstruct;
import com.obvazo.mainlib.project.plan_template.modle.PlanTemplateListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PlanTemplatePresenter extends BasePresenter<PlanTemplateListConstruct.View> implements PlanTemplateListConstruct.Persenter {
    private PlanTemplateListConstruct.View view;
    private PlanTemplateListConstruct.Model model;

    public PlanTemplatePresenter(PlanTemplateListConstruct.View view) {
        this.view = view;
        // Always a new PlanTemplateListModel; the constructor offers no way to supply another
        // model.
        this.model = new PlanTemplateListModel();
    }

    @Override
    public void getPlanByUserId(int userId) {
        model.getPlanByUserId(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<PlanBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<PlanBean>> o) {
                        // The list is passed to the view as received, on the main thread.
                        view.getPlanByUserIdSuccess(o.data);
                    }

                    // Both failure handlers pass only errorMsg to onFailure; the server's
                    // errorCode is not passed on.
                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMsg) {
                        view.onFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String errorCode, String errorMsg) {
                        view.onFailure(errorMsg);
                    }
                });
    }
}
