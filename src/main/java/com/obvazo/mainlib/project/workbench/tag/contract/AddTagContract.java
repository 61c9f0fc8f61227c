/*
 * Declares the MVP contract for adding a tag: batch tag creation from an AddTagForm, and a paged
 * customer lookup filtered by phone and a modelStr value. The presenter exposes the lookup twice,
 * once for plain listing and once for search, each with its own view success callback. The model
 * declares a single lookup method.
 */
package com.obvazo.mainlib.project.workbench.tag.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.TagUserListBean;
import com.obvazo.mainlib.form.AddTagForm;

import io.reactivex.Flowable;

public interface AddTagContract {

    //M层
    interface Model{

        Flowable<GeneralEntity<Object>> createBatchCustomerTag(AddTagForm addTagForm);
        Flowable<GeneralEntity<TagUserListBean>> getCustomerDetailList(String customerPhone, String modelStr,int pageNum, int pageSize);

    }
    //V层
    interface View extends IBaseView {

        void createBatchCustomerTagSuccess(Object o);
        void getCustomerDetailListSuccess(TagUserListBean o);
        void getSearchCustomerDetailListSuccess(TagUserListBean o);

        void onFailure(String msg);
    }

    //P层
    interface Presenter {

        void createBatchCustomerTag(AddTagForm addTagForm);
        void getCustomerDetailList(String customerPhone, String modelStr, int pageNum, int pageSize);
        void getSearchCustomerDetailList(String customerPhone,String modelStr, int pageNum, int pageSize);

    }
}
