/*
 * Carries one order with its payment, approval, return visit and policy fields, plus a list of
 * per-policy records held in the inner class PolicyListData. Every method, including the item type
 * pair required by LocalMultiItemEntity, only reads or writes a single field, with no checks or
 * conversions. Times and periods are kept as strings exactly as supplied. The numeric fields are
 * primitives that read 0 when never set. The item type starts at 0 and changes only through
 * setItemType.
 */
package com.obvazo.mainlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, every field it holds must be serializable too: String
 * and the primitives are, PolicyListData implements Serializable, and the List field works as long
 * as the concrete list assigned to it is serializable.
 */
public class OrderBean implements LocalMultiItemEntity, Serializable {
    private int orderId;
    private String orderNo;
    private String orderCreateTime;
    private String orderApproveStatus; //审核状态
    private String returnVisitStatus; //回访状态
    /**
     * This is an int code, so an order whose status was never set reads 0 and cannot be told apart
     * from a real status of 0.
     */
    private int orderStatus;
    /**
     * This and the other time fields are plain strings stored exactly as received; nothing here
     * parses them, so their format and time zone follow whatever sets them.
     */
    private String payTime;
    private String organName;
    private String counselorName;
    private String nickName;
    private String applicant;
    private String insurant;
    private String channelName;
    /**
     * price, effectivePrice, income and activityIncome are doubles, so arithmetic on them can show
     * binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double price;
    /**
     * This whole-order amount is an int, while each PolicyListData keeps its own amount as a
     * String, so comparing the two needs parsing first.
     */
    private int amount;
    /**
     * This is set independently of price; nothing here computes one from the other.
     */
    private double effectivePrice;
    private String effectiveTime;
    private String issueTime;
    /**
     * hesitateTime and hesitationPeriod are separate fields with their own accessors; setting one
     * leaves the other untouched.
     */
    private String hesitateTime;
    private String policyNo;
    private String refundTime;
    private String returnVisitTime;
    private String policyStatus;
    private String ensurePeriod;
    private String payment;
    private String paymentPeriod;
    /**
     * The per-term price is a String, while price and effectivePrice are doubles, so it has to be
     * parsed before any arithmetic with them.
     */
    private String pricePerTerm;
    private String caseCode;
    private String productName;
    private String productType;
    private String policyCompanyName;
    /**
     * This is kept alongside orderNo; nothing here links the two values or compares them.
     */
    private String originOrderNo;
    private String hesitationPeriod;
    private String orderType;
    private String registerId;
    private double income;
    private double activityIncome;
    /**
     * This is null until set. The same list object is stored and returned, so edits made through
     * getPolicyInfoList change this order's data directly.
     */
    private List<PolicyListData> policyInfoList;

    public String getOriginOrderNo() {
        return originOrderNo;
    }

    public void setOriginOrderNo(String originOrderNo) {
        this.originOrderNo = originOrderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderApproveStatus() {
        return orderApproveStatus;
    }

    public void setOrderApproveStatus(String orderApproveStatus) {
        this.orderApproveStatus = orderApproveStatus;
    }

    public String getReturnVisitStatus() {
        return returnVisitStatus;
    }

    public void setReturnVisitStatus(String returnVisitStatus) {
        this.returnVisitStatus = returnVisitStatus;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getEffectivePrice() {
        return effectivePrice;
    }

    public void setEffectivePrice(double effectivePrice) {
        this.effectivePrice = effectivePrice;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getActivityIncome() {
        return activityIncome;
    }

    public void setActivityIncome(double activityIncome) {
        this.activityIncome = activityIncome;
    }

    public List<PolicyListData> getPolicyInfoList() {
        return policyInfoList;
    }

    public void setPolicyInfoList(List<PolicyListData> policyInfoList) {
        this.policyInfoList = policyInfoList;
    }

    public String getHesitationPeriod() {
        return hesitationPeriod;
    }

    public void setHesitationPeriod(String hesitationPeriod) {
        this.hesitationPeriod = hesitationPeriod;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getCaseCode() {
        return caseCode;
    }


    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductType() {
        return productType;
    }

    public void setPolicyCompanyName(String policyCompanyName) {
        this.policyCompanyName = policyCompanyName;
    }

    public String getPolicyCompanyName() {
        return policyCompanyName;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getOrganName() {
        return organName;
    }

    public void setCounselorName(String counselorName) {
        this.counselorName = counselorName;
    }

    public String getCounselorName() {
        return counselorName;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setInsurant(String insurant) {
        this.insurant = insurant;
    }

    public String getInsurant() {
        return insurant;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyStatus(String policyStatus) {
        this.policyStatus = policyStatus;
    }

    public String getPolicyStatus() {
        return policyStatus;
    }

    public void setReturnVisitTime(String returnVisitTime) {
        this.returnVisitTime = returnVisitTime;
    }

    public String getReturnVisitTime() {
        return returnVisitTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setHesitateTime(String hesitateTime) {
        this.hesitateTime = hesitateTime;
    }

    public String getHesitateTime() {
        return hesitateTime;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public void setEnsurePeriod(String ensurePeriod) {
        this.ensurePeriod = ensurePeriod;
    }

    public String getEnsurePeriod() {
        return ensurePeriod;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPayment() {
        return payment;
    }

    public void setPaymentPeriod(String paymentPeriod) {
        this.paymentPeriod = paymentPeriod;
    }

    public String getPaymentPeriod() {
        return paymentPeriod;
    }

    public void setPricePerTerm(String pricePerTerm) {
        this.pricePerTerm = pricePerTerm;
    }

    public String getPricePerTerm() {
        return pricePerTerm;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public String getRegisterId() {
        return registerId;
    }

    @Override
    public int getItemType() {
        // This returns the value last passed to setItemType, or 0 if it was never called. The
        // field is declared further down, but its initializer runs when the object is built,
        // before any method can be called.
        return itemType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The field is not transient, so Java serialization carries it with the other fields; each new
     * instance starts at 0.
     */
    private int itemType = 0;

    @Override
    public void setItemType(int itemType) {
        // There is no range check: any int is stored and then returned unchanged by getItemType.
        this.itemType = itemType;
    }

    /**
     * PolicyListData is a non-static inner class, so each instance holds a reference to an
     * enclosing OrderBean and is created as order.new PolicyListData(). Java serialization of an
     * instance also writes that enclosing order, and that write succeeds because OrderBean is
     * Serializable.
     */
    public class PolicyListData implements Serializable {

        /**
         * Several fields here share names with OrderBean fields but describe a single policy.
         * OrderBean's own copies are set independently and are not derived from this list.
         */
        private String policyNo;
        private String originPolicyNo;
        private String returnVisitStatus; //回访状态
        private String returnVisitTime;
        private String issueTime;
        /**
         * Only policy records carry an expiry date; OrderBean has no matching field.
         */
        private String expireDate;
        private String hesitationPeriod;
        private String waitingPeriod;
        /**
         * Any text is accepted. Turning it into a number is left to the caller, and
         * Integer.parseInt throws NumberFormatException on a non-numeric value.
         */
        private String amount;
        private String ensurePeriod;
        private String payment;
        private String paymentPeriod;
        private String pricePerTerm;
        private String refundTime;
        private String insurant;
        private String nextPayTime;//下次缴费时间
        private String policyStatus;

        public String getPolicyNo() {
            return policyNo;
        }

        public void setPolicyNo(String policyNo) {
            this.policyNo = policyNo;
        }

        public String getOriginPolicyNo() {
            return originPolicyNo;
        }

        public void setOriginPolicyNo(String originPolicyNo) {
            this.originPolicyNo = originPolicyNo;
        }

        public String getPolicyStatus() {
            return policyStatus;
        }

        public void setPolicyStatus(String policyStatus) {
            this.policyStatus = policyStatus;
        }

        public String getReturnVisitStatus() {
            return returnVisitStatus;
        }

        public void setReturnVisitStatus(String returnVisitStatus) {
            this.returnVisitStatus = returnVisitStatus;
        }

        public String getReturnVisitTime() {
            return returnVisitTime;
        }

        public void setReturnVisitTime(String returnVisitTime) {
            this.returnVisitTime = returnVisitTime;
        }

        public String getIssueTime() {
            return issueTime;
        }

        public void setIssueTime(String issueTime) {
            this.issueTime = issueTime;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getHesitationPeriod() {
            return hesitationPeriod;
        }

        public void setHesitationPeriod(String hesitationPeriod) {
            this.hesitationPeriod = hesitationPeriod;
        }

        public String getWaitingPeriod() {
            return waitingPeriod;
        }

        public void setWaitingPeriod(String waitingPeriod) {
            this.waitingPeriod = waitingPeriod;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getEnsurePeriod() {
            return ensurePeriod;
        }

        public void setEnsurePeriod(String ensurePeriod) {
            this.ensurePeriod = ensurePeriod;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getPaymentPeriod() {
            return paymentPeriod;
        }

        public void setPaymentPeriod(String paymentPeriod) {
            this.paymentPeriod = paymentPeriod;
        }

        public String getPricePerTerm() {
            return pricePerTerm;
        }

        public void setPricePerTerm(String pricePerTerm) {
            this.pricePerTerm = pricePerTerm;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public void setRefundTime(String refundTime) {
            this.refundTime = refundTime;
        }

        public String getInsurant() {
            return insurant;
        }

        public void setInsurant(String insurant) {
            this.insurant = insurant;
        }

        public String getNextPayTime() {
            return nextPayTime;
        }

        public void setNextPayTime(String nextPayTime) {
            this.nextPayTime = nextPayTime;
        }

    }
}
