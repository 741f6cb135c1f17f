/*
 * Static helpers the list-screen tests share for reading list rows and driving filter popups.
 * names and shown read what a list's adapter holds rather than what is drawn, and ids maps shown
 * to house ids. pick opens a filter and taps a row of its popup. None of them waits for the
 * network; callers poll with them until the expected rows appear.
 */
package com.dordenor.app.activities;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dordenor.app.R;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.used.UsedHouseItemEntity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The estates and houses a list screen shows, and a choice in a used-house list's filter popup. */
public final class HouseLists {

    /** The estate names of a list's adapter rows, in order (header and footer rows left out). */
    public static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // The null check inside the loop condition makes a list with no adapter yet give an empty
        // list, so callers can poll it before the first answer arrives.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof EstateModel) out.add(((EstateModel) list.getAdapter().getItem(i)).getEstateName());
        return out;
    }

    /** The used houses of the paging list under root. */
    public static List<UsedHouseItemEntity> shown(View root) {
        ListAdapter adapter = ((ListView) root.findViewById(R.id.pagingList)).getAdapter();
        // A list with header or footer views wraps its adapter, so the inner one is taken to count
        // only data rows; every row must be a UsedHouseItemEntity, or the cast throws.
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        List<UsedHouseItemEntity> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) items.add((UsedHouseItemEntity) adapter.getItem(i));
        return items;
    }

    /**
     * The house ids of the rows shown returns, in the same order.
     */
    public static List<Integer> ids(View root) {
        List<Integer> ids = new ArrayList<>();
        for (UsedHouseItemEntity h : shown(root)) ids.add(h.getHouseID());
        return ids;
    }

    /** Opens a filter of the bar (its container id) and picks the row at position of its popup list. */
    public static void pick(Activity activity, int container, int position) {
        // The popup appears only after the container is clicked, so the latest popup window of the
        // application is this filter's.
        activity.findViewById(container).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.price_list_view);
        // Building the row's view and clicking it runs the row's own click handler, which the list
        // adapter attaches.
        list.getAdapter().getView(position, null, list).performClick();
        // Idling the main looper lets the choice's work run on the main thread before the caller
        // reads the list.
        ShadowLooper.idleMainLooper();
    }
}
