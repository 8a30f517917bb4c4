/*
 * Callbacks for the morning read history screen: they receive either a list of MorningRead entries
 * or a result string from the server.
 */
package com.jalmetec.mycommunity.iview.MorningRead;

import com.jalmetec.mycommunity.entity.MorningRead;

import java.util.ArrayList;

public interface IMorningReadHistoryView {

    //显示历史早读信息列表
    void showHistoryList(ArrayList<MorningRead> history);

    //显示服务器返回结果
    void showResult(String result);

}
