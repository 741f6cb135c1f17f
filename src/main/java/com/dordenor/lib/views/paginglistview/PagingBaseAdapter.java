/*
 * Base list adapter that holds its items in a list and grows it page by page, while subclasses
 * supply the remaining BaseAdapter methods.
 */
package com.dordenor.lib.views.paginglistview;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingBaseAdapter<T> extends BaseAdapter {

    protected List<T> items;

    public PagingBaseAdapter() {
        items = new ArrayList<T>();
    }

    public PagingBaseAdapter(List<T> items) {
        // Keeps the given list itself, so later additions also change the caller's list.
        this.items = items;
    }

    public void addMoreItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        this.items.clear();
        notifyDataSetChanged();
    }
    
    /**
     * Unlike removeAllItems, this does not notify observers, so an attached list view stays stale
     * until a later notify.
     */
    public void clearAllItems() {
        this.items.clear();
    }

    public List<T> getItems() {
        return items;
    }
}
