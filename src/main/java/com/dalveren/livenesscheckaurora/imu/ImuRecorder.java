/*
 * Buffers accelerometer and gyroscope readings as CSV text lines. startRecording registers this
 * object with each of those sensors the device has, stopRecording unregisters it, and takeSamples
 * drains the buffer. Every method that touches the buffer is synchronized on the recorder, so
 * sensor callbacks and a drain from another thread never interleave. colorTag is read at each
 * reading, so changing it marks only the lines that follow.
 */
package com.dalveren.livenesscheckaurora.imu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the accelerometer and gyroscope while a check captures: one line per reading (time,
 * sensor type, x, y, z and the colour tag of the screen at that moment).
 */
public final class ImuRecorder implements SensorEventListener {
    public volatile boolean isRecording;
    /**
     * Goes into every line until it is changed; it is volatile, so a change made on another thread
     * shows in the next reading.
     */
    public volatile int colorTag = 1000;
    private final SensorManager sensorManager;
    private final List<String> samples = new ArrayList<>();

    public ImuRecorder(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public synchronized void startRecording() {
        isRecording = true;
        if (sensorManager != null) {
            // A missing sensor is skipped, so a device with only an accelerometer records only
            // accelerometer lines.
            for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE}) {
                Sensor sensor = sensorManager.getDefaultSensor(type);
                if (sensor != null) {
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
                }
            }
        }
    }

    public synchronized void stopRecording() {
        isRecording = false;
        if (sensorManager != null) {
            // Unregisters from all sensors at once; readings already delivered stay in the buffer
            // until they are taken.
            sensorManager.unregisterListener(this);
        }
    }

    /** The lines recorded since the last call. */
    public synchronized List<String> takeSamples() {
        // Copies before clearing, so the caller owns the returned list and later readings go into
        // the emptied buffer.
        List<String> taken = new ArrayList<>(samples);
        samples.clear();
        return taken;
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        // Example: an accelerometer reading (sensor type 1) at time 5000 with values 0.1, 9.8 and
        // 0.2 and the default tag gives "5000,1,0.1,9.8,0.2,1000".
        samples.add(event.timestamp + "," + event.sensor.getType() + "," + event.values[0] + ","
                + event.values[1] + "," + event.values[2] + "," + colorTag);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
