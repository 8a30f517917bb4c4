/*
 * Success and error callbacks that deliver either a list of ReceiverOrdersPersonBean items or an
 * error message string.
 */
package com.jalmetec.mycommunity.iview.WorkTask.sendorders;

import com.jalmetec.mycommunity.bean.ReceiverOrdersPersonBean;

import java.util.List;

public interface IReceiverOrdersPersonView {

    void onReceiverOrdersPersonSuccess(List<ReceiverOrdersPersonBean> persons);
    void onReceiverOrdersPersonError(String errorMsg);

}
