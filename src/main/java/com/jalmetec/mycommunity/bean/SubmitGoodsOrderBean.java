/*
 * Write-only request body for saving a dry-clean order. Callers set each field, and Gson reads the
 * fields reflectively, which is why there are no getters. Each entry in goodsIdList carries its
 * own order number alongside the goods id, unit price and count.
 */
package com.jalmetec.mycommunity.bean;

import java.util.List;

/**
 * 提交干洗订单的实体类，Gson转成saveOrder的请求体，字段名即JSON的键
 */
public class SubmitGoodsOrderBean {

    private String isFreight;//"1"表示没有运费
    private String freight;
    private String orderNo;
    private String orderMoney;
    private String payType;//0现金 1微信 2支付宝
    /**
     * Order-wide count as a String, kept separate from the per-item goodCount values.
     */
    private String orderCount;
    private List<GoodsIdListBean> goodsIdList;

    public void setIsFreight(String isFreight) {
        this.isFreight = isFreight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setGoodsIdList(List<GoodsIdListBean> goodsIdList) {
        this.goodsIdList = goodsIdList;
    }

    public static class GoodsIdListBean {

        private String orderNo;
        private String marketPrice;
        /**
         * Serialized as a JSON number, unlike the string fields around it.
         */
        private int goodCount;
        private String id;

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setGoodCount(int goodCount) {
            this.goodCount = goodCount;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
