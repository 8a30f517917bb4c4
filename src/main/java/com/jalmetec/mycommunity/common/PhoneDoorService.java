/*
 * Runs as an Android service that turns a shake of the phone into an attempt to open a door lock.
 * onCreate connects a shake listener to phoneOpenDoor, and onStartCommand takes the door keys,
 * community id and user id from the starting intent's extras. phoneOpenDoor vibrates and passes
 * the keys to the LLing open-door handler, which reports back through the listener. On success the
 * listener plays a sound and sends a broadcast; on success and on failure codes 2 to 5 it shows a
 * toast and posts a JSON log entry over HTTP. The isOpening flag blocks new attempts until the
 * flow ends: it is cleared when no keys are held, on other failure codes, or when the log upload
 * finishes. The lock's Wi-Fi network is disabled after each outcome and again before each upload.
 */
package com.jalmetec.mycommunity.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.talvelio.api.lling.LLingOpenDoorConfig;
import com.talvelio.api.lling.LLingOpenDoorHandler;
import com.talvelio.api.lling.LLingOpenDoorStateListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.jalmetec.mycommunity.ui.activity.phonedoor.PhoneDoorActivity;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述： 后台服务，摇一摇开关门
 */
public class PhoneDoorService extends Service {

    private static final String TAG = "sjc------";
    private Sensor sensor;
    private SensorManager sensorManager;
    private PhoneDoorActivity phoneDoorActivity;
    private SensorManagerHelper sensorHelper;
    private List<Sensor> sensors;
    /**
     * Guard against overlapping attempts: it is set in phoneOpenDoor and cleared only by the
     * missing-keys branch, the default failure branch or the upload callbacks.
     */
    private boolean isOpening = false;//是否已经触发开门动作
    private boolean isupLoading = false;//是否开门日志正在上传
    /**
     * One static client is shared by every instance of the service, and the static block sets its
     * proxy once when the class loads.
     */
    private static AsyncHttpClient asynClient = new AsyncHttpClient();
    static {
        TCHttpUtil.useSystemProxy(asynClient);
    }
    /**
     * The same intent object is reused for every success broadcast, so receivers get it with no
     * extras.
     */
    private Intent intent = new Intent("com.example.communication.RECEIVER");//开门成功后发送的广播
    /**
     * Replaced from the start intent. It can become null if the extras lack "keys", and
     * phoneOpenDoor treats null the same as empty.
     */
    private String[] keys = new String[0];
    private String[] accounts = new String[0];
    private String communityId = "";
    private String userId = "";
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Codes compared against the code passed to onOpenFaild. Only codes 2 to 5 produce a toast and
     * an uploaded log.
     */
    public static final int RS_OD_SUCCESS   = 1;
    public static final int RS_OD_FAILD   = 2;
    public static final int RS_OD_ERROR   = 3;
    public static final int RS_CONN_ERROR   = 4;
    public static final int RS_CONN_NOFOUND   = 5;

    private String LingID = "";




    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("TSET","Bind~~~");
        return new ServiceBinder();
    }

    /**
     * Gives a client bound in the same process direct access to this service instance.
     */
    public class ServiceBinder extends Binder{
        public PhoneDoorService getService(){
            return PhoneDoorService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("TSET","unBind~~~");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("TSET","Create~~~");
        phoneDoorActivity = new PhoneDoorActivity();
        // Shake detection lives in SensorManagerHelper. Each shake calls phoneOpenDoor, and the
        // isOpening check drops repeated shakes while an attempt is running.
        sensorHelper = new SensorManagerHelper(PhoneDoorService.this);
        sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
            @Override
            public void onShake() {
                phoneOpenDoor();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("TEST","Destroy~~~");
        // Stops the sensor helper so no shake reaches phoneOpenDoor after the service is gone.
        sensorHelper.stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("TSET","SC~~~");
        // The intent can be null when the system restarts the service; in that case the keys and
        // ids from the previous start are kept.
        if (intent != null) {
            keys = intent.getExtras().getStringArray("keys");
            communityId = intent.getExtras().getString("communityId");
            userId = intent.getExtras().getString("userId");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public String getLingID() {
        return LingID;
    }

    public void setLingID(String lingID) {
        LingID = lingID;
    }

    /**
     * 功能描述：手机摇一摇开门
     */
    public void phoneOpenDoor(){
        if(isOpening){
            return;
        }
        isOpening = true;

        Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // The pattern alternates off and on: 100 ms pause, 400 ms buzz, three times, for 1500 ms
        // in total. The repeat index -1 plays it once.
        long[] pattern = {100,400, 100, 400, 100, 400};   // 停止 开启 停止 开启
        vib.vibrate(pattern, -1);           //不重复
        if (keys != null && keys.length !=0 ) {
            // All stored keys are handed to the handler together; the result arrives
            // asynchronously on the listener below.
            LLingOpenDoorConfig config = new LLingOpenDoorConfig(9, keys);
            LLingOpenDoorHandler handler = LLingOpenDoorHandler.getSingle(this);
            handler.doOpenDoor(config,listener);
        } else {
            // With no keys there is no callback to clear the flag, so it is reset here to let the
            // next shake try again.
            isOpening = false;
        }

    }

   private LLingOpenDoorStateListener listener = new LLingOpenDoorStateListener() {
        @Override
        public void onConnectting(String deviceKey, String madr, int type) {
            // 连接中...
            Log.i("BORTURN","开始连接!");
        }
        @Override
        public void onFoundDevice(String deviceKey, String madr, int type) {
            Log.i("BORTURN","找到可用的设备!");
            // 找到设备
        }
        @Override
        public void onOpenSuccess(String deviceKey, final String madr, int type) {
            // 开门成功
            playWave();

            // The broadcast is sent before the toast and the upload, so receivers learn of success
            // even if the upload fails.
            sendBroadcast(intent);//发送广播通知开门成功
            removeNetworkLink();
            Log.i(TAG, "onOpenSuccess: 开门成功---isOpening---");
            // The toast and the upload are posted through the activity's runOnUiThread so they run
            // on the main thread.
            phoneDoorActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApp.getMycontext(),"开门成功!",Toast.LENGTH_LONG).show();
                    // openStatus 0 marks success and 1 marks failure. The time is formatted as
                    // yyyy-MM-dd HH:mm:ss, and madr is sent as the deviceId.
                    uploadingOpendoorLog(simpleDateFormat.format(new Date().getTime()), 0, "开门成功", communityId, madr);
                }
            });

        }
        @Override
        public void onOpenFaild(int code, int type, String deviceKey,final String madr, String err) {
            // 开门失败
            removeNetworkLink();
            Log.i(TAG, "onOpenFaild: 开门失败---");

            // RS_OD_SUCCESS and any unlisted code only clear isOpening, with no toast and no log.
            // Codes 2 to 5 leave the flag set until the upload callbacks clear it.
            switch (code){
                case RS_OD_SUCCESS:
                default:
                    isOpening = false;
                    break;
                case RS_OD_FAILD:
                    phoneDoorActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyApp.getMycontext(),"开门失败!",Toast.LENGTH_LONG).show();
                            uploadingOpendoorLog(simpleDateFormat.format(new Date().getTime()), 1, "开门失败!", communityId, madr);
                        }
                    });
                    break;
                case RS_OD_ERROR:
                    phoneDoorActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyApp.getMycontext(),"开门异常!",Toast.LENGTH_LONG).show();
                            uploadingOpendoorLog(simpleDateFormat.format(new Date().getTime()), 1, "开门异常!", communityId, madr);
                        }
                    });
                    break;
                case RS_CONN_ERROR:
                    phoneDoorActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyApp.getMycontext(),"设备连接失败!",Toast.LENGTH_LONG).show();
                            uploadingOpendoorLog(simpleDateFormat.format(new Date().getTime()), 1, "设备连接失败!", communityId, madr);
                        }
                    });
                    break;
                case RS_CONN_NOFOUND:
                    phoneDoorActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyApp.getMycontext(),"设备未找到!",Toast.LENGTH_LONG).show();
                            uploadingOpendoorLog(simpleDateFormat.format(new Date().getTime()), 1, "设备未找到!", communityId, madr);
                        }
                    });
                    break;
            }

        }

       @Override
       public void onRunning() {
           Log.i("BORTURN","onRunning");
       }
   };

    /**
     * 功能描述：上传开门日志
     */
    private void uploadingOpendoorLog(String openTime,int openStatus,String resultMsg,final String residentialId,final String deviceId){
        // Disables the lock's Wi-Fi again before posting, so the request is not sent over the
        // lock's network.
        removeNetworkLink();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",userId);
            // userType is always "001" for logs sent from this service.
            jsonObject.put("userType","001");
            jsonObject.put("openTime",openTime);
            jsonObject.put("openStatus",openStatus);
            jsonObject.put("residentialId",residentialId);
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("resultMsg",resultMsg);
        } catch (JSONException e) {
            // If a put fails, the object built so far is still posted.
            e.printStackTrace();
        }


        StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
        // Every callback clears isOpening, and onFinish runs after either success or failure, so a
        // finished request always re-enables shaking.
        asynClient.post(MyApp.getMycontext(), "http://203.0.113.10:8080/tc-opendoor/services/opendoorLogServer/insertOpendoorLog", entity, "application/json;charset=UTF-8", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                isOpening = false;
                String s = new String(responseBody);
                Log.i(TAG, "onSuccess: 上传开门日志成功----"+s);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isOpening = false;
                // On failure the response body may be null, for example when no connection was
                // made.
                String s = responseBody != null ? new String(responseBody) : "";
                Log.i(TAG, "onSuccess: 上传开门日志失败---"+s);
            }

            @Override
            public void onFinish() {
                isOpening = false;
            }

        });
    }
    /**
     * 功能描述：断开门锁的wifi连接
     */
    public void removeNetworkLink(){
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo myWifiInfo = wifiManager.getConnectionInfo();
        if(myWifiInfo!=null){
            // Only a connection whose SSID contains "LLING" is disabled, and any other network is
            // left alone. The contains check also matches an SSID that Android reports wrapped in
            // quotes.
            if(myWifiInfo.getSSID().contains("LLING")){
                Log.i(TAG, "removeNetworkLink:移除wifi");
                wifiManager.disableNetwork(myWifiInfo.getNetworkId());
            }
        }
    }
    private void playWave() {
        try {
            // Plays ding.wav from the APK assets. If an IOException is thrown, it is only printed
            // and no sound plays.
            AssetFileDescriptor afd = this.getAssets().openFd("ding.wav");
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource has been given the file.
            afd.close();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases the player after one play, so each success creates and frees its
                    // own MediaPlayer.
                    mp.release();
                }
            });
            player.setLooping(false);
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
