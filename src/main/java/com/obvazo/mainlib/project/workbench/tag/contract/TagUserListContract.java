/*
 * Declares the MVP contract for the customers under one tag: fetching them by the tag's id and
 * removing customers with a DelUserTagListForm. Each action has a view success callback, and both
 * share onFailure.
 */
package com.obvazo.mainlib.project.workbench.tag.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.TagUserBean;
import com.obvazo.mainlib.form.DelUserTagListForm;

import io.reactivex.Flowable;

import java.util.List;

public interface TagUserListContract {

    //M层
    interface Model{

        Flowable<GeneralEntity<List<TagUserBean>>> getTagCustomerList(String id);
        Flowable<GeneralEntity<Object>> delTagCustomer(DelUserTagListForm delUserTagForm);

    }
    //V层
    interface View extends IBaseView {


        void getTagCustomerListSuccess(List<TagUserBean> list);

        void delTagCustomerSuccess(Object o, int position);

        void onFailure(String msg);
    }

    //P层
    interface Presenter {

        void getTagCustomerList(String id);
        /**
         * The list position is carried beside the form and handed back in delTagCustomerSuccess.
         */
        void delTagCustomer(DelUserTagListForm delUserTagForm, int position);
    }
}
