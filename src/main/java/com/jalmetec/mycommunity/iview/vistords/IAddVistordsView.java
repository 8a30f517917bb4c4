/*
 * Callbacks for adding Vistords: loading and request states, success or returned messages, and an
 * integer error status code.
 */
package com.jalmetec.mycommunity.iview.vistords;

public interface IAddVistordsView {
    void  loadingStatus();
    void  PostRequst();
    void  upLoadSuccesStatus(String msg);
    void  RequestReturn(String msg);
    void  errorStatus(int statusCode);
}
