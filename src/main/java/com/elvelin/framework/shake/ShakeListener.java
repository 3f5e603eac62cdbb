package com.elvelin.framework.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer readings into a single shake callback; readings are sampled at most once per
 * 70 ms and compared with the previous sample.
 */
public class ShakeListener implements SensorEventListener {

    public interface OnShakeListener{
        void onShake();
    }

    private SensorManager sensorManager;
    private Sensor sensor;
    private long lastTime;
    private OnShakeListener listener;
    private Context context;
    private float lastX;
    private float lastY;
    private float lastZ;

    public ShakeListener(Context context){
        this.context = context;
        register();
    }

    public void register(){
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager!=null){
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // If there is no sensor service or no accelerometer, nothing is registered and onShake
        // never fires.
        if(sensor!=null){
            sensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister(){
        sensorManager.unregisterListener(this);
    }

    public void setOnShakeListener(OnShakeListener listener){
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastTime;
        // Throttle: events closer than 70 ms apart are dropped without updating the last sample.
        if(diffTime<70) return;
        lastTime = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x-lastX;
        float deltaY = y-lastY;
        float deltaZ = z-lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        // Change in acceleration per elapsed ms, scaled by 10000; a change of 14 over 70 ms gives
        // 14/70*10000 = 2000, the trigger level.
        double speed = Math.sqrt(deltaX*deltaX+deltaY*deltaY+deltaZ*deltaZ)/diffTime*10000;

        // The listener must be set before the first qualifying event, as it is called without a
        // null check.
        if(speed>=2000){
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
