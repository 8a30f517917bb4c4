/*
 * Receives an order's state as a string, or an error message on failure.
 */
package com.jalmetec.mycommunity.iview.dryclean;

public interface IQueryOrderView {

    void onQueryOrderSuccess(String orderState);
    void onQueryOrderError(String msg);
}
