/*
 * Receives a QR payment code string on success, or an error message.
 */
package com.jalmetec.mycommunity.iview.dryclean;

public interface IQRPayView {

    void onQRPaySuccess(String qrCode);
    void onQRPayError(String msg);
}
