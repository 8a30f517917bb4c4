/*
 * Query callbacks for Vistords: loading and upload-success states, a result message, and a list of
 * AddVistordsOrders used to refresh items.
 */
package com.jalmetec.mycommunity.iview.vistords;

import com.jalmetec.mycommunity.entity.AddVistordsOrders;

import java.util.List;

/**
 *
 *
 *         访客查询接口
 */

public interface ISelVistordsView {
    void  loadingStatus();
    void  upLoadSuccesStatus();
    void  shouRelues(String mgs);
    void RefreshItem(List<AddVistordsOrders> vistordsOrders);
}
