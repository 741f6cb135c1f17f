/*
 * Adds a new-message count and a topic list to the fields it inherits from WBUserEntity.
 */
package com.dordenor.app.model.matter;

import java.util.List;

/**
 * An estate's weibo account in the user's track list, with its new-message count and topics.
 */
@SuppressWarnings("serial")
public class EstateUsersEntity extends WBUserEntity {
    private int NewMsgCount;
    /**
     * Null until set; the getter returns the held list itself, so caller edits reach the entity.
     */
    private List<String> Topics;

    public int getNewMsgCount() {
        return NewMsgCount;
    }

    public void setNewMsgCount(int newMsgCount) {
        NewMsgCount = newMsgCount;
    }

    public List<String> getTopics() {
        return Topics;
    }

    public void setTopics(List<String> topics) {
        Topics = topics;
    }
}
