/*
 * Carries only the outgoing text and tag list of a delegation, stored and returned as given. Tags
 * stays null until it is set.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class DelegateSendMsgEntity implements Serializable {

    private String Content;
    private List<String> Tags;

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setTags(List<String> Tags) {
        this.Tags = Tags;
    }

    public String getContent() {
        return this.Content;
    }

    public List<String> getTags() {
        return this.Tags;
    }

}
