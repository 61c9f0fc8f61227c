/*
 * Drives the plan editor screen by turning view requests into model calls and sending each result
 * back to the view. Every method follows one pattern: call the matching model method, run the
 * request on the io scheduler, deliver on the Android main thread, pass the stream through the
 * view's bindLifecycle converter, then subscribe with a GeneralSubscriber. That subscriber's three
 * handlers report either the data or the error message. Most methods show a loading indicator
 * before the request and close it in every handler; the customer list and product search differ.
 */
package com.obvazo.mainlib.project.plan_template.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.bean.FamilyBean;
import com.obvazo.mainlib.bean.MemberRoleBean;
import com.obvazo.mainlib.bean.PlanBean;
import com.obvazo.mainlib.bean.PlanInfoDetailBean;
import com.obvazo.mainlib.bean.PlanQuestion;
import com.obvazo.mainlib.bean.PolicyProductInfoBean;
import com.obvazo.mainlib.bean.PolicyTypeBean;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.project.plan_template.constract.PlanEditorConstruct;
import com.obvazo.mainlib.project.plan_template.modle.PlanEditorModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PlanEditorPresenter extends BasePresenter<PlanEditorConstruct.View> implements PlanEditorConstruct.Persenter {
    /**
     * Kept apart from the BasePresenter type parameter. Every callback below goes through this
     * reference, captured at construction.
     */
    private PlanEditorConstruct.View view;
    /**
     * Always a new PlanEditorModel; the constructor offers no way to supply another model.
     */
    private PlanEditorConstruct.Model model;

    public PlanEditorPresenter(PlanEditorConstruct.View view) {
        this.view = view;
        this.model = new PlanEditorModel();
    }

    @Override
    public void getCustomerList(int flag, int pageNum, int pageSize, String name) {
        // Unlike most methods here, this request does not call showLoading first, though each of
        // its handlers still calls closeLoading.
        model.getCustomerList(flag, pageNum, pageSize, name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<CustomerBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<CustomerBean>> o) {
                        // closeLoading runs before the data callback, so the view has left the
                        // loading state when it handles the list.
                        view.closeLoading();
                        view.getCustomerListSuccess(o.data);
                    }

                    // Both failure handlers end the same way: the view receives only errorMsg, and
                    // the server's errorCode is not passed on.
                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMsg) {
                        view.closeLoading();
                        view.onCustomerListFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String errorCode, String errorMsg) {
                        view.closeLoading();
                        view.onCustomerListFailure(errorMsg);
                    }
                });
    }

    @Override
    public void getUserMemberRoleList(String userId) {
        // Shown before subscribing. Each of the three handlers closes it, so any new outcome
        // handler added to the subscriber must also call closeLoading or the indicator stays up.
        view.showLoading();
        model.getUserMemberRoleList(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<MemberRoleBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<MemberRoleBean> o) {
                        view.closeLoading();
                        // Results arrive on the main thread because of observeOn, so the view may
                        // touch its widgets directly in this callback.
                        view.getUserMemberRoleListSuccess(o.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMsg) {
                        view.closeLoading();
                        view.onUserMemberRoleListFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String errorCode, String errorMsg) {
                        view.closeLoading();
                        view.onUserMemberRoleListFailure(errorMsg);
                    }
                });
    }

    @Override
    public void getPlanInfoDetail(int planId) {
        view.showLoading();
        // Returns the same PlanInfoDetailBean type that updatePlan and createPlan send, so the
        // view can load, edit and resubmit one object.
        model.getPlanInfoDetail(planId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<PlanInfoDetailBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<PlanInfoDetailBean> o) {
                        view.closeLoading();
                        view.getPlanInfoDetailSuccess(o.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMsg) {
                        view.closeLoading();
                        view.onPlanInfoDetailFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String errorCode, String errorMsg) {
                        view.closeLoading();
                        view.onPlanInfoDetailFailure(errorMsg);
                    }
                });
    }

    @Override
    public void getFamilyInfoByUserId(int userId) {
        view.showLoading();
        // userId is an int here, while getUserMemberRoleList takes a String id.
        model.getFamilyInfoByUserId(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<FamilyBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<FamilyBean>> o) {
                        view.closeLoading();
                        view.getFamilyInfoByUserIdSuccess(o.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMsg) {
                        view.closeLoading();
                        view.onFamilyInfoByUserIdFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String errorCode, String errorMsg) {
                        view.closeLoading();
                        view.onFamilyInfoByUserIdFailure(errorMsg);
                    }
                });
    }

    @Override
    public void getPolicyTypeList() {
        view.showLoading();
        model.getPolicyTypeList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<PolicyTypeBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<PolicyTypeBean>> o) {
                        view.closeLoading();
                        view.getPolicyTypeListSuccess(o.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMsg) {
                        view.closeLoading();
                        // From here on, policy types, questions, product search, update and create
                        // all report errors through the shared onFailure, so the message alone
                        // does not say which request failed.
                        view.onFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String errorCode, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void getQuestionInfo() {
        view.showLoading();
        model.getQuestionInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<PlanQuestion>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<PlanQuestion>> o) {
                        view.closeLoading();
                        // Questions are fetched without any argument; the list goes to the view as
                        // the service returned it.
                        view.getQuestionInfoSuccess(o.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String errorCode, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void getPolicyProduct(Integer policyTypeId, int pageNum, int pageSize, String name) {
        // Neither showLoading nor closeLoading is called for product search, so paging through
        // products leaves the indicator's state as it is.
        model.getPolicyProduct(policyTypeId, pageNum, pageSize, name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<WarpClass<PolicyProductInfoBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<WarpClass<PolicyProductInfoBean>> o) {
                        // The data is a WarpClass around the products, passed to the view
                        // unopened.
                        view.getPolicyProductSuccess(o.data);
                    }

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

    @Override
    public void updatePlan(PlanInfoDetailBean bean) {
        view.showLoading();
        // The bean is sent as given, and the PlanBean in the server's reply reaches
        // updatePlanSuccess.
        model.updatePlan(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<PlanBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<PlanBean> o) {
                        view.closeLoading();
                        view.updatePlanSuccess(o.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String errorCode, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void createPlan(PlanInfoDetailBean bean) {
        view.showLoading();
        // Same flow as updatePlan, but it calls the create endpoint and reports through
        // createPlanSuccess; failures share the same onFailure path.
        model.createPlan(bean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<PlanBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<PlanBean> o) {
                        view.closeLoading();
                        view.createPlanSuccess(o.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String errorCode, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }
                });
    }
}
