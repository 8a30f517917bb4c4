/*
 * Reports that receiving an order succeeded, or passes back an error message.
 */
package com.jalmetec.mycommunity.iview.dryclean;

public interface IReceivingOrderView {
    void onSuccess();
    void onError(String msg);
}
