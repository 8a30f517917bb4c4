/*
 * Drives the shake-to-open door screen end to end under Robolectric. Setup signs in as u1, adds an
 * accelerometer and creates PhoneDoorService, registering its binder so the screen's bind reaches
 * this instance. openWithService() then hands the screen's start intent to onStartCommand by hand.
 * doorInRange() fakes a BLE door whose wrapped GATT callback records the written bytes and answers
 * with doorStatus appended. shake() sends a still reading and then a strong one, and doorAnswers()
 * gives the newest scan callback the door.
 */
package com.jalmetec.mycommunity.ui.activity.phonedoor;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.common.PhoneDoorService;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.talvelio.ddkm.LKeeloq.LKeeloqUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhoneDoorTest extends BackendTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created in setup and reached by the screen through the registered binder; tests also call
     * onStartCommand and getLingID on it directly.
     */
    private PhoneDoorService service;

    @Before
    public void signIn() {
        signIn("u1");
        // Without an added sensor, getDefaultSensor returns null under Robolectric and shakes
        // could not be sent.
        shadowOf((SensorManager) app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // the shake service, ready to be bound when the screen asks for it
        service = Robolectric.buildService(PhoneDoorService.class).create().get();
        // Any bind to PhoneDoorService now connects to this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PhoneDoorService.class), service.onBind(null));
    }

    /** Opens the screen, waits for the keys and hands the service the start intent the screen sent. */
    private ActivityController<PhoneDoorActivity> openWithService() throws Exception {
        ActivityController<PhoneDoorActivity> c = Robolectric.buildActivity(PhoneDoorActivity.class).setup();
        Intent[] started = new Intent[1];
        // The service is started only after the keys load, so the intent is polled for.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        // Robolectric records a started service without running it, so the intent is delivered by
        // hand with start id 1.
        service.onStartCommand(started[0], 0, 1);
        return c;
    }

    @Test
    public void theKeysStartTheShakeServiceWithTheUsersExtrasAndItsLinglingId() throws Exception {
        ActivityController<PhoneDoorActivity> c = Robolectric.buildActivity(PhoneDoorActivity.class).setup();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(PhoneDoorService.class.getName(), started[0].getComponent().getClassName());
        // The service receives the key strings as stored, one per door of the user's community.
        assertArrayEquals(new String[]{"1001:A1B2C3D4E5F6:3", "1002:A1B2C3D4E5F7:5"}, started[0].getStringArrayExtra("keys"));
        assertEquals("c1", started[0].getStringExtra("communityId"));
        assertEquals("u1", started[0].getStringExtra("userId"));
        // The status reports the number of keys received, here 2.
        assertEquals("已获取 2 把钥匙，摇一摇开门", ((TextView) c.get().findViewById(R.id.doorStatus)).getText().toString());
        // The open button is checked only once the service reports its id.
        waitFor(() -> "100001".equals(service.getLingID()));
        assertTrue(c.get().findViewById(R.id.openDoorBtn).isEnabled());

        c.get().findViewById(R.id.visitorAuthorizeBtn).performClick();
        assertEquals(VisitorAuthorizeActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutKeysOrForAnotherCommunityNoServiceStarts() throws Exception {
        JsonArray doors = backend().table("doors");
        // Removes each door of c1 from the backend table, so the key request returns none.
        for (JsonObject d : backend().where("doors", "communityId", "c1")) doors.remove(d);
        ActivityController<PhoneDoorActivity> c = Robolectric.buildActivity(PhoneDoorActivity.class).setup();
        TextView status = (TextView) c.get().findViewById(R.id.doorStatus);
        waitFor(() -> "您还没有开门钥匙".equals(status.getText().toString()));

        // For community c9 the key request fails, which gets a status distinct from having no
        // keys.
        SharePreferenceUtils.setCommunityId("c9");
        ActivityController<PhoneDoorActivity> other = Robolectric.buildActivity(PhoneDoorActivity.class).setup();
        TextView otherStatus = (TextView) other.get().findViewById(R.id.doorStatus);
        waitFor(() -> "获取开门钥匙失败".equals(otherStatus.getText().toString()));
        // Neither case starts the service.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    // ---- the door: a BLE device with service fff0 / characteristic fff1 that answers the 7 written bytes + a status byte

    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /**
     * The characteristic the app writes to, and into which the fake door puts its answer.
     */
    private static final UUID CHARACTERISTIC = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /**
     * Status byte appended to each answer; the SDK test shows checkResult accepts only zero.
     */
    private byte doorStatus;
    /**
     * Bytes the app last wrote to the door.
     */
    private byte[] written;

    private BluetoothAdapter doorInRange() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // Same MAC as the first key, named as KeyFilter names device 1001.
        BluetoothDevice door = adapter.getRemoteDevice("A1:B2:C3:D4:E5:F6");
        shadowOf(door).setName("LLING-1001");
        // Runs when the app connects: it adds the door's service and swaps in a wrapping callback
        // before the connection is reported.
        shadowOf(door).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService s = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            s.addCharacteristic(new BluetoothGattCharacteristic(CHARACTERISTIC,
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE));
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            shadow.addDiscoverableService(s);
            // The app's own callback is kept so every event can be forwarded to it.
            BluetoothGattCallback appSide = shadow.getGattCallback();
            shadow.setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                    appSide.onConnectionStateChange(g, status, state);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    appSide.onServicesDiscovered(g, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                    written = c.getValue();
                    // The answer is the written bytes plus doorStatus, e.g. seven written bytes
                    // give an eight-byte answer ending in the status.
                    byte[] answer = Arrays.copyOf(written, written.length + 1);
                    answer[written.length] = doorStatus;
                    // The value is replaced before the app's callback reads it.
                    c.setValue(answer);
                    appSide.onCharacteristicWrite(g, c, status);
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                    appSide.onCharacteristicRead(g, c, value, status);
                }
            });
            // Reporting the connection lets the app's GATT flow run through the wrapper.
            shadow.notifyConnection(door.getAddress());
        });
        return adapter;
    }

    private void shake(SensorManager sensors) throws Exception {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The still reading and the strong one are separated by 150 ms of real time and 200 ms of
        // looper time; the shake is the jump from 0 to 100 on every axis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 0}).build());
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{100, 100, 100}).build());
    }

    /** The door in range is found by its name, gets 01+MAC and answers; a scan's callback is handed the door. */
    private void doorAnswers(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback previous) throws Exception {
        // One-slot array so the polling lambda can store the callback it finds.
        BluetoothAdapter.LeScanCallback[] scan = new BluetoothAdapter.LeScanCallback[1];
        waitFor(() -> {
            Set<BluetoothAdapter.LeScanCallback> callbacks = shadowOf(adapter).getLeScanCallbacks();
            // Takes a registered callback other than the last one used, so a later shake waits for
            // its own new scan.
            for (BluetoothAdapter.LeScanCallback cb : callbacks) if (cb != previous) scan[0] = cb;
            return scan[0] != null;
        });
        // Reports the door at -50 dBm with an empty scan record.
        scan[0].onLeScan(adapter.getRemoteDevice("A1:B2:C3:D4:E5:F6"), -50, new byte[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the write follows the scan's stop after 200 ms
        // Kept so the next call can skip this callback.
        scanned = scan[0];
    }

    /**
     * Scan callback from the most recent doorAnswers call.
     */
    private BluetoothAdapter.LeScanCallback scanned;

    @Test
    public void aShakeOpensTheDoorOverBluetoothAndARefusalIsReportedAndLogged() throws Exception {
        // Every data source gets empty media info, so the sound player can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // a call out of order fails, as on a phone
            players.add(shadow);
        });
        BluetoothAdapter adapter = doorInRange();
        ActivityController<PhoneDoorActivity> screen = openWithService();
        SensorManager sensors = app.getSystemService(SensorManager.class);

        doorStatus = 1; // the door refuses; the app then tries Wi-Fi, where no door is in range
        shake(sensors);
        doorAnswers(adapter, null);
        assertArrayEquals(new byte[]{1, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6}, written);
        // The refused attempt is still logged, with openStatus 1.
        waitFor(() -> backend().table("openDoorLogs").size() == 1);
        JsonObject refused = backend().table("openDoorLogs").get(0).getAsJsonObject();
        assertEquals(1, refused.get("openStatus").getAsInt());
        assertEquals("设备未找到!", ShadowToast.getTextOfLatestToast());

        doorStatus = 0;
        shake(sensors);
        // Passing the previous callback makes the wait pick up this shake's scan.
        doorAnswers(adapter, scanned);
        waitFor(() -> backend().table("openDoorLogs").size() == 2);
        JsonObject opened = backend().table("openDoorLogs").get(1).getAsJsonObject();
        assertEquals(0, opened.get("openStatus").getAsInt());
        // deviceId is the door's MAC without colons.
        assertEquals("A1B2C3D4E5F6", opened.get("deviceId").getAsString());
        assertEquals("c1", opened.get("residentialId").getAsString());
        assertEquals("u1", opened.get("userId").getAsString());
        assertEquals("开门成功!", ShadowToast.getTextOfLatestToast());
        String status = ((TextView) screen.get().findViewById(R.id.doorStatus)).getText().toString();
        assertTrue(status, status.endsWith("开门成功"));
        // Only the successful opening has created a player.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState()); // the ding plays

        // a second opening caches its record beside the first; each record is logged in its own cipher text
        Thread.sleep(1000); // shakes less than a second apart count as one
        shake(sensors);
        doorAnswers(adapter, scanned);
        waitFor(() -> backend().table("openDoorLogs").size() == 3);
        List<String> logged = new ArrayList<>();
        // Collects every log message so far, from all three attempts.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) logged.add(item.msg);
        int ciphers = 0;
        // Starts at 1 because each send line is checked against the line before it.
        for (int i = 1; i < logged.size(); i++) {
            String line = logged.get(i);
            // Only send lines without an index are checked.
            if (!line.contains("发送的消息：") || line.contains(" index:")) continue;
            // The previous line's text, as ISO-8859-1 bytes, is the plain record for this send.
            byte[] padded = logged.get(i - 1).getBytes(StandardCharsets.ISO_8859_1);
            byte[] out = new byte[padded.length];
            // Encrypts it with the same key string to recompute the expected cipher.
            LKeeloqUtils.encrypt(padded, padded.length, "12345678".getBytes(), out);
            // The text after the full-width colon must be that cipher followed by 12345678.
            assertEquals(new String(out, StandardCharsets.ISO_8859_1) + "12345678", line.substring(line.indexOf('：') + 1));
            ciphers++;
        }
        // Three checked send lines across the test's three attempts.
        assertEquals(3, ciphers);
    }
}
