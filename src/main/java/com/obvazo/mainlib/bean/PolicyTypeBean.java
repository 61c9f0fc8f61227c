package com.obvazo.mainlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An insurance type from the dictionary (GET /api/counselor/app/getInsuranceTypeList).
 */
public class PolicyTypeBean implements MultiItemEntity {
    private String codeName; //numeric id as text; null for the local "全部" entry
    private String codeValue; //label
    /**
     * Local selection flag of the type picker.
     */
    private boolean check;

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Always 0, the only view type the adapters register for this row.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
