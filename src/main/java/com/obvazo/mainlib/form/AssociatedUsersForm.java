/*
 * Carries the two ids that one approval request needs. Both are set in the constructor and sent as
 * they are, with no check on null or empty values.
 */
package com.obvazo.mainlib.form;

import java.io.Serializable;

/**
 * Request body for ServiceApi.createOrderApprove: links a customer to an order.
 */
public class AssociatedUsersForm implements Serializable {
    private String userId;
    private String orderId;

    public AssociatedUsersForm(String userId, String orderId) {
        this.userId = userId;
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
