/*
 * Holds only a page number, an int that reads 0 until set.
 */
package com.dordenor.app.model;

public class FavorableFilter {
    private int Page;

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }
}
