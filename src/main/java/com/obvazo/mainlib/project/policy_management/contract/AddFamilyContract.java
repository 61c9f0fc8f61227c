package com.obvazo.mainlib.project.policy_management.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.form.AddFamilyForm;

import io.reactivex.Flowable;

/**
 * Contract for adding, editing and deleting one family member. The server answers each call with
 * an untyped body that the view receives as is.
 */
public interface AddFamilyContract {

    interface Model {

        Flowable<GeneralEntity<Object>> addFamily(AddFamilyForm form);

        /**
         * The form carries the customerMemberId of the member to change.
         */
        Flowable<GeneralEntity<Object>> updateFamily(AddFamilyForm form);

        Flowable<GeneralEntity<Object>> deleteFamily(int customerMemberId);
    }

    interface View extends IBaseView {

        void addFamilySuccess(Object data);

        void updateFamilySuccess(Object data);

        void deleteFamilySuccess(Object data);

        void onFailure(String msg);
    }

    interface Presenter {

        void addFamily(AddFamilyForm form);

        void updateFamily(AddFamilyForm form);

        void deleteFamily(int customerMemberId);
    }
}
