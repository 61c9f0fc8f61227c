package com.obvazo.mainlib.bean;

import java.io.Serializable;

/**
 * An insurer. GET /api/counselor/app/getPolicyCompanyList returns them grouped by index letter.
 */
public class CompanyBean implements Serializable {
    private String policyCompanyId; //numeric id as text
    private String companyName;
    private String type; //index letter (A-Z), empty for #

    public String getPolicyCompanyId() {
        return policyCompanyId;
    }

    public void setPolicyCompanyId(String policyCompanyId) {
        this.policyCompanyId = policyCompanyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
