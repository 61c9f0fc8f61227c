/*
 * Runs the main screen's network requests. Each method asks MainModel for a Flowable and
 * subscribes on the IO scheduler. It observes on the Android main thread, converts the stream with
 * what the View's bindLifecycle returns, and subscribes a GeneralSubscriber that sends success
 * data to a View callback and any failure message to onFailure. getLogCollect packs its arguments
 * into a map and reports nothing back to the View.
 */
package com.obvazo.mainlib.project.main.activity.presenter;

import android.util.ArrayMap;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.liteav.trtccalling.model.bean.TRTCBean;
import com.obvazo.liteav.trtccalling.model.event.GetUserRemarkEvent;
import com.obvazo.mainlib.project.main.activity.contract.MainContract;
import com.obvazo.mainlib.project.main.activity.model.MainModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * Separate from anything BasePresenter holds, and only the one-argument constructor assigns
     * it.
     */
    MainContract.View view;
    /**
     * Each presenter creates its own MainModel, so each has its own ServiceApi reference.
     */
    private MainModel model;

    public MainPresenter(MainContract.View view) {
        this.view = view;
        this.model = new MainModel();
    }

    /**
     * Leaves view null, and every request method dereferences view, so a presenter built this way
     * needs view assigned before any request.
     */
    public MainPresenter() {
        this.model = new MainModel();
    }

    @Override
    public void createOperateChatRoom() {
        // subscribeOn puts the request on an IO thread and observeOn delivers every handler on the
        // main thread, where Android allows View callbacks to touch the UI.
        model.createOperateChatRoom()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> gData) {
                        // closeLoading runs before createOperateChatRoomSuccess, so the View gets
                        // both in that order on the main thread.
                        view.closeLoading();
                        view.createOperateChatRoomSuccess(gData.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable t, String msg) {
                        view.onFailure(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        view.onFailure(msg);
                    }

                });
    }

    @Override
    public void logout() {
        model.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> gData) {
                        // Only data is forwarded, and the rest of the GeneralEntity is discarded.
                        view.logoutSuccess(gData.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable t, String msg) {
                        view.onFailure(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        view.onFailure(msg);
                    }

                });
    }

    @Override
    public void getLogCollect(String token,String reason,String loginDeviceCode) {
        // Each key matches its parameter name, and ArrayMap stores null arguments as null values.
        Map<String,String> map = new ArrayMap<>();
        map.put("token",token);
        map.put("reason",reason);
        map.put("loginDeviceCode",loginDeviceCode);
        model.getLogCollect(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {

                    // The reply is not inspected, so success and both failure kinds finish without
                    // touching the View.
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> gData) {

                    }

                    @Override
                    public void handleDefaultFailure(Throwable t, String msg) {

                    }

                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {

                    }

                });
    }

    @Override
    public void getUserSig(String loginDeviceCode) {
        // The payload is typed as TRTCBean rather than Object, so this subscriber's generic type
        // differs from the other requests.
        model.getUserSig(loginDeviceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<TRTCBean>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<TRTCBean> gData) {
                        // gData.data goes to the view without a null check. Both failure handlers
                        // below pass msg to onFailure.
                        view.getUserSigSuccess(gData.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable t, String msg) {
                        view.onFailure(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        view.onFailure(msg);
                    }

                });
    }

    @Override
    public void getCustomerRemark(String targetId, GetUserRemarkEvent event) {
        // The anonymous subscriber captures event and hands it back with the reply, pairing each
        // remark result with the event that asked for it. On failure the event is not passed, and
        // the View gets only msg.
        model.getCustomerRemark(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> gData) {
                        view.getCustomerRemarkSuccess(gData.data,event);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable t, String msg) {
                        view.onFailure(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        view.onFailure(msg);
                    }

                });
    }
}
