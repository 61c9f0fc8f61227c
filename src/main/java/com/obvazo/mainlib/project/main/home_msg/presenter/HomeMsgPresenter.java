/*
 * Each method pulls one Flowable from the model and subscribes to it on the io scheduler, so the
 * call runs off the UI thread. Results arrive on the Android main thread, and the subscription is
 * tied to the view through bindLifecycle. GeneralSubscriber sorts each outcome into one of three
 * handlers: server success, server failure with a code and message, or default failure. Success
 * handlers pass the data to the matching View callback. Only getCustomerChatList forwards failures
 * to the view. The view and model fields are set once in the constructor and shared by every
 * request.
 */
package com.obvazo.mainlib.project.main.home_msg.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.DataInfo;
import com.obvazo.mainlib.bean.LastChatBeanFromNet;
import com.obvazo.mainlib.bean.MyUserInfoDataBean;
import com.obvazo.mainlib.bean.NewNoticeBean;
import com.obvazo.mainlib.bean.UserStateBean;
import com.obvazo.mainlib.project.main.home_msg.contract.HomeMsgContract;
import com.obvazo.mainlib.project.main.home_msg.model.HomeMsgModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomeMsgPresenter extends BasePresenter<HomeMsgContract.View> implements HomeMsgContract.Presenter {

    /**
     * Kept in its own field and used for every bindLifecycle call and callback, so it must not be
     * null when any request starts.
     */
    HomeMsgContract.View view;
    private HomeMsgModel model;

    public HomeMsgPresenter(HomeMsgContract.View view) {
        this.view = view;
        // Each presenter creates its own model, and with it its own ServiceApi lookup.
        model = new HomeMsgModel();
    }

    @Override
    public void getDataInfo() {
        // Network work runs on io, callbacks run on the main thread, and the lifecycle binding
        // stops delivery once the view's lifecycle ends.
        this.model.getDataInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<DataInfo>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<DataInfo> result) {
                        // Only the data part of the envelope reaches the view.
                        view.getDataInfoSuccess(result.data);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String errorCode, String msg) {

                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String defaultMsg) {
                    }
                });
    }

    @Override
    public void changeCounselorState(int counselorState) {
        // The int is wrapped before sending; for example, changeCounselorState(1) sends new
        // UserStateBean(1).
        this.model.changeCounselorState(new UserStateBean(counselorState))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity entity) {
                        // The raw entity is passed on, since this response type carries no typed
                        // data.
                        view.changeCounselorStateSuccess(entity);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String errorCode, String msg) {

                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String defaultMsg) {
                    }
                });
    }

    @Override
    public void getMyUserInfoDetail() {
        this.model.getMyUserInfoDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<MyUserInfoDataBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<MyUserInfoDataBean> result) {
                        // The profile payload is unwrapped from the envelope before it is handed
                        // over.
                        view.getMyUserInfoDetailSuccess(result.data);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String errorCode, String msg) {
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String defaultMsg) {
                    }
                });
    }

    @Override
    public void getCustomerChatList() {
        // This is the one request whose failures reach the view, so the screen can react when the
        // list fails to load.
        this.model.getCustomerChatList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<LastChatBeanFromNet>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<LastChatBeanFromNet>> data) {
                        // The whole envelope is passed, matching the View signature, so the view
                        // unwraps the list itself.
                        view.getCustomerChatListSuccess(data);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String errorCode, String msg) {
                        // The server's own message is used when the server reports an error code.
                        view.getCustomerChatListFailure(msg);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String defaultMsg) {
                        // Errors that are not server replies fall back to the subscriber's default
                        // message.
                        view.getCustomerChatListFailure(defaultMsg);
                    }
                });
    }

    @Override
    public void getNewNoticeCounts() {
        this.model.getNewNoticeCounts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<NewNoticeBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<NewNoticeBean> result) {
                        // The counts payload is unwrapped the same way as getDataInfo.
                        view.getNewNoticeCountsSuccess(result.data);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String errorCode, String msg) {

                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String defaultMsg) {
                    }
                });
    }

}
