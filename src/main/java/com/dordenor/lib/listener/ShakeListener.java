/*
 * Detects shakes from the accelerometer. resume registers this object with the SensorManager and
 * is already called by the constructor; pause unregisters it. Each reading is turned into total
 * g-force, and strong jolts are counted. Jolts within 500 ms of the last counted one are ignored,
 * and the count resets after 3 s without one. onShake fires from the third counted jolt on, so a
 * listener must be set before then.
 */
package com.dordenor.lib.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * ShakeListener : 采用监听器实现摇一摇功能
 */
public class ShakeListener implements SensorEventListener {
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7F;  
    private static final int SHAKE_SLOP_TIME_MS = 500;  
    private static final int SHAKE_COUNT_RESET_TIME_MS = 3000; 
    
    private SensorManager mSensorMgr;
    private OnShakeListener mShakeListener;
    private Context mContext;
    
    // 上次记录震动的时间戳（毫秒）
    private long mShakeTimestamp;  
    // 表示震动的次数
    private int mShakeCount;  
    
    public ShakeListener(Context context)
    {
        mContext = context;
        // Registration starts here, so readings can arrive before setOnShakeListener is called.
        resume();
    }

    /**
     * 设置震动监听回调接口
     * 
     * @param listener
     */
    public void setOnShakeListener(OnShakeListener listener)
    {
        mShakeListener = listener;
    }
    
    /**
     * 传感器注册
     */
    public void resume() {
        mSensorMgr = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorMgr != null) {
            //注册加速度传感器监听，返回是否支持
            boolean supported =mSensorMgr.registerListener(this, mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            //不支持时取消注册
            if (!supported) {
                // If registration reports no support, the listener is removed again, so no
                // callbacks arrive.
                mSensorMgr.unregisterListener(this, mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
            }
        }
    }

    /**
     * 传感器反注册 / 停止监听
     */
    public void pause() {
        if (mSensorMgr != null) {
            mSensorMgr.unregisterListener(this, mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
            // Clearing the manager makes a second pause do nothing. resume fetches the manager
            // again.
            mSensorMgr = null;
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 传感器回调函数
     */
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;
        //获取各个方向的加速度值
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float gX = x / SensorManager.GRAVITY_EARTH;
        float gY = y / SensorManager.GRAVITY_EARTH;
        float gZ = z / SensorManager.GRAVITY_EARTH;

        //计算加速度总和
        float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        //判断加速度总和是否超过规定值
        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            final long now = System.currentTimeMillis();
            //判断震动时间间隔
            if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
                return;
            }
            // 如果在一定时间范围内没有检测到震动，则将震动次数清空
            if (mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) {
                mShakeCount = 0;
            }

            mShakeTimestamp = now;
            mShakeCount++;

            //执行震动监听器的回调函数
            if (mShakeCount >= 3) {
                mShakeListener.onShake();
            }
        }
    }

    /**
     * 震动监听回调接口
     * 
     */
    public static interface OnShakeListener
    {
        public void onShake();
    }
}
