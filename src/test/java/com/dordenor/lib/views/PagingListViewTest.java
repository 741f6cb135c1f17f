/*
 * Checks PagingListView's paging with a two-row adapter. With more items announced, the first
 * layout calls the paging listener once, and another layout before onFinishLoading must not call
 * it again. onFinishLoading appends the page to the adapter. With true, the listener is called
 * again once the looper runs; with false, paging stops and later layouts load nothing.
 */
package com.dordenor.lib.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenor.lib.views.paginglistview.PagingBaseAdapter;
import com.dordenor.lib.views.paginglistview.PagingListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(com.dordenor.AppTestRunner.class)
public class PagingListViewTest {

    /**
     * Two-row adapter over the items list it hands to PagingBaseAdapter; getCount reads that list,
     * so pages appended by onFinishLoading show in the count.
     */
    static class Adapter extends PagingBaseAdapter<String> {
        Adapter() { super(new ArrayList<>(Arrays.asList("1", "2"))); }
        public int getCount() { return items.size(); }
        public Object getItem(int position) { return items.get(position); }
        public long getItemId(int position) { return position; }
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText(items.get(position));
            return view;
        }
    }

    @Test
    public void loadsTheNextPageOnceAtTheEndUntilNoMoreItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PagingListView list = new PagingListView(activity);
        final int[] loads = {0};
        list.setPagingableListener(() -> loads[0]++);
        list.setHasMoreItems(true);
        Adapter adapter = new Adapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        assertEquals(1, loads[0]);

        list.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals("no second load while one is under way", 1, loads[0]);

        // Items become 1, 2, 3; true keeps paging on, so the end is reached again and a second
        // load follows.
        list.onFinishLoading(true, Arrays.asList("3"));
        ShadowLooper.idleMainLooper();
        assertEquals(3, adapter.getCount());
        assertEquals(2, loads[0]);

        // Appends 4, but false ends paging, so the relayout leaves loads at 2.
        list.onFinishLoading(false, Arrays.asList("4"));
        list.requestLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(4, adapter.getCount());
        assertEquals(2, loads[0]);
    }
}
