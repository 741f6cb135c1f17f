package com.dordenor.app.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.app.application.DordenorApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Part B1's tests: the server runs in-process, images stay off the network, no city is kept from an earlier test. */
public final class B1Support {
    public static StubServer setUp() {
        StubServer server = StubServer.start();
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().denyNetworkDownloads(true);
        return server;
    }

    /** Half B's application keeps the city in static fields, which outlive a test. */
    public static void forgetCity() {
        DordenorApplication.getInstance().setCityname(null);
        DordenorApplication.getInstance().setWebsitecode(null);
        System.clearProperty("dordenor.location");
    }

    /** The texts of one view in each data row of a list (header and footer rows left out). */
    public static List<String> texts(ListView list, int viewId) {
        List<String> out = new ArrayList<>();
        int from = list.getHeaderViewsCount(), to = list.getAdapter().getCount() - list.getFooterViewsCount();
        for (int i = from; i < to; i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(viewId)).getText().toString());
        }
        return out;
    }
}
