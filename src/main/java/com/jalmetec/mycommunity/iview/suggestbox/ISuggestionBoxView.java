package com.jalmetec.mycommunity.iview.suggestbox;

/**
 * View side of the suggestion box: the server's answer, and a separate call once it is saved.
 */
public interface ISuggestionBoxView {

    //显示提交结果（成功或失败）
    void showResult(String result);

    //提交成功
    void commitSuggestionSucc();
}
