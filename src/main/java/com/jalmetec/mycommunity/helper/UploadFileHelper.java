/*
 * Uploads an image either from a file path or from a Bitmap compressed in memory, always sending
 * the saved access token with it. Both entry points build RequestParams and pass them to one
 * private upload method. That method reads the reply's status and forwards either the data or an
 * error code to the caller's listener. File-path uploads choose between two endpoints by the
 * attachment flag, while Bitmap uploads always use the plain picture endpoint and return a path.
 */
package com.jalmetec.mycommunity.helper;

import android.graphics.Bitmap;

import com.loopj.android.http.RequestParams;
import com.jalmetec.mycommunity.utils.LogUtil;
import com.jalmetec.mycommunity.utils.ServerUrlUtils;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

/**
 * 图片上传。以 multipart 表单提交 token 和文件（字段 "file"），
 * 服务器返回 {status, msg, data}：status 为200时 data 为附件信息（JSON对象）或图片的相对路径
 */
public class UploadFileHelper {

    /** 本地文件不存在或无法读取 */
    private static final int STATUS_FILE_ERROR = 1110;

    private UploadFileHelper() {}

    /**
     * 上传本地图片
     *
     * @param path       图片的本地路径
     * @param attachment true：上传为附件，onSuccess 得到附件信息的JSON（AttachImage）；
     *                   false：onSuccess 得到图片在服务器上的相对路径
     */
    public static void uploadPic(String path, boolean attachment, OnUploadFileListener listener) {
        RequestParams params = new RequestParams();
        params.put("token", SharePreferenceUtils.getAccessToken());
        try {
            // put throws FileNotFoundException for a missing file. That case is reported as
            // STATUS_FILE_ERROR without sending a request, and onStart is never called.
            params.put("file", new File(path));
        } catch (FileNotFoundException e) {
            LogUtil.e("upload file not found: " + path);
            listener.onFail(STATUS_FILE_ERROR);
            return;
        }
        // The attachment flag decides both the endpoint and, inside upload, how the data field is
        // read.
        upload(attachment ? ServerUrlUtils.UPLOAD_PICTURE_NEW : ServerUrlUtils.UPLOAD_PICTURE,
                params, attachment, listener);
    }

    /**
     * 上传内存中的图片（JPEG），onSuccess 得到图片在服务器上的相对路径
     */
    public static void uploadPic(Bitmap bitmap, OnUploadFileListener listener) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 90, buffering the whole image in memory before sending.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        RequestParams params = new RequestParams();
        params.put("token", SharePreferenceUtils.getAccessToken());
        // The part's file name is the current time in milliseconds plus .jpg, for example
        // 1234567890123.jpg.
        params.put("file", new ByteArrayInputStream(out.toByteArray()),
                System.currentTimeMillis() + ".jpg", "image/jpeg");
        upload(ServerUrlUtils.UPLOAD_PICTURE, params, false, listener);
    }

    private static void upload(String url, RequestParams params, final boolean attachment,
                               final OnUploadFileListener listener) {
        TCHttpUtil.httpUploadFile(url, params, new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(int statusCode, byte[] responseData) {
                try {
                    // Decodes the body as UTF-8 before parsing. An HTTP success can still carry a
                    // failing status inside the JSON.
                    JSONObject json = new JSONObject(new String(responseData, "UTF-8"));
                    int status = json.getInt("status");
                    // Any status other than STATUS_OK goes straight to onFail, so server codes and
                    // HTTP codes reach callers through the same int.
                    if (status != TCHttpUtil.STATUS_OK) {
                        listener.onFail(status);
                        return;
                    }
                    // For attachments, data must be a JSON object, otherwise getJSONObject throws
                    // and the catch reports STATUS_JSONERROR. Plain uploads read data with
                    // getString.
                    if (attachment) {
                        listener.onSuccess(json.getJSONObject("data").toString());
                    } else {
                        listener.onSuccess(json.getString("data"));
                    }
                } catch (JSONException | java.io.UnsupportedEncodingException e) {
                    // Malformed JSON, a missing status or data key, or an object where one was
                    // required all end here as STATUS_JSONERROR.
                    LogUtil.e("upload reply error: " + e.getMessage());
                    listener.onFail(TCHttpUtil.STATUS_JSONERROR);
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseData, Throwable error) {
                LogUtil.e("upload onFailure==" + statusCode);
                // Transport failures forward the HTTP status code as the onFail argument.
                listener.onFail(statusCode);
            }
        });
    }

    /**
     * Callbacks for one upload. Each reply handler in upload ends in exactly one call to onSuccess
     * or onFail, and onStart is forwarded when the request begins.
     */
    public interface OnUploadFileListener {
        void onStart();

        void onSuccess(String result);

        void onFail(int statusCode);
    }
}
