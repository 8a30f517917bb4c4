/*
 * Callbacks that deliver, on success, a FeedDetailBean together with a list of EvaluateVoBean
 * items, or on failure an error message string.
 */
package com.jalmetec.mycommunity.iview.WorkTask.sendorders;

import com.jalmetec.mycommunity.bean.EvaluateVoBean;
import com.jalmetec.mycommunity.bean.FeedDetailBean;

import java.util.List;

public interface IFeedDetailView {

    void onFeedDetailSuccess(FeedDetailBean detail, List<EvaluateVoBean> evaluates);
    void onFeedDetailError(String errorMsg);

}
