/*
 * Pairs a tag name with comment text, both Strings stored and returned unchanged, in a
 * Serializable class with no declared serialVersionUID.
 */
package com.dordenor.app.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HouseTypeComment implements Serializable {
    private String TagName;
    private String Content;

    public String getTagName() {
        return TagName;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
