/*
 * Extends Robolectric's runner so that each test starts from the same static app state and ends
 * with no Volley worker still running. beforeTest clears statics through the test's sandbox class
 * loader before the Application is created. afterTest detaches and stops the shared request queue
 * once Robolectric's own teardown has run, then joins the queue's dispatcher threads. Both reach
 * private statics by name through field(), so renaming any of those fields makes every test fail
 * at run time with an AssertionError.
 */
package com.dordenor;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.TimeZone;

/**
 * Robolectric, with each test starting on the app state that Robolectric does not reset: Volley's one shared
 * queue (an answer dropped with the last test's looper would hold later requests to its URL for good),
 * ButterKnife's click debounce (off until a posted runnable runs), and half B's static logged-in user and
 * MainActivity.instance (either starts a chat login, STLoginTask, whose connection that test would not end).
 * The device is a phone as the app's users have it: locale zh_CN (robolectric.properties' qualifiers, from which
 * Robolectric sets java's default locale for each test) and the time zone Asia/Shanghai, set here whatever the host's.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        // This runs once per JVM, when the runner class loads and before any test, so every test's
        // date handling sees the same zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(org.robolectric.internal.bytecode.Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The loader that defined the bootstrapped method is the sandbox's. App classes must be
        // loaded through it, because the same names in the runner's own loader are separate
        // classes whose statics the app never reads.
        ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
        field(loader, "butterknife.internal.DebouncingOnClickListener", "enabled").set(null, true);
        field(loader, "com.dordenor.app.application.DordenorApplication", "username").set(null, null);
        field(loader, "com.dordenor.app.application.DordenorApplication", "password").set(null, null);
        field(loader, "com.dordenor.app.activity.MainActivity", "instance").set(null, null);
        // This must come after the resets, because super creates the Application, and its start-up
        // already reads these statics.
        super.beforeTest(sandbox, method, bootstrappedMethod); // creates the Application, whose start-up sends requests
    }

    /**
     * Ends Volley's queue with the test, so the next test starts a new one: a request still on the wire would otherwise
     * be answered after Robolectric has taken the app down, and its error handling (BaseRequest's broadcast on a 403)
     * would fail on the worker.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        try {
            ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
            Field shared = field(loader, "com.dordenor.lib.util.VolleyUtil", "sRequestQueue");
            Object queue = shared.get(null);
            if (queue == null) return;
            // The static is cleared before the queue is stopped, so nothing from here on can get
            // the stopped queue back from it.
            shared.set(null, null);
            // The call goes through reflection because the queue's class belongs to the sandbox
            // loader, not to the runner's.
            queue.getClass().getMethod("stop").invoke(queue);
            Field cache = queue.getClass().getDeclaredField("mCacheDispatcher"), network = queue.getClass().getDeclaredField("mDispatchers");
            cache.setAccessible(true);
            network.setAccessible(true);
            ((Thread) cache.get(queue)).join(10000);
            for (Thread worker : (Thread[]) network.get(queue)) worker.join(10000);
        } catch (Exception e) {
            // Any reflective failure, such as a renamed field, fails the test instead of being
            // ignored.
            throw new AssertionError(e);
        }
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, not inherited ones.
     * setAccessible opens private statics, which are then read and written with null as the
     * target.
     */
    private static Field field(ClassLoader loader, String type, String name) throws Exception {
        Field f = loader.loadClass(type).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
