/*
 * Holds one dry-cleaning order together with its list of category entries, exposed through plain
 * getters and setters. The two time getters turn a stored stamp string into display text through
 * Utils.stampToDate, or return "--:--" when it is empty or null. Fields typed Object hold whatever
 * value was set, so callers must check the type before using them. The class and its nested
 * category class implement Serializable, so an order can be written with Java serialization as
 * long as every value in its Object fields is serializable as well.
 */
package com.jalmetec.mycommunity.bean;

import android.text.TextUtils;

import com.jalmetec.mycommunity.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 干洗订单列表的数据实体类
 */
public class DryCleanListBean implements Serializable {

    private static final String TAG = "sjc--------";

    /**
     * Typed Object, so this can hold any value; readers get it back untyped and must check or cast
     * it.
     */
    private Object communityId;
    private String orderNo;
    private String pickUpTime;
    private String createTime;
    private Object buyerId;
    private Object receivingPhone;
    private Object receivingUserId;
    /**
     * Money and count are also untyped; nothing here converts them to numbers.
     */
    private Object orderMoney;
    private Object orderCount;
    private String takeStatus;
    /**
     * Setting null explicitly is the same as Java's default for a field.
     */
    private Object payType = null;
    private Object isFreight;
    private Object freight;
    private Object refuseOrder;
    private Object cancelOrder;
    private String remark;
    private String status;
    private String id;
    /**
     * Stays null unless set; getClassifyVoList returns it as is, so callers must handle null.
     */
    private List<ClassifyVoListBean> classifyVoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCommunityId(Object communityId) {
        this.communityId = communityId;
    }

    public Object getCommunityId() {
        return communityId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPickUpTime() {
        // The raw stamp cannot be read back; null or "" gives "--:--", and anything else is
        // converted by Utils.stampToDate on every call.
        return TextUtils.isEmpty(pickUpTime) ? "--:--" : Utils.stampToDate(pickUpTime);
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        // Same rule as the pick-up time: empty gives "--:--", otherwise the stamp goes through
        // Utils.stampToDate.
        return TextUtils.isEmpty(createTime) ? "--:--" : Utils.stampToDate(createTime);
    }

    public Object getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(Object buyerId) {
        this.buyerId = buyerId;
    }

    public Object getReceivingPhone() {
        return receivingPhone;
    }

    public void setReceivingPhone(Object receivingPhone) {
        this.receivingPhone = receivingPhone;
    }

    public Object getReceivingUserId() {
        return receivingUserId;
    }

    public void setReceivingUserId(Object receivingUserId) {
        this.receivingUserId = receivingUserId;
    }

    public Object getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(Object orderMoney) {
        this.orderMoney = orderMoney;
    }

    public Object getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Object orderCount) {
        this.orderCount = orderCount;
    }

    public String getTakeStatus() {
        // Returned raw, with no placeholder, unlike the time getters.
        return takeStatus;
    }

    public void setTakeStatus(String takeStatus) {
        this.takeStatus = takeStatus;
    }

    public Object getPayType() {
        return payType;
    }

    public void setPayType(Object payType) {
        this.payType = payType;
    }

    public Object getIsFreight() {
        return isFreight;
    }

    public void setIsFreight(Object isFreight) {
        this.isFreight = isFreight;
    }

    public Object getFreight() {
        return freight;
    }

    public void setFreight(Object freight) {
        this.freight = freight;
    }

    public Object getRefuseOrder() {
        return refuseOrder;
    }

    public void setRefuseOrder(Object refuseOrder) {
        this.refuseOrder = refuseOrder;
    }

    public Object getCancelOrder() {
        return cancelOrder;
    }

    public void setCancelOrder(Object cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        // Returned raw and may be null if it was never set.
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ClassifyVoListBean> getClassifyVoList() {
        return classifyVoList;
    }

    public void setClassifyVoList(List<ClassifyVoListBean> classifyVoList) {
        this.classifyVoList = classifyVoList;
    }

    /**
     * One category entry of the order; it must be Serializable because the outer order's list
     * holds it and Java serialization writes every element it reaches.
     */
    public static class ClassifyVoListBean implements Serializable {

        private Object classifyId;
        private Object parentId;
        private String classifyName;
        private Object sorting;
        private Object image;
        private Object createTime;
        private Object modifyTime;
        /**
         * The only identifier kept as a String; classifyId and parentId are untyped Objects.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(Object classifyId) {
            this.classifyId = classifyId;
        }

        public Object getParentId() {
            return parentId;
        }

        public void setParentId(Object parentId) {
            this.parentId = parentId;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public Object getSorting() {
            return sorting;
        }

        public void setSorting(Object sorting) {
            this.sorting = sorting;
        }

        public Object getImage() {
            return image;
        }

        public void setImage(Object image) {
            this.image = image;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }
    }


}
