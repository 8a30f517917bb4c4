/*
 * Reports that cancelling a dry-clean order succeeded, or passes back an error message.
 */
package com.jalmetec.mycommunity.iview.dryclean;

public interface ICancelOrderView {
    void onCancelSuccess();
    void OnError(String msg);
}
