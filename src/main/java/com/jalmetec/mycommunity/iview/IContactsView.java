/*
 * Callbacks for the contacts screen: show the list with a refresh flag, show a result string, show
 * loading, and set the first-refresh flag.
 */
package com.jalmetec.mycommunity.iview;

public interface IContactsView {
    //显示联系人列表
    void showContactsList(boolean isRefresh);

    //显示请求结果
    void showContactsResult(String s);

    void showLoading();

    void setmFirstRefreshView(boolean iffirfirstreresh);
}
