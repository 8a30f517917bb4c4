/*
 * Mutable holder for one goods row in the order-detail list. Every field has a setter, so a caller
 * can fill a row and later change its count in place.
 */
package com.jalmetec.mycommunity.adapter;

/**
 * 订单详情物品列表的一行：一种商品和它的数量
 */
public class OrderDetailGoodsLVItemBean {

    private String id;
    private String goodsName;
    private String imageUrl;
    /**
     * The price is stored as a String, so any total computed with goodCount must parse it to a
     * number first.
     */
    private String marketPrice;
    /**
     * Primitive int, so it reads as 0 until setGoodCount is called.
     */
    private int goodCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }
}
