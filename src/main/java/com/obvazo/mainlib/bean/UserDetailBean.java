/*
 * Wraps one user-detail entry: a type code matched against three constants, plus a user detail and
 * a counselor detail object, each held as set. The class implements Serializable, so serializing
 * it also writes both detail objects.
 */
package com.obvazo.mainlib.bean;

import java.io.Serializable;

public class UserDetailBean implements Serializable{

    public static final int TYPE_MY_USER_INFO_TOP = 1;
    public static final int TYPE_MY_USER_INFO_BOTTOM = 2;
    public static final int TYPE_OTHER_USER_INFO = 3;


    /**
     * Boxed, so it is null until set; nothing checks that it matches one of the three constants.
     */
    private Integer type;
    private UserInfoDetailBean detailBean;
    private CounselorUserInfoDetailBean counselorDetailBean;

    public CounselorUserInfoDetailBean getCounselorDetailBean() {
        return counselorDetailBean;
    }

    public void setCounselorDetailBean(CounselorUserInfoDetailBean counselorDetailBean) {
        this.counselorDetailBean = counselorDetailBean;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public UserInfoDetailBean getDetailBean() {
        return detailBean;
    }

    public void setDetailBean(UserInfoDetailBean detailBean) {
        this.detailBean = detailBean;
    }
}
