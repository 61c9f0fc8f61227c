/*
 * Requests the app-version info. getAppVision packs code and type into a map under the keys "code"
 * and "type" and passes it to the model. It subscribes on the io scheduler, observes results on
 * the main thread, and binds the subscription to the view's lifecycle. A server success is passed
 * to the view as entity.data through getAppVisionSuccess.
 */
package com.obvazo.mainlib.project.setting.presenter;

import android.util.ArrayMap;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.AppVisionBean;
import com.obvazo.mainlib.project.setting.contract.SettingContract;
import com.obvazo.mainlib.project.setting.model.SettingModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {
    /**
     * Set only by the one-argument constructor; getAppVision needs it for bindLifecycle and for
     * the success callback.
     */
    SettingContract.View view;
    private SettingModel model;

    public SettingPresenter(SettingContract.View view) {
        this.view = view;
        model = new SettingModel();
    }

    public SettingPresenter() {
        model = new SettingModel();
    }


    @Override
    public void getAppVision(int code, int type) {
        // For example, getAppVision(3, 1) hands the model a map holding code 3 and type 1, which
        // the model passes to the service as is.
        Map<String, Integer> map = new ArrayMap<>();
        map.put("code", code);
        map.put("type", type);
        model.getAppVision(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<AppVisionBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<AppVisionBean> entity) {
                        view.getAppVisionSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String defaultMsg) {
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String errorMsg) {
                    }
                });
    }
}
