/*
 * Declares the interfaces linking the image list's presenter, model and view. The presenter
 * forwards labels, a search key and paging to the model, which returns a Flowable page; the view
 * then gets the image list or a failure message.
 */
package com.obvazo.mainlib.project.policyinfo.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.MaterialImageInfo;
import com.obvazo.mainlib.bean.WarpClass;

import io.reactivex.Flowable;

import java.util.List;

public class ImageListContract {

    public interface Model {
        Flowable<GeneralEntity<WarpClass<MaterialImageInfo>>> getImageInfo(List<String> labels, String title, int pageSize, int pageNum);
    }

    /**
     * Through IBaseView this view also provides bindLifecycle, which the presenter uses before
     * subscribing.
     */
    public interface View extends IBaseView {
        void getImageInfoSuccess(List<MaterialImageInfo> data);
        void onFail(String msg);
    }

    public interface Presenter {
        void getImageInfo(List<String> labelList, String searchKey, int pageSize, int pageNum);
    }
}
