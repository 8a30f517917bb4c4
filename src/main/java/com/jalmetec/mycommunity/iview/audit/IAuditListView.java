/*
 * Receives the loaded list of audit beans, or an error message on failure.
 */
package com.jalmetec.mycommunity.iview.audit;

import com.jalmetec.mycommunity.bean.AudirListBean;

import java.util.List;

public interface IAuditListView
{

    void onSuccess(List<AudirListBean> audirListBeans);

    void onError(String msg);
}
