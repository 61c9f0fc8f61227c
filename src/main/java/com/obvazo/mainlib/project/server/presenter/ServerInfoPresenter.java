/*
 * Presenter that requests staff for a customer code through ServerInfoModel and hands the outcome
 * to its View.
 */
package com.obvazo.mainlib.project.server.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.ServerPersonBean;
import com.obvazo.mainlib.project.server.contract.ServerInfoContract;
import com.obvazo.mainlib.project.server.model.ServerInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ServerInfoPresenter extends BasePresenter implements ServerInfoContract.Presenter {
    private ServerInfoContract.View view;
    private ServerInfoContract.Model model;
    public ServerInfoPresenter(ServerInfoContract.View view) {
        this.view = view;
        model = new ServerInfoModel();
    }

    @Override
    public void getServerInfo(String customerCode) {
        // The request runs on the io scheduler and results come back on the main thread, so View
        // callbacks can update widgets. bindLifecycle ties the subscription to the view's
        // lifecycle.
        model.getServerInfo(customerCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle()).subscribe(new GeneralSubscriber<GeneralEntity<List<ServerPersonBean>>>() {
            @Override
            public void handleServerSuccess(GeneralEntity<List<ServerPersonBean>> data) {
                // Passes the unwrapped list, data.data, on to the view unchanged.
                ServerInfoPresenter.this.view.getServerInfoSuccess(data.data);
            }

            @Override
            public void handleDefaultFailure(Throwable exception, String detailMsg) {
                // Both failure paths end in getServerInfoFail; this one passes the generic detail
                // message.
                ServerInfoPresenter.this.view.getServerInfoFail(detailMsg);
            }

            @Override
            public void handleServerFailure(Throwable exception, String serverFailureCode, String serverFailureMsg) {
                // This path passes the server's own message; the failure code is not passed on to
                // the view.
                ServerInfoPresenter.this.view.getServerInfoFail(serverFailureMsg);
            }
        });
    }
}
