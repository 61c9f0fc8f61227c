/*
 * Declares the interfaces linking the article list's presenter, model and view. The presenter
 * passes labels, a search key and paging to the model, which returns a Flowable page, and the view
 * receives either the list or a failure message.
 */
package com.obvazo.mainlib.project.policyinfo.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.MaterialArticleInfo;
import com.obvazo.mainlib.bean.WarpClass;

import io.reactivex.Flowable;

import java.util.List;

public class ArticleListContract {

    public interface Model {
        Flowable<GeneralEntity<WarpClass<MaterialArticleInfo>>> getArticleInfo(List<String> labels, String title, int pageSize, int pageNum);
    }

    /**
     * Extending IBaseView is what supplies the bindLifecycle converter that the presenter applies
     * to every request.
     */
    public interface View extends IBaseView {
        void getArticleInfoSuccess(List<MaterialArticleInfo> data);
        void onFail(String msg);
    }

    public interface Presenter {
        void getArticleInfo(List<String> labelList, String searchKey, int pageSize, int pageNum);
    }
}
