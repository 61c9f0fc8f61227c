/*
 * Bundles a customer's profile with counts of orders, plans and policies plus an editing flag, and
 * travels through Java serialization rather than Parcelable. The nested Customer also implements
 * Serializable, which is required because the outer object holds it as a field and serializing the
 * outer object writes the customer too. Neither class declares a serialVersionUID, so Java derives
 * one from the class structure, and a change to the fields can make forms serialized earlier
 * unreadable.
 */
package com.obvazo.mainlib.bean;

import java.io.Serializable;

public class UserDateInfoBean implements Serializable{

    /**
     * May be null until setCustomer is called; getCustomer returns it as stored.
     */
    private Customer customer;
    /**
     * Counts default to 0; this class does not compute them, it only stores what is set.
     */
    private int orderSum;
    private int planSum;
    private int policySum;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Not transient, so the editing flag is serialized along with the data; its accessors are
     * isEdit and setEdit.
     */
    private boolean isEdit;

    public int getPolicySum() {
        return policySum;
    }

    public void setPolicySum(int policySum) {
        this.policySum = policySum;
    }

    public int getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(int orderSum) {
        this.orderSum = orderSum;
    }

    public int getPlanSum() {
        return planSum;
    }

    public void setPlanSum(int planSum) {
        this.planSum = planSum;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * Static nested, so it can be created and deserialized without an outer instance.
     */
    public static class Customer implements Serializable{
        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        /**
         * userCode and remarkName are plain text, declared after their accessors; like every field
         * here they are serialized.
         */
        private String userCode,remarkName;

        private String birthday;
        private String channelName;
        private String chatId;
        private String createTime;
        private int fromId;
        /**
         * gender is text here, as is isSecurity, while isOpen is an int; values are stored exactly
         * as set, without conversion.
         */
        private String gender;
        private String idNo;
        /**
         * idType, source, fromId and organId are int codes whose meanings this class does not
         * define.
         */
        private int idType;
        private int isOpen;
        private String isSecurity;
        /**
         * Times are kept as strings with no parsing.
         */
        private String lastLoginTime;
        private String loginDevice;
        private String mobile;
        private String nickname;
        private int organId;
        private String photoUrl;
        private String registerId;
        private int source;
        private String unionId;
        private String updateTime;

        /**
         * Declared apart from the other fields; like the other ints it is 0 until set.
         */
        private int userId;

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return userId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setRegisterId(String registerId) {
            this.registerId = registerId;
        }

        public String getRegisterId() {
            return registerId;
        }


        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getGender() {
            return gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdType(int idType) {
            this.idType = idType;
        }

        public int getIdType() {
            return idType;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setIsSecurity(String isSecurity) {
            this.isSecurity = isSecurity;
        }

        public String getIsSecurity() {
            return isSecurity;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getSource() {
            return source;
        }

        public void setFromId(int fromId) {
            this.fromId = fromId;
        }

        public int getFromId() {
            return fromId;
        }

        public void setOrganId(int organId) {
            this.organId = organId;
        }

        public int getOrganId() {
            return organId;
        }

        public void setLoginDevice(String loginDevice) {
            this.loginDevice = loginDevice;
        }

        public String getLoginDevice() {
            return loginDevice;
        }



        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public String getChatId() {
            return chatId;
        }
    }
}
