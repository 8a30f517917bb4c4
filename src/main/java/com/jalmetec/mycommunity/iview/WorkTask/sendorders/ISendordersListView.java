/*
 * Success and error callbacks that deliver either a list of SendOrdersBean items or an error
 * message string.
 */
package com.jalmetec.mycommunity.iview.WorkTask.sendorders;

import com.jalmetec.mycommunity.bean.SendOrdersBean;

import java.util.List;

public interface ISendordersListView {

    void onSendordersListSuccess(List<SendOrdersBean> orders);
    void onSendordersListError(String errorMsg);

}
