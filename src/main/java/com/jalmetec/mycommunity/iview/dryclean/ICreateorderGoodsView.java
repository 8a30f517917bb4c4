/*
 * Delivers goods beans for creating an order, or reports an error message or that no goods were
 * found.
 */
package com.jalmetec.mycommunity.iview.dryclean;

import com.jalmetec.mycommunity.bean.CreateorderGoodsBean;

import java.util.ArrayList;

public interface ICreateorderGoodsView {

    void onCreateorderGoodsSuccess(ArrayList<CreateorderGoodsBean> list);
    void onCreateorderGoodsError(String msg);
    void noGoodsData();


}
