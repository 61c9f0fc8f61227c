/*
 * Ties the family-role list together: the model returns a Flowable of FamilyBean lists for a type,
 * the presenter starts it, and the view receives either the list or a failure message.
 */
package com.obvazo.mainlib.util.public_api.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.FamilyBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The family roles (GET /api/policy/getMemberRoleList?type=).
 */
public interface FamilyListContract {

    interface View extends IBaseView {
        void getFamilyListSuccess(List<FamilyBean> list);

        void onFailure(String msg);
    }

    interface Model {
        Flowable<GeneralEntity<List<FamilyBean>>> getFamilyList(int type);
    }

    interface Presenter {
        void getFamilyList(int type);
    }

}
