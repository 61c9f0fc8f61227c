/*
 * Declares the MVP contract for a counselor's paged tag list: the presenter takes a page number
 * and size, the model returns the page as a Flowable, and the view gets the TagListBean or an
 * error message.
 */
package com.obvazo.mainlib.project.workbench.tag.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.TagListBean;

import io.reactivex.Flowable;

public interface TagListContract {

    //model层
    interface Model {

        Flowable<GeneralEntity<TagListBean>> getCounselorTagInfoList(int pageNum, int pageSize);

    }

    //view层
    interface View extends IBaseView {

        void getCounselorTagInfoListSuccess(TagListBean o);

        void onFailure(String msg);
    }

    //presenter层
    interface Presenter {

        void getCounselorTagInfoList(int pageNum, int pageSize);

    }

}
