/*
 * Callbacks that report loading, deliver a list of BuildingOfBill entries with an isLoadMore flag,
 * or report an error with a code and a string.
 */
package com.jalmetec.mycommunity.iview.Fee;

import com.jalmetec.mycommunity.entity.BuildingOfBill;

import java.util.List;

public interface IFeeMgrView {
    void loading();

    void show(List<BuildingOfBill> billsLeft, boolean isLoadMore);

    void error(int code, String lan);
}
