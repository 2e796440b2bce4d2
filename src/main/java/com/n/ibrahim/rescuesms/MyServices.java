package com.n.ibrahim.rescuesms;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

/**
 * Listens to the accelerometer while it runs; a shake sends the same alert as three presses of
 * the power key.
 */
public class MyServices extends Service implements SensorEventListener {

    // How far the smoothed acceleration, in m/s², must jump above gravity to count as a shake.
    static final float SHAKE_THRESHOLD = 12f;

    SensorManager sensorManager;
    PowerKeyPressedReceiver alert = new PowerKeyPressedReceiver();

    float accel = 0f;
    float currentaccel = SensorManager.GRAVITY_EARTH;
    float lastaccel = SensorManager.GRAVITY_EARTH;

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        lastaccel = currentaccel;
        currentaccel = (float) Math.sqrt(x * x + y * y + z * z);
        accel = accel * 0.9f + (currentaccel - lastaccel);
        if (accel > SHAKE_THRESHOLD) {
            // Start over, so that one jump sends one alert.
            accel = 0f;
            alert.sendAlert(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
