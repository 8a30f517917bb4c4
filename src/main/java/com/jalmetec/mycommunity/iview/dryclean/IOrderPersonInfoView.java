/*
 * Receives a pickup contact's name, phone and random string, or an error message.
 */
package com.jalmetec.mycommunity.iview.dryclean;

/**
 * 订单获取取件人信息View
 *
 */
public interface IOrderPersonInfoView {

    void onSuccess(String name,String phone,String random);
    void onInfoError(String msg);
}
