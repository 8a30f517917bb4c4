/*
 * Shows dry-clean list data with its total count passed as a string, and drives the refresh,
 * loading and empty states.
 */
package com.jalmetec.mycommunity.iview.dryclean;

import com.jalmetec.mycommunity.bean.DryCleanListBean;

import java.util.ArrayList;

public interface IDryCleanView {
    void stopRefresh();

    void noData();

    void showData(ArrayList<DryCleanListBean> list, String totalNum);

    void showLoad();

    void closeLoad();

}
