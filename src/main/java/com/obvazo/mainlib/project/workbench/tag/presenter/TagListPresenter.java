/*
 * Loads one page of the counselor's tag summaries for the tag-list screen. The model's request
 * runs on the io scheduler and the reply is delivered on the Android main thread. The TagListBean
 * then goes to the view, or the error message goes to onFailure. No loading indicator is toggled
 * here.
 */
package com.obvazo.mainlib.project.workbench.tag.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.TagListBean;
import com.obvazo.mainlib.project.workbench.tag.contract.TagListContract;
import com.obvazo.mainlib.project.workbench.tag.model.TagListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：标签列表
 */
public class TagListPresenter extends BasePresenter<TagListContract.View> implements TagListContract.Presenter {

    private static final String LOGIN_SOURCE_TYPE = "1";

    /**
     * Assigned only by the one-argument constructor and used by all three callbacks.
     */
    TagListContract.View view;
    private TagListModel model;


    public TagListPresenter(TagListContract.View view) {
        this.view = view;
        this.model = new TagListModel();
    }

    public TagListPresenter() {
        model = new TagListModel();
    }

    @Override
    public void getCounselorTagInfoList(int page, int pageSize) {
        // Each call fetches one page on its own. Nothing here tracks which page was loaded last,
        // so the caller must keep the page counter.
        model.getCounselorTagInfoList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<TagListBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<TagListBean> entity) {
                        view.getCounselorTagInfoListSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errMsg) {
                        view.onFailure(errMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String errMsg) {
                        view.onFailure(errMsg);
                    }
                });
    }
}
