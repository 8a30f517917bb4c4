/*
 * Delivers goods classifications for creating an order, or reports an error message or an empty
 * result.
 */
package com.jalmetec.mycommunity.iview.dryclean;

import com.jalmetec.mycommunity.bean.CreateOrderGoodsClassifyBean;

import java.util.ArrayList;

public interface ICreateOrderGoodsClassifyView {

    void onGoodsClassifySuccess(ArrayList<CreateOrderGoodsClassifyBean> list);

    void onGoodsClassifyError(String msg);

    void noData();

}
