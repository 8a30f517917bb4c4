/*
 * Asks the server for its current time with a token-authenticated POST of an empty JSON object and
 * reports the result through OnServerListener. A reply carrying "data" is passed on as a long. A
 * parse failure or an HTTP failure goes to onFail with the status code.
 */
package com.jalmetec.mycommunity.helper;

import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器相关的接口，目前只有获取服务器时间
 * 
 * 
 */
public class ServerHelper {

    /**
     * Returns at once; the listener is called later from the response handler. With a null
     * listener the result is dropped.
     */
    public static void getServerTime(final OnServerListener listener) {
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(),
                "http://203.0.113.1:8080/tc-appserver/ws/imageService/getServerTime",
                new JSONObject(),
                new TCHttpUtil.TCJsonArrayResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject objec) {
                        try {
                            // org.json's get throws JSONException for a missing key instead of
                            // returning null. A reply without "data" is therefore logged and
                            // reported through onFail.
                            if (objec.get("data") != null) {
                                long te = (long) objec.get("data");
                                if (listener != null) {
                                    listener.onSuccess(te);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onFail(statusCode);
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        if (listener != null) {
                            listener.onFail(statusCode);
                        }
                    }
                });
    }
    
     

    /**
     * onSuccess receives the "data" value as a long. onFail receives the HTTP status code, which
     * after a parse failure is the code of the successful response.
     */
    public interface OnServerListener {
        public void onSuccess(long time);
        public void onFail(int statusCode);
    }

}
