package com.obvazo.mainlib.bean;

/**
 * The organisation names from GET /api/counselor/counselorInfoDetail, as the mine tab reads them.
 */
public class CounselorInfoBean {
    private String organFullName; //机构全称
    private String organName; //机构简称

    public String getOrganFullName() {
        return organFullName;
    }

    public void setOrganFullName(String organFullName) {
        this.organFullName = organFullName;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }
}
