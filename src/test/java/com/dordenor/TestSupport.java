package com.dordenor;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Lets the main looper run until a condition holds: answers arrive from worker threads. */
public final class TestSupport {
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }
}
