/*
 * Holds a keyword id, a property-type id and a page number as ints; each reads 0 until set, and no
 * value is checked.
 */
package com.dordenor.app.model;

public class HotKeywordFilter {
    private int KeywordID;
    private int PropertyTypeID;
    private int Page;

    public int getKeywordID() {
        return KeywordID;
    }

    public void setKeywordID(int keywordID) {
        KeywordID = keywordID;
    }

    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }
}
