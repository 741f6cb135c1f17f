/*
 * A Serializable tag with a name, a level and an icon URL, each a String that stays null until its
 * setter is called.
 */
package com.dordenor.app.model.used;

import java.io.Serializable;

@SuppressWarnings("serial")
public class UsedTag implements Serializable {
    private String TagName;
    /**
     * Stored as text like the other two fields, not as a number.
     */
    private String TagLevel;
    private String TagIconUrl;

    public String getTagName() {
        return TagName;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    public String getTagLevel() {
        return TagLevel;
    }

    public void setTagLevel(String tagLevel) {
        TagLevel = tagLevel;
    }

    public String getTagIconUrl() {
        return TagIconUrl;
    }

    public void setTagIconUrl(String tagIconUrl) {
        TagIconUrl = tagIconUrl;
    }
}
