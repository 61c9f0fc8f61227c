/*
 * Runs the add-policy screen's four requests and routes each outcome back to the view. Every
 * method takes a Flowable from AddPolicyModel, subscribes on the IO scheduler, delivers on the
 * Android main thread, passes the chain through the view's bindLifecycle converter, and subscribes
 * with a GeneralSubscriber whose three callbacks split success, server-reported failure and other
 * failure. Each success goes to a view method for that request with the response's data field, and
 * both kinds of failure end in view.onFailure with a message.
 */
package com.obvazo.mainlib.project.policy_management.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.bean.MemberRoleBean;
import com.obvazo.mainlib.bean.PolicyBean;
import com.obvazo.mainlib.bean.PolicyTypeBean;
import com.obvazo.mainlib.form.PolicyForm;
import com.obvazo.mainlib.project.policy_management.contract.AddPolicyContract;
import com.obvazo.mainlib.project.policy_management.model.AddPolicyModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddPolicyPresenter extends BasePresenter<AddPolicyContract.View> implements AddPolicyContract.Presenter {

    private AddPolicyModel model ;
    /**
     * Every request method calls through this field, and only the view-taking constructor sets it.
     */
    AddPolicyContract.View view;
    private static final String LOGIN_SOURCE_TYPE = "1";


    public AddPolicyPresenter(AddPolicyContract.View view){
        this.view = view;
        model = new AddPolicyModel();
    }

    public AddPolicyPresenter(){
        model = new AddPolicyModel();
    }

    @Override
    public void createAndUpdatePolicy(PolicyForm policyForm) {
        // Only this request shows the loading indicator, so each of its three callbacks must close
        // it; the other requests show none.
        view.showLoading();
        // subscribeOn moves the network call off the main thread and observeOn brings the
        // callbacks back to it, so the view methods below touch widgets only on the main thread.
        model.createAndUpdatePolicy(policyForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<PolicyBean>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<PolicyBean> second) {
                        view.closeLoading();
                        view.createAndUpdatePolicySuccess(second.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable tr, String message) {
                        view.closeLoading();
                        view.onFailure(message);
                    }

                    // Server failures pass errorMsg to the view; errorCode is not used.
                    @Override
                    public void handleServerFailure(Throwable tr, String errorCode, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void getPolicyTypeList() {
        // The type list is fetched without a loading indicator, so a failure surfaces only through
        // onFailure.
        model.getPolicyTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<PolicyTypeBean>>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<List<PolicyTypeBean>> second) {
                        view.getPolicyTypeListSuccess(second.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable tr, String message) {
                        view.onFailure(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable tr, String errorCode, String errorMsg) {
                        view.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void getCustomerList(int flag, int pageNum, int pageSize, String name) {
        // Arguments pass through unchanged to the model, which serializes them into the JSON body
        // and omits a null name.
        model.getCustomerList(flag, pageNum, pageSize, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<CustomerBean>>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<List<CustomerBean>> second) {
                        view.getCustomerListSuccess(second.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable tr, String message) {
                        view.onFailure(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable tr, String errorCode, String errorMsg) {
                        view.onFailure(errorMsg);
                    }
                });
    }

    @Override
    public void getUserMemberRoleList(String userId) {
        // The user id is forwarded unchanged, and the response is a single MemberRoleBean rather
        // than a list.
        model.getUserMemberRoleList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<MemberRoleBean>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<MemberRoleBean> second) {
                        view.getUserMemberRoleListSuccess(second.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable tr, String message) {
                        view.onFailure(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable tr, String errorCode, String errorMsg) {
                        view.onFailure(errorMsg);
                    }
                });
    }
}
