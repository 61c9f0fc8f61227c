package com.obvazo.imlib.chat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An insurance type (/api/counselor/app/getInsuranceTypeList): codeValue its label, codeName its
 * numeric id as text (null for "all"). check is a local selection flag.
 */
public class PolicyTypeBean implements MultiItemEntity {
    private String codeValue;
    private String codeName;
    private boolean check;

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
