package com.obvazo.mainlib.project.policy_management.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.CompanyBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * Contract for the insurer list. The server groups the insurers by index letter ("A", "B" … or an
 * empty key for "#").
 */
public interface ChooseCompanyContract {

    interface Model {

        Flowable<GeneralEntity<Map<String, List<CompanyBean>>>> getCompanyList();
    }

    interface View extends IBaseView {

        void getCompanyListSuccess(Map<String, List<CompanyBean>> value);

        void onFailure(String msg);
    }

    interface Presenter {

        void getCompanyList();
    }
}
