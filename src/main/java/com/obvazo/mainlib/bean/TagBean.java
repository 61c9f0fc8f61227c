package com.obvazo.mainlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A tag: one of the counsellor's tags, or a tag on a customer together with the counsellor who
 * set it.
 */
public class TagBean implements MultiItemEntity {
    private String customerTagId; //id of the tag on this customer
    private String content; //标签名
    private String userId; //id of the counsellor who set it
    private String nickName;
    private String positionName;
    /**
     * Local selection flag of the tag picker.
     */
    private boolean check;

    public String getCustomerTagId() {
        return customerTagId;
    }

    public void setCustomerTagId(String customerTagId) {
        this.customerTagId = customerTagId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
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
