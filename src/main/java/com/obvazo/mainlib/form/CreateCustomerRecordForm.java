/*
 * Pairs a numeric customer id with the note text. customerId is an int, so a form whose id was
 * never set holds 0 rather than null.
 */
package com.obvazo.mainlib.form;

import java.io.Serializable;

/**
 * Request body for ServiceApi.createCustomerRecord: a follow-up note on a customer.
 */
public class CreateCustomerRecordForm implements Serializable {
    private int customerId;
    private String content;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
