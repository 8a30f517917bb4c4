/*
 * Each time it is started, it puts itself in the foreground with an ongoing notification and
 * returns START_STICKY so the system restarts it if it is killed. onBind returns null, so the
 * service can only be started, not bound.
 */
package com.jalmetec.mycommunity.ui.activity.onepixel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.jalmetec.mycommunity.R;

/**
 * 前台保活服务：常驻通知提高进程优先级，被回收后自动重启
 */
public class ForegroundLiveService extends Service {

    private static final int NOTICE_ID = 1001;
    private static final String CHANNEL_ID = "live";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Channels exist from API 26. The channel must exist before a notification that names it
        // is posted, and creating the same id again does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
        }
        startForeground(NOTICE_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.live_service_running))
                .build());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
