/*
 * Runs the counselor detail request for the mine screen. It takes the stream from its model, does
 * the work on an IO thread and delivers results on the Android main thread. It then passes the
 * success payload or a failure text to the view.
 */
package com.obvazo.mainlib.project.main.mine.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.CounselorInfoBean;
import com.obvazo.mainlib.project.main.mine.contract.MineContract;
import com.obvazo.mainlib.project.main.mine.model.MineModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    MineContract.View view;
    private static final String LOGIN_SOURCE_TYPE = "1";
    private MineModel model;
    public MinePresenter(MineContract.View view){
        this.view = view;
        model = new MineModel();
    }
    public MinePresenter(){
        model = new MineModel();
    }

    @Override
    public void counselorInfoDetail() {
        // Because results are observed on the main thread, the view callbacks can update widgets
        // directly. The stream goes through the view's lifecycle binding before it is subscribed.
        model.counselorInfoDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<CounselorInfoBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<CounselorInfoBean> data) {
                        // Only the payload inside the response envelope reaches the view.
                        MinePresenter.this.view.counselorInfoDetailSuccess(data.data);

                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String code) {
                        // For default failures, the code string is passed to the view as its
                        // message.
                        MinePresenter.this.view.onFailure(code);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String msg) {
                        // For server failures, the server's message is passed instead of the code.
                        MinePresenter.this.view.onFailure(msg);
                    }
                });
    }
}
