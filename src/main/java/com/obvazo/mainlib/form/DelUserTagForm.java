/*
 * Serializable request body holding one string id, customerTagId, which
 * ServiceApi.delCustomerTagByTagId posts as the body of its call.
 */
package com.obvazo.mainlib.form;

import java.io.Serializable;

public class DelUserTagForm implements Serializable {

    private String customerTagId;

    public DelUserTagForm(String customerTagId) {
        this.customerTagId = customerTagId;
    }

    public String getCustomerTagId() {
        return customerTagId;
    }

    public void setCustomerTagId(String customerTagId) {
        this.customerTagId = customerTagId;
    }

}
