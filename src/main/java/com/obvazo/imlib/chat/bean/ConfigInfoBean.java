package com.obvazo.imlib.chat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A system configuration entry (/api/config/getConfigInfo, /api/config/getConfigListByType):
 * codeType its group, codeName and codeValue its name and value; for the chat's link cards
 * remark is the picture and remark1 the link. check is a local selection flag.
 */
public class ConfigInfoBean implements MultiItemEntity {
    private String codeType;
    private String codeName;
    private String codeValue;
    private String remark;
    private String remark1;
    private boolean check;

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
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
