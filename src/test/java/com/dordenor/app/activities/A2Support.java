package com.dordenor.app.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.app.model.EstateModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Part A2's tests: the server runs in-process, images stay off the network. */
final class A2Support {
    static void setUp() {
        StubServer.start();
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().denyNetworkDownloads(true);
    }

    /**
     * Clicks a view bound by a ButterKnife $$ViewInjector. Its listener ignores clicks until a posted runnable turns
     * clicks back on; a runnable left queued by an earlier test is dropped with that test's looper, so it is done here.
     */
    static void butterKnifeClick(View view) throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The estate names of a list's adapter rows, in order (header and footer rows left out). */
    static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof EstateModel) out.add(((EstateModel) list.getAdapter().getItem(i)).getEstateName());
        return out;
    }

    /** The first view under root that is a TextView showing exactly this text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
