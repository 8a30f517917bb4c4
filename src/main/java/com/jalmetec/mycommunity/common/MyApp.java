/*
 * Application subclass that, on process start, stores itself and the application context in
 * statics and initializes the shared image loader with default settings. It also keeps a weakly
 * held list of activities, which exit() finishes in one pass. The static network check reads
 * mContext, so it works only after onCreate has run.
 */
package com.jalmetec.mycommunity.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用程序类：全局上下文、打开的界面集合
 */
public class MyApp extends Application {

    /**
     * Set in onCreate and null before the application object is created.
     */
    private static MyApp instance;
    private static Context mContext;
    //弱引用：已销毁的界面可被回收
    private List<WeakReference<Activity>> activityList = new ArrayList<WeakReference<Activity>>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getMycontext() {
        return mContext;
    }

    //添加Activity到集合当中
    public void addActivity(Activity activity) {
        // A single pass does two things: it prunes entries whose activity has been collected, and
        // it returns early if this activity is already listed. Repeated adds of the same activity
        // therefore keep one entry.
        Iterator<WeakReference<Activity>> it = activityList.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null) {
                it.remove();
            } else if (a == activity) {
                return;
            }
        }
        activityList.add(new WeakReference<Activity>(activity));
    }

    //关闭所有Activity，退出应用
    public void exit() {
        for (WeakReference<Activity> ref : activityList) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after finishing, so later addActivity calls start from an empty list.
        activityList.clear();
    }

    //判断网络是否可用
    public static boolean isNetWorkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
