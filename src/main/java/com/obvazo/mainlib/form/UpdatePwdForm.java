/*
 * Holds the current and the new password for one change request. Both stay null until set.
 */
package com.obvazo.mainlib.form;

import java.io.Serializable;

/**
 * Request body for ServiceApi.updatePwd.
 */
public class UpdatePwdForm implements Serializable {
    private String oldPwd;
    private String newPwd;

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
