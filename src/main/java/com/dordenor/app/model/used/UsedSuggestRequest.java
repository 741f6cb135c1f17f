/*
 * Holds only the keyword typed for a suggestion lookup, null until it is set.
 */
package com.dordenor.app.model.used;

public class UsedSuggestRequest {
    private String Keyword;

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }
}
