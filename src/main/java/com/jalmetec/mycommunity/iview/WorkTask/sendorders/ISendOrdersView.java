/*
 * Callbacks for sending orders: a success signal with no arguments, or an error message.
 */
package com.jalmetec.mycommunity.iview.WorkTask.sendorders;

public interface ISendOrdersView {

    void onSendOrdersSuccess();
    void onSendOrdersError(String errorMsg);

}
