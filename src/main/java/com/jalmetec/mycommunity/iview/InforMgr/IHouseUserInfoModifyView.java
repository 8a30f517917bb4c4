package com.jalmetec.mycommunity.iview.InforMgr;

/**
 * 修改房间人员信息
 *
 */

public interface IHouseUserInfoModifyView {

    //添加人员成功
    void addUserSuccess();

    //删除人员成功
    void deleteUserSuccess();

    //修改人员成功
    void modifyUserSuccess();

    //显示失败结果
    void showResult(String result);

}
