package com.jalmetec.mycommunity.iview.InforMgr;

import com.jalmetec.mycommunity.entity.HouseInfo;

/**
 * 产权信息 界面
 *
 */

public interface IHouseDetailInfoView {

    //显示房间信息
    void showHouseInfo(HouseInfo houseInfo);

    //显示编辑结果
    void showResult(String editMsg);

}
