// Stand-in for xUtils 2 com.lidroid.xutils.ViewUtils: sets an activity's @ContentView, puts the views named
// by @ViewInject into the fields and routes the clicks of @OnClick views to the methods, all declared in
// the object's own class. A view that is not found is skipped.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {
    public static void inject(Activity activity) {
        ContentView content = activity.getClass().getAnnotation(ContentView.class);
        if (content != null) {
            activity.setContentView(content.value());
        }
        inject(activity, activity, null);
    }

    public static void inject(Object handler, View view) {
        inject(handler, null, view);
    }

    private static void inject(final Object handler, Activity activity, View root) {
        // This stub handles only @ViewInject fields and @OnClick methods, while xUtils also
        // injects resources and routes other events such as long clicks and item clicks.
        for (Field f : handler.getClass().getDeclaredFields()) {
            ViewInject vi = f.getAnnotation(ViewInject.class);
            View v = vi == null ? null : find(activity, root, vi.value());
            if (v != null && f.getType().isInstance(v)) {
                try {
                    f.setAccessible(true);
                    f.set(handler, v);
                } catch (IllegalAccessException e) {
                    Log.e("ViewUtils", "inject " + f, e);
                }
            }
        }
        for (final Method m : handler.getClass().getDeclaredMethods()) {
            OnClick click = m.getAnnotation(OnClick.class);
            if (click == null) {
                continue;
            }
            m.setAccessible(true);
            for (int id : click.value()) {
                View v = find(activity, root, id);
                if (v != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View clicked) {
                            try {
                                if (m.getParameterTypes().length == 1) {
                                    m.invoke(handler, clicked);
                                } else {
                                    m.invoke(handler);
                                }
                            } catch (java.lang.reflect.InvocationTargetException e) {
                                throw new RuntimeException(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
            }
        }
    }

    private static View find(Activity activity, View root, int id) {
        return activity != null ? activity.findViewById(id) : root.findViewById(id);
    }
}
