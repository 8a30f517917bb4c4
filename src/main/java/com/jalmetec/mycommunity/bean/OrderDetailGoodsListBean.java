/*
 * Read-only view of an order's goods reply. It holds freight, total money and pay type as strings,
 * plus one GoodsIdListBean per ordered item with that item's unit price and count.
 */
package com.jalmetec.mycommunity.bean;

import java.util.List;

/**
 * 订单详情下的商品列表，Gson从getcleanOrderGood的obj解析
 */
public class OrderDetailGoodsListBean {

    /**
     * Freight and orderMoney are Strings and must be parsed before any arithmetic.
     */
    private String freight;
    private String orderMoney;
    private String payType;
    private List<GoodsIdListBean> goodsIdList;

    public String getFreight() {
        return freight;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getPayType() {
        return payType;
    }

    public List<GoodsIdListBean> getGoodsIdList() {
        return goodsIdList;
    }

    public static class GoodsIdListBean {

        private String id;
        private String goodsName;
        private String imageUrl;
        private String marketPrice;
        /**
         * Primitive int, so an absent count in the reply reads as 0 rather than null.
         */
        private int goodCount;

        public String getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public int getGoodCount() {
            return goodCount;
        }
    }
}
