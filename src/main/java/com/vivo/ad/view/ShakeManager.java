/*
 * Listens to the default accelerometer between start and stop and reduces each reading to how far
 * its magnitude lies from standard gravity. A reading at or above the sensitivity that comes at
 * least the interval after the last accepted one is passed to the ShakeController as its strength.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer while an ad is on screen: a jolt stronger than the sensitivity
 * (in m/s^2 beyond gravity), at most one per interval, is a shake and goes to the controller.
 */
public class ShakeManager implements SensorEventListener {
    private final Context context;
    private long duration = 500L;
    private long interval = 100L;
    private float maxDistance;
    private float sensitivity = 15f;
    private float edgeMargin;
    private float edgeOffset;
    private ShakeController controller;
    private boolean started;
    private long lastShake;

    public ShakeManager(Context context) {
        this.context = context;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setMaxDistance(float maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setEdgeMargin(float edgeMargin) {
        this.edgeMargin = edgeMargin;
    }

    public void setEdgeOffset(float edgeOffset) {
        this.edgeOffset = edgeOffset;
    }

    public long getDuration() {
        return duration;
    }

    public float getMaxDistance() {
        return maxDistance;
    }

    public float getEdgeMargin() {
        return edgeMargin;
    }

    public float getEdgeOffset() {
        return edgeOffset;
    }

    public void setShakeController(ShakeController controller) {
        this.controller = controller;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        // A second start registers nothing more; without a context, a sensor service or an
        // accelerometer nothing is registered and started stays false.
        if (started || context == null) {
            return;
        }
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            started = true;
        }
    }

    public void stop() {
        // Only a listener that start actually registered is removed, which also means the context
        // is non-null here.
        if (!started) {
            return;
        }
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            sm.unregisterListener(this);
        }
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings with fewer than three axis values are dropped.
        if (event.values != null && event.values.length >= 3) {
            onAcceleration(event.values[0], event.values[1], event.values[2], System.currentTimeMillis());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Takes one accelerometer reading; returns true when it counts as a shake. */
    boolean onAcceleration(float x, float y, float z, long now) {
        // The absolute deviation counts both a jolt and a drop: a reading of (0, 0, 25) gives 25 -
        // 9.81 = 15.19, a shake at the default 15, while a phone at rest gives about 0.
        double strength = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        // lastShake starts at 0, so with wall-clock times the first strong reading passes the
        // interval test; a refused reading does not move lastShake.
        if (strength < sensitivity || now - lastShake < interval) {
            return false;
        }
        // The time is kept even with no controller set, so readings within the interval after it
        // are still refused.
        lastShake = now;
        if (controller != null) {
            controller.onShake(strength);
        }
        return true;
    }
}
