/*
 * Reports that submitting an order succeeded, or passes back an error message.
 */
package com.jalmetec.mycommunity.iview.dryclean;

public interface ISubmitOrderView {
    void onSubmitOrderSuccess();
    void onSubmitOrderError(String msg);
}
