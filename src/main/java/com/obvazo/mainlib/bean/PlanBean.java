package com.obvazo.mainlib.bean;

/**
 * A plan summary row. An empty PlanBean posted on EventBus tells the plan lists to reload.
 * count, amount and yearPremium are shown as they are, so they stay Strings.
 */
public class PlanBean implements LocalMultiItemEntity {
    private int planId;
    private String planName;
    private String count; //人数
    private String amount; //保额合计
    private String yearPremium; //年缴保费
    private int userId; //客户
    private String nickName; //客户昵称
    private int itemType;

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getYearPremium() {
        return yearPremium;
    }

    public void setYearPremium(String yearPremium) {
        this.yearPremium = yearPremium;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Chooses the adapter view type: 0 is the normal row, 1 the search result row.
     */
    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
