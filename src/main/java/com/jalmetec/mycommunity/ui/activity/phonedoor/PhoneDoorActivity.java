/*
 * Fetches the user's door keys for the current community. If there are any, it starts
 * PhoneDoorService with them, binds to it for the open button, then fetches a lingID for the
 * service. lingID is kept in a field so it reaches the service whichever comes first, the bind or
 * the reply. A receiver for ACTION_OPEN_SUCCESS shows the time of each opening. bound and
 * receiverRegistered record what onDestroy must undo. The service keeps running after the unbind
 * because it was also started.
 */
package com.jalmetec.mycommunity.ui.activity.phonedoor;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.PhoneDoorService;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.utils.ServerUrlUtils;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机开门：获取开门钥匙并启动摇一摇开门服务，也可点按钮开门，或进入访客授权
 */
public class PhoneDoorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * PhoneDoorService 开门成功后发送的广播
     */
    public static final String ACTION_OPEN_SUCCESS = "com.example.communication.RECEIVER";

    private TextView doorStatus;
    private Button openDoorBtn;
    private PhoneDoorService phoneDoorService;
    private boolean bound = false;
    private boolean receiverRegistered = false;
    /**
     * Empty until loadLingId answers; onServiceConnected passes on whatever value is here at that
     * moment.
     */
    private String lingID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_door);
        setTitle(getString(R.string.phonedoor));
        doorStatus = (TextView) findViewById(R.id.doorStatus);
        openDoorBtn = (Button) findViewById(R.id.openDoorBtn);
        openDoorBtn.setOnClickListener(this);
        findViewById(R.id.visitorAuthorizeBtn).setOnClickListener(this);

        IntentFilter filter = new IntentFilter(ACTION_OPEN_SUCCESS);
        // The export flag exists from API 33; not exported keeps other apps from delivering this
        // broadcast to the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(openReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(openReceiver, filter);
        }
        receiverRegistered = true;

        // 蓝牙扫描需要位置权限，没有时开门会失败
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Loading the keys does not wait for the answer to this request.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        loadOpenKeys();
    }

    @Override
    protected void onDestroy() {
        // These flags prevent unregistering or unbinding twice, either of which throws
        // IllegalArgumentException.
        if (receiverRegistered) {
            unregisterReceiver(openReceiver);
            receiverRegistered = false;
        }
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.openDoorBtn:
                // Null until the service connects, and again after it disconnects, when the button
                // is also disabled.
                if (phoneDoorService != null) {
                    phoneDoorService.phoneOpenDoor();
                }
                break;
            case R.id.visitorAuthorizeBtn:
                startActivity(new Intent(this, VisitorAuthorizeActivity.class));
                break;
        }
    }

    /**
     * 获取当前用户在本小区的开门钥匙
     */
    private void loadOpenKeys() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SharePreferenceUtils.getAccessUserID());
            params.put("communityId", SharePreferenceUtils.getCommunityId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Closed in onFinish, and also in onFailure.
        showLoadingDialog(true);
        TCHttpUtil.httpPostJsonStringByToken(this, ServerUrlUtils.GET_USER_OPEN_DOOR_KEYS_URL, params,
                new TCHttpUtil.TCJsonArrayResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JSONArray data = response.optJSONArray("data");
                        // A reply without a data array gives zero keys.
                        String[] keys = new String[data == null ? 0 : data.length()];
                        for (int i = 0; i < keys.length; i++) {
                            keys[i] = data.optString(i);
                        }
                        // With no keys, the service is not started and lingID is never requested.
                        if (keys.length == 0) {
                            doorStatus.setText(R.string.door_no_keys);
                            return;
                        }
                        // Keys go to the service before the lingID request, so the lingID can
                        // arrive either before or after the service binds.
                        doorStatus.setText(getString(R.string.door_keys_ready, keys.length));
                        startDoorService(keys);
                        loadLingId();
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                        closeLoadingDialog();
                        doorStatus.setText(R.string.door_load_keys_fail);
                        Toast.makeText(PhoneDoorActivity.this, response != null ? response
                                : getString(R.string.door_load_keys_fail), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * 获取用户的令令ID，交给开门服务
     */
    private void loadLingId() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SharePreferenceUtils.getAccessUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonStringByToken(this, ServerUrlUtils.GET_USER_OPEN_DOOR_LINGID_URL, params,
                new TCHttpUtil.TCJsonArrayResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // optString gives an empty string when data is missing.
                        lingID = response.optString("data");
                        // If the bind has not completed yet, onServiceConnected picks up lingID
                        // from the field instead.
                        if (phoneDoorService != null) {
                            phoneDoorService.setLingID(lingID);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                    }
                });
    }

    /**
     * 启动摇一摇开门服务（退出本页后继续运行），并绑定它以便按钮开门
     */
    private void startDoorService(String[] keys) {
        Intent intent = new Intent(this, PhoneDoorService.class);
        intent.putExtra("keys", keys);
        intent.putExtra("communityId", SharePreferenceUtils.getCommunityId());
        intent.putExtra("userId", SharePreferenceUtils.getAccessUserID());
        // Started as well as bound, so the service outlives this activity's unbind in onDestroy;
        // each call delivers the current keys again.
        startService(intent);
        // Binds only once. bindService returns false when the service cannot be bound, and bound
        // then stays false so onDestroy does not unbind.
        if (!bound) {
            bound = bindService(new Intent(this, PhoneDoorService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * These callbacks run on the main thread, so they may update the button directly.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // In-process binder: this cast works only if PhoneDoorService returns its
            // ServiceBinder from onBind.
            phoneDoorService = ((PhoneDoorService.ServiceBinder) service).getService();
            phoneDoorService.setLingID(lingID);
            openDoorBtn.setEnabled(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process dies unexpectedly, not on unbindService.
            phoneDoorService = null;
            openDoorBtn.setEnabled(false);
        }
    };

    private final BroadcastReceiver openReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the time the broadcast arrived on this device, not a time carried in the
            // intent.
            doorStatus.setText(getString(R.string.door_open_success_at,
                    new SimpleDateFormat("HH:mm:ss").format(new Date())));
        }
    };
}
