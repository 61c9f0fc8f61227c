package com.obvazo.mainlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A counsellor who serves a customer (GET /api/counselor/app/getServerInfo).
 */
public class ServerPersonBean implements MultiItemEntity {
    private String userCode;
    private String nickname;
    private int positionId; //0 助手, 1 规划师, 2 理赔师, 3 售后
    private String organName;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    /**
     * Always 0, the only view type the adapters register for this row.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
