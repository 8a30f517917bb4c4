/*
 * Detects shakes from the accelerometer. It keeps only samples spaced far enough apart in time,
 * turns the change between kept samples into a speed figure, and calls the listener when that
 * figure reaches a threshold, at most once per shake interval. Listening starts in the
 * constructor, so shakes are ignored until a listener is set, and stop must be called to
 * unregister.
 */
package com.jalmetec.mycommunity.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：创建即开始监听加速度传感器，stop 后停止
 */
public class SensorManagerHelper implements SensorEventListener {

    /**
     * 两次检测的最短间隔（毫秒）
     */
    private static final int UPDATE_INTERVAL = 100;
    /**
     * 摇动速度阈值
     */
    private static final int SPEED_THRESHOLD = 3000;
    /**
     * 两次摇一摇之间的最短间隔（毫秒）
     */
    private static final int SHAKE_INTERVAL = 1000;

    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;
    private long lastShakeTime;

    public interface OnShakeListener {
        void onShake();
    }

    public SensorManagerHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    /**
     * Registers nothing when the device has no sensor service or no accelerometer, so onShake
     * never fires on such devices.
     */
    private void start() {
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long timeInterval = now - lastUpdateTime;
        // Samples arriving sooner than UPDATE_INTERVAL after the last kept one are dropped without
        // updating the stored values. Each delta therefore spans at least that interval.
        if (timeInterval < UPDATE_INTERVAL) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The first kept sample only seeds lastX, lastY and lastZ. Without this, the zero defaults
        // would turn the first reading into a large jump.
        boolean first = lastUpdateTime == 0;
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastUpdateTime = now;
        lastX = x;
        lastY = y;
        lastZ = z;
        if (first) {
            return;
        }
        // Example: deltas of 3, 4 and 0 have length 5. Over 150 ms this gives 5 / 150 * 10000 ≈
        // 333, which is below SPEED_THRESHOLD.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        // With no listener set, a shake is not recorded, so lastShakeTime changes only when
        // onShake is actually called.
        if (speed >= SPEED_THRESHOLD && now - lastShakeTime >= SHAKE_INTERVAL && onShakeListener != null) {
            lastShakeTime = now;
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
