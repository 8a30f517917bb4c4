package com.jalmetec.mycommunity.iview.InforMgr;

/**
 * 修改产权信息
 */

public interface IHouseInfoModifyView {

    //修改成功
    void modifyHouseInfoSuccess();

    //显示修改结果界面
    void showModifyResult(String result);


}
