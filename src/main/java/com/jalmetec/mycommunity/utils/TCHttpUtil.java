/*
 * Static helpers that send every request through one shared AsyncHttpClient: plain GET, raw or
 * JSONObject POST, token-carrying JSON POST, file download and multipart upload, plus small file
 * read/write helpers. Each request method wraps the caller's handler in a library
 * AsyncHttpResponseHandler that forwards the library callbacks either as raw bytes
 * (TCHttpResponseHandler) or as a parsed JSONObject with a status code and message
 * (TCJsonArrayResponseHandler). The client is set up once, when the class initializes: proxy
 * handling first, then timeout and retry settings. The token variant reads the stored access
 * token, adds it to the request body and reads the body's own status field, which can send the
 * user to LoginActivity. Downloads are saved through write(), and one overload checks the saved
 * file's length.
 */
package com.jalmetec.mycommunity.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.ui.activity.LoginActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.protocol.RequestProxyAuthentication;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.AbstractHttpClient;
import cz.msebera.android.httpclient.impl.client.NoopUserTokenHandler;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TCHttpUtil {
    private static final String TAG = "TCHttpUtil";
    /**
     * One client serves every request in this class. Static initializers run in textual order, so
     * the proxy block below runs right after this field is set, and the timeout block further down
     * runs after that.
     */
    private static AsyncHttpClient asynClient = new AsyncHttpClient();
    static {
        useSystemProxy(asynClient);
    }

    /**
     * The standard HTTP proxy setting (a phone's Wi-Fi proxy) applies to the app's clients too. The library's
     * requests share one context, from which proxy authentication and the user-token step read the connection
     * back: another request may just have released it ("Connection has been shut down"). The app uses neither
     * proxy credentials nor user tokens, so both steps are left out.
     */
    public static void useSystemProxy(AsyncHttpClient client) {
        // The cast relies on the library's client being an AbstractHttpClient subclass; any other
        // type would throw ClassCastException and fail class initialization.
        AbstractHttpClient http = (AbstractHttpClient) client.getHttpClient();
        http.removeRequestInterceptorByClass(RequestProxyAuthentication.class);
        http.setUserTokenHandler(NoopUserTokenHandler.INSTANCE);
        if (System.getProperty("http.proxyHost") != null) {
            client.setProxy(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80));
        }
    }

    /**
     * STATUS_OK and STATUS_TOKENTIMEOUT are compared with the "status" field inside a JSON
     * response body, not with the HTTP status. The 1111–1113 codes are produced by this class
     * itself and passed to TCJsonArrayResponseHandler.onFailure.
     */
    public static final int STATUS_OK = 200;
    public static final int STATUS_NOCOMUNITTY = 206;
    public static final int STATUS_NOUSER = 201;
    public static final int STATUS_TOKENTIMEOUT = 20005;
    public static final int STATUS_JSONERROR = 1111;//json解析错误
    public static final int STATUS_TOKENEMPTY = 1112;//token为空
    public static final int STATUS_INNERERROR = 1113;//内部服务错误

    static {
        // setTimeout applies 10,000 ms to both connecting and waiting for a response. Together
        // with the single retry on the next line, a dead host can take roughly two timeouts plus
        // the 1500 ms pause before onFailure arrives.
        asynClient.setTimeout(10 * 1000);
        asynClient.setMaxRetriesAndTimeout(1, 1500); //设置失败后重试一次，每次间隔为 1500 ms
    }

    /**
     * Byte-level callback used by the GET, raw POST, download and upload helpers. Only the two
     * abstract methods are required. The others default to no-ops and are called only where a
     * helper forwards them: onFinish for GET, POST and upload, onStart for upload, onProgress for
     * the five-argument download.
     */
    public abstract static class TCHttpResponseHandler {
        public abstract void onSuccess(int statusCode, byte[] responseData);

        public abstract void onFailure(int statusCode, byte[] responseData, Throwable error);

        public void onStart() {
        }

        public void onFinish() {
        }

        public void onRetry(int retryNo) {
        }

        public void onCancel() {
        }

        public void onProgress(long bytesWritten, long totalSize) {
        }
    }
    /**
     * Callback for the JSON helpers. onSuccess receives the parsed body. onFailure receives either
     * an HTTP status with a null message, or one of this class's STATUS_* codes with the server's
     * "msg" text or null.
     */
    public abstract static class TCJsonArrayResponseHandler {
        public abstract void onSuccess(int statusCode, JSONObject response);

        public abstract void onFailure(int statusCode, String response);

        public void onStart() {
        }

        public void onFinish() {
        }

        public void onRetry(int retryNo) {
        }

        public void onCancel() {
        }

        public void onProgress(long bytesWritten, long totalSize) {
        }
    }

    public static void httpGetString(Context context, String url, String params, final TCHttpResponseHandler responseHandler) {
        String surl = url;
        if (params != null && !params.isEmpty())
            surl += "?" + params;
        asynClient.get(context, surl,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseData) {
                if (responseHandler != null) {
                    responseHandler.onSuccess(statusCode, responseData);
                }
            }




            @Override
            public void onFailure(int statusCode, Header[] header,
                                  byte[] responseData, Throwable error) {
                if (responseHandler != null) {
                    responseHandler.onFailure(statusCode, responseData, error);
                }
            }

            // The library calls onFinish after either onSuccess or onFailure, so callers can rely
            // on it for cleanup such as hiding a progress indicator.
            @Override
            public void onFinish() {
                if (responseHandler != null) {
                    responseHandler.onFinish();
                }
            }

        });
    }

    /**
     * params is sent verbatim as the UTF-8 body, so it must already be valid JSON text. The
     * response is handed back undecoded.
     */
    public static void httpPostJsonString(Context context, String url, String params, final TCHttpResponseHandler responseHandler) {
        StringEntity entity = new StringEntity(params, "utf-8");
        asynClient.post(context, url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseData) {
                if (responseHandler != null) {
                    responseHandler.onSuccess(statusCode, responseData);
                }
            }




            @Override
            public void onFailure(int statusCode, Header[] header,
                                  byte[] responseData, Throwable error) {
                if (responseHandler != null) {
                    responseHandler.onFailure(statusCode, responseData, error);
                }
            }

            @Override
            public void onFinish() {
                if (responseHandler != null) {
                    responseHandler.onFinish();
                }
            }

        });
    }

    /**
     * Posts the object's toString() form and decodes the reply with the platform default charset.
     */
    public static void httpPostJsonStringjson(Context context, String url, JSONObject jsonString, final TCJsonArrayResponseHandler responseHandler) {
        StringEntity entity = new StringEntity(jsonString.toString(), "utf-8");
        asynClient.post(context, url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseData) {
                if (responseHandler != null) {
                    // A reply that is not a JSON object produces neither onSuccess nor onFailure;
                    // only the onFinish below reaches the caller.
                    try {
                        JSONObject json = new JSONObject(new String(responseData));
                        responseHandler.onSuccess(statusCode, json);
                    } catch (JSONException e) {
                        return;
                    }

                }
            }




            @Override
            public void onFailure(int statusCode, Header[] header,
                                  byte[] responseData, Throwable error) {
                if (responseHandler != null) {
                    // The error bytes and Throwable are dropped, and only the HTTP status reaches
                    // the caller, with a null message.
                    responseHandler.onFailure(statusCode, null);
                }
            }

            @Override
            public void onFinish() {
                if (responseHandler != null) {
                    responseHandler.onFinish();
                }
            }

        });
    }

    /**
     * responseHandler must not be null, because the token check and the success path call it
     * without a guard. The caller's JSONObject is modified: a "token" key is added, replacing any
     * existing one.
     */
    public static void httpPostJsonStringByToken(Context context, final String url, JSONObject jsonString, final TCJsonArrayResponseHandler responseHandler) {
        StringEntity entity = null;
        String token = SharePreferenceUtils.getAccessToken();
        // A missing token is reported synchronously, before any request is made, so no onFinish
        // follows.
        if (TextUtils.isEmpty(token)) {
            responseHandler.onFailure(STATUS_TOKENEMPTY, null);
            return;
        }
        try {
            jsonString.put("token", token);
            entity = new StringEntity(jsonString.toString(), "utf-8");

            asynClient.post(context, url, entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseData) {

                    try {
                        // Both "status" and "msg" are required. If either is missing, or the body
                        // is not JSON, the reply is reported as STATUS_JSONERROR. For example,
                        // {"status":500,"msg":"busy"} reaches onFailure(1113, "busy").
                        JSONObject jsonObject = new JSONObject(new String(responseData));
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");

                        Log.d(TAG, "onSuccess: status" + status);
                        Log.d(TAG, "httpPostJsonStringByToken: url" + url);
                        if (status == STATUS_OK) {
                            responseHandler.onSuccess(status, jsonObject);

                        } else if (status == STATUS_TOKENTIMEOUT) {
                            // token expired: drop it and restart at the login screen
                            SharePreferenceUtils.clearAcecessToken();
                            // The launch intent provides the app's main entry action, and setClass
                            // then redirects it to LoginActivity. The caller's handler gets
                            // neither onSuccess nor onFailure in this branch, only onFinish.
                            Intent i = MyApp.getMycontext().getPackageManager()
                                    .getLaunchIntentForPackage(MyApp.getMycontext().getPackageName());
                            // NEW_TASK is needed because the application context is not an
                            // Activity. CLEAR_TASK removes the current back stack, so the user
                            // cannot navigate back into screens that need the expired token.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.setClass(MyApp.getMycontext(), LoginActivity.class);
                            MyApp.getMycontext().startActivity(i);
                        } else {
                            responseHandler.onFailure(STATUS_INNERERROR, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responseHandler.onFailure(STATUS_JSONERROR, null);
                    }


                }


                @Override
                public void onFailure(int statusCode, Header[] header,
                                      byte[] responseData, Throwable error) {
                    if (responseHandler != null) {
                        responseHandler.onFailure(statusCode, null);
                    }
                }

                @Override
                public void onFinish() {
                    if (responseHandler != null) {
                        responseHandler.onFinish();
                    }
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
            responseHandler.onFailure(STATUS_JSONERROR, null);
        }
    }

    /**
     * type lists the library's allowed Content-Type patterns, and replies that match none of them
     * go to onFailure. The file path is localPath + filename with no separator added, so localPath
     * must end with one, for example "/sdcard/app/" + "a.apk".
     */
    public static void httpDownloadFile(Context context, String[] type, final String url,
                                        final String localPath, final String filename, final TCHttpResponseHandler responseHandler) {
        Log.i("debug_dev", "httpGetFile success " + url + "  " + localPath);
        asynClient.get(context, url, new BinaryHttpResponseHandler(type) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
                Log.i("debug_dev", "httpGetFile success " + localPath);
                // With no destination, the download is discarded and the handler receives no
                // callback at all.
                if (localPath == null || localPath.isEmpty())
                    return;
                Log.e("binaryData:", "共下载了：" + responseData.length);
                File file = new File(localPath + filename);
                try {
                    if (file.exists())
                        file.delete();
                    // Creates any missing parent folders before the file itself is created.
                    new File(localPath).mkdirs();
                    file.createNewFile();
                    write(responseData, file);
                    // write() only prints its own I/O errors, so this length comparison is how a
                    // short or failed write is detected and turned into onFailure.
                    if (file.length() != responseData.length)
                        throw new IOException("incomplete file " + file.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    if (responseHandler != null)
                        responseHandler.onFailure(statusCode, responseData, e);
                    return;
                }
                // onSuccess is called only after the file is fully on disk, so the caller can open
                // it right away.
                if (responseHandler != null)
                    responseHandler.onSuccess(statusCode, responseData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                Log.i("debug_dev", "下载失败  " + statusCode + "  ");
                if (responseHandler != null)
                    responseHandler.onFailure(statusCode, binaryData, error);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                Log.e("下载 Progress>>>>>", bytesWritten + " / " + totalSize);
                // Forwards the library's raw byte counts; totalSize comes from the server and may
                // not be a usable length.
                if (responseHandler != null)
                    responseHandler.onProgress(bytesWritten,totalSize) ;
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
            }
        });
    }
    /**
     * Here localPath is the complete file path, and its parent folder is not created, so it must
     * already exist. The library's default allowed content types apply, and progress is logged but
     * not passed to the handler.
     */
    public static void httpDownloadFile(Context context,  final String url,
                                        final String localPath,  final TCHttpResponseHandler responseHandler) {
        Log.i("debug_dev", "httpGetFile success " + url + "  " + localPath);
        asynClient.get(context, url, new BinaryHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
                Log.i("debug_dev", "httpGetFile success " + localPath);
                if (localPath == null || localPath.isEmpty())
                    return;
                // In this overload the handler is called before the file is touched, and file
                // errors are only logged without calling the handler.
                if ( responseHandler != null)
                    responseHandler.onSuccess(statusCode, responseData);
                Log.e("binaryData:", "共下载了：" + responseData.length);
                File file = new File(localPath);
                try {
                    if (file.exists())
                        file.delete();
                    file.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(file);
                    outputStream.write(responseData);
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                error.printStackTrace();
                Log.i("debug_dev", "下载失败  " + statusCode + "  ");
                if (responseHandler != null)
                    responseHandler.onFailure(statusCode, binaryData, error);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                Log.e("下载 Progress>>>>>", bytesWritten + " / " + totalSize);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
            }
        });
    }

    /**
     * No Context is passed, so this request is not grouped with any Context for cancellation. When
     * params holds files, the library sends the request as multipart.
     */
    public static void httpUploadFile(String url, RequestParams params,
                                      final TCHttpResponseHandler responseHandler) {
        asynClient.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                if (responseHandler != null) {
                    responseHandler.onStart();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseData) {
                if (responseHandler != null) {
                    responseHandler.onSuccess(statusCode, responseData);
                }
            }




            @Override
            public void onFailure(int statusCode, Header[] header,
                                  byte[] responseData, Throwable error) {
                Log.v("debug_dev", "!!!!!!!!!!!!!");
                if (responseHandler != null) {
                    responseHandler.onFailure(statusCode, responseData, error);
                }
            }

            @Override
            public void onFinish() {
                if (responseHandler != null) {
                    responseHandler.onFinish();
                }
            }

        });
    }

    /**
     * Passes the caller's library handler straight through, with no wrapping or content-type
     * filtering beyond what that handler does itself.
     */
    public static void get(String uString, BinaryHttpResponseHandler bHandler) {
        asynClient.get(uString, bHandler);
    }

    /**
     * Returned by toBytes for a null or missing file. It holds null, not a zero-length array, so
     * callers must null-check the result.
     */
    private static final byte[] EMPTY_BYTES = null;

    /**
     * Null is ignored and any IOException from close() is discarded.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Null arguments throw NullPointerException. I/O errors are only printed and never reach the
     * caller, so callers must check the file themselves, as the download helper does with its
     * length check.
     */
    public static void write(byte[] bytes, File file) {
        FileOutputStream fos = null;
        if (null == bytes) {
            throw new NullPointerException("bytes is null");
        } else if (null == file) {
            throw new NullPointerException("file is null");
        } else {
            BufferedOutputStream bos = null;
            try {
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                bos.write(bytes);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the buffered stream flushes its buffer into fos and then closes fos as
                // well. Without this close, bytes still in the buffer would never reach the file.
                closeQuietly(bos);
            }
        }
    }

    /**
     * Reads small files whole, with a limit of 1024 bytes. A 300-byte file fills one read and
     * yields a 300-byte array, while a 2000-byte file throws IllegalArgumentException before
     * anything is opened.
     */
    public static byte[] toBytes(File file) {
        if (file == null || !file.exists()) return EMPTY_BYTES;
        long len = file.length();
        if (len > 1024) {
            throw new IllegalArgumentException(
                    "file length exceeds 1024 B");
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream((int) len);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buf = new byte[4096];
            int n = -1;
            // The loop stops at end of file (-1). If a read fails, the catch below still lets the
            // method return the bytes gathered so far, which may be fewer than the file holds.
            while ((n = fis.read(buf)) != -1) {
                baos.write(buf, 0, n);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return baos.toByteArray();
    }

}
