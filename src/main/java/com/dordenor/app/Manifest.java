/*
 * Exposes the app's custom message permission name as a compile-time string constant.
 */
package com.dordenor.app;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.dordenor.app.permission.JPUSH_MESSAGE";
    }
}
