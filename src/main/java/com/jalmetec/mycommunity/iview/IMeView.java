/*
 * Callbacks for a personal screen: initansy gets a MeOrder, ShowSwitchMe gets a SwitchMeOrder
 * list, showmyimage and erray each get one string, and the other two take nothing.
 */
package com.jalmetec.mycommunity.iview;

import com.jalmetec.mycommunity.entity.MeOrder;
import com.jalmetec.mycommunity.entity.SwitchMeOrder;

import java.util.List;

public interface IMeView {
    //显示Contact 信息
    void showContactsResult();
    void initansy(final MeOrder person);
    void showLoading();
    void ShowSwitchMe(List<SwitchMeOrder> mDatas);

    void showmyimage(String personImage);

    void erray(String gongsi);
}
