/*
 * Does no work of its own: returning START_STICKY asks the system to recreate it after the process
 * is killed. toLiveService is the helper that starts it.
 */
package com.jalmetec.mycommunity.ui.activity.onepixel;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活服务：系统回收后自动重启，使进程（推送、开门等）保持运行
 */
public class LiveService extends Service {

    public static void toLiveService(Context context) {
        context.startService(new Intent(context, LiveService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
