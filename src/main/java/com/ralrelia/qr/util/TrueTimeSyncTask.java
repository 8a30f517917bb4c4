/*
 * Runs one network-time initialization on a background thread, using a fixed NTP host, the force
 * flag and a timeout value of 2000; an IOException is only logged.
 */
package com.ralrelia.qr.util;

import android.content.Context;

import com.talvelio.api.lling.utils.LLingLog;
import com.talvelio.api.lling.utils.ntp.NetworkTime;

import java.io.IOException;

final class TrueTimeSyncTask implements Runnable{

    final Context context;
    final boolean force;

    TrueTimeSyncTask(Context context, boolean force){
        this.context = context;
        this.force = force;

    }

    @Override
    public void run() {
        try {

            NetworkTime.build().withContext(this.context).withNtpHost("time.windows.com").withForce(this.force).withTimeout(2000).initialize();
        } catch (IOException exception) {
            // When NetworkTime stays uninitialized, ConfigSection uses the system clock instead.
            LLingLog.error("Exception when trying to get TrueTime" + exception);
        }
    }
}
