/*
 * Holds one customer profile as four separate sections (base, registration, finance and the
 * product list), each reached through its own getter and setter with no logic between fields. A
 * section that is never set stays null, so readers check each one before using it. Serialization
 * walks every non-transient field, so each nested class must be Serializable, and so must the list
 * object and every PolicyBean in it at runtime; otherwise writing the object throws
 * NotSerializableException.
 */
package com.obvazo.mainlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A customer's profile as a counsellor sees it (GET /api/counselor/userInfoDetail). Serializable
 * because UserDetailBean holds it, so the nested parts are Serializable too.
 */
public class UserInfoDetailBean implements Serializable {
    /**
     * No serialVersionUID is declared here or in the nested classes, so the runtime derives one
     * from each class's structure; adding, removing or retyping a field changes it, and earlier
     * serialized forms no longer read back.
     */
    private UserBaseInfo userBaseInfo;
    private UserRegisterInfo userRegisterInfo;
    private UserFinanceInfo userFinanceInfo;
    /**
     * Declared as the List interface, which is not itself Serializable; serialization succeeds
     * only when the concrete list assigned here, such as an ArrayList, is.
     */
    private List<PolicyBean> userProductInfo; //the customer's policies (保障)

    public UserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    public UserRegisterInfo getUserRegisterInfo() {
        return userRegisterInfo;
    }

    public void setUserRegisterInfo(UserRegisterInfo userRegisterInfo) {
        this.userRegisterInfo = userRegisterInfo;
    }

    public UserFinanceInfo getUserFinanceInfo() {
        return userFinanceInfo;
    }

    public void setUserFinanceInfo(UserFinanceInfo userFinanceInfo) {
        this.userFinanceInfo = userFinanceInfo;
    }

    public List<PolicyBean> getUserProductInfo() {
        return userProductInfo;
    }

    public void setUserProductInfo(List<PolicyBean> userProductInfo) {
        this.userProductInfo = userProductInfo;
    }

    /**
     * Basic data.
     */
    public static class UserBaseInfo implements Serializable {
        /**
         * userId is a String here, while UpdateRemarkBean holds a user id as an int, so comparing
         * the two needs a conversion.
         */
        private String userId;
        private String gender; //"1" 男, other 女
        private String family; //家庭情况
        private String birthday;
        private String security; //社保

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getFamily() {
            return family;
        }

        public void setFamily(String family) {
            this.family = family;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSecurity() {
            return security;
        }

        public void setSecurity(String security) {
            this.security = security;
        }
    }

    /**
     * Registration data.
     */
    public static class UserRegisterInfo implements Serializable {
        private String userCode;
        private String remarkName;
        private String registerId;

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

        public String getRegisterId() {
            return registerId;
        }

        public void setRegisterId(String registerId) {
            this.registerId = registerId;
        }
    }

    /**
     * Finance data; each value may be null.
     */
    public static class UserFinanceInfo implements Serializable {
        /**
         * Both amounts are Strings, not numbers, so any arithmetic or formatting needs parsing,
         * and a null value must be handled first.
         */
        private String liability; //家庭负债
        private String yearIncome; //年收入

        public String getLiability() {
            return liability;
        }

        public void setLiability(String liability) {
            this.liability = liability;
        }

        public String getYearIncome() {
            return yearIncome;
        }

        public void setYearIncome(String yearIncome) {
            this.yearIncome = yearIncome;
        }
    }
}
