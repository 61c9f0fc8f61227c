/*
 * Runs video list requests for one view. The model's Flowable is subscribed on the IO scheduler
 * and observed on the Android main thread, then passed through the view's bindLifecycle converter.
 * It finishes in getVideoInfoSuccess with the page's list or in onFail with a message.
 */
package com.obvazo.mainlib.project.policyinfo.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.MaterialVideoInfo;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.project.policyinfo.contract.VideoListContract;
import com.obvazo.mainlib.project.policyinfo.model.VideoListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VideoListPresenter extends BasePresenter implements VideoListContract.Presenter {

    private VideoListContract.View view;
    private VideoListContract.Model model;

    /**
     * A VideoListModel is built inside the constructor, so replacing the model requires editing
     * this class rather than the caller.
     */
    public VideoListPresenter(VideoListContract.View view) {
        this.view = view;
        this.model = new VideoListModel();
    }

    @Override
    public void getVideoInfo(List<String> labelList, String searchKey, int pageSize, int pageNum) {
        model.getVideoInfo(labelList, searchKey, pageSize, pageNum)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<WarpClass<MaterialVideoInfo>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<WarpClass<MaterialVideoInfo>> result) {
                        // Only result.data's list is handed to the view; the rest of the result
                        // goes unused.
                        view.getVideoInfoSuccess(result.data.getList());
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMsg) {
                        view.onFail(errorMsg);
                    }

                    // The view gets the same onFail call for server and default failures, carrying
                    // only errorMsg; errorCode and the Throwable are not passed along.
                    @Override
                    public void handleServerFailure(Throwable e, String errorCode, String errorMsg) {
                        view.onFail(errorMsg);
                    }
                });
    }
}
