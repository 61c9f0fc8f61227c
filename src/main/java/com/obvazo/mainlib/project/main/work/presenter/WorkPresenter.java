/*
 * Drives the work screen's two requests. Each method gets a Flowable from WorkModel, runs it on
 * the io scheduler, delivers on the Android main thread and ties it to the view's lifecycle
 * through bindLifecycle. On success it closes loading and passes the list on. Either failure kind
 * calls onFailure with the message and false.
 */
package com.obvazo.mainlib.project.main.work.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.baselib.util.GsonUtil;
import com.obvazo.mainlib.bean.DataBoardBean;
import com.obvazo.mainlib.bean.StartAdvBean;
import com.obvazo.mainlib.project.main.work.contract.WorkContract;
import com.obvazo.mainlib.project.main.work.model.WorkModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkPresenter extends BasePresenter<WorkContract.View> implements WorkContract.Presenter {

    /**
     * Set only in the constructor; every callback below reports through this reference.
     */
    WorkContract.View view;

    private WorkModel model;
    private static final String LOGIN_SOURCE_TYPE = "1";

    public WorkPresenter(WorkContract.View view) {
        this.view = view;
        // Each presenter builds its own model, and with it its own ServiceApi lookup.
        model = new WorkModel();
    }

    @Override
    public void getStartAdv(int advMsgPlatform) {
        model.getStartAdv(advMsgPlatform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<StartAdvBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<StartAdvBean>> result) {
                        // closeLoading runs before the list is handed over, and both run on the
                        // main thread because of observeOn.
                        view.closeLoading();
                        view.getStartAdvSuccess(result.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable t, String message) {
                        // Failure paths do not call closeLoading, and a server failure's code is
                        // dropped; only the message reaches the view.
                        view.onFailure(message, false);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String code, String message) {
                        view.onFailure(message, false);
                    }
                });
    }

    @Override
    public void getDataBorad(String sCreateTime, String eCreateTime) {
        // Only non-null bounds are put in the map. Passing both as null, as position 6 of the
        // period picker does, serialises an empty map. A start of s with no end gives
        // {"sCreateTime":s}. Key order in the JSON follows HashMap iteration, not insertion.
        Map<String, Object> mapObject = new HashMap<>();
        if (sCreateTime != null) {
            mapObject.put("sCreateTime", sCreateTime);
        }
        if (eCreateTime != null) {
            mapObject.put("eCreateTime", eCreateTime);
        }

        // The shared Gson instance turns the map into the single string the model's board method
        // takes.
        model.getDataBoard(GsonUtil.getInstance().getGson().toJson(mapObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<DataBoardBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<DataBoardBean>> result) {
                        view.closeLoading();
                        view.getDataBoradSuccess(result.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable t, String message) {
                        view.onFailure(message, false);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String code, String message) {
                        view.onFailure(message, false);
                    }
                });
    }
}
