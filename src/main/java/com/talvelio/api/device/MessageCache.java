/*
 * Queues messages in a PrefsStore under the key "msg" as a Base64-encoded, '#'-delimited list, and
 * runs them through KeeloqCipher to produce encrypted forms that are logged. Each cacheMessage
 * call also refreshes the device snapshot through DeviceInfoCollector. getInstance lazily creates
 * one shared cache on the first call with a non-null context.
 */
package com.talvelio.api.device;

import android.content.Context;
import android.util.Base64;

import com.talvelio.api.lling.utils.LLingLog;
import com.talvelio.api.storage.PrefsStore;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class MessageCache {
    private static MessageCache instance = null;
    private Context context = null;
    private URL url = null;
    private static boolean flag = false;
    private DeviceInfo deviceInfo = null;

    private DeviceInfoCollector collector = null;
    private PrefsStore cache;

    public MessageCache(Context context) {
        super();
        this.context = context;
        try {
            url = new URL("http://203.0.113.15:8080/app/cgi-bin/openDoorLog/saveOpenDoorLog/YOUR_APP_KEY");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public static MessageCache getInstance(Context context) {
        if (null == instance) {
            if (null != context) {
                synchronized (MessageCache.class) {
                    if (null == instance && null != context) {
                        instance = new MessageCache(context);
                    }
                }
            }
        }
        return instance;
    }

    public void cacheMessage(String source) {

        collector = DeviceInfoCollector.getInstance(context);
        deviceInfo = collector.collectDeviceInfo();

        // The source is wrapped in braces with a plat member added after it, so for valid JSON the
        // caller's text must supply the leading members and a trailing comma.
        String src = "{" + source + "\"plat\":\"Android" + "\"}";
        cache = new PrefsStore(context, "msg");

        if (cache.getString("msg", "").isEmpty()) {
            String tmp = Base64.encodeToString((src + "#").getBytes(), Base64.DEFAULT);
            cache.putString("msg", tmp);
            LLingLog.logWithTag("", "缓存为空发送的消息：" + KeeloqCipher.getInstance(context, src).getEncrypted());
        } else {
            // The stored queue is decoded, the new message and its '#' are appended, and the
            // result is re-encoded and saved before the size check runs.
            byte[] tmp = Base64.decode(cache.getString("msg", ""), Base64.DEFAULT);
            String msg = new String(tmp) + src + "#";
            String encoded = Base64.encodeToString(msg.getBytes(), Base64.DEFAULT);
            cache.putString("msg", encoded);

            List<String> msgs = Arrays.asList(msg.split("#"));
            // Once more than three entries are queued, for example when a fourth message arrives,
            // the queue is reset to hold only the newest one; otherwise every queued entry is
            // logged with its index and its encrypted form.
            if (msgs.size() > 3) {
                LLingLog.logWithTag("", "缓存消息过大");
                String latest = Base64.encodeToString((src + "#").getBytes(), Base64.DEFAULT);
                cache.putString("msg", latest);
                KeeloqCipher.getInstance(context, src).getEncrypted();

            } else if (!msgs.isEmpty()) {

                for (int i = 0; i < msgs.size(); i++) {
                    LLingLog.logWithTag("", "发送的消息：" + msgs.get(i) + " index:" + i);
                    LLingLog.logWithTag("", "发送的消息：" + KeeloqCipher.getInstance(context, msgs.get(i)).getEncrypted());

                }
            }

        }

    }

}
