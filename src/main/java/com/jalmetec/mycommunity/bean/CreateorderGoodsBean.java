/*
 * Dry-clean goods item with four string fields. Gson fills it through the no-argument constructor,
 * and Android can flatten it to a Parcel and rebuild it, writing and reading the fields in one
 * fixed order.
 */
package com.jalmetec.mycommunity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 干洗分类下的商品实体类，Gson从selectClassifyGoods的obj[]解析；
 * 选中的商品通过putParcelableArrayListExtra传给订单详情界面
 */
public class CreateorderGoodsBean implements Parcelable {

    private String id;
    private String goodsName;
    private String imageUrl;
    private String marketPrice;

    public CreateorderGoodsBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering only one side
     * would silently swap values, for example putting the name into imageUrl.
     */
    protected CreateorderGoodsBean(Parcel in) {
        id = in.readString();
        goodsName = in.readString();
        imageUrl = in.readString();
        marketPrice = in.readString();
    }

    /**
     * The required static CREATOR. Parcelable lists, such as those read back by
     * getParcelableArrayListExtra, use it to rebuild each item.
     */
    public static final Creator<CreateorderGoodsBean> CREATOR = new Creator<CreateorderGoodsBean>() {
        @Override
        public CreateorderGoodsBean createFromParcel(Parcel in) {
            return new CreateorderGoodsBean(in);
        }

        @Override
        public CreateorderGoodsBean[] newArray(int size) {
            return new CreateorderGoodsBean[size];
        }
    };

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

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(goodsName);
        dest.writeString(imageUrl);
        dest.writeString(marketPrice);
    }
}
