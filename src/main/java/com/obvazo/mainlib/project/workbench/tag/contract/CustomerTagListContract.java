/*
 * Declares the MVP contract for a customer's tags. It covers reading the tags on a customer and
 * the counselor's own tag list, creating a counselor tag, attaching tags to customers in a batch,
 * and removing a tag from a customer. Each presenter call has a model request returning a Flowable
 * of GeneralEntity and a matching view success callback.
 */
package com.obvazo.mainlib.project.workbench.tag.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.TagBean;
import com.obvazo.mainlib.form.AddUserTagForm;
import com.obvazo.mainlib.form.AddUserTagListForm;
import com.obvazo.mainlib.form.DelUserTagForm;

import io.reactivex.Flowable;

import java.util.List;

public interface CustomerTagListContract {

    //model层
    interface Model {

        /**
         * Tags already on the customer with this id.
         */
        Flowable<GeneralEntity<List<TagBean>>> getCustomerTagList(String customerId);

        Flowable<GeneralEntity<TagBean>> createCounselorTag(AddUserTagForm addUserTagForm);
        Flowable<GeneralEntity<Object>> createBatchTagCustomer(AddUserTagListForm addUserTagForm);
        Flowable<GeneralEntity<Object>> delCustomerTagByTagId(DelUserTagForm delUserTagForm);
        Flowable<GeneralEntity<List<TagBean>>> getCounselorTagList();
    }

    //view层
    interface View extends IBaseView {

        void getCustomerTagListSuccess(List<TagBean> list);

        void createCounselorTagSuccess(TagBean o);
        void createBatchTagCustomerSuccess(Object o);
        void delCustomerTagSuccess(Object o, int position);
        void getCounselorTagListSuccess(List<TagBean> list);

        void onFailure(String msg);
    }

    //presenter层
    interface Presenter {
        void getCounselorTagList();
        void getCustomerTagList(String customerId);
        void createCounselorTag(AddUserTagForm addUserTagForm);
        void createBatchTagCustomer(AddUserTagListForm addUserTagForm);
        /**
         * The position is not part of the delete form; it travels beside the request and comes
         * back in delCustomerTagSuccess.
         */
        void delCustomerTagByTagId(DelUserTagForm delUserTagForm, int position);
    }

}
