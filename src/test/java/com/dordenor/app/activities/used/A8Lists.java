package com.dordenor.app.activities.used;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dordenor.app.R;
import com.dordenor.app.model.used.UsedHouseItemEntity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Part A8's tests: the houses a list screen shows, and a choice in a filter popup. */
final class A8Lists {

    static List<UsedHouseItemEntity> shown(View root) {
        ListAdapter adapter = ((ListView) root.findViewById(R.id.pagingList)).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        List<UsedHouseItemEntity> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) items.add((UsedHouseItemEntity) adapter.getItem(i));
        return items;
    }

    static List<Integer> ids(View root) {
        List<Integer> ids = new ArrayList<>();
        for (UsedHouseItemEntity h : shown(root)) ids.add(h.getHouseID());
        return ids;
    }

    /** Opens a filter of the bar (its container id) and picks the row at position of its popup list. */
    static void pick(Activity activity, int container, int position) {
        activity.findViewById(container).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.price_list_view);
        list.getAdapter().getView(position, null, list).performClick();
        ShadowLooper.idleMainLooper();
    }
}
