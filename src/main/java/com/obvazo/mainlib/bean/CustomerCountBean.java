/*
 * Holds five integer customer counts as one Serializable value: a total and four per-category
 * counts, each read and written through a plain getter and setter. Each count reads 0 until it is
 * set.
 */
package com.obvazo.mainlib.bean;

import java.io.Serializable;

public class CustomerCountBean implements Serializable {

    /**
     * Nothing here ties allCount to the other four counts, so any consistency between them depends
     * on whoever sets them.
     */
    private int allCount;
    private int claimCount;
    private int consultCount;
    private int insureCount;
    private int subscribeCount ;

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public int getInsureCount() {
        return insureCount;
    }

    public void setInsureCount(int insureCount) {
        this.insureCount = insureCount;
    }

    public int getClaimCount() {
        return claimCount;
    }

    public void setClaimCount(int claimCount) {
        this.claimCount = claimCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }
}
