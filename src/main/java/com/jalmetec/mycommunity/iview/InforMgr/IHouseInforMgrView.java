package com.jalmetec.mycommunity.iview.InforMgr;

import com.jalmetec.mycommunity.entity.HouseInfo;

import java.util.ArrayList;

/**
 * 产权信息管理 界面
 *
 */

public interface IHouseInforMgrView {


    //显示房间列表
    void showHouseList(ArrayList<HouseInfo> infoList, boolean isLoadMore);

    //显示失败信息
    void showFailResult(String failMsg);

}
