/*
 * View callbacks that deliver a user list data bean on success or an error message on failure.
 */
package com.obvazo.mainlib.util.alert;

import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.UserListDataBean;

public interface UserListView extends IBaseView {
    void getCustomerInfoListSuccess(UserListDataBean userListDataBean);

    void onFailure(String msg);
}
