package com.obvazo.mainlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A customer in the tag screens. The tag member list also uses two local footer cells (add, remove)
 * that carry only img.
 */
public class TagUserBean implements MultiItemEntity, Serializable {
    private String userId;
    private String customerId; //customer id used to open the profile and to remove from the tag
    private String userCode;
    private String nickName;
    private String content; //标签名
    /**
     * The customer already carries the tag being edited, so the row cannot be toggled.
     */
    private boolean checkTag;
    /**
     * Local drawable id of a footer cell; 0 for a real customer.
     */
    private int img;
    /**
     * Local selection flag.
     */
    private boolean check;
    /**
     * Local: delete mode shows the delete mark.
     */
    private boolean showDelete;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCheckTag() {
        return checkTag;
    }

    public void setCheckTag(boolean checkTag) {
        this.checkTag = checkTag;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * Always 0, the only view type the adapters register for this row.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
