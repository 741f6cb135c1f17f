/*
 * A Serializable title and URL pair with plain getters and setters; both fields stay null until
 * they are set.
 */
package com.dordenor.app.model.used;

import java.io.Serializable;

@SuppressWarnings("serial")
public class LinkUrlsModel implements Serializable {
    private String Title;
    private String Url;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
