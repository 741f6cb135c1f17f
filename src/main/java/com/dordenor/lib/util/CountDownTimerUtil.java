/*
 * Process-wide singleton that runs named countdowns by posting Runnables to a Handler on the main
 * looper, one tick per second. mTimers maps each key to its live Runnable. Re-adding a key cancels
 * the old Runnable's pending post before the new one starts, and a finished countdown removes its
 * own entry.
 */
package com.dordenor.lib.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Second-by-second countdowns on the main thread, one a key; adding a key again restarts it.
 */
public class CountDownTimerUtil {
    private static CountDownTimerUtil sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> mTimers = new HashMap<String, Runnable>();

    public static synchronized CountDownTimerUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CountDownTimerUtil();
        }
        return sInstance;
    }

    /**
     * Ticks seconds, seconds - 1, ..., 1 a second apart, then finishes a second after the last tick.
     */
    public void addCountDownTimer(final String key, final long seconds, final OnCountDownTimeTickListener listener) {
        // Removing the old Runnable's pending post stops it; without this step, both countdowns
        // would tick for the same key.
        Runnable old = mTimers.remove(key);
        if (old != null) {
            mHandler.removeCallbacks(old);
        }
        Runnable tick = new Runnable() {
            long left = seconds;

            @Override
            public void run() {
                // The finish runs one second after the tick for 1: with seconds 2 the calls are
                // onTick(2), onTick(1), then onCountDownFinish.
                if (left <= 0) {
                    mTimers.remove(key);
                    listener.onCountDownFinish();
                    return;
                }
                listener.onTick(left--);
                mHandler.postDelayed(this, 1000);
            }
        };
        mTimers.put(key, tick);
        // The first tick runs synchronously, so onTick(seconds) fires before this method returns;
        // with seconds 0 or less, onCountDownFinish fires at once and no post is made.
        tick.run();
    }

    public interface OnCountDownTimeTickListener {
        void onTick(long leftSeconds);

        void onCountDownFinish();
    }
}
