/*
 * Receives the goods list bean for an order's detail view, or an error message.
 */
package com.jalmetec.mycommunity.iview.dryclean;

import com.jalmetec.mycommunity.bean.OrderDetailGoodsListBean;

public interface IOrderDetailGoodsListView {

    void onGoodsListSuccess(OrderDetailGoodsListBean goodsListBean);
    void onGoodsListError(String msg);
}
