package com.obvazo.mainlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One follow-up record on a customer, written by a counsellor.
 */
public class FollowDataBean implements MultiItemEntity {
    private String content;
    private String nickname; //记录人
    private Integer positionId;
    private String positionName;
    private String createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getPositionId() {
        return positionId;
    }

    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The server's positionName, or, for a row built locally from positionId, the role name for
     * that id.
     */
    public String getPositionName() {
        if (positionName != null || positionId == null) {
            return positionName;
        }
        switch (positionId) {
            case 0:
                return "助手";
            case 1:
                return "规划师";
            case 2:
                return "理赔师";
            case 3:
                return "售后";
            default:
                return "";
        }
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    /**
     * Always 0, the only view type the adapters register for this row.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
