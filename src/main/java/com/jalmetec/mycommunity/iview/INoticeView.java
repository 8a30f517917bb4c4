package com.jalmetec.mycommunity.iview;

import com.jalmetec.mycommunity.entity.NoticeOrders;

import java.util.List;

/**
 * 通知界面
 */
public interface INoticeView {
    //用户加载时状态
    void loadingStatus();
    //显示加载成功状态
    void upLoadSuccesStatus();
    //显示返回值
    void showReturn(List<NoticeOrders> mDatas);
}
