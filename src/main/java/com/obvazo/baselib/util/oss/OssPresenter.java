/*
 * Fetches OSS credentials through OssModel and saves them in shared preferences under "oss_data".
 * The request runs on the io scheduler and its callbacks run on the Android main thread. Success
 * stores response.data first and then tells the view; both failure paths only tell the view and
 * leave the stored data untouched. The view is optional: with the no-arg constructor (the one
 * OssKeep uses) the callbacks just store or drop the result.
 */
package com.obvazo.baselib.util.oss;

import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.baselib.bean.OSSInfoEntity;
import com.obvazo.baselib.util.SPUtil;
import com.obvazo.mainlib.util.public_api.contract.OssContract;
import com.obvazo.mainlib.util.public_api.modle.OssModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OssPresenter extends BasePresenter<OssContract.View> implements OssContract.Presenter {

    private OssModel model;

    /**
     * Set only by the one-argument constructor and never cleared here, so a null check guards
     * every callback.
     */
    private OssContract.View view;

    public OssPresenter(OssContract.View view) {
        this.view = view;
        model = new OssModel();
    }


    public OssPresenter() {
        model = new OssModel();
    }

    @Override
    public void getOssInfo() {
        model.getOssInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<OSSInfoEntity>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<OSSInfoEntity> response) {
                        // Overwrites any earlier stored credentials, so OssKeep's next check reads
                        // the new expiration.
                        SPUtil.putObject(BaseApp.getApp(), "oss_data", response.data);
                        if (OssPresenter.this.view != null) {
                            OssPresenter.this.view.onOssSuccess();
                        }
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String errorCode, String errorMessage) {
                        if (OssPresenter.this.view != null) {
                            OssPresenter.this.view.onOssFailure();
                        }
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMessage) {
                        if (OssPresenter.this.view != null) {
                            OssPresenter.this.view.onOssFailure();
                        }
                    }
                });
    }

}
