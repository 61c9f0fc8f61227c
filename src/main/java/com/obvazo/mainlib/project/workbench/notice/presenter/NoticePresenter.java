/*
 * Fetches a notice page through NoticeModel and hands the outcome to the view. The request runs on
 * the RxJava IO scheduler and results come back on the Android main thread. Server success passes
 * the entity's data to getNoticeListSuccess. Both server-reported and other failures go to
 * onFailure as a message string.
 */
package com.obvazo.mainlib.project.workbench.notice.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.NoticeBean;
import com.obvazo.mainlib.project.workbench.notice.contract.NoticeContract;
import com.obvazo.mainlib.project.workbench.notice.model.NoticeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NoticePresenter extends BasePresenter<NoticeContract.View> implements NoticeContract.Presenter {
    NoticeContract.View view;
    private NoticeModel model;
    private final static String LOGIN_SOURCE_TYPE = "1";

    public NoticePresenter(NoticeContract.View view) {
        this.view = view;
        model = new NoticeModel();
    }

    /**
     * Builds only the model; the view field is not assigned here and stays null.
     */
    public NoticePresenter() {

        model = new NoticeModel();
    }

    @Override
    public void getNoticeList(int pageNum, int pageSize) {
        // subscribeOn moves the network call off the main thread; observeOn brings results back to
        // it because the view callbacks update UI widgets.
        model.getNoticeList(pageNum,pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<NoticeBean> >() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<NoticeBean> entity) {
                        NoticePresenter.this.view.getNoticeListSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMsg) {
                        NoticePresenter.this.view.onFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable e,String code, String msg) {
                        // Only the message reaches the view; the server code is dropped.
                        NoticePresenter.this.view.onFailure(msg);
                    }
                });
    }

}
