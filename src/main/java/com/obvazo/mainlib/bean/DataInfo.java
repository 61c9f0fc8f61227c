/*
 * Groups three integer sums, for customers, policies and orders, into one Serializable value; each
 * is a plain field with a getter and setter and reads 0 until set.
 */
package com.obvazo.mainlib.bean;

import java.io.Serializable;

public class DataInfo implements Serializable {

    private int customerSum;
    private int policySum;
    private int orderSum;

    public int getCustomerSum() {
        return customerSum;
    }

    public void setCustomerSum(int customerSum) {
        this.customerSum = customerSum;
    }

    public int getPolicySum() {
        return policySum;
    }

    public void setPolicySum(int policySum) {
        this.policySum = policySum;
    }

    public int getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(int orderSum) {
        this.orderSum = orderSum;
    }
}
