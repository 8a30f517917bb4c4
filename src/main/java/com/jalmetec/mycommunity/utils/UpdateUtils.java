/*
 * Checks a remote version file and, if the user agrees, downloads a newer APK and starts its
 * installation. update and updateXml download the version XML into the base APK directory.
 * isNewVersion then parses it into newVerCode, newVerName and apk_path, and the result goes to an
 * OnUpdateListener. update also passes apk_path to updateApp. When the user confirms, updateApp
 * starts the APK download plus a DownloadThread that copies mProgress into notification 1000 until
 * the download callbacks set it to 100 or 101. The finished APK is handed to the installer only if
 * isSignedLikeThisApp matches it to this app's package and signatures.
 */
package com.jalmetec.mycommunity.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Toast;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.ui.widget.AlertDialog;
import com.jalmetec.mycommunity.ui.widget.ProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateUtils {

    public static final String TAG = "UpdateUtils";
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Holds 0–99 while downloading, 100 on success and 101 on failure. DownloadThread polls it and
     * leaves its loop at any value of 100 or more.
     */
    private int mProgress = 0;
    private Context mContext;
    private ProgressDialog progressDialog;
    /**
     * newVerCode, newVerName and apk_path are only written by isNewVersion and are never reset, so
     * an attribute missing from a later file keeps the value from an earlier parse.
     */
    private int newVerCode;
    private String newVerName;
    private String apk_path;

    /**
     * When true, the version check runs without showing the progress dialog.
     */
    private boolean isBack;

    public UpdateUtils(Context context,boolean isBack)
    {
        this.mContext = context;
        // The dialog is not cancelable, so it stays up until a download callback calls cancel().
        progressDialog = new ProgressDialog(mContext, null);
        progressDialog.setCancelable(false);
        this.isBack = isBack;
    }

    public String getApk_path() {
        return apk_path;
    }

    /**
     * Returns true only if the archive parses with at least one signature, its package name equals
     * this app's, and its signature array equals the installed one element by element. An
     * unreadable file or a missing installed package gives false.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return mContext.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Parses the copy of jalmetec_version.xml already downloaded into the apk directory; it never
     * fetches anything itself. Returns false if that file is missing or unreadable.
     */
    public boolean isNewVersion() {

        try {
            // The name is appended directly, so the base path must already end with a separator.
            File xmlFlie = new File(SharePreferenceUtils.getBase_apk_path()+"jalmetec_version.xml");
            if(xmlFlie.exists()) {
                InputStream inputStream = new FileInputStream(xmlFlie);
                try {
                XmlPullParser xpp = Xml.newPullParser();
                // The file is always decoded as GB2312.
                xpp.setInput(inputStream, "GB2312");
                int eventType = xpp.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // Only attributes of community elements are read; if several appear,
                            // the last value of each attribute wins.
                            if ("community".equals(xpp.getName())) {
                                int count = xpp.getAttributeCount();
                                for (int i = 0; i < count; i++) {
                                    String key = xpp.getAttributeName(i);
                                    if ("version".equals(key)) {
                                        // A non-numeric version throws NumberFormatException,
                                        // which is caught below and gives false.
                                        newVerCode = Integer.parseInt(xpp.getAttributeValue(i));
                                    } else if ("name".equals(key)) {
                                        newVerName = xpp.getAttributeValue(i);
                                    } else if ("url".equals(key)) {
                                        apk_path = xpp.getAttributeValue(i);
                                    }
                                }
                            }
                            break;
                    }
                    eventType = xpp.next();
                }
                } finally {
                    inputStream.close();
                }
                // Both a version and a url are required, and the version must exceed the literal
                // 2. For example, version="3" with a url gives true, while version="2" or a
                // missing url gives false.
                if(newVerCode!=0 && apk_path!=null){
                    if (2 < newVerCode) {
                        return true;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void updateApp(final String path) {
        if (null == path) return;
        // The saved file name is the last '/'-separated segment of the path, e.g. "a/b/app.apk"
        // gives "app.apk".
        String[] temp = path.split("/");
        final String apk = temp[temp.length - 1];
        new AlertDialog(mContext).builder()
                .setMsg("是否更新到最新版本？")
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resetting is needed because a value of 100 or 101 left from an earlier
                        // download would make the new DownloadThread stop at once.
                        mProgress = 0;
                        progressDialog.setProgressbarTitle("下载中");
                        progressDialog.show();
                        //获取系统通知服务
                        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        //初始化NotificationCompat.Builder对象
                        mBuilder = new NotificationCompat.Builder(mContext);
                        //对Builder进行配置
                        mBuilder.setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
                                .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级
                                .setOngoing(false)//不设为正在进行的通知
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle("等待下载")
                                .setContentText("进度:0%")
                                .setTicker("开始下载")
                                .setProgress(100, mProgress, false);
                        // Id 1000 is shared with DownloadThread and both cancel calls, so all of
                        // them act on this one notification.
                        mNotificationManager.notify(1000, mBuilder.build());

                        TCHttpUtil.httpDownloadFile(MyApp.getMycontext(), new String[]{".*"},
                                path, SharePreferenceUtils.getBase_apk_path(), apk, new TCHttpUtil.TCHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, byte[] responseData) {
                                        progressDialog.cancel();

                                        // Setting 100 ends the polling loop, which then posts
                                        // "下载完成".
                                        mProgress = 100;
                                        mNotificationManager.cancel(1000);

                                        File file = new File(SharePreferenceUtils.getBase_apk_path(), apk);
                                        // An APK whose package or signatures differ from this
                                        // app's is deleted and reported as a failed download.
                                        if (!isSignedLikeThisApp(file)) {
                                            file.delete();
                                            Toast.makeText(mContext, "下载失败！", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // The authority is the package name plus ".provider", and
                                        // it must match a FileProvider declared under that
                                        // authority.
                                        Uri apkUri = FileProvider.getUriForFile(mContext,
                                                mContext.getApplicationContext().getPackageName()+".provider", file);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // From API 24 the installer gets a content URI plus a read
                                        // grant. Older versions get a plain file URI and
                                        // FLAG_ACTIVITY_NEW_TASK instead. setFlags replaces any
                                        // flags set earlier.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            Log.i(TAG, "SharePreferenceUtils.getBase_apk_path():" + SharePreferenceUtils.getBase_apk_path());
                                            Log.i(TAG, "APK:" + apk);
                                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                        } else {
                                            intent.setDataAndType(Uri.fromFile(new File(SharePreferenceUtils.getBase_apk_path() + apk)), "application/vnd.android.package-archive");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        mContext.startActivity(intent);
                                    }

                                    @Override
                                    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
                                        progressDialog.cancel();

                                        // 101 marks failure: it ends the polling loop and takes
                                        // its "下载失败" branch.
                                        mProgress = 101;
                                        mNotificationManager.cancel(1000);
                                        Toast.makeText(mContext, "下载失败！", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onProgress(long bytesWritten, long totalSize) {
                                        // Converts bytes to a percentage, e.g. 512000 of 1024000
                                        // bytes gives 50.
                                        mProgress = (int) ((bytesWritten * 100) / totalSize);
                                    }
                                });

                        // The thread is started after the download request and reads the mBuilder
                        // and mNotificationManager created above.
                        new DownloadThread().start();//执行更新界面
                    }
                })
                .setNegativeButton("暂不更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();

    }

    /**
     * Refreshes notification 1000 from mProgress once a second, then posts a final state chosen by
     * whether mProgress ended at 100.
     */
    class DownloadThread extends Thread {
        @Override
        public void run() {
            // 每秒刷新一次通知中的下载进度
            while (mProgress < 100) {
                mBuilder.setContentText("进度:" + mProgress + "%").setProgress(100, mProgress, false);
                mNotificationManager.notify(1000, mBuilder.build());
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (mProgress == 100) {
                mBuilder.setContentText("下载完成").setProgress(100, 100, false);
                mNotificationManager.notify(1000, mBuilder.build());
            } else {
                // setProgress(0, 0, false) removes the progress bar from the failure notification.
                mBuilder.setContentText("下载失败").setProgress(0, 0, false);
                mNotificationManager.notify(1000, mBuilder.build());
            }
        }
    }

    /**
     * Only checks and reports the available version name; unlike update it never offers the
     * download.
     */
    public void updateXml(final OnUpdateListener listener) {
        if(!isBack) {
            progressDialog.setProgressbarTitle("检查更新中");
            progressDialog.show();
        }
        TCHttpUtil.httpDownloadFile(mContext, new String[]{".*"},
                "http://203.0.113.10:8888/version/example/jalmetec_version.xml", SharePreferenceUtils.getBase_apk_path(),
                "jalmetec_version.xml", new TCHttpUtil.TCHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, byte[] responseData) {
                        if(!isBack) {
                            progressDialog.cancel();
                        }
                        // onNoVerName is reported both when no newer version exists and when a
                        // newer version has no name attribute.
                        if(isNewVersion()){
                            if(null!=newVerName) {
                                listener.onShowVerName(newVerName);
                            }else{
                                listener.onNoVerName();
                            }
                        }else {
                            listener.onNoVerName();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
                        if(!isBack) {
                            progressDialog.cancel();
                        }
                        listener.onNoVerName();
                    }
                });
    }

    /**
     * Each success or failure outcome of a check calls exactly one of these methods.
     */
    public interface OnUpdateListener {
        void onShowVerName(String verName);
        void onNoVerName();
    }

    /**
     * Same check as updateXml, but a newer named version also goes straight to updateApp's
     * download prompt after the listener is told.
     */
    public void update(final OnUpdateListener listener) {
        if(!isBack) {
            progressDialog.setProgressbarTitle("检查更新中");
            progressDialog.show();
        }
        TCHttpUtil.httpDownloadFile(mContext, new String[]{".*"},
                "http://203.0.113.10:8888/version/example/jalmetec_version.xml", SharePreferenceUtils.getBase_apk_path(),
                "jalmetec_version.xml", new TCHttpUtil.TCHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, byte[] responseData) {
                        if(!isBack) {
                            progressDialog.cancel();
                        }
                        if(isNewVersion()){
                            if(null!=newVerName) {
                                listener.onShowVerName(newVerName);
                                updateApp(apk_path);
                            }else{
                                listener.onNoVerName();
                            }
                        }else {
                            listener.onNoVerName();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
                        if(!isBack) {
                            progressDialog.cancel();
                        }
                        listener.onNoVerName();
                    }
                });
    }
}
